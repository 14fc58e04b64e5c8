/*
 * Runs the game's whole user interface on one full-screen canvas. A loader thread shows a logo,
 * then reads scores, settings, help text and images while a progress bar advances, builds the play
 * screen and starts a frame loop that asks for a repaint every frameDelay milliseconds. The static
 * screenState decides what paint draws and how keyPressed reacts, so each screen change is an
 * assignment to it followed by a repaint. Menu keys move menuCursor and toggle settings, while
 * game keys change the static state of CharacterAnimator and the play screen. inGameMenu decides
 * whether a sub-screen returns to the start menu or to the in-game menu, and level images dropped
 * by unloadImages come back through loadMissingImages before a new game.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Three threads touch this object: the loader thread fills fields and sets screenState during
 * start-up, the frame thread only toggles frameReady and requests repaints, and the system event
 * thread calls paint and the key callbacks, which make every other state change.
 */
class HulkCanvas extends FullCanvas implements Runnable
{

    /**
     * Selects the active screen: -2 logo, -1 loading bar, 1 title, 2 menu without Continue, 3
     * story, 4 controls, 5 high scores, 6 settings, 7 about, 8 exit question, 101 in-game menu, 0
     * the game itself and -3 the comics promotion that ends in exit.
     */
    public static int screenState = 0;
    static int selectedLevel;
    /**
     * Left soft key code, -6 as in the key table above keyPressed; in the menus it acts as Select,
     * Yes and Next.
     */
    protected int leftSoftKey;
    protected int leftKeyCode;
    protected int rightKeyCode;
    protected int prevKey;
    /**
     * Codes -1 and -2 are the up and down keys; they move the menu cursors, and in the game they
     * mean jump and smash.
     */
    protected int nextKey;
    protected int unusedKeyCode;
    public int screenWidth;
    public int screenHeight;
    /**
     * Off-screen image that paint draws into when the display is not double buffered; otherwise it
     * stays null, and paint tests exactly that null.
     */
    Image backBuffer;
    /**
     * Cleared by the frame thread just before it requests a repaint, and set again once the
     * frameDelay sleep ends.
     */
    public static boolean frameReady = false;
    /**
     * Story page 0, 1 or 2; each page shows a fixed slice of helpLines.
     */
    int storyPage = 0;
    int introDone = 0;
    /**
     * One-based index of the highlighted entry. Its range depends on the screen: 1 to 7 in the
     * start menu, 1 to 8 in the in-game menu and 1 to 3 in settings.
     */
    int menuCursor = 1;
    /**
     * 1 when sound is on and 0 when it is off; the settings screen flips it and saves the new
     * value through options.
     */
    static int soundOn = 0;
    /**
     * True when the sub-screens were opened from the in-game menu (state 101). On exit each
     * sub-screen reads it to go back to 101 instead of state 2, with the cursor one entry lower
     * because 101 has Continue on top.
     */
    boolean inGameMenu = false;
    /**
     * Created by the loader thread only after every image is loaded. Game painting and the title
     * screen's start key both use it, and neither can run before it exists.
     */
    GameCanvas playScreen;
    /******************************************************************************
     * Sound clips
     ****************************************************************************/
    SoundPlayer sounds;
    /**
     * Frame loop thread; the loader creates and starts it as the last step of start-up.
     */
    private Thread frameThread;
    /**
     * loadTotal is the divisor of the progress bar and loadedCount the number of steps counted so
     * far. loadImages counts 45 steps, so the bar reaches full width as loading ends.
     */
    int loadTotal = 45;
    /**
     * Incremented once per counted loading step and read by paintLoading. It only grows, so a load
     * that fails part way leaves the bar short of full.
     */
    int loadedCount = 0;
    public Image titleImage;
    /**
     * Hero animation frames by slot; loadHulkImages leaves slots 6, 7 and 16 unfilled, so they
     * stay null.
     */
    public Image[] hulkFrames;
    public Image[] levelImages;
    public Image backgroundImage;
    /**
     * Enemy bullet tables indexed by bullet type 1 to 3, and row 0 gets no image. The copies table
     * holds the same Image objects as the frames table, and every death row shares the two death
     * images of row 1.
     */
    public Image[][] enemyBulletFrames;
    public Image[][] enemyBulletCopies;
    public Image[][] enemyBulletDeath;
    public Image logoImage;
    public Image[] extraImages;
    public Image hulkIcon;
    public Image enemyIcon;
    public Image crackImage;
    public Image[] spikeImages;
    public Image heliFlameImage;
    public Image[] leverImages;
    public Image doorImage;
    /**
     * Eight slots that loadRhinoImages fills on demand and unloadRhinoImages clears; the array
     * itself is only allocated in loadImages, so both methods depend on loading having reached
     * that point.
     */
    public Image[] rhinoImages;
    public Image bloodImage;
    /**
     * Slots 0 to 4 hold the drum, boxes, l_mine, health and pit images, in the order both loaders
     * fill them.
     */
    public Image[] itemImages;
    public Image drum1Image;
    public Image boxesImage;
    GameMidlet midlet;
    boolean gameStarted = false;
    /**
     * Null until the loader thread creates it after the logo pause.
     */
    HighScoreStore options;
    /**
     * Sizes both high score arrays and bounds the row loop in paintHighScores.
     */
    static int highScoreCount = 5;
    String[] highScoreNames;
    int[] highScores;
    public static boolean keyHeld = false;
    /**
     * Exactly the 22 lines that initCredits fills; paintAbout also stops at the first null entry.
     */
    String[] aboutLines = new String[22];
    /**
     * Up to 50 lines read from help.txt. A story page stops at the first null entry, so a shorter
     * file simply gives shorter pages.
     */
    String[] helpLines = new String[50];
    public static boolean exitRequested = false;
    /**
     * Holds the start-up loader; it is set to null once the title screen is left.
     */
    private ResourceLoader loader = null;
    /**
     * Counts promotion frames from 0; once it passes 40, paint exits the game.
     */
    private int comicFrame = 0;
    /**
     * Milliseconds the frame thread sleeps between repaint requests. It is 80 normally and 0 while
     * the About screen scrolls, so repaints then come as fast as the thread can ask.
     */
    public int frameDelay = 80;
    private int spareCounter;
    private int spareValue = 0;
    int creditsIndex = 0;
    /**
     * Starting offset of the About text. The first line sits at y 15, so an offset of 96 places it
     * at 111 and the text scrolls up from low on the screen.
     */
    private static int creditsTopY = 96;
    int creditsY = creditsTopY;
    int storyStep = 0;
    /**
     * Set to 1 by a key press and back to 0 by its release. Outside the game a press that arrives
     * while it is 1 is ignored, so holding a menu key moves only one step.
     */
    int keyLock = 0;

