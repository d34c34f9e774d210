/*
 * Scrolls the view to follow the cursor tile and draws the background shifted by that scroll. Each
 * drawBackground call first runs clampScroll, which moves scrollX and scrollY toward the cursor
 * tile and copies them into GameConfig.camera. Drawing then uses the same offsets for either three
 * stacked images or ParallaxBackground.drawLayers. Values written through the setters last only
 * until the next draw, when clampScroll recomputes them.
 */
package app.menu;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;

import javax.microedition.lcdui.Graphics;

public final class Scroller {

    private ParallaxBackground backdrop;
    private int scrollX = 0;
    private int scrollY = 0;

    public Scroller() {
        backdrop = new ParallaxBackground();
    }

    // Keeps the cursor tile inside the visible area and passes the offset on to the camera.
    public final void clampScroll() {
        int effectiveX = GameConfig.cameraColumn * GameConfig.cellWidth;
        int effectiveY = GameConfig.cameraRow * GameConfig.tileHeight;
        if (effectiveX < scrollX) {
            // When the tile is more than half a tile left of the view, the view moves half a tile
            // per call so it eases over several frames. Example: cellWidth 32, scrollX 100,
            // effectiveX 40: the gap is 60, so scrollX becomes 84, then 68, then 52, and at a gap
            // of 12 it snaps to 40.
            if (scrollX - effectiveX > GameConfig.cellWidth >> 1) {
                scrollX -= GameConfig.cellWidth >> 1;
            } else {
                scrollX = effectiveX;
            }
        } else if (effectiveX + GameConfig.cellWidth > scrollX + GameConfig.viewWidth) {
            // The threshold on the right is a whole tile of overshoot, not half, although each
            // step is still half a tile.
            if (effectiveX + GameConfig.cellWidth - (scrollX + GameConfig.viewWidth) > GameConfig.cellWidth) {
                scrollX += GameConfig.cellWidth >> 1;
            } else {
                scrollX = effectiveX + GameConfig.cellWidth - GameConfig.viewWidth;
            }
        }
        // Vertical scrolling always snaps at once, with no easing.
        if (effectiveY < scrollY) {
            scrollY = effectiveY;
        } else if (effectiveY + GameConfig.tileHeight > scrollY + GameConfig.viewHeight) {
            scrollY = effectiveY + GameConfig.tileHeight - GameConfig.viewHeight;
        }
        GameConfig.camera.x = scrollX;
        GameConfig.camera.y = scrollY;
    }

    public final void drawBackground(Graphics graphics) {
        // Clamping first makes every image below use this frame's offsets.
        clampScroll();
        if (!GameScreen.compactLayout) {
            // Three background images stacked vertically.
            graphics.drawImage(GameConfig.backgroundTop.getImage(), 0 - scrollX, 0 - scrollY, 0);
            // y collects the image heights, so each image starts where the previous one ends in
            // world space before the scroll is subtracted.
            int y = 0 + GameConfig.backgroundTop.getImage().getHeight();
            graphics.drawImage(GameConfig.backgroundMiddle.getImage(), 0 - scrollX, y - scrollY, 0);
            y += GameConfig.backgroundMiddle.getImage().getHeight();
            graphics.drawImage(GameConfig.backgroundBottom.getImage(), 0 - scrollX, y - scrollY, 0);
            return;
        }
        ParallaxBackground.drawLayers(graphics);
    }

    public final void setScrollX(int value) {
        scrollX = value;
    }

    public final int getScrollX() {
        return scrollX;
    }

    public final void setScrollY(int value) {
        scrollY = value;
    }

    public final int getScrollY() {
        return scrollY;
    }

}
