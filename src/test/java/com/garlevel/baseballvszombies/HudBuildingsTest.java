/*
 * The buildings bar on level 2, played in the host: each affordable building's popup in turn,
 * launched by fire, its highlight left by the right soft key (Continue), and the building's effect
 * when its slot finishes; then the unit popups that the new building unlocks, and the prompt for
 * a building the coins do not cover.
 */
package com.garlevel.baseballvszombies;

import static com.garlevel.baseballvszombies.HudPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.flags.TutorialFlags;
import effects.Explosion;
import progress.UnlockFlags;

public class HudBuildingsTest {

    private static void launch(int coinsAfter) throws Exception {
        waitFor(() -> GameScreen.getState() == 16);
        key(FIRE);
        waitFor(() -> GameScreen.getState() == 15);
        assertEquals(coinsAfter, GameScreen.getInstance().getCoins());
        key(SOFT_RIGHT);
        waitFor(() -> GameScreen.getState() != 15 && GameScreen.getState() != 17);
    }

    @Test
    public void buildingsCostCoinsAndActWhenTheirSlotFinishes() throws Exception {
        GameScreen game = startBattle(2);
        // Building 1 acts on the level's two bonus sites: 50 coins each.
        launch(3500);
        assertTrue(game.getPowerUps().isFirstActive(false));
        assertEquals(3600, game.getCoins());
        // Building 2 stands from the level start; its popup only shows it.
        launch(3600);
        assertTrue(UnlockFlags.buildingTutorialDone[1]);
        // Building 3 is recorded on the field and unlocks the pitcher.
        int effects = game.getEffectList().size();
        assertFalse(game.getPowerUps().isThirdActive(false));
        launch(2600);
        assertTrue(game.getPowerUps().isThirdActive(false) && TutorialFlags.enabled);
        assertEquals(effects + 1, game.getEffectList().size());
        assertEquals(2, ((Explosion) game.getEffectList().lastElement()).getLane());
        // The cheer girl's and then the pitcher's popups, each once.
        for (int unit = 1; unit <= 2; unit++) {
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
        waitFor(() -> !game.getHud().isFirstIdle());
        assertEquals(100, game.getCoins());
    }
}