    /**
     * Constructor for the HulkCanvas object
     * 
     * @param  midlet
     */
    public HulkCanvas(GameMidlet midlet)
    {
        this.midlet = midlet;

        // The size is read once here, and every paint method lays out its screen with these cached
        // values.
        screenWidth = getWidth();
        screenHeight = getHeight();

        // The soft key and the -1/-2 cursor codes are fixed values rather than results of
        // getKeyCode, matching the key table above keyPressed.
        leftSoftKey = -6;
        leftKeyCode = getKeyCode(LEFT);
        rightKeyCode = getKeyCode(RIGHT);
        prevKey = -1;
        nextKey = -2;

        // Only displays without built-in double buffering get a private back buffer the size of
        // the full screen.
        if (!isDoubleBuffered())
        {
            backBuffer = Image.createImage(screenWidth, screenHeight);
        }

        highScoreNames = new String[highScoreCount];
        highScores = new int[highScoreCount];

        // Created last because its constructor starts the loader thread at once, and that thread
        // paints with screenWidth and screenHeight, which are set above.
        loader = new ResourceLoader(this);
    }


    /**
     * Init strings to show in about screen
     */
    public void initCredits()
    {
        // Fills all 22 slots of aboutLines in display order; paintAbout scrolls them as one
        // column.
        aboutLines[0] = "The Hulk v 1.1,";
        aboutLines[1] = "Build 4 June 13th 2003";
        aboutLines[2] = "THE HULK movie:";
        aboutLines[3] = "(c)2003";
        aboutLines[4] = "Acme Pictures. Licensed by";
        aboutLines[5] = "Acme Pictures Studios";
        aboutLines[6] = "Licensing LLP. THE HULK";
        aboutLines[7] = ": TM & (c) 2003 Zenith";
        aboutLines[8] = "Characters Inc.";
        aboutLines[9] = "All Rights Reserved.";
        aboutLines[10] = "Executive Producers for";
        aboutLines[11] = "Example Mobile";
        aboutLines[12] = "John Doe,";
        aboutLines[13] = "Jane Roe";
        aboutLines[14] = "Game Developed by";
        aboutLines[15] = "Example Games Ltd";
        aboutLines[16] = "For support,";
        aboutLines[17] = "please contact:";
        aboutLines[18] = "Europe & Americas:";
        aboutLines[19] = "info@mobile-eu.example";
        aboutLines[20] = "Asia & Pacific:";
        aboutLines[21] = "info@mobile-apac.example";
    }


    /**
     * Read help strings from a txt file
     */
    public void loadHelpText()
    {
        // Index of the next helpLines slot; each '~' in the file ends one line and moves to the
        // next slot.
        int counter = 0;

        try
        {
            // The leading slash makes the path absolute within the application's resources.
            InputStream in = this.getClass().getResourceAsStream("/help.txt");
            String line = "";
            // Reads one byte per loop pass and turns it into a String, so each byte becomes one
            // character; the help text must use a single-byte encoding to come out right.
            byte[] data = new byte[1];

            while (in.read(data) != -1)
            {
                // '~' is the line separator, so text after the last '~' is never stored. The file
                // must hold at most 50 separated lines to fit helpLines.
                if (new String(data).equals("~"))
                {
                    helpLines[counter] = line;
                    line = "";
                    counter++;
                }
                else
                {
                    // Each byte creates a new String, so the cost of building a line grows with
                    // its length.
                    line += new String(data);
                }
            }

            in.close();
        }
        catch (IOException e)
        {
            // A read error keeps the lines stored so far and leaves the rest null, which the story
            // pages treat as the end of the text.
            e.printStackTrace();
        }
    }


