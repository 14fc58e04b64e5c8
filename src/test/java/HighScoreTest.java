/*
 * Checks what Select on the game-over screen does with the final score, measured against the
 * default high-score table whose top entry is 2000. endGameWithScore plays a real game through to
 * its game-over screen with a chosen score. A score above the top opens a three-letter name form,
 * and its Save command writes the name and score into first place before the table screen is
 * shown. A lower score goes straight back to the menu and leaves the table as it was. Before each
 * test every record store is deleted, so the defaults apply.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class HighScoreTest {

    HulkCanvas c;
    GameCanvas g;

    /** A new game that ends with the given score: its last life runs out, then Select. */
    void endGameWithScore(final int score) throws Exception {
        MidletHarness.toMenu();
        MidletHarness.press(HulkCanvas.KEY_NUM5);
        g = c.playScreen;
        // Waits until the intro and loading have finished and input is unlocked, because keys are
        // ignored before then.
        MidletHarness.waitFor(() -> !g.introActive && !g.loadingActive && !GameCanvas.inputLocked, "play");
        // The score, last life and zero health are set together on the event thread, so the game's
        // own frames then lose the last life and reach game over.
        MidletHarness.onEventThread(() -> {
            GameCanvas.score = score;
            g.lives = 1;
            g.hero.health = 0;
        });
        MidletHarness.waitFor(() -> g.lives <= 0 && !GameCanvas.inputLocked, "the game-over screen");
        // Select on the game-over screen is where the score is compared with the table.
        MidletHarness.press(HulkCanvas.KEY_NUM5);
    }

    @Before
    public void defaultTable() throws Exception {
        MidletHarness.toMenu();
        c = MidletHarness.canvas;
        // The MIDlet and its in-memory stores live for the whole JVM, so clearing every store here
        // is what brings back the default table for each test.
        c.options.deleteAllStores();
    }

    @Test
    public void aScoreAboveTheTopOpensTheFormAndSaveKeepsTheNameFirst() throws Exception {
        endGameWithScore(2500);
        final Display display = Display.getDisplay(MidletHarness.midlet);
        MidletHarness.waitFor(() -> display.getCurrent() instanceof Form, "the high-score form");
        final Form form = (Form) display.getCurrent();
        assertEquals("    High Score    ", form.getTitle());
        assertEquals("Please Enter Name", ((StringItem) form.get(0)).getText());
        TextField name = (TextField) form.get(1);
        // The name field takes at most three characters.
        assertEquals(3, name.getMaxSize());
        name.setString("ACE");
        // saveCommand is private, so it is fetched by reflection and fired through commandAction,
        // as the form's own command would be.
        Field save = GameMidlet.class.getDeclaredField("saveCommand");
        save.setAccessible(true);
        final Command saveCommand = (Command) save.get(MidletHarness.midlet);
        assertEquals("Save", saveCommand.getLabel());
        MidletHarness.onEventThread(() -> MidletHarness.midlet.commandAction(saveCommand, form));

        MidletHarness.waitFor(() -> display.getCurrent() == c, "the game screen");
        assertEquals(5, HulkCanvas.screenState);
        // 2500 goes in first and the rest shift down one place, so the old fifth entry of 1000
        // drops out.
        String[] names = {"ACE", "Dan", "Pro", "Tom", "Kim"};
        int[] scores = {2500, 2000, 1800, 1550, 1200};
        // A fresh HighScoreStore reads the records back, which shows the new entry reached storage
        // and not only the arrays.
        new HighScoreStore(c).loadScores();
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], c.highScoreNames[i]);
            assertEquals(scores[i], c.highScores[i]);
        }
    }

    @Test
    public void aScoreBelowTheTopGoesToTheMenuAndKeepsTheTable() throws Exception {
        // 1900 would rank second, yet the table stays unchanged, so the test expects only a score
        // above the top entry to be recorded.
        endGameWithScore(1900);
        assertSame(c, Display.getDisplay(MidletHarness.midlet).getCurrent());
        assertEquals(2, HulkCanvas.screenState);
        // The menu is shown with its cursor back on the first entry.
        assertEquals(1, c.menuCursor);
        new HighScoreStore(c).loadScores();
        assertEquals("Dan", c.highScoreNames[0]);
        assertEquals(2000, c.highScores[0]);
        assertEquals(1800, c.highScores[1]);
    }
}
