/*
 * The like record in the host: recordLike and openFacebookPage keep the like count as decimal
 * text in "liked" and end the game; the page is asked of the phone through platformRequest.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.zombivsbaseball.Utility.InputUtil;

import testhost.Phone;
import testhost.SoftButtons;

public class LikeRecordTest {

    @Test
    public void likesAreStoredAndEndTheGame() throws Exception {
        MIDlet midlet = Phone.start("com.garlevel.baseballvszombies.ZombiesMidlet");
        Vector requests = SoftButtons.requests;
        FacebookLink.likeCount = 6;
        FacebookLink.recordLike();
        assertEquals("7", new String(InputUtil.load("liked")));
        assertNull(MIDletBridge.getMIDletContext(midlet));

        // Once the phone has taken the page request, the count is stored as 4.
        FacebookLink.openFacebookPage();
        assertTrue(Phone.waitFor(() -> requests.contains(
                "MIDlet requests that the device handle the following URL: http://m.facebook.com/examplepage")));
        assertEquals("4", new String(InputUtil.load("liked")));
    }
}
