/*
 * The like entry of the main menu (id 3) on first use shows the like prompt; its Like button, which
 * has the focus, asks the phone for the page, stores a like count of 4 and ends the MIDlet; the other
 * choice (Cancel, or the right soft key) counts one more like. Counts that call for neither the like
 * prompt nor the rate prompt only count the use and the like.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.zombivsbaseball.Utility.InputUtil;

import testhost.Phone;
import testhost.SoftButtons;

public class LikePromptTest {

    @Test
    public void likeEntryShowsThePromptWhoseChoicesEndTheGame() throws Exception {
        Vector requests = SoftButtons.requests;
        Walk.toMenu(false, false);
        MIDlet midlet = ZombiesMidlet.getInstance();
        for (int i = 0; i < 3; i++) {
            Walk.key(Walk.DOWN);
        }
        Walk.key(Walk.FIRE);
        Walk.waitState(25);
        assertEquals(1, ZombiesMidlet.getRateCount());

        Walk.key(Walk.FIRE);
        assertTrue(Phone.waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null));
        assertTrue(Phone.waitFor(() -> requests.contains(
                "MIDlet requests that the device handle the following URL: http://m.facebook.com/examplepage")));
        assertEquals("4", new String(InputUtil.load("liked")));

        // The other choice, by the right soft key that the canvas takes in the same state.
        Walk.key(Walk.RIGHT_SOFT);
        assertEquals("5", new String(InputUtil.load("liked")));

        // Counts that call for neither prompt (like 5, rate 1) count the use and record the like.
        BaseballGameCanvas.handleLike();
        assertEquals(2, ZombiesMidlet.getRateCount());
        assertEquals("6", new String(InputUtil.load("liked")));
    }
}
