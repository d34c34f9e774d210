/*
 * Screen history of one MIDlet. show remembers what the display showed and shows the new screen;
 * close goes back to the screen remembered last. With no history, close does nothing. The display
 * changes screens later, on its own event thread, so a screen shown here counts as shown at once.
 */
package platform;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class ScreenManager {

    private Display display;
    private Vector history = new Vector();
    private Displayable shown;

    public ScreenManager(MIDlet midlet) {
        display = Display.getDisplay(midlet);
    }

    public void show(Displayable screen) {
        history.addElement(shown != null ? shown : display.getCurrent());
        shown = screen;
        display.setCurrent(screen);
    }

    public void close() {
        if (history.isEmpty()) {
            return;
        }
        shown = (Displayable) history.lastElement();
        history.removeElementAt(history.size() - 1);
        display.setCurrent(shown);
    }
}
