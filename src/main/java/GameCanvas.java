/*
 * Runs the per-frame drawing and level state of a side-scrolling action game on a MIDP handset,
 * using the DirectGraphics extension only to mirror hero images. paint picks one screen per call
 * from a set of boolean flags, and each animated screen advances the shared frame counter or
 * dropY, runX or sideX, then clears its own flag when it ends so the next screen takes over. reset
 * and nextLevel choose the level; resetPositions then centres scrollX and places the lever and
 * door, and loadLevel fills the sprites table and the ground line arrays that drawBackground draws
 * shifted by scrollX. scrollRight and scrollLeft move either the view or the hero, keeping scrollX
 * between 0 and minus the level length less the screen width. initArrays must run before the first
 * reset, because loadLevel writes into the arrays it creates.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Not a canvas subclass: it keeps session state and draws into whatever Graphics its caller passes
 * to paint, so the caller owns the repaint loop. Several fields are static, so their values are
 * shared with other classes and outlive any one instance.
 */
class GameCanvas {

    /**
     * Host object that supplies the screen size, image arrays, sounds, option storage and
     * high-score table. The constructor reads it at once, so it must not be null.
     */
    public HulkCanvas game;

    /**
     * Screen size is copied once in the constructor, so later changes to the host's size are not
     * seen here.
     */
    public int width = 0;
    public int height = 0;

    /**
     * Static, so every instance shares it. It indexes levelLengths, leverX, leverY and
     * doorX, and picks the case in drawBackground and loadLevel. Values 0 to 9 name real levels;
     * reset also accepts 10 as a request to restart the current level.
     */
    public static byte level = 0;
    public static final byte LEVEL_LIMIT = 10;

    /**
     * The player character. Its x is compared directly with on-screen lever and door positions, so
     * it is a screen coordinate, while its state field is static and shared by every
     * CharacterAnimator.
     */
    public CharacterAnimator hero;

    private final int startLives = 2;
    /**
     * Lives left, starting at startLives. paint and drawCurtainClose each take one away, and once
     * it reaches 0 or less the game-over screen follows.
     */
    public int lives = startLives;

    /**
     * Static, so it survives level changes; only a level 0 reset zeroes it, and shiftHighScores
     * compares it with the top table entry.
     */
    public static int score = 0;
    /**
     * Horizontal view offset added to every world x before drawing. The scroll methods keep it
     * between 0, the level's left edge, and -(levelLengths[level] - width); for a 384-wide level
     * on a 128-wide screen that lower bound is -256.
     */
    public int scrollX = 0;

    /**
     * Step counter shared by the intro, loading, win, game-over and run animations. Each reads its
     * own timeline from it and sets it back to 0 when it ends, so only one of them can run at a
     * time.
     */
    public int frame = 0;

    /**
     * Each table from here to ranges holds exactly four entries, so any index into them must stay
     * within 0 to 3.
     */
    public int scores[] = {50, 100, 150, 200};

    public byte projectileHeights[] = {3, 4, 5, 5};
    public byte projectileSpeeds[] = {25, 10, 15, 20};

    public byte moveSteps[] = {3, 5, 5, 4};
    public byte maxShots[] = {2, 5, 20, 10};
    public byte damages[] = {1, 3, 2, 6};
    public byte shotDelays[] = {8, 30, 35, 50};
    public byte spawnOffsetXs[] = {23, 27, 32, 30};
    public byte projectileWidths[] = {12, 4, 18, 11};
    public byte spawnOffsetYs[] = {20, 10, 20, 12};

    public byte ranges[] = {50, 55, 52, 52};
    /**
     * Lengths come in three sizes, 384, 768 and 1152, and drawBackground tiles 3, 6 and 9
     * background images for the same groups of levels.
     */
    public int levelLengths[] = {384, 384, 768, 768, 768, 768, 1152, 1152, 1152, 384}; // level lengths

