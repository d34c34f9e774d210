/*
 * Shows a prompt menu for liking a page and handles its two outcomes. showMenu loads four text
 * images, caches them in ResourceCache slots 0 to 3, builds the menu from the /facebook.menuex
 * bank, attaches a MenuCommandListener and switches the canvas to state 25. Either outcome saves
 * the like count under "liked" and then ends the MIDlet.
 */
package app.social;

import engine.MenuUtil;
import engine.ResourceCache;
import menu.UiScreen;

import com.garlevel.baseballvszombies.BaseballGameCanvas;
import com.garlevel.baseballvszombies.ZombiesMidlet;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import gfx.ImageBank;

import javax.microedition.io.ConnectionNotFoundException;

public final class FacebookLink {

    public static UiScreen menu;
    public static void showMenu() {
        GameConfig.titleText.load();
        GameConfig.bodyText.load();
        GameConfig.likeText.load();
        GameConfig.cancelText.load();
        ResourceCache.getInstance().put(0, GameConfig.titleText.getImage());
        ResourceCache.getInstance().put(1, GameConfig.bodyText.getImage());
        ResourceCache.getInstance().put(2, GameConfig.likeText.getImage());
        ResourceCache.getInstance().put(3, GameConfig.cancelText.getImage());
        try {
            menu = MenuUtil.create(ImageBank.readBank("/facebook.menuex"), 240, 320, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FacebookLink.menu.addListener(new MenuCommandListener());

        BaseballGameCanvas.setState(25);

    }
    /**
     * Count written to the "liked" record as a decimal string; a value of 4, for example, is
     * stored as the bytes of "4".
     */
    public static int likeCount;

    public static void openFacebookPage() {
        // The count is saved after the page request, so a successful request stores 4.
        try {
            ZombiesMidlet.getInstance().platformRequest("http://m.facebook.com/examplepage");
            likeCount=4;
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
        InputUtil.save("liked", Integer.toString(likeCount).getBytes());
        // If platformRequest throws, likeCount keeps its previous value, and that value is still
        // saved before the MIDlet ends.
        ZombiesMidlet.getInstance().notifyDestroyed();
    }

    public static void recordLike() {
        // Adds one to the count before saving, so a count of 0 is stored as 1, and then the MIDlet
        // ends.
        likeCount++;
        InputUtil.save("liked", Integer.toString(likeCount).getBytes());

        ZombiesMidlet.getInstance().notifyDestroyed();
    }
}
