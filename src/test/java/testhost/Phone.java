/*
 * Test helper: starts MicroEmulator headless in the test's own JVM with one MIDlet on a 240x320
 * screen, so that lcdui, RecordStore and Manager behave as on the phone. Surefire forks one JVM
 * per test class, so each test class runs one MIDlet.
 */
package testhost;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public final class Phone {

    private static MIDlet midlet;

    private Phone() {
    }

    /** Starts the MIDlet once (startApp runs) and returns the running instance. */
    public static synchronized MIDlet start(String midletClass) {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320",
                    "--appclassloader", "system", midletClass});
            midlet = MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Waits up to five seconds for a condition that another thread makes true. */
    public static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(10);
        }
        return condition.holds();
    }

    /** A condition polled by waitFor. */
    public interface Condition {
        boolean holds();
    }
}
