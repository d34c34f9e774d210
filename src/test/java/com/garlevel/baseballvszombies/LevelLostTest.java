/*
 * Losing level 1 in the host: zombies that reach the player base bring its health to zero and the
 * lost screen shows; Retry restarts the level, and Home goes back to the menu through the unload
 * steps. Retry restarts the last level too. The frames run three times faster than on the phone
 * to keep the test short.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.garlevel.zombivsbaseball.Utility.GameConfig;
import levels.LevelData;

public class LevelLostTest {

    @Test
    public void zombiesAtThePlayerBaseLoseTheLevelRetryRestartsItHomeLeaves() throws Exception {
        Walk.toMenu(false, false);
        GameConfig.frameDelay = 20;
        // A saved game that stands at level 1.
        LevelData.nextLevel = 2;
        BaseballGameCanvas.lastLevel = 1;
        Walk.key(Walk.FIRE);
        GameScreen game = GameScreen.getInstance();
        assertTrue(Fight.until(() -> GameScreen.getState() == 24, false));
        assertEquals(1, GameConfig.currentLevel);
        assertTrue(GameScreen.playerBaseHealth <= 0);
        assertEquals(50, GameScreen.enemyBaseHealth);
        assertEquals(-1, LevelData.stars[1]);
        // Retry: the same level from its first wave, with its base health back.
        Walk.key(Walk.RIGHT_SOFT);
        assertTrue(Fight.until(() -> GameScreen.getState() == 14, false));
        assertEquals(1, GameConfig.currentLevel);
        assertEquals(60, GameScreen.playerBaseHealth);
        assertTrue(GameConfig.currentWave == 0 && game.getZombieList().size() < 2);
        assertTrue(Fight.until(() -> GameScreen.getState() == 24, false));
        // Home, by touch: the battle is released step by step and the menu shows.
        Walk.tap(5, 315);
        Walk.waitState(5);
        assertNull(game.getZombieList());
        assertEquals(0, game.getUnloadStep());
        // The last level, picked in Levels and lost at once: Retry plays it again.
        LevelData.nextLevel = 5;
        Walk.tap(120, 156);
        Walk.waitState(6);
        for (int i = 0; i < 4; i++) {
            Walk.key(Walk.RIGHT);
        }
        Walk.key(Walk.FIRE);
        assertTrue(Fight.until(() -> GameScreen.getState() == 14, false));
        GameScreen.showLevelLost(120 << 14);
        GameScreen.showLevelLost(0);
        assertEquals(24, GameScreen.getState());
        Walk.key(Walk.RIGHT_SOFT);
        assertTrue(Fight.until(() -> GameScreen.getState() == 14, false));
        assertEquals(4, GameConfig.currentLevel);
        assertEquals(120, GameScreen.playerBaseHealth);
    }
}
