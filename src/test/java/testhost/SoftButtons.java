/*
 * Test helper: presses the phone's soft button that shows a command, the way a key press in the
 * emulator window does, and collects the URLs that MIDlets hand to platformRequest (headless, the
 * host only reports them).
 */
package testhost;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

public final class SoftButtons {

    /** The messages the host showed for platformRequest, in order. */
    public static final Vector requests = new Vector();

    static {
        Message.addListener((level, title, text, t) -> requests.addElement(text));
    }

    private SoftButtons() {
    }

    /** Waits until a soft button shows the command (label and type), then presses and releases it. */
    public static void press(String label, int type) throws InterruptedException {
        SoftButton[] found = new SoftButton[1];
        if (!Phone.waitFor(() -> (found[0] = find(label, type)) != null)) {
            throw new AssertionError("no soft button shows " + label);
        }
        J2SEInputMethod keys = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        keys.buttonPressed((J2SEButton) found[0], '\0');
        keys.buttonReleased((J2SEButton) found[0], '\0');
    }

    /** True when a soft button shows the command. */
    public static boolean shows(String label, int type) {
        return find(label, type) != null;
    }

    private static SoftButton find(String label, int type) {
        for (Enumeration e = DeviceFactory.getDevice().getSoftButtons().elements(); e.hasMoreElements();) {
            SoftButton button = (SoftButton) e.nextElement();
            Command c = button.getCommand();
            if (c != null && c.getLabel().equals(label) && c.getCommandType() == type) {
                return button;
            }
        }
        return null;
    }
}
