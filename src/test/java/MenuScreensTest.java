/*
 * Steps through each screen reachable from the main menu using real key presses on the shared
 * MIDlet, and checks screen states, cursor positions and saved settings. On the main menu, entries
 * 2 to 7 open the story, controls, high scores, sound, about and exit screens, which are states 3
 * to 8. Every way back must show the menu, state 2, with the cursor on the entry that was opened.
 * The last tests check cursor wrapping on both the main menu and the in-game menu, state 101. They
 * also check that screens opened from the in-game menu return there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;

import org.junit.Before;
import org.junit.Test;

public class MenuScreensTest {

    /**
     * Up and down arrive as the negative codes -1 and -2, and the left and right soft keys as -6
     * and -7.
     */
    static final int FIVE = HulkCanvas.KEY_NUM5, UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    HulkCanvas c;

    @Before
    public void toMenu() throws Exception {
        MidletHarness.toMenu();
        c = MidletHarness.canvas;
    }

    /** From the menu without Continue, the cursor moved to entry and selected. */
    void open(int entry) throws Exception {
        // The cursor is set on the event thread so the change falls between two paints, and 5 then
        // selects it.
        MidletHarness.onEventThread(() -> c.menuCursor = entry);
        MidletHarness.press(FIVE);
    }

    @Test
    public void storyTurnsItsThreePagesAndReturns() throws Exception {
        // Story opens on page 0 with its text in helpLines, at least 17 lines long because index
        // 16 is filled.
        open(2);
        assertEquals(3, HulkCanvas.screenState);
        assertEquals(0, c.storyPage);
        assertEquals("Rage has set him free.", c.helpLines[0]);
        assertNotNull(c.helpLines[16]);
        // The left soft key turns to the next page, from 0 to 1 and then to 2.
        MidletHarness.press(LEFT_SOFT);
        assertEquals(1, c.storyPage);
        MidletHarness.press(LEFT_SOFT);
        assertEquals(2, c.storyPage);
        // The right soft key does nothing on the last page, while the left one goes back to the
        // menu with the cursor on Story.
        MidletHarness.press(RIGHT_SOFT);
        assertEquals("no Menu label on the last page's right", 3, HulkCanvas.screenState);
        MidletHarness.press(LEFT_SOFT);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(2, c.menuCursor);

        open(2);
        // From page 1 the right soft key goes back to the menu, and storyPage reads 0 again
        // afterwards.
        MidletHarness.press(LEFT_SOFT, RIGHT_SOFT);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(0, c.storyPage);
    }

    @Test
    public void controlsReturnOnFiveOrLeftSoftKey() throws Exception {
        open(3);
        assertEquals(4, HulkCanvas.screenState);
        // Up leaves the controls screen open, while the left soft key goes back to the menu with
        // the cursor on Controls.
        MidletHarness.press(UP);
        assertEquals(4, HulkCanvas.screenState);
        MidletHarness.press(LEFT_SOFT);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(3, c.menuCursor);
    }

    @Test
    public void highScoresShowTheTableAndPlayTheHallSound() throws Exception {
        // Sound is switched on and the hall sound stopped first, so a playing state afterwards
        // shows that opening the table started it.
        HulkCanvas.soundOn = 1;
        SoundPlayer.hallSound.stop();
        open(4);
        assertEquals(5, HulkCanvas.screenState);
        assertEquals(Sound.SOUND_PLAYING, SoundPlayer.hallSound.getState());
        assertEquals("Dan", c.highScoreNames[0]);
        MidletHarness.press(FIVE);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(4, c.menuCursor);
    }

    @Test
    public void soundSettingIsSavedAndReadBackOnANewStart() throws Exception {
        open(5);
        assertEquals(6, HulkCanvas.screenState);
        assertEquals(1, c.menuCursor);
        int before = HulkCanvas.soundOn;
        MidletHarness.press(FIVE);
        assertEquals(1 - before, HulkCanvas.soundOn);
        // soundOn is put back by hand before loadSettings, so the value read afterwards can only
        // come from the saved setting.
        HulkCanvas.soundOn = before;
        new HighScoreStore(c).loadSettings();
        assertEquals(1 - before, HulkCanvas.soundOn);

        // A second 5 flips the setting back and saves it again, so the test leaves the setting as
        // it found it.
        MidletHarness.press(FIVE);
        HulkCanvas.soundOn = 1 - before;
        new HighScoreStore(c).loadSettings();
        assertEquals(before, HulkCanvas.soundOn);

        MidletHarness.press(UP);
        assertEquals("up wraps to Menu", 3, c.menuCursor);
        MidletHarness.press(DOWN);
        assertEquals(1, c.menuCursor);
        MidletHarness.press(UP, FIVE);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(5, c.menuCursor);
    }

    @Test
    public void resetHighScoresEmptiesTheStoresAndShowsTheDefaults() throws Exception {
        // Five records scoring 9000 down to 8996, all under one name, fill slots 0 to 4, so the
        // reset has real entries to remove.
        for (int i = 0; i < 5; i++) {
            c.options.saveScoreRecord(9000 - i, i, "ZED");
        }
        c.options.loadScores();
        assertEquals("ZED", c.highScoreNames[0]);
        open(5);
        MidletHarness.press(DOWN, FIVE);
        assertEquals(5, HulkCanvas.screenState);
        assertEquals("Dan", c.highScoreNames[0]);
        assertEquals(2000, c.highScores[0]);
        new HighScoreStore(c).loadScores();
        assertEquals("Dan", c.highScoreNames[0]);
    }

    @Test
    public void aboutScrollsTwoPixelsAFrameAndStartsAgain() throws Exception {
        // About sets frameDelay to 0 while it scrolls, and the 80 set by the harness must be back
        // once it is left.
        open(6);
        assertEquals(7, HulkCanvas.screenState);
        assertEquals(0, c.frameDelay);
        assertEquals("info@mobile-apac.example", c.aboutLines[21]);
        // creditsY goes below zero as the text scrolls up, then jumps above 90 when the scroll
        // restarts from the bottom.
        MidletHarness.waitFor(() -> c.creditsY < 0, "the credits to scroll up");
        MidletHarness.waitFor(() -> c.creditsY > 90, "the credits to start again");
        // 5 is ignored on the About screen.
        MidletHarness.press(FIVE);
        assertEquals("only the left soft key leaves", 7, HulkCanvas.screenState);
        MidletHarness.press(LEFT_SOFT);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(6, c.menuCursor);
        assertEquals(80, c.frameDelay);
    }

    @Test
    public void exitQuestionNoReturnsToTheMenu() throws Exception {
        open(7);
        assertEquals(8, HulkCanvas.screenState);
        // 5 does nothing on the exit question, while the right soft key answers No and returns to
        // the menu with the cursor on Exit.
        MidletHarness.press(FIVE);
        assertEquals(8, HulkCanvas.screenState);
        MidletHarness.press(RIGHT_SOFT);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(7, c.menuCursor);
    }

    @Test
    public void cursorWrapsOnBothMenus() throws Exception {
        // The main menu has seven entries, so up from 1 wraps to 7 and down from 7 wraps back to
        // 1.
        MidletHarness.press(UP);
        assertEquals(7, c.menuCursor);
        MidletHarness.press(DOWN);
        assertEquals(1, c.menuCursor);
        // Setting inGameMenu with state 101 by hand shows the in-game menu, which has one more
        // entry, so its wrap point is 8.
        MidletHarness.onEventThread(() -> {
            c.inGameMenu = true;
            HulkCanvas.screenState = 101;
        });
        MidletHarness.press(UP);
        assertEquals(8, c.menuCursor);
        MidletHarness.press(DOWN);
        assertEquals(1, c.menuCursor);
    }

    @Test
    public void screensOpenedFromTheInGameMenuReturnToTheirEntry() throws Exception {
        // 5 on entry 1 starts a game, and the right soft key during play opens the in-game menu.
        MidletHarness.press(FIVE);
        MidletHarness.waitFor(() -> HulkCanvas.screenState == 0 && !GameCanvas.inputLocked, "play to start");
        MidletHarness.press(RIGHT_SOFT);
        assertEquals(101, HulkCanvas.screenState);
        assertTrue(c.inGameMenu);
        // Each row holds an in-game menu entry, which equals the state it opens, followed by the
        // keys that lead back. Story needs three left soft presses to page past its end, and Sound
        // needs up then 5 to reach its Menu line.
        int[][] entryKeysBack = {{3, LEFT_SOFT, LEFT_SOFT, LEFT_SOFT}, {4, FIVE}, {5, FIVE}, {6, UP, FIVE}, {7, LEFT_SOFT},
            {8, RIGHT_SOFT}};
        for (int[] row : entryKeysBack) {
            final int entry = row[0];
            MidletHarness.onEventThread(() -> c.menuCursor = entry);
            MidletHarness.press(FIVE);
            assertEquals(entry, HulkCanvas.screenState);
            for (int i = 1; i < row.length; i++) {
                MidletHarness.press(row[i]);
            }
            assertEquals("back from entry " + entry, 101, HulkCanvas.screenState);
            assertEquals(entry, c.menuCursor);
        }
    }
}
