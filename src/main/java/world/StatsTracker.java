/*
 * The building slots of the field and the record of what is built on them. record(400 + type)
 * puts a building of that type (0-4) on its slot: 400 is a bonus site that building 1 later
 * acts on (GameScreen places bonusCounts of them at level start), 401-404 are buildings 2-5,
 * which also mark their building active in the wave manager and enable the flag that lets the
 * help of the unit depending on it show. GameScreen also records 401 at every level start, so
 * building 2 stands from the start of each level.
 */
package world;

import app.flags.BonusFlags;
import app.flags.ShopFlags;
import app.flags.TutorialFlags;
import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import effects.CutsceneFlags;
import effects.Explosion;
import engine.EntityList;
import gfx.ImageBank;
import progress.UnlockFlags;

public final class StatsTracker {

    private static StatsTracker instance = null;

    /**
     * World position (top left) of each building slot.
     */
    public int slot1X, slot1Y, slot2X, slot2Y, slot3X, slot3Y, slot4X, slot4Y, slot5X, slot5Y;

    private StatsTracker() {
    }

    public static StatsTracker getInstance() {
        if (instance == null) {
            instance = new StatsTracker();
        }
        return instance;
    }

    public void record(int code) {
        ImageBank bank = GameScreen.getInstance().getBuildingSprite();
        UnlockFlags waveManager = GameScreen.getInstance().getWaveManager();
        // The slots stand on the ground line one column apart, starting at the player base.
        slot1X = GameConfig.playerBaseX;
        slot2X = slot1X + GameConfig.cellWidth;
        slot3X = slot2X + GameConfig.cellWidth;
        slot4X = slot3X + GameConfig.cellWidth;
        slot5X = slot4X + GameConfig.cellWidth;
        slot1Y = GameConfig.groundY - bank.getFrameHeight(22);
        slot2Y = GameConfig.groundY - bank.getFrameHeight(16);
        slot3Y = GameConfig.groundY - bank.getFrameHeight(0);
        slot4Y = slot3Y;
        slot5Y = GameConfig.groundY - bank.getFrameHeight(14);
        Explosion building;
        if (code == 400) {
            building = new Explosion(0, slot1X, slot1Y);
        } else if (code == 401) {
            building = new Explosion(1, slot2X, slot2Y);
            waveManager.isSecondActive(true);
            CutsceneFlags.enabled = true;
        } else if (code == 402) {
            building = new Explosion(2, slot3X, slot3Y);
            waveManager.isThirdActive(true);
            TutorialFlags.enabled = true;
        } else if (code == 403) {
            building = new Explosion(3, slot4X, slot4Y);
            waveManager.isFourthActive(true);
            ShopFlags.enabled = true;
        } else if (code == 404) {
            building = new Explosion(4, slot5X, slot5Y);
            waveManager.isFifthActive(true);
            BonusFlags.enabled = true;
        } else {
            return;
        }
        GameScreen.getInstance().getEffectList().addElement(building);
        EntityList.add(building);
    }
}
