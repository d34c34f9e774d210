/*
 * RateMyApp in the host: each start counts one run in the "RateMyApp" record store, the 5th run
 * asks for a rating with Later and the 10th with Cancel, the RATE US screen command counts too,
 * and rating now asks the phone for the store page and ends the prompts.
 */
package com.nokia.example.rma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.zombivsbaseball.Utility.InputUtil;

import testhost.Phone;
import testhost.SoftButtons;

public class RateMyAppTest {

    private MIDlet midlet = Phone.start("com.nokia.example.rma.RateMyApp");
    private Display display = Display.getDisplay(midlet);

    private static int runs() {
        return InputUtil.load("RateMyApp")[0];
    }

    /** Starts the MIDlet again as the host does. */
    private void run() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).startApp();
    }

    private Form shownForm(Displayable other) throws InterruptedException {
        assertTrue(Phone.waitFor(() -> display.getCurrent() instanceof Form && display.getCurrent() != other));
        return (Form) display.getCurrent();
    }

    private void waitForAlert(String dismiss) throws InterruptedException {
        assertTrue(Phone.waitFor(() -> display.getCurrent() instanceof Alert
                && SoftButtons.shows(dismiss, Command.CANCEL) && SoftButtons.shows("RATE US", Command.OK)));
    }

    @Test
    public void countsRunsPromptsOnTheFifthAndTenthAndRatesNow() throws Exception {
        Form form = shownForm(null);
        assertEquals(1, runs());
        for (int i = 2; i <= 4; i++) {
            run();
            form = shownForm(form);
        }
        assertEquals(4, runs());
        Form previous = form;
        run();
        assertEquals(5, runs());
        waitForAlert("LATER");
        SoftButtons.press("LATER", Command.CANCEL);
        form = shownForm(previous);

        for (int i = 6; i <= 10; i++) {
            SoftButtons.press("RATE US", Command.SCREEN);
        }
        assertEquals(10, runs());
        waitForAlert("CANCEL");
        SoftButtons.press("CANCEL", Command.CANCEL);
        assertEquals(form, shownForm(null));

        SoftButtons.press("EXIT", Command.EXIT);
        assertEquals(previous, shownForm(form));

        // Rating now: the store page is requested and no later run prompts.
        InputUtil.save("RateMyApp", new byte[] {4});
        run();
        waitForAlert("LATER");
        SoftButtons.press("RATE US", Command.OK);
        form = shownForm(previous);
        assertTrue(Phone.waitFor(() -> SoftButtons.requests.contains(
                "MIDlet requests that the device handle the following URL: http://store.ovi.mobi/content/256340/comments/add")));
        assertEquals(11, runs());
        run();
        shownForm(form);
        SoftButtons.press("RATE US", Command.SCREEN);
        assertEquals(11, runs());
    }
}
