/*
 * The buildings bar on level 3, played in the host: each affordable building's popup in turn,
 * launched by fire, its highlight left by the right soft key (Continue), and the building's effect
 * when its slot finishes; then the unit popups that the new buildings unlock, and the prompt for
 * a building the coins do not cover.
 */
package com.garlevel.baseballvszombies;

import static com.garlevel.baseballvszombies.HudPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import app.flags.TutorialFlags;
import app.unlock.BuildingHighlight;
import effects.Explosion;
import progress.UnlockFlags;
import world.StatsTracker;

public class HudBuildingsTest {

    /** Launches the building on the popup and returns the x of the area its highlight frames. */
    private static int launch(int coinsAfter) throws Exception {
        waitFor(() -> GameScreen.getState() == 16);
        key(FIRE);
        waitFor(() -> GameScreen.getState() == 15);
        assertEquals(coinsAfter, GameScreen.getInstance().getCoins());
        Field areaX = BuildingHighlight.class.getDeclaredField("areaX");
        areaX.setAccessible(true);
        int x = areaX.getInt(BuildingHighlight.getInstance());
        key(SOFT_RIGHT);
        waitFor(() -> GameScreen.getState() != 15 && GameScreen.getState() != 17);
        return x;
    }

    @Test
    public void buildingsCostCoinsAndActWhenTheirSlotFinishes() throws Exception {
        GameScreen game = startBattle(3);
        // Building 1 acts on the level's two bonus sites: 50 coins each.
        launch(5500);
        assertTrue(game.getWaveManager().isFirstActive(false));
        assertEquals(5600, game.getCoins());
        // Building 2 stands from the level start; its popup only shows it.
        launch(5600);
        assertTrue(UnlockFlags.buildingTutorialDone[1]);
        // Level 3 first tells of the workshop; fire there buys building 3, which is recorded on
        // the field and unlocks the pitcher.
        int effects = game.getEffectList().size();
        assertFalse(game.getWaveManager().isThirdActive(false));
        waitFor(() -> GameScreen.getState() == 16);
        key(FIRE);
        launch(4600);
        assertTrue(game.getWaveManager().isThirdActive(false) && TutorialFlags.enabled);
        assertEquals(effects + 1, game.getEffectList().size());
        assertEquals(2, ((Explosion) game.getEffectList().lastElement()).getLane());
        // Building 4's highlight stands on its own slot.
        assertEquals(StatsTracker.getInstance().slot4X, launch(3100));
        // The cheer girl's, the pitcher's and the bomber's popups, each once.
        for (int unit = 1; unit <= 3; unit++) {
            waitFor(() -> GameScreen.getState() == 16);
            tap(120, 160);
            final int done = unit;
            waitFor(() -> UnlockFlags.unitTutorialDone[done]);
        }
        waitFor(() -> GameScreen.getState() == 14);
        Thread.sleep(300);
        assertEquals(14, GameScreen.getState());
        // Too few coins for the ball factory: the coin column blinks and nothing is spent.
        game.setCoins(100);
        key(UP);
        key(RIGHT);
        key(RIGHT);
        key(RIGHT);
        key(FIRE);
        waitFor(() -> !game.getHud().isCoinAnimIdle());
        assertEquals(100, game.getCoins());
    }
}
