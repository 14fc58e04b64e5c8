/*
 * Checks what start-up leaves behind. The title screen, state 1, is shown with the title image,
 * hero frames, drum image and sounds loaded, soundOn at 1, and the default high-score table
 * running from 2000 down to 1000. The title sound must reach the playing state. Pressing 5 then
 * opens the main menu, state 2, with the cursor on entry 1 and the background image loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoAndLoadingLeadToTitleThenMenu() throws Exception {
        MidletHarness.start();
        HulkCanvas c = MidletHarness.canvas;
        assertEquals(1, HulkCanvas.screenState);
        assertNotNull(c.titleImage);
        for (int i = 0; i < 16; i++) {
            // Hero frames 6 and 7 are left out of the check.
            if (i != 6 && i != 7) {
                assertNotNull("hero frame " + i, c.hulkFrames[i]);
            }
        }
        assertNotNull(c.drum1Image);
        assertNotNull(c.sounds);
        assertNotNull(SoundPlayer.hurtSound);
        assertEquals(1, HulkCanvas.soundOn);
        MidletHarness.waitFor(() -> SoundPlayer.titleSound.getState() == Sound.SOUND_PLAYING, "the title sound");
        assertEquals("Dan", c.highScoreNames[0]);
        assertEquals(2000, c.highScores[0]);
        assertEquals("Sam", c.highScoreNames[4]);
        assertEquals(1000, c.highScores[4]);

        MidletHarness.press(HulkCanvas.KEY_NUM5);
        assertEquals(2, HulkCanvas.screenState);
        assertEquals(1, c.menuCursor);
        assertNotNull(c.backgroundImage);
    }
}