    /**
     * World x and screen y of the lever for each level. resetPositions fills only entries 0 to 8,
     * because it returns early on level 9 and drawLever is not called there.
     */
    private int leverX[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // X position of the lever
    /**
     * Screen y of the lever. Unlike leverX it is never shifted, because the view only scrolls
     * sideways.
     */
    private int leverY[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // Y position of the lever
    /**
     * World x of the door for each level, filled by resetPositions the same way as leverX.
     */
    private int doorX[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Set when the hero touches the lever. After that, drawDoor shows a black hole instead of the
     * door and only then lets the hero fall in. resetPositions clears it.
     */
    private boolean leverHit = false;

    //states
    boolean curtainActive = false;
    /**
     * Set by reset for any level other than 10 and cleared by drawLoading when its sequence ends.
     * While it is set, paint shows only the loading screen.
     */
    boolean loadingActive = false;
    /**
     * Set only by a level 0 reset and cleared by drawIntro at its frame 55. reset(0) also sets
     * loadingActive, so the loading screen follows the intro.
     */
    boolean introActive = false;
    /**
     * Set by drawLever on first contact and cleared by drawWin once the door has slid past the
     * screen centre.
     */
    boolean winActive = false;
    boolean reachedEnd = false;

    /**
     * Set by reset(10) after a lost life. paint then draws the hero on alternate calls until
     * flashCounter reaches 10, and then clears it.
     */
    boolean blinking = false;
    /**
     * Counted up elsewhere. drawHud takes one point of health for every 4 counts and then
     * resets it.
     */
    int hitCounter = 0;

    /**
     * Static. While it is set, keyPressed drops the game's keys. It is set by reset and by the
     * lever hit, and cleared when an animated screen finishes.
     */
    public static boolean inputLocked = false;
    /**
     * While set, paint runs drawCurtainClose. A level 0 reset clears it, and so does
     * drawCurtainClose when a life remains.
     */
    public boolean curtainClosing = false;

    /**
     * Level blocks keyed by the decimal string of their id, filled by loadLevel. Hashtable
     * enumeration order is not defined, so overlapping blocks are not painted in id order.
     */
    public Hashtable sprites = new Hashtable();
    /**
     * World-space ground line segments, 20 per array. They stay null until initArrays runs, and
     * loadLevel and drawBackground index them from 0 to 19.
     */
    int[] lineStartX;
    int[] lineEndX;
    int[] lineStartY;
    int[] lineEndY;

    /**
     * Holds Point objects with a world x and a screen y. drawParticles shifts x by scrollX, and
     * reset empties the vector.
     */
    Vector particles = new Vector();
    /**
     * While set, paint shows drawClosingRun; reset clears it.
     */
    boolean gameOverActive = false;

    /**
     * Pixels moved by one scrollRight or scrollLeft call, whether the view moves or the hero does.
     */
    public int scrollStep = 4;
    /**
     * Both scroll methods clear it whenever the hero moves instead of the view, and nextLevel
     * clears it as well.
     */
    boolean scrolling = false;

    /**
     * Cleared by nextLevel together with jumpTimer.
     */
    boolean jumping = false;
    int jumpTimer = 0;

    /**
     * Counts HUD calls while exitRequested is set. The hero icon shows on even counts, and the
     * flag drops once the count reaches 100.
     */
    int blinkCounter = 0;

    /**
     * Static gap in pixels kept between bottom-anchored images and the bottom edge of the screen.
     */
    public static int margin = 2;

    /**
     * Top of the hero image in the curtain, loading and closing-run screens. reset puts it at the
     * screen height, drawDoor sets it to 0 for the fall, and drawCurtain sets it to 0 after
     * switching level.
     */
    int dropY = 0;
    /**
     * Screen x of the door in the win animation. drawLever sets it and drawWin moves it.
     */
    int sideX = 0;

    /**
     * Receives the level number from reset right after loadLevel. paint calls its render, overlay
     * and sprite drawing each play frame.
     */
    public SpawnManager spawnManager;

    /**
     * Copies the screen size before it creates hero and spawnManager, which both get this object.
     * It neither allocates the ground arrays nor calls reset, so initArrays and then reset must
     * run before paint. Input starts locked.
     */
    public GameCanvas(HulkCanvas game) {
        this.game = game;

        width = game.screenWidth;
        height = game.screenHeight;

        hero = new CharacterAnimator(this);
        spawnManager = new SpawnManager(this);
        inputLocked = true;
    }

    /**
     * Allocates the four ground arrays with 20 entries, matching the cols count that loadLevel
     * fills. Calling it again replaces any filled values with zeros until the next loadLevel.
     */
    public void initArrays() {
        try {
            lineStartX = new int[20];
            lineEndX = new int[20];
            lineStartY = new int[20];
            lineEndY = new int[20];
        } catch (Exception ex) {
        }
    }

    /**
     * Prepares a level and returns the screen flags to play. 0 starts a new game with the intro; 1
     * to 9 load that level behind the loading screen; 10 keeps the current level and only refills
     * health and starts the hero blink. Any exception is printed, and the remaining steps are
     * skipped.
     */
    public void reset(byte level) {
        try {
            // Clearing finished first stops paint from taking another life on its next call.
            hero.finished = false;

            CharacterAnimator.state = CharacterAnimator.STATE_IDLE;
            hero.frameIndex = 0;
            // Zeroing the counter restarts the health drain that drawHud applies.
            hitCounter = 0;
            introActive = false;
            leverHit = false;
            winActive = false;
            gameOverActive = false;
            // drawLoading only animates the drop while dropY is above its resting line, so a
            // caller that wants the drop, such as drawCurtain, sets it to 0 after this call.
            dropY = height;//floor
            // Start x for the run across the screen in drawClosingRun.
            runX = 0;

            if (level == 0) {
                // show intro screen,
                introActive = true;
                // Stays locked until drawLoading finishes its level 0 sequence.
                inputLocked = true;
                // A percentage; drawHud draws it as 20 * health / 100 pixels.
                hero.health = 100;
                lives = startLives; // reset lives
                score = 0;
                // drawHud reads this as a percentage for the level 9 boss bar.
                Rhino.life = 100; // reset final boss life
                curtainClosing = false;
                // Facing 1 draws the hero unmirrored in drawSprite, drawCurtain and
                // drawCurtainClose.
                hero.facing = 1;
            }

            // A restart leaves the static level unchanged and does not set loadingActive, so paint
            // goes straight back to play with the hero blinking.
            if (level == 10) {
                hero.health = 100;
                flashCounter = 0;
                blinking = true;
            } else if (level != 10) {
                // Writes the static field, so the new level is seen by every instance and by any
                // class that reads GameCanvas.level.
                this.level = level;
                loadingActive = true;
            }

            // Level 9 swaps the loaded image sets before anything below reads images.
            // resetPositions returns early on level 9, so it does not measure the door image
            // there.
            if (level == 9) {
                // unload images
                game.unloadImages();
                // load rhino images
                game.loadRhinoImages();
            }
            // Runs before hero.x is set and before loadLevel. On a restart it re-centres the view
            // on the level kept in the static field.
            resetPositions();
            // With the view centred by resetPositions, the hero also starts in the middle of the
            // screen.
            hero.x = (width / 2);

            // Uses this.level rather than the parameter, so a restart with 10 reloads the current
            // level's blocks and spawns.
            loadLevel(this.level);
            spawnManager.loadLevel(this.level);
            // Without these two lines, leftover particles and the old frame count would carry into
            // the new level's first animation.
            particles.removeAllElements();
            frame = 0;
        } catch (Exception e) {
            System.out.println("Error in reInit() " + e);
            e.printStackTrace();
        }
    }

    int runX = 0;

    /**
     * Runs the loading timeline from frame. Calls 0 to 5, 6 to 10 and 11 to 15 show levelImages 3,
     * 2 and 1 below the level number, call 16 shows the text alone, and later calls drop the hero
     * onto the level background. Level 0 stops after call 16 and unlocks input. Other levels end
     * when the drop lands and leave inputLocked unchanged.
     */
    private void drawLoading(Graphics g) {
        // Level 0 gets no music here. For other levels playLevel is called at the start of every
        // call, and during the drop the same call then runs stopAll.
        if (level != 0 && HulkCanvas.soundOn == 1) {
            game.sounds.playLevel();
        }

        g.setColor(0x003300);
        g.fillRect(0, 0, width, height);

        // draw border
        g.setColor(0x009900);
        g.drawRect(5, 5, width - 10, height - 10);

        int bottom;
        int imgY;

        bottom = height - margin - game.hulkFrames[0].getHeight();

        if (frame >= 0 && frame <= 5) {
            // level is zero-based, so level 0 is announced as level 1.
            g.drawString("Loading level : " + (level + 1), width / 2, (height / 2) - 15, Graphics.TOP | Graphics.HCENTER);

            // Bottom-aligns the image margin pixels above the screen edge, then lifts it 10 pixels
            // more.
            imgY = height - margin - game.levelImages[3].getHeight();
            g.drawImage(game.levelImages[3], width / 2, imgY - 10, Graphics.TOP | Graphics.HCENTER);
            frame++;
        } else if (frame >= 6 && frame <= 10) {
            g.drawString("Loading level : " + (level + 1), width / 2, (height / 2) - 15, Graphics.TOP | Graphics.HCENTER);

            imgY = height - margin - game.levelImages[2].getHeight();
            g.drawImage(game.levelImages[2], width / 2, imgY - 10, Graphics.TOP | Graphics.HCENTER);
            frame++;
        } else if (frame >= 11 && frame <= 15) {
            g.drawString("Loading level : " + (level + 1), width / 2, (height / 2) - 15, Graphics.TOP | Graphics.HCENTER);

            imgY = height - margin - game.levelImages[1].getHeight();
            g.drawImage(game.levelImages[1], width / 2, imgY - 10, Graphics.TOP | Graphics.HCENTER);
            frame++;
        } else if (frame == 16) {
            g.drawString("Loading level : " + (level + 1), width / 2, (height / 2) - 15, Graphics.TOP | Graphics.HCENTER);
            frame++;
            // Level 0 has no drop, since the intro has just played. The loading screen ends here
            // and unlocks the input that reset(0) locked.
            if (level == 0) {
                loadingActive = false;
                inputLocked = false;
                frame = 0;
                return;
            }
        } else if (dropY < height - margin - game.hulkFrames[10].getHeight()) {
            if (HulkCanvas.soundOn == 1) {
                game.sounds.stopAll(); // stop loading music
            }

            // Called every frame so scrollX stays centred on the level while the drop plays. It
            // also clears leverHit.
            resetPositions();
            drawBackground(g); // draw background

            drawSprite(g, 10); // animate curtain drop
            dropY += 9;
        } else if (dropY >= height - margin - game.hulkFrames[10].getHeight()) {
            resetPositions();
            drawBackground(g); // draw background

            drawSprite(g, 10); // draw constant loading screen
            loadingActive = false;

            frame = 0;
            return;
        }
    }

    /**
     * The frame parameter shadows the field and selects the image index. Facing 0 mirrors the
     * image through DirectGraphics; any other value draws it unchanged, top-centred at dropY.
     */
    private void drawSprite(Graphics g, int frame) {
        // draws the hulk in the given frame at center X
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        if (hero.facing == 0) { // facing left
            dg.drawImage(game.hulkFrames[frame], width / 2, dropY, Graphics.TOP | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
        } else { // facing right
            g.drawImage(game.hulkFrames[frame], width / 2, dropY, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * The hero walks right while the view is at its left edge and he is left of centre; otherwise
     * the view scrolls. If the scroll passes the right limit, the view is pinned and the hero
     * walks instead. Example: a 384-wide level on a 128-wide screen has a limit of -256; from
     * scrollX -254 a step of 4 gives -258, which is pinned to -256 while hero.x grows by 4.
     */
    public void scrollRight() {
        if ((scrollX >= 0) && hero.x < (width / 2)) { // approaching center from left
            scrolling = false;
            hero.x += scrollStep;
        } else { // past center, now scroll screen to right side
            scrollX -= scrollStep;
        }

        // check boundary conditions
        if (scrollX <= -(levelLengths[level] - width)) { // stop at end
            scrollX = -(levelLengths[level] - width); // stop at right border
            scrolling = false;

            hero.x += scrollStep;
            // The stop point uses the current frame's width, so it shifts with the animation
            // frame. The hero is set idle when pinned.
            if (hero.x + game.hulkFrames[hero.frameIndex].getWidth() / 2 > width) { // pin to right edge
                hero.x = width - game.hulkFrames[hero.frameIndex].getWidth() / 2;
                CharacterAnimator.state = CharacterAnimator.STATE_IDLE;
            }
        }
    }

    /**
     * Mirror of scrollRight. At the right limit the hero walks left until he reaches the centre;
     * otherwise the view scrolls toward 0. Passing 0 pins the view and moves the hero instead,
     * down to half his frame width from the left edge.
     */
    public void scrollLeft() {
        if (scrollX <= -(levelLengths[level] - width) // page is at the right limit
                && hero.x > (width / 2)) { // hulk still right of page center
            scrolling = false;
            hero.x -= scrollStep;
        } else {
            scrollX += scrollStep;
        }
        // This also covers walking left with the view already at 0: scrollX is raised by the step
        // and then set back to 0, so only the hero moves.
        if (scrollX >= 0) {
            scrollX = 0; // stop screen at left border
            // now, hulk is moving
            hero.x -= scrollStep;
            scrolling = false;
            if (hero.x < game.hulkFrames[hero.frameIndex].getWidth() / 2) {
                hero.x = game.hulkFrames[hero.frameIndex].getWidth() / 2;
                CharacterAnimator.state = CharacterAnimator.STATE_IDLE;
            }
        }
    }

    /**
     * Moves first, then sets facing 1, which the mirrored draws treat as right-facing.
     */
    public void startScrollRight() {
        scrollRight();
        hero.facing = 1;
    }

    public void startScrollLeft() {
        scrollLeft();
        hero.facing = 0;
    }

    /**
     * Only switches the shared static state; CharacterAnimator animates the jump itself.
     */
    public void jump() {
        CharacterAnimator.state = CharacterAnimator.STATE_JUMP;
    }

    /**
     * Centres the view and places the lever and the door for the current level. Level 9 keeps its
     * previous lever and door values. Positions are stored as screen offsets at the centred view
     * minus that scrollX, so drawing them at the centred view adds scrollX back and lands exactly
     * on the offset.
     */
    private void resetPositions() {

        // Centre of the scroll range, using integer division. For a 768-wide level on a 128-wide
        // screen, (768 - 128) / 2 = 320, so scrollX becomes -320.
        scrollX = -((levelLengths[level] - width) / 2);

        // Returns before leverHit is cleared. paint never draws the lever or door on level 9, so
        // the flag is not read there.
        if (level == 9) {
            return;
        }

        // The scrollX terms cancel, so this is world x 10, which shows at screen x 10 only while
        // scrollX is 0.
        leverX[0] = (scrollX + 10) - scrollX;
        leverY[0] = 20;

        // Works out to width - doorWidth - 5 - 2 * scrollX. Example: a 128-wide screen, a 384-wide
        // level and a 20-wide door give scrollX -128 and 103 + 256 = 359. That is drawn at 103, 5
        // pixels from the right edge, once the view reaches its right limit of -256.
        leverX[1] = ((width - game.doorImage.getWidth() - 5) + -scrollX) - scrollX;
        leverY[1] = 20;

        // Subtracting the centred scrollX turns these signed offsets into world x. Example: level
        // 2 on a 128-wide screen has scrollX -320, so -280 becomes world x 40.
        leverX[2] = (-280) - scrollX;
        leverY[2] = 30;

        leverX[3] = (-150) - scrollX;
        leverY[3] = 20;

        leverX[4] = (390) - scrollX;
        leverY[4] = 25;

        leverX[5] = (300) - scrollX;
        leverY[5] = 30;

        leverX[6] = (-250) - scrollX;
        leverY[6] = 20;

        leverX[7] = (530) - scrollX;
        leverY[7] = 35;

        leverX[8] = (300) - scrollX;
        leverY[8] = 25;

        // Same expression as leverX[1], which places the level 0 door at the right end of the
        // level.
        doorX[0] = ((width - game.doorImage.getWidth() - 5) + -scrollX) - scrollX;
        doorX[1] = (-115) - scrollX;
        // Example: a 128-wide screen and a 20-wide door give 420 - 20 - 5 = 395, and adding 320
        // puts it at world x 715 on the 768-wide level 2.
        doorX[2] = (420 - game.doorImage.getWidth() - 5) - scrollX;
        doorX[3] = (420 - game.doorImage.getWidth() - 5) - scrollX;
        doorX[4] = (-300) - scrollX;
        doorX[5] = (420 - game.doorImage.getWidth() - 5) - scrollX;
        doorX[6] = (-400) - scrollX;
        doorX[7] = (-430) - scrollX;
        doorX[8] = (520) - scrollX;

        // Clearing it returns drawDoor to the closed door image.
        leverHit = false;
    }

    /**
     * Draws the lever for the current level and checks whether the hero has reached it. The first
     * contact starts the win screen; once leverHit is set, no further check is made.
     */
    private void drawLever(Graphics g) {
        // Draw the lever with fixed positions per level

        int x = leverX[level] + scrollX; // level-specific X
        int y = leverY[level];          // level-specific Y

        // Image 1 replaces image 0 once leverHit is set.
        if (leverHit) {
            g.drawImage(game.leverImages[1], x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(game.leverImages[0], x, y, Graphics.TOP | Graphics.LEFT);
        }

        if (!leverHit) {
            // Check collision with Hulk
            boolean r = false;

            // Contact means hero.x within 10 pixels of the lever's horizontal centre and
            // hero.baseY within 50 of the lever top. Example: a 12-wide lever at screen x 40 has
            // its centre at 46, so hero.x from 36 to 56 counts.
            if (Math.abs(hero.x - (x + game.leverImages[0].getWidth() / 2)) <= 10
                    && Math.abs(hero.baseY - y) <= 50) {
                r = true;
            }

            if (r) {
                // Hulk reached the lever
                g.drawImage(game.leverImages[1], x, y, Graphics.TOP | Graphics.LEFT);
                // Starts drawWin from frame 0 with the door centred. savedScroll keeps the current
                // view so drawWin can restore it after it moves scrollX to show the door.
                frame = 0;
                sideX = (width / 2) - (game.doorImage.getWidth() / 2);
                leverHit = true;
                winActive = true;
                this.savedScroll = scrollX;
                inputLocked = true;
            }
        }
    }

    /**
     * Draws the door at a fixed y near the bottom and tests contact on every call. The fall starts
     * only once leverHit is set, so touching the closed door does nothing.
     */
    private void drawDoor(Graphics g) {
        int x = doorX[level] + scrollX; // level-specific X
        int y = height - margin - 10;

        if (leverHit) { // draw black hole instead
            g.setColor(0x000000);
            // The hole is a filled ellipse the size of the door image's bounding box.
            g.fillArc(x, y, (game.doorImage).getWidth(), (game.doorImage).getHeight(), 0, 360);
        } else {
            g.drawImage(game.doorImage, x, y, Graphics.TOP | Graphics.LEFT);
        }

        // Check collision with Hulk
        boolean r = false;

        // Horizontally the test matches the lever's: within 10 of the door centre. Vertically, the
        // hero's bottom (baseY plus the current frame height) must be within 20 of the door top y.
        if (Math.abs(hero.x - (x + game.doorImage.getWidth() / 2)) <= 10
                && Math.abs(hero.baseY + (game.hulkFrames[hero.frameIndex].getHeight()) - y) <= 20) {
            r = true;
        }

        if (r && leverHit) {
            // The fall starts from the top. The check runs every frame, so these three writes
            // repeat for as long as the hero stays over the hole.
            dropY = 0;
            inputLocked = true;
            CharacterAnimator.state = CharacterAnimator.STATE_FALL;
        }

    }

    /**
     * Paints layers back to front: a sky colour for the level, the sprites blocks, the tiled
     * background image, the ground band with two grey lines, then the 20 ground segments. Later
     * layers cover earlier ones, so wherever the background image is opaque it hides the blocks
     * drawn before it.
     */
    private void drawBackground(Graphics g) {
        int imageWidth = 0;
        int totalTiles = 0;
        int tx = 0;
        int ty = 0;

        // Levels 0 and 1 add a second colour from y 42 down. A level outside 0 to 9 gets no fill
        // in this switch.
        switch (level) {
            case 0:
                g.setColor(0x003A50);
                g.fillRect(0, 0, width, height);

                // lower mesa
                g.setColor(0x01304a); //mesa
                g.fillRect(0, 42, width, height);

                break;
            case 1:
                // sky color
                g.setColor(0x010A9A);
                g.fillRect(0, 0, width, height);

                // lower mesa
                g.setColor(0x01009A); //mesa
                g.fillRect(0, 42, width, height);
                break;
            case 2:
                g.setColor(0x480066);
                g.fillRect(0, 0, width, height);
                break;
            case 3:
                g.setColor(0x673301);
                g.fillRect(0, 0, width, height);
                break;
            case 4:
                g.setColor(0x38007B);
                g.fillRect(0, 0, width, height);
                break;
            case 5:
                g.setColor(0x460501);
                g.fillRect(0, 0, width, height);
                break;
            case 6:
                g.setColor(0x01453F);
                g.fillRect(0, 0, width, height);
                break;
            case 7:
                g.setColor(0x7A002F);
                g.fillRect(0, 0, width, height);
                break;
            case 8:
                g.setColor(0x3C0354);
                g.fillRect(0, 0, width, height);
                break;
            case 9:
                g.setColor(0x640203);
                g.fillRect(0, 0, width, height);
                break;
        }

        Enumeration enumeration = sprites.keys();

        String key = null;

        Block block;

        // this piece of code selects each key and retrieves the related value
        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            block = (Block) sprites.get(key);
            for (int i = 0; i <= block.copies; i++) {
                // The colour comes as separate red, green and blue components. The test below
                // culls by screen span: the block is drawn when its right edge is at or past 0 and
                // its left edge at or before width. Example: x 244, width 36 and scrollX -128 span
                // 116 to 152, which overlaps a 128-wide screen.
                g.setColor(block.red, block.green, block.blue);
                // only draw when in visible area
                // left edge of block visible || right edge || covers central portion
                if ((scrollX + block.x + block.width >= 0 && (scrollX + block.x <= width))) {
                    g.fillRect(scrollX + block.x, block.y, block.width, block.height);
                }
            }
        }

                // horizon drawn

                switch (level) {
                    // Levels of the same length share a tile count: 3 tiles for the 384-wide
                    // levels 0, 1 and 9, 6 for the 768-wide levels 2 to 5, and 9 for the 1152-wide
                    // levels 6 to 8.
                    case 0:
                    case 1:
                    case 9:
                        tx = 0;
                        // draw canvas starting at top left corner
                        imageWidth = (game.backgroundImage).getWidth();
                        totalTiles = 3;
                        for (int i = 0; i < totalTiles; i++) {
                            if ((scrollX + tx + (i * imageWidth) >= 0) ||
                                (scrollX + tx + (i * imageWidth) + imageWidth <= width)) {
                                // Tiles are laid edge to edge from world x 0 at the top of the
                                // screen, each shifted by scrollX.
                                g.drawImage(game.backgroundImage, scrollX + tx + (i * imageWidth), ty, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = 0;
                        // draw canvas starting at top left corner
                        imageWidth = (game.backgroundImage).getWidth();
                        totalTiles = 6;
                        for (int i = 0; i < totalTiles; i++) {
                            if ((scrollX + tx + (i * imageWidth) >= 0) ||
                                (scrollX + tx + (i * imageWidth) + imageWidth <= width)) {
                                g.drawImage(game.backgroundImage, scrollX + tx + (i * imageWidth), ty, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                        tx = 0;
                        // draw canvas starting at top left corner
                        imageWidth = (game.backgroundImage).getWidth();
                        totalTiles = 9;

                        for (int i = 0; i < totalTiles; i++) {
                            if ((scrollX + tx + (i * imageWidth) >= 0) ||
                                (scrollX + tx + (i * imageWidth) + imageWidth <= width)) {
                                g.drawImage(game.backgroundImage, scrollX + tx + (i * imageWidth), ty, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                        break;
                } // end horizon draw

                // draw ground

                g.setColor(0x003A50);
                // The ground band covers every layer below y 112, whatever was drawn there before.
                g.fillRect(0, 112, width, height - 112);

                g.setColor(100, 100, 100);
                // Two one-pixel grey rails at y 112 and 106 frame the strip where the posts are
                // drawn.
                g.fillRect(0, 112, width, 1);
                g.fillRect(0, 106, width, 1);

                // Each segment runs from (startX, 128) up to (endX, 112), and a 2 by 6 post sits
                // at its end between y 106 and 112. Example: segment 1 spans world x 48 to 96, so
                // at scrollX -40 it is drawn from 8 to 56 with its post at 54.
                for (int i = 0; i < 20; i++) {
                    // only render when in the viewing area
                    if ((scrollX + lineEndX[i] >= 0) && (scrollX + lineStartX[i] <= width)) {
                        g.setColor(100, 100, 100);
                        g.drawLine(scrollX + lineStartX[i], lineStartY[i], scrollX + lineEndX[i], lineEndY[i]);
                        g.setColor(0x9b9b9b);
                        g.fillRect(scrollX + (lineEndX[i]) - 2, 106, 2, 6);
                    }
                }
            }

            /**
             * Fills the whole screen white and leaves g's colour set to white for any drawing that
             * follows.
             */
            private void drawWhiteScreen(Graphics g) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, width, height);
            }

            /**
             * Draws crackImage centred on each particle's x plus scrollX, in the vector's order.
             */
            private void drawParticles(Graphics g) {
                Point p;
                Enumeration e = particles.elements();

                while (e.hasMoreElements()) {
                    p = (Point) e.nextElement();
                    g.drawImage(game.crackImage, p.x + scrollX, p.y, Graphics.TOP | Graphics.HCENTER);
                }
            }

            /**
             * When the session's score beats the top table entry and is not 0, moves entries
             * 0 to 3 down to slots 1 to 4, dropping the old entry 4, and saves each moved entry.
             * Returns 1 when the table moved, otherwise 0. Slot 0 keeps its old value here.
             * highScores and highScoreNames must each hold at least five entries.
             */
            public int shiftHighScores() {
                // The snapshot of entries 0 to 3 is needed because the loop overwrites slot i + 1
                // before that slot becomes the next source. Without it, entry 0 would be copied
                // into every slot. Example: scores 90, 80, 70, 60, 50 and a score of 100 give 90,
                // 90, 80, 70, 60.
                int[] tempS = new int[4];
                String[] tempE = new String[4];
                // The score must be strictly greater than the top entry, so a tie leaves the table
                // unchanged.
                if (game.highScores[0] < score && score != 0) {
                    // copy the current order of entries
                    for (int i = 0; i < 4; i++) {
                        tempS[i] = game.highScores[i];
                        tempE[i] = game.highScoreNames[i];
                    }
                    // swap entries
                    for (int i = 0; i < 4; i++) {
                        // HighScoreStore's static fields receive the target slot and its previous
                        // occupant. They are set before each saveScoreRecord call, one slot at a
                        // time from 1 to 4.
                        HighScoreStore.savingIndex = i + 1;
                        HighScoreStore.replacedName = game.highScoreNames[i + 1];
                        HighScoreStore.replacedScore = game.highScores[i + 1];
                        game.highScores[i + 1] = tempS[i];
                        game.highScoreNames[i + 1] = tempE[i];
                        game.options.saveScoreRecord(game.highScores[i + 1], HighScoreStore.savingIndex, game.highScoreNames[i + 1]);
                    }
                    // reset savingIndex to 0
                    HighScoreStore.savingIndex = 0;
                    // 1 tells the caller that the table moved and all four moved entries were
                    // saved.
                    return 1;
                } else {
                    return 0;
                }
            }

            /**
             * Draws the health bar, the hero icon and the lives. On level 9 it adds the boss life
             * bar; on other levels it shows the SpawnManager count and also drains health.
             */
            private void drawHud(Graphics g) {
                // The font set here stays in effect for the defeated count drawn below and for the
                // Menu label that paint draws afterwards.
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // draw red bar
                g.setColor(0xFF2828);
                // The bar is 20 by 5 pixels, starting at the icon's width and 5 pixels above the
                // icon's height. The red bar underneath shows wherever health is missing.
                g.fillRoundRect(game.hulkIcon.getWidth(), game.hulkIcon.getHeight() - 5, 20, 5, 5, 5);
                // draw health bar
                g.setColor(0x45933a);
                // Multiplying before dividing keeps the fraction under integer division. health
                // 55 gives 1100 / 100 = 11 pixels, whereas 55 / 100 first would give 0.
                g.fillRoundRect(game.hulkIcon.getWidth(), game.hulkIcon.getHeight() - 5, 20 * hero.health / 100, 5, 5, 5);
                // draw border
                g.setColor(255, 255, 255);
                g.drawRoundRect(game.hulkIcon.getWidth(), game.hulkIcon.getHeight() - 5, 20, 5, 5, 5);

                // While exitRequested is set, the hero icon flashes because it is drawn on even
                // counts only. After 100 counts the flag is cleared and the icon is drawn steadily
                // again.
                if (HulkCanvas.exitRequested) {
                    if (blinkCounter >= 100) {
                        HulkCanvas.exitRequested = false;
                        blinkCounter = 0;
                    }

                    if (blinkCounter % 2 == 0) {
                        // draw hulk icon
                        g.drawImage(game.hulkIcon, 2, 7, Graphics.TOP | Graphics.LEFT);
                    }
                    blinkCounter++;
                } else {
                    // draw hulk icon
                    g.drawImage(game.hulkIcon, 2, 7, Graphics.TOP | Graphics.LEFT);
                }

                // draw hulk remaining lives at bottom left
                for (int i = 0; i < lives; i++) {
                    // Lives are laid out left to right with 2 pixels between icons, anchored at
                    // their bottoms 2 pixels above the screen edge. Example: a 10-wide icon and 2
                    // lives put icons at x 1 and 13.
                    g.drawImage(game.hulkIcon, 1 + i * (game.hulkIcon.getWidth() + 2), height - 2, Graphics.BOTTOM| Graphics.LEFT);
                }

                if (level == 9) { // rhino level
                    g.setColor(0xFF2828);
                    g.fillRoundRect(width - (game.enemyIcon.getWidth()) - 25, game.enemyIcon.getHeight() - 5, 20, 5, 5, 5);
                    // draw life
                    g.setColor(0x6699ff);
                    // The boss bar shrinks from the left: it starts 20 - w pixels in, so its right
                    // end stays fixed. Example: life 40 gives w 8, drawn from 12 pixels into the
                    // bar.
                    int w = (20 * Rhino.life) / 100;
                    g.fillRoundRect((width - (game.enemyIcon.getWidth()) - 25) + (20 - w), game.enemyIcon.getHeight() - 5, w, 5, 5, 5);
                    // draw border
                    g.setColor(255, 255, 255);
                    g.drawRoundRect(width - (game.enemyIcon.getWidth()) - 25, game.enemyIcon.getHeight() - 5, 20, 5, 5, 5);
                    // draw rhino icon
                    g.drawImage(game.enemyIcon, width - 5, 7, Graphics.TOP | Graphics.RIGHT);
                } else {
                    g.drawImage(game.enemyIcon, width - 15, 7, Graphics.TOP | Graphics.RIGHT);
                    g.setColor(255, 255, 255);
                    // Shows SpawnManager's static defeatedCount at the right edge, beside
                    // enemyIcon, which is anchored 15 pixels in from that edge.
                    g.drawString("" + SpawnManager.defeatedCount, width - 1, 9, Graphics.TOP | Graphics.RIGHT);

                    // Every 4 counts take 1 from health, and this happens only on levels other
                    // than 9.
                    if (hitCounter >= 4) {
                        // update health
                        hero.health--;
                        hitCounter = 0;
                    }
                }
            }

            /**
             * Draws the static score at the top centre in the small system font, and leaves the
             * colour white.
             */
            private void drawScore(Graphics g) {
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("" + score, (width / 2), 9, Graphics.TOP | Graphics.HCENTER);
            }

            /**
             * Advances the static level by one and resets the play flags, then calls reset, which
             * sets loadingActive so the loading screen runs next. Input is unlocked here, and
             * reset locks it again only for level 0.
             */
            public void nextLevel() {

                level++;

                if (level >= LEVEL_LIMIT) {
                }

                frame = 0;
                inputLocked = false;

                curtainActive = false;
                scrolling = false;
                jumping = false;
                jumpTimer = 0;
                reset(level);
            }

            /**
             * Level-exit screen: the hero falls down a black shaft between two grey bars at 8
             * pixels per call, with level music requested each time. Once he passes the bottom,
             * nextLevel runs, and dropY is set to 0 afterwards because reset inside nextLevel puts
             * it at the screen height. The 0 lets drawLoading play its drop from the top.
             */
            private void drawCurtain(Graphics g) {
                if (HulkCanvas.soundOn == 1) {
                    game.sounds.playLevel(); // play level music
                }

                g.setColor(0x000000);
                g.fillRect(0, 0, width, height);

                // draw border
                g.setColor(200, 200, 200);

                // Each bar is 3 pixels wide and sits beside the centred frame 10 image. The bars
                // run from y -2 to past the bottom, so no gap shows at either edge.
                g.fillRect((width / 2 - game.hulkFrames[10].getWidth() / 2) - 6, -2, 3, height + 5);
                g.fillRect((width / 2 + game.hulkFrames[10].getWidth() / 2) - 3, -2, 3, height + 5);

                DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                if (hero.facing == 0) { // facing left
                    dg.drawImage(game.hulkFrames[10], width / 2, dropY, Graphics.TOP | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                } else { // facing right
                    g.drawImage(game.hulkFrames[10], width / 2, dropY, Graphics.TOP | Graphics.HCENTER);
                }

                dropY += 8;
                if (dropY >= height) {
                    // switch to next level
                    nextLevel();
                    dropY = 0;
                    return;
                }
            }

            /**
             * Life-lost screen: the hero falls 18 pixels per call on black. When his top reaches
             * the resting line for the current frame index, one life is taken. With lives left the
             * level restarts through reset(10); otherwise the hero is marked finished for the
             * game-over path.
             */
            private void drawCurtainClose(Graphics g) {
                g.setColor(0x000000);
                g.fillRect(0, 0, width, height);

                DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                if (hero.facing == 0) { // facing left
                    dg.drawImage(game.hulkFrames[10], width / 2, dropY, Graphics.TOP | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                } else { // facing right
                    g.drawImage(game.hulkFrames[10], width / 2, dropY, Graphics.TOP | Graphics.HCENTER);
                }

                dropY += 18;
                if (dropY >= height - margin - game.hulkFrames[hero.frameIndex].getHeight()) {
                    lives--;
                    // curtainClosing stays set, but paint checks hero.finished first on its next
                    // call. There lives drops again, stays at or below 0, and drawGameOver is
                    // shown.
                    if (lives <= 0) {
                        // end of game - starting state at 15
                        hero.frameIndex = 15;
                        hero.health = 0;
                        hero.finished = true;
                        dropY = 0;
                    } else {
                        // reset(10) keeps the level and clears hero.finished, so paint resumes
                        // play with the hero blinking. curtainClosing has to be cleared after it,
                        // because reset clears it only for level 0.
                        reset((byte) 10); // reset level
                        curtainClosing = false;
                    }
                    return;
                }
            }

            /**
             * The intro lasts 56 calls. hulkFrames 15, 14 and 13 show in turn and flash, hidden on
             * odd frames, in the second half of each step. Frame 1 then shows for calls 31 to 50
             * and levelImages[0] for 51 to 55. It ends without unlocking input; the loading screen
             * that reset(0) also requested runs next and unlocks it.
             */
            private void drawIntro(Graphics g) {
                if (HulkCanvas.soundOn == 1) {
                    game.sounds.playTitle();
                }


                g.setColor(0, 0, 0);
                g.fillRect(0, 0, width, height);

                int bottom = height - margin - game.hulkFrames[0].getHeight();
                if (frame >= 0 && frame <= 10) {
                    int _imgY = height - margin - game.hulkFrames[15].getHeight();
                    if (frame > 5) {
                        if ((frame % 2) == 0) { // draw every second frame
                            g.drawImage(game.hulkFrames[15], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else {
                        g.drawImage(game.hulkFrames[15], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                    }
                } else if (frame >= 11 && frame <= 20) {
                    int _imgY = height - margin - game.hulkFrames[14].getHeight();
                    if (frame > 15) {
                        if ((frame % 2) == 0) { // draw every second frame
                            g.drawImage(game.hulkFrames[14], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else {
                        g.drawImage(game.hulkFrames[14], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                    }
                } else if (frame >= 21 && frame <= 30) {
                    int _imgY = height - margin - game.hulkFrames[13].getHeight();
                    if (frame > 25) {
                        if ((frame % 2) == 0) { // draw every second frame
                            g.drawImage(game.hulkFrames[13], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                        }
                    } else {
                        g.drawImage(game.hulkFrames[13], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                    }
                } else if (frame >= 31 && frame <= 50) {
                    // Frame 1 is placed using frame 0's height, so it sits on the bottom line only
                    // if both images are the same height.
                    int _imgY = height - margin - game.hulkFrames[0].getHeight();
                    g.drawImage(game.hulkFrames[1], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                } else if (frame >= 51 && frame <= 55) {
                    int _imgY = height - margin - game.levelImages[0].getHeight();
                    g.drawImage(game.levelImages[0], width / 2, _imgY - 10, Graphics.TOP | Graphics.HCENTER);
                    // Frame 55 ends the intro and returns before the increment, so frame stays 0
                    // for drawLoading.
                    if (frame == 55) {
                        introActive = false;
                        frame = 0;
                        return;
                    }
                }
                frame++;
            }
            /**
             * View offset saved by paint on every play frame and by drawLever. drawWin puts
             * scrollX back to it when it ends.
             */
            int savedScroll;

            /**
             * Exit sequence after the lever. Frame 2 plays the lever sound, frame 5 jumps scrollX
             * to show the door, and from frame 6 the scene is redrawn with a black hole while the
             * door image slides right 4 pixels per call. Frames 0 to 5 draw nothing.
             */
            private void drawWin(Graphics g) {
                if (frame == 2) {
                    if (HulkCanvas.soundOn == 1) {
                        game.sounds.playLever();
                    }
                } else if (frame == 5) {
                    // The choice compares the door's world x with half the level length. Example:
                    // a 128-wide screen and a 20-wide door on level 0 give doorX 359, which is
                    // past 192, so scrollX = -(359 - 103) = -256 and the door shows at x 103.
                    if (doorX[level] < levelLengths[level] / 2) { // item is on left side of page
                        // Move to show left side
                        scrollX = (doorX[level]) - 5;
                        // A positive result would place the view right of the level's left edge,
                        // so it is negated and then 10 is added.
                        if (scrollX > 0) {
                            scrollX = -scrollX + 10;
                        }
                    } else { // item is on right side of center
                        // Move to right side
                        scrollX = -((doorX[level]) - (width - 5 - game.doorImage.getWidth()));
                    }
                }

                // The hole is drawn at the screen centre, where sideX started the door, so the
                // sliding door uncovers it.
                if (frame > 5) {
                    // redraw background
                    drawBackground(g); // draw background
                    drawHud(g);
                    drawScore(g);

                    // draw black background
                    int y = height - margin - 10;
                    g.setColor(0x000000);
                    g.fillArc((width / 2) - (game.doorImage).getWidth() / 2, y, (game.doorImage).getWidth(), (game.doorImage).getHeight(), 0, 360);

                    // draw exit animation
                    g.drawImage(game.doorImage, sideX, y, Graphics.TOP | Graphics.LEFT);
                    // The slide ends once sideX passes the centre plus half the door width.
                    // Example: width 128 and a 20-wide door start sideX at 54, and the door is
                    // drawn seven times, at 54 through 78, before the sequence ends.
                    if (sideX > (width / 2) + (game.doorImage.getWidth() / 2)) {
                        frame = 0;
                        winActive = false;
                        inputLocked = false;
                        // Restoring the saved offset undoes the jump made at frame 5, so play
                        // resumes at the view where the lever was hit.
                        scrollX = savedScroll;
                        return;
                    }
                    sideX += 4;
                }
                frame++;
            }

            /**
             * For the first 30 calls hero frame 0 flashes on even frames. After that, frame stops
             * counting, input is unlocked and the Select label appears. The three text lines are
             * drawn on every call.
             */
            private void drawGameOver(Graphics g) {
                g.setColor(0x000000);
                g.fillRect(0, 0, width, height);
                g.setColor(0x009900);
                if (frame < 30) {
                    if (frame % 2 == 0) {
                        hero.drawFrame(g, 0);
                    }
                    frame++;
                } else {
                    inputLocked = false;
                    hero.drawFrame(g, 0);
                    g.drawString("Select", 2, height - 2, Graphics.BOTTOM | Graphics.LEFT);
                }
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("The Hulk", width / 2, 5, Graphics.TOP | Graphics.HCENTER);
                g.drawString("will be back !!", width / 2, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Game Over", width / 2, 50, Graphics.TOP | Graphics.HCENTER);
            }

            /**
             * Run-off ending: the hero runs right from runX 0, bottom-anchored at dropY, cycling
             * images 2, 5, 3, 4, 4 at 3 pixels per call. He then jumps 4 right and 7 up per call,
             * then drops 2 per call while moving 3 right until he leaves the screen. Finally the
             * game-over text shows and input is unlocked.
             */
            private void drawClosingRun(Graphics g) {
                g.setColor(0x000000);
                g.fillRect(0, 0, width, height);
                g.setColor(0x009900);
                // Example: on a 128-wide screen the run lasts until runX reaches 93, and the
                // jump lasts until 113.
                if (runX < width - 10 - 5 - 20) { // inside screen,towards center
                    // hulk run animation
                    if (frame >= 0 && frame <= 1) { // frame 2
                        g.drawImage(game.hulkFrames[2], runX, dropY, Graphics.BOTTOM | Graphics.HCENTER);
                        runX += 3;
                    } else if (frame == 2) { // frame 5
                        g.drawImage(game.hulkFrames[5], runX, dropY, Graphics.BOTTOM | Graphics.HCENTER);
                        runX += 3;
                    } else if (frame == 3) { // frame 3
                        g.drawImage(game.hulkFrames[3], runX, dropY, Graphics.BOTTOM | Graphics.HCENTER);
                        runX += 3;
                    } else if (frame == 4) { // frame 4
                        g.drawImage(game.hulkFrames[4], runX, dropY, Graphics.BOTTOM | Graphics.HCENTER);
                        runX += 3;
                    } else if (frame >= 5) { // frame 4
                        g.drawImage(game.hulkFrames[4], runX, dropY, Graphics.BOTTOM | Graphics.HCENTER);
                        runX += 3;
                        frame = 0;
                    }
                    frame++;
                } else if (runX < width - 10 - 5) { // entering edge of screen - jump
                    g.drawImage(game.hulkFrames[10], runX, dropY, Graphics.BOTTOM | Graphics.HCENTER);
                    runX += 4;
                    dropY -= 7;
                } else if (runX < width) { // almost out of screen
                    g.drawImage(game.hulkFrames[10], runX, dropY, Graphics.BOTTOM | Graphics.HCENTER);
                    runX += 3;
                    dropY += 2;
                } else { // beyond screen now - finish
                    inputLocked = false;
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("The Hulk", width / 2, 5, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("will be back !!", width / 2, 20, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("Select", 2, height - 2, Graphics.BOTTOM | Graphics.LEFT);
                    g.drawString("Game Over", width / 2, 50, Graphics.TOP | Graphics.HCENTER);
                }
            }

            /**
             * Picks one screen per call, in this priority: intro, finished hero, level exit,
             * loading, win, life lost, closing run, then normal play. Every special screen returns
             * before any play drawing.
             */
            public void paint(Graphics g) {

                // The intro is checked first, so although reset(0) sets both introActive and
                // loadingActive, the intro plays to its end before the loading screen.
                if (this.introActive) {
                    drawIntro(g);
                    return;
                }

                // Reached on every call while hero.finished is set. With no lives left, each call
                // takes one more and shows drawGameOver. Otherwise reset(10) clears finished, and
                // because a restart sets no screen flag, this same call falls through to play
                // drawing.
                if (hero.finished) {
                    lives--;
                    if (lives <= 0) {
                        drawGameOver(g);
                        return;
                    } else { // lives remaining - start level again
                        reset((byte) 10); // reset level
                    }
                }

                if (curtainActive) { // active when level is finished
                    drawCurtain(g);
                    return;
                }

                if (loadingActive) { // level loading/reset anim
                    drawLoading(g);
                    return;
                }

                if (winActive) {
                    // exit screen
                    drawWin(g);
                    return;
                }

                if (curtainClosing) {
                    drawCurtainClose(g);
                    return;
                }

                if (gameOverActive) {
                    drawClosingRun(g);
                    return;
                }

                // normal gameplay drawing
                drawBackground(g);
                drawScore(g);

                // spawning gates only render. renderOverlay below runs on every play frame.
                if (this.spawnManager.spawning) {
                    this.spawnManager.render(g);
                }

                drawParticles(g);

                // drawLever may set winActive here, but this call still finishes drawing play, and
                // the win screen starts on the next paint.
                if (level != 9) { // lever and door
                    drawLever(g);
                    drawDoor(g);
                }


                this.spawnManager.renderOverlay(g); // draw overlay

                // Saved on every play frame so drawWin can restore the view. If drawLever has just
                // started the win, this stores the same value again.
                this.savedScroll = scrollX; // for use in drawWin

                // Restart blink: the hero is drawn on even flashCounter values 0 to 8. On the call
                // where the counter has reached 10, nothing is drawn and blinking clears.
                if (!blinking) {
                    hero.drawState(g); // draw hero
                } else if (blinking) {
                    if (flashCounter < 10) {
                        if (flashCounter % 2 == 0) {
                            //draw hero
                            hero.drawState(g);
                        }
                        flashCounter++;
                    } else {
                        blinking = false;
                    }
                }

                // in front
                if (CharacterAnimator.state != CharacterAnimator.STATE_FALL) {
                    // State 9, set by drawDoor for the fall into the hole, hides the SpawnManager
                    // sprites.
                    this.spawnManager.renderSprites(g);
                }

                drawHud(g);

                // The Menu label is drawn last, on top of the HUD and the play scene.
                g.setColor(255, 255, 255);
                g.drawString("Menu", width - 1, height - 1, Graphics.BOTTOM | Graphics.RIGHT);
            }
            /**
             * Counts calls of the restart blink; reset(10) zeroes it.
             */
            int flashCounter;

            /**
             * Rebuilds the ground segments and the block table for one level. The parameter
             * shadows the static level, and the local width and height shadow the screen size
             * fields; here width is the 48-pixel spacing of ground segments.
             */
            private void loadLevel(int level) {

                int cols = 20;
                int width = 48;
                int height = 48;

                // Clearing first drops the previous level's blocks. System.gc only asks the
                // runtime to collect them.
                sprites.clear();
                System.gc();

                // Twenty 48-pixel segments cover world x 0 to 960. Each rises from y 128 at its
                // start to 112 at its end.
                for (int i = 0; i < cols; i++) {
                    lineStartX[i] = i * width;
                    lineEndX[i] = width + i * width;
                    lineStartY[i] = 128;
                    lineEndY[i] = 128 - 16;
                }

                // id doubles as the table key, written as the decimal string 0, 1, 2 and so on, so
                // keys are unique within a level.
                int id = 0;
                int _xx;
                int _yy; // temporary sprite positions

                switch (level) {
                    // Level 0 has eight blocks. In this case and every case below, all blocks in
                    // one level are built with the same four trailing values.
                    case 0:

                        _xx = 0;
                        _yy = 28;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 24, 128, 0, 0, 0, 0));
                        id++;

                        _xx = 24;
                        _yy = 57;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 32, 70, 0, 0, 0, 0));
                        id++;

                        _xx = 49;
                        _yy = 76;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 24, 60, 0, 0, 0, 0));
                        id++;

                        _xx = 69;
                        _yy = 50;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 24, 80, 0, 0, 0, 0));
                        id++;

                        _xx = 93;
                        _yy = 64;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 49, 70, 0, 0, 0, 0));
                        id++;

                        _xx = 244;
                        _yy = 32;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 36, 100, 0, 0, 0, 0));
                        id++;

                        _xx = 310;
                        _yy = 52;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 32, 100, 0, 0, 0, 0));
                        id++;

                        _xx = 228;
                        _yy = 78;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 68, 68, 0, 0, 0, 0));
                        id++;

                        break;
                    // Level 1 has fourteen blocks, including several columns only 6 pixels wide.
                    case 1:
                        _xx = 0;
                        _yy = 65;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 54, 208, 0, 1, 0, 80));
                        id++;

                        _xx = 54;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 108, 0, 1, 0, 80));
                        id++;

                        _xx = 94;
                        _yy = 16;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 188, 0, 1, 0, 80));
                        id++;

                        _xx = 0;
                        _yy = 142;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 704, 66, 0, 1, 0, 80));
                        id++;

                        _xx = 132;
                        _yy = 82;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 126, 0, 1, 0, 80));
                        id++;

                        _xx = 190;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 32, 178, 0, 1, 0, 80));
                        id++;

                        _xx = 215;
                        _yy = 120;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 45, 88, 0, 1, 0, 80));
                        id++;

                        _xx = 254;
                        _yy = 93;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 6, 140, 0, 1, 0, 80));
                        id++;

