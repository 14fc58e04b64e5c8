/*
 * Gives the tests one running MIDlet and four ways to act on it. start launches it, waitFor polls
 * a condition, onEventThread runs code through Display.callSerially and blocks until it has run,
 * and press sends key press and release pairs along that same path. toMenu puts the canvas back on
 * the main menu with fixed values, so each test begins from a known state whatever the last test
 * left behind.
 */
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;

/**
 * Starts the real GameMidlet once per test JVM under MicroEmulator headless, and presses keys on
 * the emulator's event thread so that each key falls between two of the game's own paints.
 */
class MidletHarness {

    static GameMidlet midlet;
    static HulkCanvas canvas;

    interface Condition {
        boolean holds() throws Exception;
    }

    static synchronized void start() throws Exception {
        // Later calls return at once, so every test class shares the same MIDlet and its in-memory
        // record stores.
        if (midlet != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        // The emulator gets a 128 by 128 screen and in-memory stores, and loads GameMidlet with
        // the system class loader, so tests reach the same classes and static fields as the game.
        org.microemu.app.Headless.main(new String[] {"--resizableDevice", "128", "128", "--rms", "memory",
                "--appclassloader", "system", "GameMidlet"});
        // The title screen is state 1, and the MIDlet is read from the bridge only once that state
        // has been reached.
        waitFor(() -> HulkCanvas.screenState == 1, "the title screen");
        midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.gameScreen;
    }

    static void waitFor(Condition condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
        // After the condition holds, an empty action is passed through the event thread so that
        // anything already queued runs before the test goes on. This step is skipped once the
        // MIDlet has ended.
        if (midlet != null && MIDletBridge.getCurrentMIDlet() == midlet) {
            onEventThread(() -> { });
        }
    }

    static void onEventThread(final Runnable action) throws InterruptedException {
        // The one-element array gives the lambda a flag it can set, and gives the waiting thread a
        // monitor to wait on.
        final boolean[] done = {false};
        Display.getDisplay(midlet).callSerially(() -> {
            action.run();
            synchronized (done) {
                done[0] = true;
                done.notifyAll();
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 30000;
            // Each wait wakes every 100 ms and the whole wait gives up after thirty seconds, so a
            // missed notify cannot hang the test.
            while (!done[0] && System.currentTimeMillis() < end) {
                done.wait(100);
            }
        }
        if (!done[0]) {
            throw new AssertionError("the event thread did not run the action");
        }
    }

    static void press(final int... keys) throws InterruptedException {
        onEventThread(() -> {
            for (int key : keys) {
                // Each key is pressed and released straight away inside one action, so all keys in
                // one call arrive between the same two paints.
                canvas.keyPressed(key);
                canvas.keyReleased(key);
            }
        });
    }

    /** Starts the MIDlet, passes the title once, then goes to the menu without Continue. */
    static void toMenu() throws Exception {
        start();
        // A null backgroundImage means the title has not been passed yet, and StartTest shows that
        // 5 on the title loads it.
        if (canvas.backgroundImage == null) {
            press(HulkCanvas.KEY_NUM5);
        }
        onEventThread(() -> {
            // frameDelay, the menu flag, the cursor and state 2 are set together on the event
            // thread, which undoes whatever an earlier test changed.
            canvas.frameDelay = 80;
            canvas.inGameMenu = false;
            canvas.menuCursor = 1;
            HulkCanvas.screenState = 2;
        });
    }
}
