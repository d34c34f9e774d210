package app.social;

import ui.Menu;
import ui.MenuText;
import ui.MenuUtil;

import com.garlevel.baseballvszombies.BaseballGameCanvas;
import com.garlevel.baseballvszombies.ZombiesMidlet;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import graphics.ImageBank;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class FacebookLink {

    public static Menu menu;
    public static void showMenu() {
        GameConfig.titleText.load();
        GameConfig.bodyText.load();
        GameConfig.likeText.load();
        GameConfig.cancelText.load();
        // Slots 0 to 3 must be filled before the menu is built from the layout file.
        MenuText.getInstance().setText(0, GameConfig.titleText.getText());
        MenuText.getInstance().setText(1, GameConfig.bodyText.getText());
        MenuText.getInstance().setText(2, GameConfig.likeText.getText());
        MenuText.getInstance().setText(3, GameConfig.cancelText.getText());
        try {
            // The layout is created for a 240 by 320 screen.
            menu = MenuUtil.create(ImageBank.loadResource("/facebook.menuex"), 240, 320, GameConfig.menuOffsetX, GameConfig.turretYOffset, GameConfig.menuOffsetY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FacebookLink.menu.setListener(new MenuCommandListener());

        BaseballGameCanvas.setState(25);

    }
    public static int likeCount;

    public static void openFacebookPage() {
        // The count is saved before the page request, so the value 4 set after a successful
        // request is not what gets stored.
        InputUtil.save("liked", Integer.toString(likeCount).getBytes());
        try {
            ((MIDlet) ZombiesMidlet.getInstance()).platformRequest("http://m.facebook.com/examplepage");
            likeCount=4;
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
        ((MIDlet) ZombiesMidlet.getInstance()).notifyDestroyed();
    }

    public static void recordLike() {
        likeCount++;
        // Stored as decimal text under "liked"; e.g. a count of 2 is saved as "2".
        InputUtil.save("liked", Integer.toString(likeCount).getBytes());

        ((MIDlet) ZombiesMidlet.getInstance()).notifyDestroyed();
    }
}
