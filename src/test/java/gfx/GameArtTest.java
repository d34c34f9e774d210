/*
 * The game's own art in the host: .GT banks read from the resources, sprite animations over them,
 * GameConfig's image holders and the battlefield background. The game only starts (it waits at
 * its title), so lcdui images behave as on the phone.
 */
package gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.ImageCache;
import com.garlevel.zombivsbaseball.Utility.ImageHolder;

import app.menu.ParallaxBackground;
import testhost.Phone;

public class GameArtTest {

    private static final int MARK = 0xFF00FF;

    @BeforeClass
    public static void startHost() {
        Phone.start("com.garlevel.baseballvszombies.ZombiesMidlet");
    }

    private static ImageBank bank(String name, boolean withSheet) {
        ImageBank bank = new ImageBank();
        bank.init(ImageBank.readBank(name), withSheet);
        return bank;
    }

    private static Image canvas(int w, int h) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(MARK);
        g.fillRect(0, 0, w, h);
        return image;
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void bankFromResourcesGivesFrameSizesRectsAndDrawsAtItsOffset() {
        ImageBank pitcher = bank("/pitcher_sprites.GT", true);
        // A counted line gives frames 0-31, then the ball, then two more of the unit's size.
        int[] rect = new int[6];
        pitcher.getFrameBounds(2, rect, 2);
        assertEquals(24, pitcher.getFrameWidth(2));
        assertEquals(40, pitcher.getFrameHeight(2));
        assertEquals(-12, rect[2]);
        assertEquals(-40, rect[3]);
        assertEquals(24, rect[4]);
        assertEquals(40, rect[5]);
        pitcher.getFrameBounds(32, rect, 0);
        assertEquals(0, rect[0]);
        assertEquals(8, rect[2]);
        assertEquals(8, pitcher.getFrameHeight(32));
        assertEquals(40, pitcher.getFrameHeight(34));

        // Frame 2 is drawn from (x - 12, y - 40): its feet stand on y.
        Image image = canvas(60, 60);
        pitcher.drawFrame(image.getGraphics(), 2, 30, 50, 0);
        assertFalse(pixel(image, 18, 10) == MARK);
        assertFalse(pixel(image, 41, 49) == MARK);
        assertEquals(MARK, pixel(image, 17, 10));
        assertEquals(MARK, pixel(image, 42, 49));
        assertEquals(MARK, pixel(image, 30, 50));

        // Without its sheet a bank is measured only (the background bank), and a missing
        // resource reads as null.
        ImageBank background = bank("/background.GT", false);
        assertEquals(240, background.getFrameWidth(0));
        assertEquals(320, background.getFrameHeight(0));
        assertNull(ImageBank.readBank("/missing.GT"));
    }

    @Test
    public void spriteLoopsOrHoldsItsLastFrame() {
        ImageBank zombie = bank("/girl_zombi.GT", true);
        Graphics g = canvas(60, 60).getGraphics();
        Sprite looping = new Sprite(zombie, 0);
        assertEquals(4, looping.getFrameCount());
        int[] seen = new int[6];
        for (int i = 0; i < seen.length; i++) {
            seen[i] = looping.getFrame();
            looping.draw(g, 30, 50, 0, true);
        }
        assertEquals("[0, 1, 2, 3, 0, 1]", java.util.Arrays.toString(seen));

        Sprite once = new Sprite(zombie, 0);
        for (int i = 0; i < 3; i++) {
            assertFalse(once.isFinished());
            once.draw(g, 30, 50, 0, false);
        }
        for (int i = 0; i < 3; i++) {
            assertTrue(once.isFinished());
            assertEquals(3, once.getFrame());
            once.draw(g, 30, 50, 0, false);
        }
        // nextFrame restarts a finished animation; reset goes back from anywhere.
        once.nextFrame();
        assertEquals(0, once.getFrame());
        once.nextFrame();
        once.reset();
        assertEquals(0, once.getFrame());
        assertEquals(40, once.getHeight());
    }

    @Test
    public void holdersLoadTheirImagesAndDrawEvenWhenNotLoaded() throws Exception {
        ImageHolder badge = GameConfig.badgeGold;
        badge.unload();
        assertTrue(badge.isEmpty());
        badge.load();
        assertFalse(badge.isEmpty());
        Image first = badge.getImage();
        badge.load();
        assertSame(first, badge.getImage());
        badge.unload();
        assertTrue(badge.isEmpty());
        // Drawing an unloaded holder loads it first.
        Image drawn = GameConfig.badgeSilver.getImage();
        assertNotNull(drawn);
        assertEquals(40, drawn.getWidth());
        assertFalse(GameConfig.badgeSilver.isEmpty());

        // Every holder GameConfig gives names an image that exists.
        Field[] fields = GameConfig.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getType() == ImageHolder.class && Modifier.isStatic(fields[i].getModifiers())) {
                ImageHolder holder = (ImageHolder) fields[i].get(null);
                holder.load();
                assertFalse(fields[i].getName(), holder.isEmpty());
            }
        }

        // Images by bare name are kept; an unknown name fails.
        assertSame(ImageCache.getInstance().load("win"), ImageCache.getInstance().load("win"));
        try {
            ImageCache.getInstance().load("missing");
            throw new AssertionError("no image named missing");
        } catch (IOException expected) {
        }
    }

    @Test
    public void battlefieldBackgroundCoversTheWholeScreen() {
        ParallaxBackground.loadLayers();
        Image screen = canvas(GameConfig.screenWidth, GameConfig.screenHeight);
        GameConfig.camera.x = 0;
        GameConfig.camera.y = 0;
        ParallaxBackground.drawLayers(screen.getGraphics());
        int[] rgb = new int[GameConfig.screenWidth * GameConfig.screenHeight];
        screen.getRGB(rgb, 0, GameConfig.screenWidth, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == MARK) {
                throw new AssertionError("not drawn: " + i % GameConfig.screenWidth + "," + i / GameConfig.screenWidth);
            }
        }
        // The bases stand on the ground line, two thirds down the screen.
        assertEquals(GameConfig.screenHeight / 3 << 1, GameConfig.leftEndImage.getImage().getHeight());
    }
}