                        _xx = 270;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 150, 108, 0, 1, 0, 80));
                        id++;

                        _xx = 429;
                        _yy = 50;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 158, 0, 1, 0, 80));
                        id++;

                        _xx = 519;
                        _yy = 82;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 126, 0, 1, 0, 80));
                        id++;

                        _xx = 584;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 6, 178, 0, 1, 0, 80));
                        id++;

                        _xx = 627;
                        _yy = 37;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 6, 140, 0, 1, 0, 80));
                        id++;

                        _xx = 666;
                        _yy = 68;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 6, 140, 0, 1, 0, 80));
                        id++;
                        break;
                    // Level 2 has fourteen blocks.
                    case 2:
                        _xx = 0;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 128, 0, 46, 0, 0));
                        id++;

                        _xx = 33;
                        _yy = 88;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 50, 0, 46, 0, 0));
                        id++;

                        _xx = 0;
                        _yy = 120;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 200, 50, 0, 46, 0, 0));
                        id++;

                        _xx = 137;
                        _yy = 101;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 60, 50, 0, 46, 0, 0));
                        id++;

                        _xx = 235;
                        _yy = 125;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 175, 58, 0, 46, 0, 0));
                        id++;

                        _xx = 235;
                        _yy = 90;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 60, 80, 0, 46, 0, 0));
                        id++;

                        _xx = 336;
                        _yy = 45;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 110, 0, 46, 0, 0));
                        id++;

                        _xx = 361;
                        _yy = 12;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 140, 0, 46, 0, 0));
                        id++;

                        _xx = 433;
                        _yy = 78;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 78, 0, 46, 0, 0));
                        id++;

                        _xx = 510;
                        _yy = 55;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 100, 0, 46, 0, 0));
                        id++;

                        _xx = 570;
                        _yy = 73;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 100, 0, 46, 0, 0));
                        id++;

                        _xx = 650;
                        _yy = 54;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 150, 110, 0, 46, 0, 0));
                        id++;

                        _xx = 480;
                        _yy = 120;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 200, 60, 0, 46, 0, 0));
                        id++;

                        _xx = 810;
                        _yy = 120;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 60, 0, 46, 0, 0));
                        id++;
                        break;
                    // Level 3 has twenty blocks.
                    case 3:
                        _xx = 0;
                        _yy = 0;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 60, 208, 0, 52, 0, 2));
                        id++;

                        _xx = 0;
                        _yy = 57;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 109, 35, 0, 52, 0, 2));
                        id++;

                        _xx = 0;
                        _yy = 121;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 350, 60, 0, 52, 0, 2));
                        id++;

                        _xx = 90;
                        _yy = 70;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 100, 0, 52, 0, 2));
                        id++;

                        _xx = 173;
                        _yy = 32;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 138, 0, 52, 0, 2));
                        id++;

                        _xx = 195;
                        _yy = 71;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 100, 0, 52, 0, 2));
                        id++;

                        _xx = 300;
                        _yy = 60;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 6, 128, 0, 52, 0, 2));
                        id++;

                        _xx = 326;
                        _yy = 40;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 140, 0, 52, 0, 2));
                        id++;

                        _xx = 380;
                        _yy = 104;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 78, 0, 52, 0, 2));
                        id++;

                        _xx = 390;
                        _yy = 55;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 120, 0, 52, 0, 2));
                        id++;

                        _xx = 420;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 6, 80, 0, 52, 0, 2));
                        id++;

                        _xx = 580;
                        _yy = 105;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 150, 68, 0, 52, 0, 2));
                        id++;

                        _xx = 630;
                        _yy = 51;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 5, 100, 0, 52, 0, 2));
                        id++;

                        _xx = 685;
                        _yy = 50;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 100, 0, 52, 0, 2));
                        id++;

                        _xx = 354;
                        _yy = 146;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 150, 40, 0, 52, 0, 2));
                        id++;

                        _xx = 720;
                        _yy = 104;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 78, 0, 52, 0, 2));
                        id++;

                        _xx = 740;
                        _yy = 55;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 120, 0, 52, 0, 2));
                        id++;

                        _xx = 780;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 6, 80, 0, 52, 0, 2));
                        id++;

                        _xx = 870;
                        _yy = 85;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 150, 91, 0, 52, 0, 2));
                        id++;

                        _xx = 1030;
                        _yy = 31;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 5, 170, 0, 52, 0, 2));
                        id++;
                        break;
                    // Level 4 has seventeen blocks; its first twelve match the first twelve of
                    // level 8.
                    case 4:
                        _xx = 0;
                        _yy = 32;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 42, 176, 0, 0, 0, 0));
                        id++;

                        _xx = 0;
                        _yy = 73;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 193, 135, 0, 0, 0, 0));
                        id++;

                        _xx = 85;
                        _yy = 12;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 188, 0, 0, 0, 0));
                        id++;

                        _xx = 148;
                        _yy = 40;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 168, 0, 0, 0, 0));
                        id++;

                        _xx = 193;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 90, 108, 0, 0, 0, 0));
                        id++;

                        _xx = 253;
                        _yy = 51;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 157, 0, 0, 0, 0));
                        id++;

                        _xx = 287;
                        _yy = 80;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 128, 0, 0, 0, 0));
                        id++;

                        _xx = 342;
                        _yy = 68;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 424;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 532;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 420;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 400, 80, 0, 0, 0, 0));
                        id++;

                        _xx = 700;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 760;
                        _yy = 51;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 157, 0, 0, 0, 0));
                        id++;

                        _xx = 780;
                        _yy = 80;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 128, 0, 0, 0, 0));
                        id++;

                        _xx = 800;
                        _yy = 68;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 860;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 970;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 178, 0, 0, 0, 0));
                        id++;
                        break;
                    // Level 5 has eighteen blocks, and the first eight repeat level 4's opening
                    // layout.
                    case 5:
                        _xx = 0;
                        _yy = 32;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 42, 176, 0, 0, 0, 0));
                        id++;

                        _xx = 0;
                        _yy = 73;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 193, 135, 0, 0, 0, 0));
                        id++;

                        _xx = 85;
                        _yy = 12;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 188, 0, 0, 0, 0));
                        id++;

                        _xx = 148;
                        _yy = 40;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 168, 0, 0, 0, 0));
                        id++;

                        _xx = 193;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 90, 108, 0, 0, 0, 0));
                        id++;

                        _xx = 253;
                        _yy = 51;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 157, 0, 0, 0, 0));
                        id++;

                        _xx = 287;
                        _yy = 80;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 128, 0, 0, 0, 0));
                        id++;

                        _xx = 342;
                        _yy = 68;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 361;
                        _yy = 12;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 433;
                        _yy = 78;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 90, 0, 0, 0, 0));
                        id++;

                        _xx = 510;
                        _yy = 55;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 120, 0, 0, 0, 0));
                        id++;

                        _xx = 570;
                        _yy = 73;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 100, 0, 0, 0, 0));
                        id++;

                        _xx = 650;
                        _yy = 54;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 150, 110, 0, 0, 0, 0));
                        id++;

                        _xx = 480;
                        _yy = 120;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 200, 60, 0, 0, 0, 0));
                        id++;

                        _xx = 850;
                        _yy = 73;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 193, 135, 0, 0, 0, 0));
                        id++;

                        _xx = 1060;
                        _yy = 12;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 188, 0, 0, 0, 0));
                        id++;

                        _xx = 1090;
                        _yy = 40;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 168, 0, 0, 0, 0));
                        id++;

                        _xx = 1150;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 90, 108, 0, 0, 0, 0));
                        id++;
                        break;
                    // Level 6 has sixteen blocks, starting with a 1056-wide strip at y 143.
                    case 6:

                        _xx = 0;
                        _yy = 143;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 1056, 40, 0, 0, 0, 0));
                        id++;

                        _xx = 73;
                        _yy = 37;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 135, 0, 0, 0, 0));
                        id++;

                        _xx = 120;
                        _yy = 124;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 60, 0, 0, 0, 0));
                        id++;

                        _xx = 162;
                        _yy = 66;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 90, 100, 0, 0, 0, 0));
                        id++;

                        _xx = 260;
                        _yy = 14;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 150, 0, 0, 0, 0));
                        id++;

                        _xx = 330;
                        _yy = 67;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 100, 0, 0, 0, 0));
                        id++;

                        _xx = 468;
                        _yy = 23;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 511;
                        _yy = 103;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 80, 60, 0, 0, 0, 0));
                        id++;

                        _xx = 583;
                        _yy = 28;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 620;
                        _yy = 143;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 528, 40, 0, 0, 0, 0));
                        id++;

                        _xx = 783;
                        _yy = 37;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 135, 0, 0, 0, 0));
                        id++;

                        _xx = 830;
                        _yy = 124;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 60, 0, 0, 0, 0));
                        id++;

                        _xx = 962;
                        _yy = 66;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 90, 100, 0, 0, 0, 0));
                        id++;

                        _xx = 1060;
                        _yy = 14;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 150, 0, 0, 0, 0));
                        id++;

                        _xx = 1080;
                        _yy = 67;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 100, 0, 0, 0, 0));
                        id++;

                        _xx = 1200;
                        _yy = 23;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 140, 0, 0, 0, 0));
                        id++;

                        break;
                    // Level 7 has nineteen blocks.
                    case 7:
                        _xx = 0;
                        _yy = 105;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 70, 0, 43, 22, 1));
                        id++;

                        _xx = 234;
                        _yy = 90;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 70, 85, 0, 43, 22, 1));
                        id++;

                        _xx = 310;
                        _yy = 124;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 50, 0, 43, 22, 1));
                        id++;

                        _xx = 335;
                        _yy = 47;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 130, 0, 43, 22, 1));
                        id++;

                        _xx = 426;
                        _yy = 77;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 95, 0, 43, 22, 1));
                        id++;

                        _xx = 520;
                        _yy = 50;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 120, 0, 43, 22, 1));
                        id++;

                        _xx = 591;
                        _yy = 104;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 60, 70, 0, 43, 22, 1));
                        id++;

                        _xx = 631;
                        _yy = 53;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 120, 0, 43, 22, 1));
                        id++;

                        _xx = 692;
                        _yy = 55;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 5, 120, 0, 43, 22, 1));
                        id++;

                        _xx = 672;
                        _yy = 105;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 5, 70, 0, 43, 22, 1));
                        id++;

                        _xx = 713;
                        _yy = 80;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 15, 90, 0, 43, 22, 1));
                        id++;

                        _xx = 480;
                        _yy = 130;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 400, 40, 0, 43, 22, 1));
                        id++;

                        _xx = 830;
                        _yy = 105;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 70, 0, 43, 22, 1));
                        id++;

                        _xx = 950;
                        _yy = 90;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 70, 85, 0, 43, 22, 1));
                        id++;

                        _xx = 1050;
                        _yy = 124;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 50, 0, 43, 22, 1));
                        id++;

                        _xx = 1150;
                        _yy = 47;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 130, 0, 43, 22, 1));
                        id++;

                        _xx = 1210;
                        _yy = 77;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 95, 0, 43, 22, 1));
                        id++;

                        _xx = 1300;
                        _yy = 50;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 120, 0, 43, 22, 1));
                        id++;

                        _xx = 1360;
                        _yy = 104;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 60, 70, 0, 43, 22, 1));
                        id++;

                        break;
                    // Level 8 has twenty-four blocks.
                    case 8:
                        _xx = 0;
                        _yy = 32;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 42, 176, 0, 0, 0, 0));
                        id++;

                        _xx = 0;
                        _yy = 73;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 193, 135, 0, 0, 0, 0));
                        id++;

                        _xx = 85;
                        _yy = 12;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 188, 0, 0, 0, 0));
                        id++;

                        _xx = 148;
                        _yy = 40;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 168, 0, 0, 0, 0));
                        id++;

                        _xx = 193;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 90, 108, 0, 0, 0, 0));
                        id++;

                        _xx = 253;
                        _yy = 51;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 157, 0, 0, 0, 0));
                        id++;

                        _xx = 287;
                        _yy = 80;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 128, 0, 0, 0, 0));
                        id++;

                        _xx = 342;
                        _yy = 68;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 424;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 532;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 420;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 400, 80, 0, 0, 0, 0));
                        id++;

                        _xx = 700;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 0;
                        _yy = 750;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 42, 176, 0, 0, 0, 0));
                        id++;

                        _xx = 0;
                        _yy = 780;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 193, 135, 0, 0, 0, 0));
                        id++;

                        _xx = 795;
                        _yy = 12;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 188, 0, 0, 0, 0));
                        id++;

                        _xx = 900;
                        _yy = 40;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 168, 0, 0, 0, 0));
                        id++;

                        _xx = 993;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 90, 108, 0, 0, 0, 0));
                        id++;

                        _xx = 1053;
                        _yy = 51;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 157, 0, 0, 0, 0));
                        id++;

                        _xx = 1117;
                        _yy = 80;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 128, 0, 0, 0, 0));
                        id++;

                        _xx = 1242;
                        _yy = 68;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 140, 0, 0, 0, 0));
                        id++;

                        _xx = 1224;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 1253;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 178, 0, 0, 0, 0));
                        id++;

                        _xx = 1300;
                        _yy = 100;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 400, 80, 0, 0, 0, 0));
                        id++;

                        _xx = 1350;
                        _yy = 30;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 178, 0, 0, 0, 0));
                        id++;

                        break;
                    // Level 9 has twelve blocks; reset loads the rhino images before building this
                    // level.
                    case 9:
                        _xx = 0;
                        _yy = 123;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 300, 50, 0, 43, 22, 1));
                        id++;

                        _xx = 326;
                        _yy = 136;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 200, 40, 0, 43, 22, 1));
                        id++;

                        _xx = 58;
                        _yy = 10;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 160, 0, 43, 22, 1));
                        id++;

                        _xx = 104;
                        _yy = 10;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 30, 160, 0, 43, 22, 1));
                        id++;

                        _xx = 152;
                        _yy = 60;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 110, 0, 43, 22, 1));
                        id++;

                        _xx = 180;
                        _yy = 70;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 40, 100, 0, 43, 22, 1));
                        id++;

                        _xx = 243;
                        _yy = 75;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 10, 95, 0, 43, 22, 1));
                        id++;

                        _xx = 263;
                        _yy = 107;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 100, 70, 0, 43, 22, 1));
                        id++;

                        _xx = 306;
                        _yy = 33;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 20, 140, 0, 43, 22, 1));
                        id++;

                        _xx = 346;
                        _yy = 36;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 5, 130, 0, 43, 22, 1));
                        id++;

                        _xx = 369;
                        _yy = 106;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 70, 0, 43, 22, 1));
                        id++;

                        _xx = 394;
                        _yy = 62;
                        sprites.put(Integer.toString(id), new Block(id, _xx, _yy, 50, 100, 0, 43, 22, 1));
                        id++;
                        break;
                    // Any other value leaves sprites empty after the clear, so drawBackground
                    // draws no blocks.
                    default:
                        break;
                }
            }
        }
