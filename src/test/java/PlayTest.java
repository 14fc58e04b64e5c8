/*
 * Plays real games on the shared MIDlet and checks the play rules through the game's own fields:
 * scrolling, jumps, leaps and smashes, obstacles, enemies, spikes, level exits, lives and the
 * rhino level. Before each test a new game is started from the menu, and the test waits until play
 * begins. set runs setup code on the event thread, startLevel jumps to a level through reset, and
 * private fields are reached by reflection. Because the game moves on by its own frames, most
 * checks poll with waitFor. CharacterAnimator's state and step, and GameCanvas's score, level and
 * inputLocked, are static, so they carry over from one test to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {

    /**
     * In these tests 2 jumps, 4 and 6 walk left and right, 8 smashes, and 5 stops a walk or
     * selects.
     */
    static final int FIVE = HulkCanvas.KEY_NUM5, TWO = HulkCanvas.KEY_NUM2, FOUR = HulkCanvas.KEY_NUM4,
            SIX = HulkCanvas.KEY_NUM6, EIGHT = HulkCanvas.KEY_NUM8, RIGHT_SOFT = -7;

    HulkCanvas c;
    GameCanvas g;

    @Before
    public void newGame() throws Exception {
        MidletHarness.toMenu();
        c = MidletHarness.canvas;
        // Sound is switched on so tests can see each sound reach the playing state.
        HulkCanvas.soundOn = 1;
        MidletHarness.press(FIVE);
        g = c.playScreen;
        // A new game starts in state 0 with its intro running.
        assertEquals(0, HulkCanvas.screenState);
        assertTrue(g.introActive);
        waitForPlay();
    }

    void waitForPlay() throws Exception {
        // Play has begun once the intro and loading are over and inputLocked is false.
        MidletHarness.waitFor(() -> !g.introActive && !g.loadingActive && !GameCanvas.inputLocked, "play to start");
    }

    /** Runs on the event thread, so no paint falls inside. */
    void set(Runnable setup) throws Exception {
        MidletHarness.onEventThread(setup);
    }

    /**
     * reset with a level number shows that level's loading screen straight away, and the test
     * waits for play. The level number counts from 0.
     */
    void startLevel(final int level) throws Exception {
        set(() -> g.reset((byte) level));
        assertTrue(g.loadingActive);
        waitForPlay();
        assertEquals(level, GameCanvas.level);
    }

    @Test
    public void introAndLoadingIgnoreKeysThenPlayStarts() throws Exception {
        set(() -> g.reset((byte) 0));
        // Resetting to level 0 replays the intro, during which input is locked and 6 leaves the
        // hero idle.
        assertTrue(GameCanvas.inputLocked);
        MidletHarness.press(SIX);
        assertEquals(CharacterAnimator.STATE_IDLE, CharacterAnimator.state);
        MidletHarness.waitFor(() -> !g.introActive, "the intro to end");
        assertTrue(g.loadingActive);
        assertEquals(0, GameCanvas.level);
        waitForPlay();
        // A new game starts with 100 health, two lives and a score of 0.
        assertEquals(100, g.hero.health);
        assertEquals(2, g.lives);
        assertEquals(0, GameCanvas.score);
    }

    @Test
    public void walkingScrollsTheViewWithTheHeroAtTheCentre() throws Exception {
        // A single press of 6 keeps the hero walking. The view scrolls by making scrollX more
        // negative while the hero stays at half the screen width.
        int start = g.scrollX;
        MidletHarness.press(SIX);
        assertEquals(CharacterAnimator.STATE_WALK, CharacterAnimator.state);
        assertEquals(1, g.hero.facing);
        // Waiting for a scroll of at least 8 pixels shows the walk goes on after the single press.
        MidletHarness.waitFor(() -> g.scrollX <= start - 8, "the view to scroll");
        assertEquals(g.width / 2, g.hero.x);
        MidletHarness.press(FIVE);
        assertEquals(CharacterAnimator.STATE_IDLE, CharacterAnimator.state);
        int stopped = g.scrollX;
        // step is polled only to let a few frames pass, and scrollX must not have moved in that
        // time.
        MidletHarness.waitFor(() -> CharacterAnimator.step == 3, "a few frames");
        assertEquals(stopped, g.scrollX);
    }

    @Test
    public void scrollStopsAtBothEndsOfTheLevelAndTheHeroWalksToTheEdge() throws Exception {
        set(() -> {
            // With the walk state set, each startScrollRight call moves one step, and 200 calls
            // are more than the level needs.
            CharacterAnimator.state = CharacterAnimator.STATE_WALK;
            for (int i = 0; i < 200; i++) {
                g.startScrollRight();
            }
            // The level is 384 wide and the screen 128, so scrolling stops at -256. The hero then
            // walks on to 128 - 15 = 113, and the walk ends there.
            assertEquals(-(384 - 128), g.scrollX);
            assertEquals(128 - 15, g.hero.x);
            assertEquals(CharacterAnimator.STATE_IDLE, CharacterAnimator.state);
            // Going left from the right end first moves the hero 4 pixels toward the centre, to
            // 109, before the view scrolls at all.
            g.startScrollLeft();
            assertEquals("back toward the centre first", -(384 - 128), g.scrollX);
            assertEquals(128 - 15 - 4, g.hero.x);
            for (int i = 0; i < 200; i++) {
                g.startScrollLeft();
            }
            // At the left end scrollX is 0, the hero stops at 15 and he faces left, which is
            // facing 0.
            assertEquals(0, g.scrollX);
            assertEquals(15, g.hero.x);
            assertEquals(0, g.hero.facing);
        });
    }

    @Test
    public void jumpLeapAndSmash() throws Exception {
        // The jump must lift baseY below 86 - 40 = 46 before the hero lands back in idle.
        MidletHarness.press(TWO);
        assertEquals(CharacterAnimator.STATE_JUMP, CharacterAnimator.state);
        MidletHarness.waitFor(() -> g.hero.baseY < 86 - 40, "the hero to rise");
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE, "the landing");

        // 6 pressed during a jump turns it into a leap, which locks input for its length, so a
        // later 8 is ignored.
        MidletHarness.press(TWO, SIX);
        assertEquals("a turn during the jump leaps", CharacterAnimator.STATE_LEAP, CharacterAnimator.state);
        MidletHarness.waitFor(() -> GameCanvas.inputLocked, "the leap to lock the keys");
        MidletHarness.press(EIGHT);
        assertEquals(CharacterAnimator.STATE_LEAP, CharacterAnimator.state);
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE && !GameCanvas.inputLocked, "the landing");
        // All three keys arrive before any frame runs, so the smash joins the leap as it starts.
        MidletHarness.press(TWO, SIX, EIGHT);
        assertEquals("a smash as the leap starts", CharacterAnimator.STATE_LEAP_SMASH, CharacterAnimator.state);
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE && !GameCanvas.inputLocked, "the landing");

        // The hit sound is stopped and the particle count taken first, so one more particle and a
        // playing hit sound show the smash struck the ground.
        SoundPlayer.hitSound.stop();
        int cracks = g.particles.size();
        MidletHarness.press(EIGHT);
        assertEquals(CharacterAnimator.STATE_SMASH, CharacterAnimator.state);
        MidletHarness.waitFor(() -> g.particles.size() == cracks + 1, "a crack");
        assertEquals(Sound.SOUND_PLAYING, SoundPlayer.hitSound.getState());
    }

    /** Reads or sets a private field of the game's own classes. */
    static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Sets an int field from a Runnable, which cannot throw. */
    static void setInt(Field field, Object owner, int value) {
        try {
            field.setInt(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    GameSprite obstacle(int index) {
        // obstacles is the spawn manager's Vector, read by index and cast to GameSprite.
        return (GameSprite) g.spawnManager.obstacles.elementAt(index);
    }

    @Test
    public void aDrumStopsTheHeroAndASmashTurnsItIntoAMine() throws Exception {
        // On level 0 obstacle 0 is kind 0. Walking right stops against it once the view has
        // scrolled past -128.
        GameSprite drum = obstacle(0);
        assertEquals(0, drum.kind);
        MidletHarness.press(SIX);
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE, "the drum to stop the walk");
        int blocked = g.scrollX;
        assertTrue(blocked < -128);
        // Walking into it again stops at the same scroll, so the drum keeps the hero from passing.
        MidletHarness.press(SIX);
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE, "the drum to stop the walk again");
        assertEquals("the view is pushed back", blocked, g.scrollX);

        // mode is private and is read by reflection, and a value other than 1 is taken to mean the
        // break has ended.
        Field mode = field(GameSprite.class, "mode");
        MidletHarness.press(EIGHT);
        // A smash changes the drum's kind to 2, the mine.
        MidletHarness.waitFor(() -> drum.kind == 2, "the drum to break into a mine");
        MidletHarness.waitFor(() -> mode.getInt(drum) != 1, "the break to end");
        MidletHarness.waitFor(() -> CharacterAnimator.step == 3, "a few frames");
        // The mine is narrower, so it only hurts once the hero walks on with 6, and it then costs
        // 10 health.
        assertTrue("the narrower mine is not under the hero yet", g.hero.health > 90);
        MidletHarness.press(SIX);
        MidletHarness.waitFor(() -> g.hero.health <= 90, "the mine to cost 10 health");
    }

    @Test
    public void brokenBoxesLeaveAHealthPack() throws Exception {
        GameSprite boxes = obstacle(1);
        assertEquals(1, boxes.kind);
        set(() -> {
            // The view goes to 64 - 20 - 78 = -34 and health to 99, and 4 then walks left into
            // obstacle 1, which is kind 1.
            g.scrollX = 64 - 20 - 78;
            g.hero.health = 99;
        });
        MidletHarness.press(FOUR);
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE, "the boxes to stop the walk");
        MidletHarness.press(EIGHT);
        // Breaking turns kind 1 into kind 3, and its pack heals from 99 to 100, not beyond, and
        // sets blinking.
        MidletHarness.waitFor(() -> boxes.kind == 3, "the boxes to break");
        MidletHarness.waitFor(() -> g.hero.health == 100, "the pack to heal, capped at 100");
        assertTrue(g.blinking);
    }

    @Test
    public void thePitDropsTheHeroAndCostsALifeUnlessHeLeaps() throws Exception {
        // On level 6, obstacle 2 is the pit, which is kind 4.
        startLevel(6);
        GameSprite pit = obstacle(2);
        assertEquals(4, pit.kind);
        // pitCentre is worked out once from the starting scroll. The first setup scrolls 30 pixels
        // short of the second, with the hero already mid-jump at step 0, so 6 turns the jump into
        // a leap.
        int pitCentre = 176 - g.scrollX + 15;
        set(() -> {
            g.scrollX = -(pitCentre - 64 - 30);
            CharacterAnimator.state = CharacterAnimator.STATE_JUMP;
            CharacterAnimator.step = 0;
        });
        MidletHarness.press(SIX);
        assertEquals(CharacterAnimator.STATE_LEAP, CharacterAnimator.state);
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE, "the leap to land");
        // The leap clears the pit, so no curtain closes and both lives remain.
        assertFalse("a leap crosses the pit", g.curtainClosing);
        assertEquals(2, g.lives);

        set(() -> g.scrollX = -(pitCentre - 64));
        // Standing at the scroll over the pit drops the hero. The curtain closes and a life is
        // lost, then the same level restarts with 100 health and blinking.
        MidletHarness.waitFor(() -> g.curtainClosing, "the fall into the pit");
        MidletHarness.waitFor(() -> g.lives == 1, "a life to be lost");
        assertFalse(g.curtainClosing);
        assertEquals(6, GameCanvas.level);
        assertEquals(100, g.hero.health);
        assertTrue(g.blinking);
    }

    ShooterSprite shooter(String side) {
        // sprites maps a side name such as RIGHT, LEFT or RHINO to the sprite there.
        return (ShooterSprite) g.spawnManager.sprites.get(side);
    }

    @Test
    public void enemiesWalkInShootAndASmashFacingThemDefeatsThem() throws Exception {
        ShooterSprite right = shooter("RIGHT");
        // The right-hand enemy has direction 1 and is in state 1 once it stops to shoot, within
        // its range of the hero.
        assertEquals(1, right.direction);
        MidletHarness.waitFor(() -> right.state == 1, "the enemy to stop and shoot");
        assertTrue(right.posX + g.scrollX >= g.hero.x - right.range);
        // Either a health drop or a positive hitCounter is accepted as a hit.
        MidletHarness.waitFor(() -> g.hero.health < 100 || g.hitCounter > 0, "a bullet to hit");

        // The setup puts the enemy 8 pixels left of the hero in state 1, sets its private
        // spawnTimer to 20, and turns the hero to face left.
        Field spawnTimer = field(ShooterSprite.class, "spawnTimer");
        set(() -> {
            right.posX = g.hero.x - 8 - g.scrollX;
            right.state = 1;
            setInt(spawnTimer, right, 20);
            g.hero.facing = 0;
        });
        MidletHarness.press(EIGHT);
        MidletHarness.waitFor(() -> right.state == 3, "the enemy to be defeated");
        // A defeat adds 100 to the score and 1 to defeatedCount. The death animation ends on frame
        // 2, and afterwards a new sprite fills the RIGHT slot.
        assertEquals(100, GameCanvas.score);
        assertEquals(1, SpawnManager.defeatedCount);
        MidletHarness.waitFor(() -> right.finished, "the death animation");
        assertEquals("the death animation reaches its last frame", 2, right.frameIndex);
        MidletHarness.waitFor(() -> shooter("RIGHT") != right, "a new enemy");
        assertNotSame(right, shooter("RIGHT"));

        ShooterSprite left = shooter("LEFT");
        set(() -> {
            // The left enemy is placed at the hero's own x with the hero facing left, and the test
            // expects the smash to miss it, leaving defeatedCount at 1.
            left.posX = g.hero.x - g.scrollX;
            left.state = 1;
            g.hero.facing = 0;
        });
        MidletHarness.press(EIGHT);
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE, "the smash to end");
        assertEquals("a smash facing away misses", 1, SpawnManager.defeatedCount);
    }

    @Test
    public void anEnemyFiresAfterPassingTheDelayAndItsBulletsFlyOnAfterItTurns() throws Exception {
        ShooterSprite right = shooter("RIGHT");
        MidletHarness.waitFor(() -> right.state == 1, "the enemy to stop and shoot");
        Field spawnTimer = field(ShooterSprite.class, "spawnTimer");
        set(() -> {
            // With shotCount at 0 and spawnTimer one past this kind's shot delay, the test expects
            // a shot on a following update.
            right.shotCount = 0;
            setInt(spawnTimer, right, g.shotDelays[right.kind] + 1);
        });
        MidletHarness.waitFor(() -> right.shotCount == 1, "a shot once the delay was passed between updates");

        // bullets is the enemy's private Vector of Projectile objects.
        Vector bullets = (Vector) field(ShooterSprite.class, "bullets").get(right);
        set(() -> {
            // shotCount one short of maxShots makes the next shot the last. The enemy then turns
            // back, which is state 2, while that bullet keeps moving or leaves the Vector.
            right.shotCount = (byte) (g.maxShots[right.kind] - 1);
            setInt(spawnTimer, right, g.shotDelays[right.kind]);
        });
        MidletHarness.waitFor(() -> right.state == 2, "the last shot and the turn");
        Projectile last = (Projectile) bullets.lastElement();
        int x = last.x;
        MidletHarness.waitFor(() -> last.x != x || !bullets.contains(last), "the last bullet to fly on");
        assertEquals("it flies while the enemy walks back", 2, right.state);
    }

    @Test
    public void spikesAppearAfterThreeKillsOnLevelFourAndDrainHealth() throws Exception {
        set(() -> SpawnManager.defeatedCount = 3);
        // Three defeats on level 0 do not start the spikes, but on level 3 they do.
        MidletHarness.waitFor(() -> CharacterAnimator.step == 4, "a few frames");
        assertFalse("no spikes on level 1", g.spawnManager.spawning);

        startLevel(3);
        set(() -> SpawnManager.defeatedCount = 3);
        MidletHarness.waitFor(() -> g.spawnManager.spawning, "the spikes");
        Field spawnX = field(SpawnManager.class, "spawnX");
        set(() -> {
            try {
                // spawnX is the spikes' private position, and scrollX = 64 - 12 - spawnX brings
                // them to screen x 52, by the hero at the centre.
                g.scrollX = 64 - 12 - spawnX.getInt(g.spawnManager);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            g.hero.health = 100;
        });
        MidletHarness.waitFor(() -> g.hero.health <= 90, "the spikes to drain health");
    }

    @Test
    public void theLeverOpensTheDoorAndTheHoleLeadsToTheNextLevel() throws Exception {
        set(() -> {
            // At scrollX 0 with the hero at x 14, 2 pulls the lever. winActive rises, the lever
            // sound plays, and winActive clears once the door has moved, while the view does not
            // move.
            g.scrollX = 0;
            g.hero.x = 14;
        });
        SoundPlayer.leverSound.stop();
        MidletHarness.press(TWO);
        MidletHarness.waitFor(() -> g.winActive, "the lever");
        MidletHarness.waitFor(() -> SoundPlayer.leverSound.getState() == Sound.SOUND_PLAYING, "the lever sound");
        MidletHarness.waitFor(() -> !g.winActive, "the door to slide aside");
        assertEquals(0, g.scrollX);

        set(() -> {
            // At the right end, with scrollX -256 and the hero at x 115, the hero falls into the
            // hole. The curtain runs, level becomes 1 and its loading starts, with both lives
            // kept.
            g.scrollX = -(384 - 128);
            g.hero.x = 115;
        });
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_FALL, "the fall into the hole");
        MidletHarness.waitFor(() -> g.curtainActive, "the level exit");
        MidletHarness.waitFor(() -> GameCanvas.level == 1, "the next level");
        assertTrue(g.loadingActive);
        waitForPlay();
        assertEquals(2, g.lives);
    }

    @Test
    public void healthRunOutCostsALifeAndTheLastLifeEndsTheGame() throws Exception {
        set(() -> g.hero.health = 0);
        // Zero health makes the hero change back, which is STATE_DEFEATED, then costs a life and
        // restores 100 health with blinking.
        MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_DEFEATED, "the change back");
        MidletHarness.waitFor(() -> g.lives == 1, "a life to be lost");
        assertEquals(100, g.hero.health);
        assertTrue(g.blinking);
        waitForPlay();

        set(() -> g.hero.health = 0);
        // With one life left, zero health ends the game and the hero sprite finishes. Once input
        // unlocks, 5 goes to the menu.
        MidletHarness.waitFor(() -> g.lives <= 0 && !GameCanvas.inputLocked, "the game-over screen");
        assertTrue(g.hero.finished);
        MidletHarness.press(FIVE);
        assertEquals(2, HulkCanvas.screenState);
    }

    @Test
    public void theRhinoLevelOpensCentredTakesSmashesAndItsEndPlaysTheClosingRun() throws Exception {
        // The two setups scroll the view relative to hero.x, first to the lever and then to the
        // exit, using the positions 812 and 1032 less a few pixels.
        startLevel(8);
        set(() -> g.scrollX = g.hero.x - 4 - (300 + 512));
        MidletHarness.press(TWO);
        MidletHarness.waitFor(() -> g.winActive, "the lever");
        MidletHarness.waitFor(() -> !g.winActive, "the door to open");
        set(() -> g.scrollX = g.hero.x - 8 - (520 + 512));
        MidletHarness.waitFor(() -> GameCanvas.level == 9, "the rhino level");
        waitForPlay();
        // Level 9 opens with the view half-way, at -(384 - 128) / 2 = -128, and a Rhino with 100
        // life in the RHINO slot.
        assertEquals(-(384 - 128) / 2, g.scrollX);
        assertTrue(g.spawnManager.sprites.get("RHINO") instanceof Rhino);
        assertEquals(100, Rhino.life);
        // Smashes repeat until one lands, with a short sleep between tries. A hit takes 8 life,
        // from 100 to 92, and scores 50.
        while (Rhino.life == 100) {
            MidletHarness.press(EIGHT);
            MidletHarness.waitFor(() -> CharacterAnimator.state == CharacterAnimator.STATE_IDLE, "the smash to end");
            Thread.sleep(50);
        }
        assertEquals(92, Rhino.life);
        assertEquals(50, GameCanvas.score);

        set(() -> Rhino.life = 0);
        // Zero rhino life starts the closing run. It is over when runX reaches the screen width
        // and input unlocks, and 5 then goes to the menu.
        MidletHarness.waitFor(() -> g.gameOverActive, "the closing run");
        MidletHarness.waitFor(() -> !GameCanvas.inputLocked && g.runX >= g.width, "the closing run to end");
        MidletHarness.press(FIVE);
        assertEquals(2, HulkCanvas.screenState);
    }

    @Test
    public void pauseOpensTheInGameMenuAndContinueResumes() throws Exception {
        // The right soft key during a walk opens the in-game menu, state 101, and scrollX stays
        // still for 300 ms. Choosing entry 1 with 5 resumes play in state 0.
        MidletHarness.press(SIX);
        MidletHarness.press(RIGHT_SOFT);
        assertEquals(101, HulkCanvas.screenState);
        assertTrue(c.inGameMenu);
        int scroll = g.scrollX;
        Thread.sleep(300);
        assertEquals(scroll, g.scrollX);
        MidletHarness.onEventThread(() -> c.menuCursor = 1);
        MidletHarness.press(FIVE);
        assertEquals(0, HulkCanvas.screenState);

        Display display = Display.getDisplay(MidletHarness.midlet);
        // Showing another Form hides the canvas, and the game switches to the in-game menu by
        // itself. showGame and 5 then resume play on the same level.
        MidletHarness.onEventThread(() -> display.setCurrent(new Form("call")));
        MidletHarness.waitFor(() -> HulkCanvas.screenState == 101, "the canvas to be hidden");
        MidletHarness.onEventThread(() -> MidletHarness.midlet.showGame());
        MidletHarness.press(FIVE);
        assertEquals(0, HulkCanvas.screenState);
        assertEquals(0, GameCanvas.level);
    }
}
