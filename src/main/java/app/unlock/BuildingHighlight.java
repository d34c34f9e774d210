/*
 * Draws four HUD-sheet sprites around a rectangle given in world coordinates, and keeps a camera
 * snapshot to restore later. UnlockManager's placeUnlockedBuilding calls setTarget to record the
 * camera and a slot X, then calls setArea, then switches GameScreen to state 15. Each frame, paint
 * turns the area into screen positions by subtracting GameConfig.camera. restoreState writes the
 * saved camera values back and sets GameScreen's state to the stored layer. The single shared
 * instance is created lazily and needs GameScreen's HUD to supply its sprite sheet.
 */
package app.unlock;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;

import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class BuildingHighlight {
    private Sprite arrowLeft;
    private Sprite arrowTop;
    private Sprite arrowRight;
    private Sprite arrowBottom;
    /**
     * The area is in world space and nothing clamps it. A zero or negative size only pulls the
     * sprites together.
     */
    private int areaX;
    private int areaY;
    private int areaWidth;
    private int areaHeight;
    public static BuildingHighlight instance = null;
    /**
     * Both start at -1, so calling restoreState before any setTarget writes -1 into
     * GameConfig.cameraX and cameraY.
     */
    private int savedX = -1;
    private int savedY = -1;
    private int targetX = -1;
    private int layer;

    /**
     * Uses frames 7, 6, 9 and 8 of the HUD sheet, so GameScreen's HUD must exist before the first
     * getInstance call.
     */
    private BuildingHighlight() {
        GameScreen.getInstance();
        this.arrowLeft = new Sprite(GameScreen.getInstance().getHud().getSpriteSheet(), 7);
        this.arrowTop = new Sprite(GameScreen.getInstance().getHud().getSpriteSheet(), 6);
        this.arrowRight = new Sprite(GameScreen.getInstance().getHud().getSpriteSheet(), 9);
        this.arrowBottom = new Sprite(GameScreen.getInstance().getHud().getSpriteSheet(), 8);
    }

    public static BuildingHighlight getInstance() {
        if (instance == null) {
            instance = new BuildingHighlight();
        }

        return instance;
    }

    public final void setArea(int xPos, int yPos, int width, int height) {
        this.areaX = xPos;
        this.areaY = yPos;
        this.areaWidth = width;
        this.areaHeight = height;
    }

    /**
     * Snapshots the camera so restoreState can put it back. targetX is kept as returned by getX,
     * and UnlockManager passes a slot X there. The layer to restore is always 14.
     */
    public final void setTarget(int targetX, int prevLayer) {
        this.savedX = GameConfig.cameraX;
        this.savedY = GameConfig.cameraY;
        this.targetX = targetX;
        this.layer = 14;
    }

    /**
     * Each sprite is placed relative to the area, less the camera offset. Example: with areaX 100,
     * areaWidth 20, areaHeight 40 and camera.x 30, arrowTop and arrowLeft go at x 69, arrowBottom
     * at x 50 and arrowRight at x 90; the last two sit at areaY + 20 - camera.y.
     */
    public final void paint(Graphics g) {
        this.arrowTop.draw(g, this.areaX - 1 - GameConfig.camera.x, this.areaY - GameConfig.camera.y, 0, true);
        this.arrowLeft.draw(g, this.areaX - 1 - GameConfig.camera.x, this.areaY + this.areaHeight - GameConfig.camera.y, 0, true);
        this.arrowBottom.draw(g, this.areaX - this.areaWidth - GameConfig.camera.x, this.areaY + (this.areaHeight >> 1) - GameConfig.camera.y, 0,
                true);
        this.arrowRight.draw(g, this.areaX + this.areaWidth - GameConfig.camera.x, this.areaY + (this.areaHeight >> 1) - GameConfig.camera.y, 0, true);
    }

    /**
     * Undoes setTarget: the camera goes back to the saved position and GameScreen moves to the
     * stored layer, which is 14 after any setTarget.
     */
    public final void restoreState() {
        GameConfig.cameraX = this.savedX;
        GameConfig.cameraY = this.savedY;
        GameScreen.setState(this.layer);
    }

    /**
     * Holds -1 until setTarget has run.
     */
    public final int getX() {
        return this.targetX;
    }
}
