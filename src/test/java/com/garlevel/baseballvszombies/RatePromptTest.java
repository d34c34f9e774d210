/*
 * The game's rate prompt in the host: the main menu's like entry reaches initUi at rate counts 4
 * and 9, which shows the rate alert (Later, then Cancel); Later closes it, and rating now asks the
 * phone for the store page, stops the prompts and ends the game as written.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.zombivsbaseball.Utility.InputUtil;

import testhost.Phone;
import testhost.SoftButtons;

public class RatePromptTest {

    private MIDlet midlet = Phone.start("com.garlevel.baseballvszombies.ZombiesMidlet");
    private Display display = Display.getDisplay(midlet);

    private void pressLike(int likes, int rateCount, String dismiss) throws InterruptedException {
        InputUtil.save("liked", Integer.toString(likes).getBytes());
        ZombiesMidlet.setRateCount(rateCount);
        BaseballGameCanvas.handleLike();
        assertEquals(rateCount + 1, ZombiesMidlet.getRateCount());
        assertTrue(Phone.waitFor(() -> display.getCurrent() instanceof Alert
                && SoftButtons.shows(dismiss, Command.CANCEL) && SoftButtons.shows("RATE US", Command.OK)));
    }

    @Test
    public void promptsAtFourAndNineAndRatesNow() throws Exception {
        BaseballGameCanvas canvas = BaseballGameCanvas.getInstance();
        assertTrue(Phone.waitFor(() -> display.getCurrent() == canvas));
        // Back on the menu after a won level (GameScreen state 20), Later keeps the game running.
        GameScreen.setState(20);
        pressLike(4, 4, "LATER");
        SoftButtons.press("LATER", Command.CANCEL);
        assertTrue(Phone.waitFor(() -> display.getCurrent() == canvas));
        assertNotNull(MIDletBridge.getMIDletContext(midlet));

        pressLike(8, 9, "CANCEL");
        SoftButtons.press("RATE US", Command.OK);
        assertTrue(Phone.waitFor(() -> SoftButtons.requests.contains(
                "MIDlet requests that the device handle the following URL: http://store.ovi.mobi/content/300017")));
        assertEquals(10, ZombiesMidlet.getRateCount());
        assertNull(MIDletBridge.getMIDletContext(midlet));
        ZombiesMidlet.getInstance().initUi();
        assertEquals(10, ZombiesMidlet.getRateCount());
    }
}