    /**
     * Loads HULK images
     */
    public void loadHulkImages()
    {
        // After each frame loads, loadedCount goes up and repaint plus serviceRepaints forces an
        // immediate paint, so the bar advances while this runs on the loader thread. This method
        // counts 14 of the 45 steps.
        try
        {
            // HULK ANIMATION
            hulkFrames = new Image[17];
            //Breathing action
            hulkFrames[0] = Image.createImage("/Hulk/breathe.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[1] = Image.createImage("/Hulk/NORMAL.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[2] = Image.createImage("/Hulk/running_1.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // running_2 goes into slot 5, and running_3 and running_4 into slots 3 and 4, so the
            // slot numbers set the run cycle order, not the load order.
            hulkFrames[5] = Image.createImage("/Hulk/running_2.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[3] = Image.createImage("/Hulk/running_3.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[4] = Image.createImage("/Hulk/running_4.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[8] = Image.createImage("/Hulk/Hitgound_1.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[9] = Image.createImage("/Hulk/Hitgound_2.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[10] = Image.createImage("/Hulk/jump_1.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[11] = Image.createImage("/Hulk/jump_2.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // Slot 12 reuses the jump_2 image without loading a file, yet it still counts as a
            // progress step.
            hulkFrames[12] = hulkFrames[11];
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[13] = Image.createImage("/Hulk/transform_1.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[14] = Image.createImage("/Hulk/transform_2.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkFrames[15] = Image.createImage("/Hulk/transform_3.png");
            loadedCount++;
            repaint();
            serviceRepaints();
        }
        catch (Exception e)
        {
            // Any failure stops the remaining hero frames, but loadImages carries on because the
            // exception is caught here.
            System.out.println("Error loading Hulk images..");
        }
    }


    /**
     * Loads all other images in the initial screen
     */
    public void loadImages()
    {
        // The title is loaded first so paintLoading can draw it behind the bar for the rest of
        // loading. One IOException ends the rest of this method and leaves every later image null.
        try
        {
            // TITLE IMAGE
            titleImage = Image.createImage("/title.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // The hero frames are loaded in the middle of this sequence and add their own progress
            // steps.
            loadHulkImages();
            // IMAGES
            enemyBulletFrames = new Image[4][];
            // Row 0 is an empty one-slot row; only bullet types 1 to 3 get an image.
            enemyBulletFrames[0] = new Image[1];
            // BULLET ANIMATION
            enemyBulletFrames[1] = new Image[1];
            enemyBulletFrames[1][0] = Image.createImage("/BulletEnemy/b7_01.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletFrames[2] = new Image[1];
            enemyBulletFrames[2][0] = Image.createImage("/BulletEnemy/b6_01.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletFrames[3] = new Image[1];
            enemyBulletFrames[3][0] = Image.createImage("/BulletEnemy/b4_01.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // The copies point to the same images as enemyBulletFrames. The third copy is not
            // counted, so this table adds only two progress steps.
            enemyBulletCopies = new Image[4][1];
            enemyBulletCopies[1][0] = enemyBulletFrames[1][0];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletCopies[2][0] = enemyBulletFrames[2][0];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletCopies[3][0] = enemyBulletFrames[3][0];
            enemyBulletDeath = new Image[4][3];
            enemyBulletDeath[1][0] = Image.createImage("/BulletEnemy/b4_d1.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // Death frame 1 reuses frame 0, and rows 2 and 3 share row 1's images, so two death
            // files fill nine counted steps.
            enemyBulletDeath[1][1] = enemyBulletDeath[1][0];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletDeath[1][2] = Image.createImage("/BulletEnemy/b4_d3.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletDeath[2][0] = enemyBulletDeath[1][0];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletDeath[2][1] = enemyBulletDeath[1][1];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletDeath[2][2] = enemyBulletDeath[1][2];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletDeath[3][0] = enemyBulletDeath[1][0];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletDeath[3][1] = enemyBulletDeath[1][1];
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyBulletDeath[3][2] = enemyBulletDeath[1][2];
            loadedCount++;
            repaint();
            serviceRepaints();
            hulkIcon = Image.createImage("/Xtras/hulk_icon.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            enemyIcon = Image.createImage("/Xtras/enemy_icon.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // Sound Clips
            sounds = new SoundPlayer(this);
            levelImages = new Image[4];
            levelImages[0] = Image.createImage("/Hulk/level_2.png");
            // All four level slots point to the one level_2 image. The loop body is empty; the
            // update part copies, counts and repaints three times, for i from 1 to 3.
            for (int i = 1; i <= 3; levelImages[i] = levelImages[0], loadedCount++, repaint(), serviceRepaints(), i++)
            {
                ;
            }
            crackImage = Image.createImage("/Xtras/crack.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            spikeImages = new Image[2];
            spikeImages[0] = Image.createImage("/Xtras/spikes1.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            spikeImages[1] = Image.createImage("/Xtras/spikes2.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            heliFlameImage = Image.createImage("/BulletEnemy/heliflame.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            doorImage = Image.createImage("/Xtras/door.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            leverImages = new Image[2];
            leverImages[0] = Image.createImage("/Xtras/lever1.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            leverImages[1] = Image.createImage("/Xtras/lever2.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // Only allocated here; loadRhinoImages fills the eight slots later.
            rhinoImages = new Image[8];
            bloodImage = Image.createImage("/Xtras/blood.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            itemImages = new Image[5];
            itemImages[0] = Image.createImage("/Xtras/drum.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            itemImages[1] = Image.createImage("/Xtras/boxes.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            itemImages[2] = Image.createImage("/Xtras/l_mine.png");
            loadedCount++;
            repaint();
            serviceRepaints();
            // After the mine image the count has reached 45, so the bar is already full while
            // these last four images load uncounted.
            itemImages[3] = Image.createImage("/BulletEnemy/health.png");
            itemImages[4] = Image.createImage("/Xtras/pit.png");
            boxesImage = Image.createImage("/Xtras/boxes1.png");
            drum1Image = Image.createImage("/Xtras/drum1.png");
        }
        catch (IOException e)
        {
            System.out.println("Error loading images : " + e);
        }
    }


    /**
     * Called during screen switches, removes all images not needed
     */
    public void unloadImages()
    {
        // Drops the references to the level objects' images so the garbage collector can reclaim
        // them, calling System.gc after each one. The title, hero frames, icons, levelImages,
        // crack, blood and rhino images are kept.
        enemyBulletFrames = null;
        System.gc();
        enemyBulletCopies = null;
        System.gc();
        enemyBulletDeath = null;
        System.gc();
        spikeImages = null;
        System.gc();
        heliFlameImage = null;
        System.gc();
        doorImage = null;
        System.gc();
        leverImages = null;
        System.gc();
        itemImages = null;
        System.gc();
        boxesImage = null;
        System.gc();
        drum1Image = null;
        System.gc();
    }


    /*
     * Load images when required
     */
    public void loadMissingImages()
    {
        // Each group is rebuilt only when its field is null, so calling this when nothing was
        // unloaded loads nothing. Any exception silently stops the remaining groups and leaves
        // them null.
        try
        {
            if (enemyBulletFrames == null)
            {
                enemyBulletFrames = new Image[4][];
                enemyBulletFrames[0] = new Image[1];
                // BULLET ANIMATION
                enemyBulletFrames[1] = new Image[1];
                enemyBulletFrames[1][0] = Image.createImage("/BulletEnemy/b7_01.png");
                enemyBulletFrames[2] = new Image[1];
                enemyBulletFrames[2][0] = Image.createImage("/BulletEnemy/b6_01.png");
                enemyBulletFrames[3] = new Image[1];
                enemyBulletFrames[3][0] = Image.createImage("/BulletEnemy/b4_01.png");
            }

            // This block must come after the frames block because the copies are taken from
            // enemyBulletFrames, which it may have just rebuilt.
            if (enemyBulletCopies == null)
            {
                enemyBulletCopies = new Image[4][1];
                enemyBulletCopies[1][0] = enemyBulletFrames[1][0];
                enemyBulletCopies[2][0] = enemyBulletFrames[2][0];
                enemyBulletCopies[3][0] = enemyBulletFrames[3][0];
            }

            // Same sharing as in loadImages: two files fill nine slots.
            if (enemyBulletDeath == null)
            {
                enemyBulletDeath = new Image[4][3];
                enemyBulletDeath[1][0] = Image.createImage("/BulletEnemy/b4_d1.png");
                enemyBulletDeath[1][1] = enemyBulletDeath[1][0];
                enemyBulletDeath[1][2] = Image.createImage("/BulletEnemy/b4_d3.png");
                enemyBulletDeath[2][0] = enemyBulletDeath[1][0];
                enemyBulletDeath[2][1] = enemyBulletDeath[1][1];
                enemyBulletDeath[2][2] = enemyBulletDeath[1][2];
                enemyBulletDeath[3][0] = enemyBulletDeath[1][0];
                enemyBulletDeath[3][1] = enemyBulletDeath[1][1];
                enemyBulletDeath[3][2] = enemyBulletDeath[1][2];
            }

            if (crackImage == null)
            {
                crackImage = Image.createImage("/Xtras/crack.png");
            }

            if (spikeImages == null)
            {
                spikeImages = new Image[2];
                spikeImages[0] = Image.createImage("/Xtras/spikes1.png");
                spikeImages[1] = Image.createImage("/Xtras/spikes2.png");
            }

            if (heliFlameImage == null)
            {
                heliFlameImage = Image.createImage("/BulletEnemy/heliflame.png");
            }

            if (doorImage == null)
            {
                doorImage = Image.createImage("/Xtras/door.png");
            }

            if (leverImages == null)
            {
                leverImages = new Image[2];
                leverImages[0] = Image.createImage("/Xtras/lever1.png");
                leverImages[1] = Image.createImage("/Xtras/lever2.png");
            }

            if (itemImages == null)
            {
                itemImages = new Image[5];
                itemImages[0] = Image.createImage("/Xtras/drum.png");
                itemImages[1] = Image.createImage("/Xtras/boxes.png");
                itemImages[2] = Image.createImage("/Xtras/l_mine.png");
                itemImages[3] = Image.createImage("/BulletEnemy/health.png");
                itemImages[4] = Image.createImage("/Xtras/pit.png");
            }

            if (boxesImage == null)
            {
                boxesImage = Image.createImage("/Xtras/boxes1.png");
            }

            if (drum1Image == null)
            {
                drum1Image = Image.createImage("/Xtras/drum1.png");
            }
        }
        catch (Exception e)
        {
        }
    }


    public void unloadRhinoImages()
    {
        // Clears all eight slots and requests a collection after each one.
        for (int i = 0; i < 8; i++)
        {
            rhinoImages[i] = null;
            System.gc();
        }
    }


    public void loadRhinoImages()
    {
        try
        {
            // Loads rhinoman_1.png to rhinoman_8.png into slots 0 to 7 and skips slots already
            // filled. A failed file stops the loop and leaves the later slots null.
            for (int i = 0; i < 8; i++)
            {
                if (rhinoImages[i] == null)
                {
                    rhinoImages[i] = Image.createImage("/BulletEnemy/rhinoman_" + (i + 1) + ".png");
                }
            }
        }
        catch (Exception e)
        {
        }
    }


    // framerate
    public final void run()
    {
        // Loops for the life of the frame thread. repaint only queues a paint, so the real
        // drawing, including the About scroll, happens on the event thread at the pace set by the
        // sleep.
        while (true)
        {
            frameReady = false;
            repaint();

            try
            {
                // frameDelay is read on every pass, so setting it to 0 for the About screen or
                // back to 80 takes effect on the next frame.
                Thread.sleep(frameDelay);
            }
            catch (Exception e)
            {
                System.out.println("Error in run of Thread Class : " + e);
            }

            frameReady = true;
        }
    }


    // on hiding the screen during the game show the in-game menu
    protected void hideNotify()
    {
        // Only the running game is paused into the in-game menu; other screens stay as they are
        // when the canvas is hidden and shown again, and menuCursor keeps its last value.
        if (screenState == 0)
        {
            screenState = 101;
            inGameMenu = true;
        }

        repaint();
    }


    public void paintLoading(Graphics g)
    {
        // The bar is clipped to its 120 by 7 area at y 123, so the fills and the outline never
        // touch the title image outside it; the full-screen clip is restored at the end.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // loading progress bar
        g.setClip(0, 123, 120, 7);
        g.setColor(255, 255, 255);
        g.fillRect(0, 123, 120, 7);
        g.setColor(0, 255, 0);
        // The green width is 120 * loadedCount / loadTotal. For example, 10 steps of 45 give 26
        // pixels.
        g.fillRect(0, 123, (120 * loadedCount) / loadTotal, 7);
        g.setColor(0, 0, 0);
        g.drawRect(0, 123, 120, 7);
        // To remove clipping
        g.setClip(0, 0, screenWidth, screenHeight);
    }


    public void paintStart(Graphics g)
    {
        // While sound is on, each paint of the title screen calls playTitle; pressing the start
        // key calls stopAll.
        if (soundOn == 1)
        {
            sounds.playTitle();
        }

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Start", 2, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
    }


    /**
     * Called before all menu screens
     * 
     * @param  g
     */
    public void paintBackground(Graphics g)
    {
        // Paint green background
        g.setColor(0xFFFFFF);
        // Every menu-like screen starts with this full fill, so nothing from the previous screen
        // stays visible.
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x003300);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }


    /**
     * Draws the story screen from the help file
     * 
     * @param  g
     */
    private void paintStory(Graphics g)
    {
        paintBackground(g);
        // Draw title
        g.setColor(0x009900);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Story", screenWidth / 2, 4,
                Graphics.TOP | Graphics.HCENTER);
        // Draw areas 
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Lines start at y 15 and step 12 pixels, so on an eight-line page the last line's top is
        // at y 99.
        int y = 15;
        int oy = 12;
        int ox = 3;

        if (storyPage == 0)
        {
            int n = 8;

            for (int i = 0; i < n; i++)
            {
                if (helpLines[i] == null)
                {
                    break;
                }

                g.drawString(helpLines[i], ox, y,
                        Graphics.TOP | Graphics.LEFT);
                y += oy;
            }

            // Pages 0 and 1 offer Next on the left soft key and Menu on the right. The last page
            // has only Menu, on the left, matching how keyPressed handles state 3.
            g.drawString("Next", 3, screenHeight - 2,
                    Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Menu", screenWidth - 3, screenHeight - 2,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
        else if (storyPage == 1)
        {
            int n = 16;

            for (int i = 8; i < n; i++)
            {
                if (helpLines[i] == null)
                {
                    break;
                }

                g.drawString(helpLines[i], ox, y,
                        Graphics.TOP | Graphics.LEFT);
                y += oy;
            }

            g.drawString("Next", 3, screenHeight - 2,
                    Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Menu", screenWidth - 3, screenHeight - 2,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
        else if (storyPage == 2)
        {
            int n = helpLines.length;

            for (int i = 16; i < n; i++)
            {
                if (helpLines[i] == null)
                {
                    break;
                }

                g.drawString(helpLines[i], ox, y,
                        Graphics.TOP | Graphics.LEFT);
                y += oy;
            }

            g.drawString("Menu", 3, screenHeight - 2,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
    }


    /**
     * Paint about screen with scrolling effect
     * 
     * @param  g
     */
    private void paintAbout(Graphics g)
    {
        paintBackground(g);
        // Draw title
        g.setColor(0x009900);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("About", screenWidth / 2, 4,
                Graphics.TOP | Graphics.HCENTER);
        // Scroll areas
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int x = 2;
        int y = 15;
        int oy = 12;
        // Lines that scroll above y 15 or below the bottom limit are hidden by this clip, so the
        // title and the soft key label stay clear.
        g.setClip(0, 15, screenWidth, screenHeight - 2 - 30);

        for (int i = 0; i < aboutLines.length; i++)
        {
            if (aboutLines[i] == null)
            {
                break;
            }

            // Line i is drawn at 15 + 12 * i + creditsY, and only when that top edge lies between
            // 15 and screenHeight - 32.
            if ((y + creditsY) >= 15 && (y + creditsY) <=
                (screenHeight - 2 - 30))
            {
                g.drawString("" + aboutLines[i], x, y + creditsY,
                        Graphics.TOP | Graphics.LEFT);
            }

            y += oy;
        }

        // For Scrolling effect
        creditsY -= 2;

        // Each paint moves the text up 2 pixels. After the loop y is 15 + 22 * 12 = 279, so once
        // creditsY falls to -264 the text restarts at offset 96, one full cycle every 180 paints.
        if ((y + creditsY) <= 15)
        {
            creditsY = creditsTopY;
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        // softkey
        g.drawString("Menu", 3, screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
        // set Font to bold
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
    }


    /**
     * Displays control keys for game control
     * 
     * @param  g
     */
    private void paintControls(Graphics g)
    {
        paintBackground(g);
        // Offset in y direction
        int oy = 50;
        // The row bases minus oy put the rows at y 15, 30, 45 and so on to 105. Key labels sit at
        // x 10, which is 50 / 2 - 15, and the descriptions at screenWidth / 2 - 25.
        int ox = 15;
        int gap = 10;
        // Draw title
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0x009900);
        g.drawString("Controls", screenWidth / 2, 4,
                Graphics.TOP | Graphics.HCENTER);
        g.drawString("Keys         Actions",
                (50 / 2) - ox, 65 - oy, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("2", (50 / 2) - ox, 80 - oy,
                Graphics.TOP | Graphics.LEFT);
        g.drawString(" : Jump up", (screenWidth / 2) - 25, 80 - oy,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("6", (50 / 2) - ox, 95 - oy,
                Graphics.TOP | Graphics.LEFT);
        g.drawString(" : Move Hulk right", (screenWidth / 2) - 25,
                95 - oy, Graphics.TOP | Graphics.LEFT);
        g.drawString("8", (50 / 2) - ox, 110 - oy,
                Graphics.TOP | Graphics.LEFT);
        g.drawString(" : Smash down", (screenWidth / 2) - 25,
                110 - oy, Graphics.TOP | Graphics.LEFT);
        g.drawString("4", (50 / 2) - ox, 125 - oy,
                Graphics.TOP | Graphics.LEFT);
        g.drawString(" : Move Hulk left", (screenWidth / 2) - 25,
                125 - oy, Graphics.TOP | Graphics.LEFT);
        g.drawString("5", (50 / 2) - ox, 140 - oy,
                Graphics.TOP | Graphics.LEFT);
        g.drawString(" : Stop moving", (screenWidth / 2) - 25,
                140 - oy, Graphics.TOP | Graphics.LEFT);
        g.drawString("Right soft key: Menu", (50 / 2) - ox,
                155 - oy, Graphics.TOP | Graphics.LEFT);
        // set Font to plain
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Menu", 2, screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
    }


    /**
     * Paints the game menu
     * 
     * @param  g
     */
    public void paintMainMenu(Graphics g)
    {
        paintBackground(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x009900);
        // Entries sit 13 pixels apart from y 10, so entry n (menuCursor n) has its top at 10 + 13
        // * (n - 1).
        int ox = 10;
        int yo = 10;
        int gap = 13;
        g.drawString("  Continue", ox, yo + gap * 0,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  New game", ox, yo + gap * 1,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Story", ox, yo + gap * 2,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Game controls", ox, yo + gap * 3,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  High score", ox, yo + gap * 4,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Settings", ox, yo + gap * 5,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  About", ox, yo + gap * 6,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Exit", ox, yo + gap * (7),
                Graphics.TOP | Graphics.LEFT);
        // The highlight bar covers the green label, starting one pixel above its row; for
        // menuCursor 3 its top is at 10 + 26 - 1 = 35.
        g.fillRoundRect((ox - 2), ((yo + gap * (menuCursor - 1)) - 1),
                100, 12, 5, 5);
        g.setColor(0x003300);

        // Only the highlighted label is drawn again, in dark green on top of the bar, so it stays
        // readable. A cursor outside 1 to 8 draws the bar but no label over it.
        switch (menuCursor - 1)
        {
            case 0:
                g.drawString("  Continue", ox, yo + gap * 0,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 1:
                g.drawString("  New game", ox, yo + gap * 1,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 2:
                g.drawString("  Story", ox, yo + gap * 2,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 3:
                g.drawString("  Game controls", ox,
                        yo + gap * 3, Graphics.TOP | Graphics.LEFT);

                break;
            case 4:
                g.drawString("  High score", ox, yo + gap * 4,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 5:
                g.drawString("  Settings", ox, yo + gap * 5,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 6:
                g.drawString("  About", ox, yo + gap * 6,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 7:
                g.drawString("  Exit", ox, yo + gap * (7),
                        Graphics.TOP | Graphics.LEFT);

                break;
            default:
        }

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x009900);
        g.drawString("Select", 3, screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
    }


    public void paintHighScores(Graphics g)
    {
        paintBackground(g);
        // Rows start at y 43, 13 pixels apart, with names at x 20 and scores at x 70; the headings
        // are centred on x 60.
        int yo = 43;
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x009900);
        g.drawString("High scores", 60, 7,
                Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Name      Score", 60, 22,
                Graphics.TOP | Graphics.HCENTER);

        for (int i = 0; i < highScoreCount; i++)
        {
            g.drawString("" + highScoreNames[i], 20,
                    yo + i * 13, Graphics.TOP | Graphics.LEFT);
            g.drawString("" + highScores[i], 70, yo + i * 13,
                    Graphics.TOP | Graphics.LEFT);
        }

        g.drawString("Menu", 2, screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
    }


    /**
     * Paints the setting screen
     * 
     * @param  g
     */
    public void paintSettings(Graphics g)
    {
        paintBackground(g);
        g.setColor(0x009900);
        // Draw title
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Settings", screenWidth / 2, 4,
                Graphics.TOP | Graphics.HCENTER);
        // Draw the relevant options and select one
        int y = 25;

        // The rows sit at y 25, 45 and 65 for menuCursor 1, 2 and 3. Each highlight bar starts 5
        // pixels above its row and is 18 pixels tall.
        if (soundOn == 1)
        {
            g.drawString(" Sound on  ", 15, y, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.drawString(" Sound off ", 15, y, Graphics.TOP | Graphics.LEFT);
        }

        g.drawString(" Reset High scores", 15, y + 20,
                Graphics.TOP | Graphics.LEFT);
        g.drawString(" Menu", 15, y + 40, Graphics.TOP | Graphics.LEFT);

        // draw the highlighted
        switch (menuCursor)
        {
            case 1:
                g.setColor(0x009900);
                g.fillRoundRect(15, y - 5, 100, 18, 5, 5);
                g.setColor(0x003300);

                if (soundOn == 1)
                {
                    g.drawString(" Sound on", 15, y,
                            Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                    g.drawString(" Sound off", 15, y,
                            Graphics.TOP | Graphics.LEFT);
                }

                break;
            case 2:
                g.setColor(0x009900);
                g.fillRoundRect(15, (y + 20) - 5, 100, 18, 5, 5);
                g.setColor(0x003300);
                g.drawString(" Reset High scores", 15, y + 20,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 3:
                g.setColor(0x009900);
                g.fillRoundRect(15, (y + 40) - 5, 100, 18, 5, 5);
                g.setColor(0x003300);
                g.drawString(" Menu", 15, y + 40, Graphics.TOP |
                    Graphics.LEFT);

                break;
            default:
        }

        g.setColor(0x009900);
        g.drawString("Select", 2, screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
    }


    /**
     * paints the menu screen without the continue option
     * 
     * @param  g
     */
    public void paintMenuNoContinue(Graphics g)
    {
        paintBackground(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x009900);
        int ox = 10;
        int yo = 10;
        int gap = 13;
        g.drawString("  New game", ox, yo + gap * 0,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Story", ox, yo + gap * 1,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Game controls", ox, yo + gap * 2,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  High score", ox, yo + gap * 3,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Settings", ox, yo + gap * 4,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  About", ox, yo + gap * 5,
                Graphics.TOP | Graphics.LEFT);
        g.drawString("  Exit", ox, yo + gap * (6),
                Graphics.TOP | Graphics.LEFT);
        // Same layout as paintMainMenu but with seven entries, so menuCursor 1 is New game here
        // while in the in-game menu it is Continue.
        g.fillRoundRect((ox - 2), ((yo + gap * (menuCursor - 1)) - 1),
                100, 12, 5, 5);
        g.setColor(0x003300);

        switch (menuCursor - 1)
        {
            case 0:
                g.drawString("  New game", ox, yo + gap * 0,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 1:
                g.drawString("  Story", ox, yo + gap * 1,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 2:
                g.drawString("  Game controls", ox,
                        yo + gap * 2, Graphics.TOP | Graphics.LEFT);

                break;
            case 3:
                g.drawString("  High score", ox, yo + gap * 3,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 4:
                g.drawString("  Settings", ox, yo + gap * 4,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 5:
                g.drawString("  About", ox, yo + gap * 5,
                        Graphics.TOP | Graphics.LEFT);

                break;
            case 6:
                g.drawString("  Exit", ox, yo + gap * (6),
                        Graphics.TOP | Graphics.LEFT);

                break;
            default:
        }

        g.setColor(0x009900);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Select", 3, screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
    }


    private void paintExitConfirm(Graphics g)
    {
        g.setColor(0x003300);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x009900);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
        // Yes sits over the left soft key and No over the right, the keys that keyPressed maps to
        // -6 and -7 in state 8.
        g.drawString("Do you want to exit?",
                screenWidth / 2, screenHeight / 2 - 12,
                Graphics.TOP | Graphics.HCENTER);
        g.drawString("Yes",
                2, screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("No",
                screenWidth - 2, screenHeight - 2,
                Graphics.BOTTOM | Graphics.RIGHT);
    }


    /**
     * Shows the free comics promotion for a few frames, then exits the game
     * 
     * @param  g
     */
    private void paintComicsPromo(Graphics g)
    {
        // Draws for 41 paints, with comicFrame 0 to 40; the next paint calls exitGame instead of
        // drawing.
        if (comicFrame < 0 || comicFrame > 40)
        {
            midlet.exitGame();
            return;
        }

        // setColor with an int uses only the low 24 bits as RGB, so this call gives black and the
        // next one yellow.
        g.setColor(0xFF000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x00FFFF00);
        // Set font
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD,
                Font.SIZE_SMALL));
        // Draw text
        g.drawString("3 FREE COMICS!",
                screenWidth / 2, 3,
                Graphics.TOP | Graphics.HCENTER);
        g.drawString("zenith.example/3freehulk",
                screenWidth / 2, screenHeight - 3,
                Graphics.BOTTOM | Graphics.HCENTER);
        // levelImages[1] is the same level_2 image held in slot 0.
        g.drawImage(levelImages[1],
                screenWidth / 2, 30,
                Graphics.TOP | Graphics.HCENTER);
        comicFrame++;
    }


    public void paint(Graphics g)
    {
        // The freeMemory result is not used; a garbage collection is requested before every frame.
        Runtime.getRuntime().freeMemory();
        System.gc();

        // Keeps the screen Graphics so the finished back buffer can be copied onto it at the end.
        Graphics og = g;

        // Draw into the back buffer when the display is not double buffered
        if (backBuffer != null)
        {
            g = backBuffer.getGraphics();
        }

        // Dispatches on screenState. An unknown state draws nothing; with a back buffer, the
        // previous frame is then copied to the screen again.
        switch (screenState)
        {
            case 2:
                paintMenuNoContinue(g);

                break;
            case 8:
                paintExitConfirm(g);

                break;
            case 1:
                paintStart(g);

                break;
            case 3:
                paintStory(g);

                break;
            case 4:
                paintControls(g);

                break;
            case 5:
                paintHighScores(g);

                break;
            case 6:
                paintSettings(g);

                break;
            case 7:
                paintAbout(g);

                break;
            case 0:
                // The game state paints through playScreen, which the loader creates before any
                // key can lead to this state.
                playScreen.paint(g);

                break;
            case -2:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, screenWidth, screenHeight);

                // The loader thread can switch to this logo state before its constructor has
                // loaded logoImage, so the image may still be null here.
                if (logoImage != null)
                {
                    g.drawImage(logoImage, screenWidth / 2, 0,
                            Graphics.TOP | Graphics.HCENTER);
                }

                break;
            case 101:
                paintMainMenu(g);

                break;
            case -1:
                paintLoading(g);

                break;
            case -3:
                paintComicsPromo(g);

                break;
            default:
        }

        if (backBuffer != null)
        {
            og.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }


    // Key Options and Label mapping
    // KEY_SOFT_LEFT = -6;
    // KEY_SOFT_RIGHT = -7;
    // KEY_0 = 48;
    // KEY_1 = 49;
    // 2 , 4 ,6 , 8 ---- > arrow keys
    // 5 --- > Fire / select
    // -1 --- > up (previous entry)
    // -2 --- > down (next entry)
    protected void keyPressed(int keyCode)
    {
        // In the game keyLock is not checked, so repeats and quick presses keep moving the hero;
        // on every other screen a key must be released before the next press counts.
        if (keyLock != 0 && screenState != 0)
        {
            return;
        }

        // Set even on the loading screens just below, where the key itself is then ignored.
        keyLock = 1;

        // Disable keys while screen is loading
        if (screenState == -3 || screenState == -2 || screenState == -1)
        {
            return;
        }

        switch (screenState)
        {
            case 0:
                keyHeld = true;

                if (GameCanvas.inputLocked)
                {
                    return;
                }

                // When the Hulk is dead or the game is over, only 5 or the left soft key go on,
                // and shiftHighScores decides where. Status 1 opens the high score form and 0
                // returns to the menu without Continue. Any other status leaves the game screen
                // showing.
                if (!GameCanvas.inputLocked &&
                        (playScreen.hero.finished || playScreen.gameOverActive) &&
                        (keyCode == KEY_NUM5 || keyCode == leftSoftKey))
                {
                    int status;
                    status = playScreen.shiftHighScores();

                    if (status == 1)
                    {
                        HighScoreStore.replacedName = "";
                        // Display highscore form
                        midlet.showHighScoreForm();
                    }
                    else if (status == 0)
                    {
                        inGameMenu = false;
                        menuCursor = 1;
                        screenState = 2;
                    }

                    return;
                }

                // Keys are ignored in this animation state
                if (CharacterAnimator.state == CharacterAnimator.STATE_DEFEATED)
                {
                    return;
                }

                if (keyCode == KEY_NUM1 || keyCode == KEY_NUM3)
                {
                    // no action
                }
                else if (keyCode == KEY_NUM5)
                {
                    // Stop moving
                    CharacterAnimator.state = CharacterAnimator.STATE_IDLE;
                }
                else if (keyCode == prevKey || keyCode == KEY_NUM2)
                {
                    playScreen.jump();
                }
                else if (keyCode == nextKey || keyCode == KEY_NUM8)
                {
                    // Smash down
                    if (CharacterAnimator.state == CharacterAnimator.STATE_LEAP)
                    {
                        CharacterAnimator.state = CharacterAnimator.STATE_LEAP_SMASH;
                    }
                    else
                    {
                        // Outside a leap the smash animation restarts from its first step; during
                        // a leap it becomes a leap smash without resetting the step.
                        CharacterAnimator.step = 0;
                        CharacterAnimator.state = CharacterAnimator.STATE_SMASH;
                    }

                    repaint();

                    return;
                }
                else if (keyCode == -3 || keyCode == KEY_NUM4)
                {
                    // facing 0 is left and 1 is right. A move key pressed during a jump turns it
                    // into a leap from step 0; otherwise the hero walks.
                    playScreen.hero.facing = 0;

                    if (CharacterAnimator.state == CharacterAnimator.STATE_JUMP)
                    {
                        CharacterAnimator.step = 0;
                        CharacterAnimator.state = CharacterAnimator.STATE_LEAP;
                    }
                    else
                    {
                        playScreen.hero.facing = 0;
                        CharacterAnimator.state = CharacterAnimator.STATE_WALK;
                    }
                }
                else if (keyCode == -4 || keyCode == KEY_NUM6)
                {
                    playScreen.hero.facing = 1;

                    if (CharacterAnimator.state == CharacterAnimator.STATE_JUMP)
                    {
                        CharacterAnimator.step = 0;
                        CharacterAnimator.state = CharacterAnimator.STATE_LEAP;
                    }
                    else
                    {
                        playScreen.hero.facing = 1;
                        CharacterAnimator.state = CharacterAnimator.STATE_WALK;
                    }
                }
                else if (keyCode == -7)
                {
                    // The right soft key pauses into the in-game menu, and menuCursor keeps its
                    // last value.
                    screenState = 101;
                    inGameMenu = true;
                }

                break;
            case 1:

                if (keyCode == KEY_NUM5 || keyCode == leftSoftKey)
                {
                    // Leaving the title screen frees the loader and the title image, which no
                    // later screen draws, before the level background is loaded.
                    sounds.stopAll();
                    // Unload title
                    loader = null;
                    System.gc();
                    titleImage = null;
                    System.gc();
                    System.gc();

                    playScreen.initArrays();
                    // Load level bg image
                    try
                    {
                        // A missing background is ignored and leaves backgroundImage null.
                        backgroundImage = Image.createImage("/levels/bg.png");
                        System.gc();
                    }
                    catch (Exception e)
                    {
                    }

                    menuCursor = 1;
                    screenState = 2;
                }

                break;
            // Start menu
            case 2:

                // Up and down wrap around the seven entries: up from 1 goes to 7, and down from 7
                // goes to 1.
                if (keyCode == prevKey)
                {
                    if (menuCursor <= 1)
                    {
                        this.menuCursor = 7;
                    }
                    else
                    {
                        this.menuCursor--;
                    }
                }
                else if (keyCode == nextKey)
                {
                    if (menuCursor >= 7)
                    {
                        this.menuCursor = 1;
                    }
                    else
                    {
                        this.menuCursor++;
                    }
                }
                else if (keyCode == KEY_NUM5 || keyCode == leftSoftKey)
                {
                    switch (menuCursor)
                    {
                        // For New game, rhino images are dropped and the level images restored
                        // before the play screen resets, so each new game starts with the full set
                        // from loadMissingImages.
                        case 1:
                            unloadRhinoImages();
                            loadMissingImages();
                            playScreen.reset(
                                    (byte) 0);
                            screenState = 0;

                            break;
                        case 2:
                            storyPage = 0;
                            screenState = 3;

                            break;
                        case 3:
                            storyStep = 0;
                            screenState = 4;

                            break;
                        // Opens the high score screen, playing the hall tune first when sound is
                        // on.
                        case 4:
                            if (soundOn == 1)
                            {
                                sounds.playHall();
                            }

                            screenState = 5;

                            break;
                        case 5:
                            menuCursor = 1;
                            screenState = 6;

                            break;
                        case 6:
                            // For About, frameDelay 0 speeds up the repaints that drive the
                            // scroll, and creditsY restarts the text low on the screen.
                            creditsIndex = 0;
                            frameDelay = 0;
                            creditsY = creditsTopY;
                            screenState = 7;

                            break;
                        case 7:
                            screenState = 8;

                            break;
                        default:

                            break;
                    }
                }

                break;
            case 3:

                // The left soft key steps through pages 0, 1 and 2 and then leaves; the right soft
                // key leaves only from pages 0 and 1.
                if (keyCode == leftSoftKey)
                {
                    if (storyPage <= 1)
                    {
                        storyPage++;
                    }
                    else
                    {
                        storyPage = 0;

                        if (!inGameMenu)
                        {
                            // Returning puts the cursor on the entry that opened this screen:
                            // Story is entry 2 in the start menu and entry 3 in the in-game menu.
                            menuCursor = 2;
                            screenState = 2;
                        }
                        else
                        {
                            menuCursor = 3;
                            screenState = 101;
                        }
                    }
                }
                else if (keyCode == -7)
                {
                    if (storyPage <= 1)
                    {
                        storyPage = 0;

                        if (!inGameMenu)
                        {
                            menuCursor = 2;
                            screenState = 2;
                        }
                        else
                        {
                            menuCursor = 3;
                            screenState = 101;
                        }
                    }
                }

                break;
            case 4:

                if (keyCode == KEY_NUM5 || keyCode == leftSoftKey)
                {
                    if (!inGameMenu)
                    {
                        menuCursor = 3;
                        screenState = 2;
                    }
                    else
                    {
                        menuCursor = 4;
                        screenState = 101;
                    }
                }

                break;
            case 5:

                // Back in Main Menu
                if (keyCode == KEY_NUM5 || keyCode == leftSoftKey)
                {
                    // Check if called from in game
                    if (!inGameMenu)
                    {
                        menuCursor = 4;
                        screenState = 2;
                    }
                    else
                    {
                        menuCursor = 5;
                        screenState = 101;
                    }
                }

                break;
            case 6:

                // Up and down wrap over the three settings rows.
                if (keyCode == prevKey)
                {
                    if (menuCursor <= 1)
                    {
                        this.menuCursor = 3;
                    }
                    else
                    {
                        this.menuCursor--;
                    }
                }
                else if (keyCode == nextKey)
                {
                    if (menuCursor >= 3)
                    {
                        this.menuCursor = 1;
                    }
                    else
                    {
                        this.menuCursor++;
                    }
                }
                else if (keyCode == KEY_NUM5 || keyCode == leftSoftKey)
                {
                    // check position
                    // sound on or off
                    switch (menuCursor)
                    {
                        case 1:

                            // Flips between 0 and 1 and stores the new value. When options is null
                            // the change lasts for this run only.
                            if (soundOn == 0)
                            {
                                soundOn = 1;

                                if (options != null)
                                {
                                    options.saveSettings(1);
                                }
                            }
                            else if (soundOn == 1)
                            {
                                soundOn = 0;

                                if (options != null)
                                {
                                    options.saveSettings(0);
                                }
                            }

                            break;
                        case 2:
                            // Once the stores are deleted, the high score screen is shown; leaving
                            // it goes back to the start or in-game menu.
                            options.deleteAllStores();
                            // Switch to highscore
                            screenState = 5;

                            break;
                        case 3:

                            if (!inGameMenu)
                            {
                                menuCursor = 5;
                                screenState = 2;
                            }
                            else
                            {
                                menuCursor = 6;
                                screenState = 101;
                            }

                            break;
                    }
                }

                break;
            case 7:

                if (keyCode == leftSoftKey)
                {
                    // Enable Auto repaint
                    frameDelay = 80;

                    // Check if called from in game
                    if (!inGameMenu)
                    {
                        menuCursor = 6;
                        screenState = 2;
                    }
                    else
                    {
                        menuCursor = 7;
                        screenState = 101;
                    }
                }

                break;
            case 8:

                // Left soft key is Yes and shows the comics promotion, which then exits. Right soft
                // key is No and returns to the entry that opened this screen.
                if (keyCode == leftSoftKey)
                {
                    screenState = -3;
                }
                else if (keyCode == -7)
                {
                    // Check if called from in game
                    if (!inGameMenu)
                    {
                        menuCursor = 7;
                        screenState = 2;
                    }
                    else
                    {
                        menuCursor = 8;
                        screenState = 101;
                    }
                }

                break;
            case 101:

                if (keyCode == KEY_NUM5 ||
                        keyCode == leftSoftKey)
                {
                    switch (menuCursor)
                    {
                        case 1:
                            // Continue resumes the running game without resetting playScreen.
                            gameStarted = true;
                            screenState = 0;

                            break;
                        case 2:
                            // Same reset as New game in the start menu, and it also clears
                            // inGameMenu.
                            unloadRhinoImages();
                            loadMissingImages();
                            playScreen.reset((byte) 0);
                            screenState = 0;
                            inGameMenu = false;

                            break;
                        case 3:
                            storyPage = 0;
                            screenState = 3;

                            break;
                        case 4:
                            storyStep = 0;
                            screenState = 4;

                            break;
                        case 5:
                            screenState = 5;

                            break;
                        case 6:
                            menuCursor = 1;
                            screenState = 6;

                            break;
                        case 7:
                            creditsIndex = 0;
                            frameDelay = 0;
                            creditsY = creditsTopY;
                            screenState = 7;

                            break;
                        case 8:
                            screenState = 8;

                            break;
                        default:
                    }
                }
                else if (keyCode == prevKey)
                {
                    // Wraps over eight entries, one more than the start menu because of Continue.
                    if (menuCursor <= 1)
                    {
                        this.menuCursor = 8;
                    }
                    else
                    {
                        this.menuCursor--;
                    }
                }
                else if (keyCode == nextKey)
                {
                    if (menuCursor >= 8)
                    {
                        this.menuCursor = 1;
                    }
                    else
                    {
                        this.menuCursor++;
                    }
                }
            // Case 101 falls through to this empty default, which does nothing more.
            default:
        }

        // Keys that reach this point request a repaint. The early returns skip it, but the smash
        // branch repaints on its own.
        repaint();
    }


    // only for moving in game
    protected void keyRepeated(int keyCode)
    {
        // Outside the game repeats are dropped, so the menus move one entry per press.
        if (screenState == 0)
        {
            keyPressed(keyCode);
        }
    }


    protected void keyReleased(int keyCode)
    {
        // Unlocks the next press on every screen; keyHeld is cleared only while the game is
        // running.
        keyLock = 0;

        if (screenState != 0)
        {
            return;
        }

        keyHeld = false;
    }


    /*
     * Shows the logo screen, loads all resources and then starts the
     * frame loop thread of the canvas.
     */
    class ResourceLoader implements Runnable
    {

        /**
         * Runs this object's run method and is started from the constructor.
         */
        Thread loaderThread;
        HulkCanvas owner;
        int spareProgress = 0;


        public ResourceLoader(HulkCanvas owner)
        {
            // Because the thread starts here, run can begin while the canvas constructor is still
            // finishing its last statement and before the logo below is loaded.
            this.owner = owner;
            loaderThread = new Thread(this);
            loaderThread.start();


            try
            {
                owner.logoImage = Image.createImage("/bothlogos.png");
            }
            catch (Exception e)
            {
                System.out.println("Error loading EG logo");
            }
        }


        /**
         * Start-up order matters here. The store, help text and credits come before the images,
         * the play screen is built only after every image, and the frame thread starts last, after
         * screenState is set to 1.
         */
        public void run()
        {
            try
            {
                // intro screen
                screenState = -2;
                // Paint at least once!
                repaint();
                serviceRepaints();
                // Keeps the logo on screen for two seconds; an interruption only cuts that pause
                // short.
                Thread.sleep(2000);
            }
            catch (Exception r)
            {
                System.out.println("Error in sleeping");
            }

            // Switching to -1 blocks keys and lets each loading step paint the progress bar.
            screenState = -1;
            options = new HighScoreStore(owner);
            // Load values
            options.loadScores();
            options.loadSettings();
            // Init
            owner.loadHelpText();
            owner.initCredits();
            // Load all images
            owner.loadImages();
            // Paint loading screen once more
            repaint();
            serviceRepaints();
            // The logo is painted only in state -2, so it can be dropped now.
            owner.logoImage = null;
            System.gc();
            gameStarted = true;
            // Built after all images are loaded and before screenState becomes 1, because the
            // start key in state 1 calls playScreen.
            playScreen = new GameCanvas(owner);
            screenState = 1;
            // Start main task
            owner.frameThread = new Thread(owner);
            owner.frameThread.start();
        }

    }

}
