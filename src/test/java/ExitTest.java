/*
 * Checks the exit question from the main menu. Entry 7 opens state 8, and the left soft key there
 * moves to state -3, where more keys change nothing. The MIDlet stays current for a moment and is
 * then ended.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void yesShowsTheComicsPromotionThenEndsTheMidlet() throws Exception {
        MidletHarness.toMenu();
        MidletHarness.onEventThread(() -> MidletHarness.canvas.menuCursor = 7);
        MidletHarness.press(HulkCanvas.KEY_NUM5);
        assertEquals(8, HulkCanvas.screenState);
        MidletHarness.press(-6);
        assertEquals(-3, HulkCanvas.screenState);
        MidletHarness.press(-7, HulkCanvas.KEY_NUM5);
        assertEquals("keys are ignored", -3, HulkCanvas.screenState);
        assertEquals(MidletHarness.midlet, MIDletBridge.getCurrentMIDlet());
        // The MIDlet ends on its own later, so the check polls for up to thirty seconds until the
        // bridge reports a different MIDlet.
        MidletHarness.waitFor(() -> MIDletBridge.getCurrentMIDlet() != MidletHarness.midlet, "the MIDlet to end");
    }
}
