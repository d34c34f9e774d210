/*
 * A building on the field, one of the five types of the buildings bar, drawn from buildings.GT at
 * its StatsTracker slot. StatsTracker.record creates it; GameScreen updates it from the effect
 * list and paints it from EntityList. Its lane is its type. When building 1 acts on the lane,
 * each building there pays one coin reward; a type 0 building (a bonus site) is only drawn from
 * then on.
 */
package effects;

import app.unlock.BuildingHighlight;
import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import entity.WinListener;
import popup.UnlockPopup;

import javax.microedition.lcdui.Graphics;

public class Explosion implements WinListener {

    /**
     * The buildings.GT frame of each type, the same frames UnlockManager sizes its highlights by.
     */
    private static final int[] FRAMES = {22, 16, 0, 0, 14};

    private final int type;
    private final int x;
    private final int y;
    private boolean affected = false;

    public Explosion(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    /**
     * The building highlight (state 17, after Continue) lasts until the slot of the highlighted
     * building has finished charging; then the camera and the battle state come back.
     */
    public void update() {
        if (GameScreen.getState() == 17 && !UnlockPopup.currentSlot.getActive()) {
            BuildingHighlight.getInstance().restoreState();
        }
    }

    public void paint(Graphics g) {
        if (type == 0 && !affected) {
            return;
        }
        GameScreen.getInstance().getBuildingSprite().drawFrame(g, FRAMES[type],
                x - GameConfig.camera.x, y - GameConfig.camera.y, 0);
    }

    public boolean isAffected() {
        return affected;
    }

    public void setAffected(boolean affected) {
        this.affected = affected;
    }

    public int getLane() {
        return type;
    }

    public void applyEffect() {
        GameScreen.getInstance().rewardCoins();
    }
}
