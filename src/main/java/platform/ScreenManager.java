/*
 * Screen history of one MIDlet. show remembers what the display showed and shows the new screen;
 * close goes back to the screen remembered last. With no history, close does nothing.
 */
package platform;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class ScreenManager {

    private Display display;
    private Vector history = new Vector();

    public ScreenManager(MIDlet midlet) {
        display = Display.getDisplay(midlet);
    }

    public void show(Displayable screen) {
        history.addElement(display.getCurrent());
        display.setCurrent(screen);
    }

    public void close() {
        if (history.isEmpty()) {
            return;
        }
        Displayable previous = (Displayable) history.lastElement();
        history.removeElementAt(history.size() - 1);
        display.setCurrent(previous);
    }
}
