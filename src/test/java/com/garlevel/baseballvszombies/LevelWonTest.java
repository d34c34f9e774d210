/*
 * Winning level 0 in the host: batters reach the enemy base and bring its health to zero; the win
 * screen stores the medal and the next level, saves them, counts the score up, and NEXT starts
 * level 1. Then the medal rule by remaining base health.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import levels.LevelData;
import serial.Serializer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelWonTest {

    private static Object read(String name) throws Exception {
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(GameScreen.getInstance());
    }

    @Test
    public void a_unitsAtTheEnemyBaseWinAndNextStartsTheNextLevel() throws Exception {
        Walk.toMenu(false, false);
        Walk.key(Walk.FIRE);
        GameScreen game = GameScreen.getInstance();
        assertTrue(Fight.until(() -> GameScreen.getState() == 20, true));
        assertTrue(GameScreen.enemyBaseHealth <= 0);
        // No zombie reached the player base: gold, and level 2 opens; both are saved.
        assertEquals(50, GameScreen.playerBaseHealth);
        assertEquals(0, LevelData.stars[0]);
        assertEquals(2, LevelData.nextLevel);
        ByteArrayInputStream saved = new ByteArrayInputStream(InputUtil.load("zombirms"));
        assertEquals(new Integer(2), Serializer.read(saved, null));
        // The score counts up to the energy the kills gave, then NEXT shows.
        assertTrue(game.getEnergy() > 0);
        assertTrue(Fight.until(() -> {
            try {
                return Boolean.TRUE.equals(read("scoreCapped"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, false));
        assertEquals(new Integer((int) game.getEnergy()), read("displayedScore"));
        Walk.key(Walk.RIGHT_SOFT);
        assertTrue(Fight.until(() -> GameScreen.getState() == 14, false));
        assertEquals(1, GameConfig.currentLevel);
        assertEquals(60, GameScreen.playerBaseHealth);
        assertEquals(50, GameScreen.enemyBaseHealth);
        assertEquals(Boolean.FALSE, read("scoreCapped"));
    }

    @Test
    public void b_theWinWaitsForZeroAndTheMedalFollowsTheBaseHealthLeft() throws Exception {
        for (int i = 0; i < 20 && GameScreen.getState() != 12; i++) {
            assertTrue(Fight.until(() -> GameScreen.getState() == 14, false));
            Walk.key(Walk.RIGHT_SOFT);
        }
        assertEquals(12, GameScreen.getState());
        // A hit below one health unit takes nothing; the screen opens only once health is gone.
        GameScreen.enemyBaseHealth = 1;
        GameScreen.showLevelResult(0x3fff);
        GameScreen.showLevelResult(0x4000);
        assertEquals(0, GameScreen.enemyBaseHealth);
        assertEquals(12, GameScreen.getState());
        // Level 1 (base 60) won with half the base left: silver, level 3 opens.
        GameScreen.playerBaseHealth = 30;
        GameScreen.showLevelResult(0x4000);
        assertEquals(20, GameScreen.getState());
        assertEquals(1, LevelData.stars[1]);
        assertEquals(3, LevelData.nextLevel);
        // Level 0 replayed with a fifth left: bronze, and the next level stays.
        GameConfig.currentLevel = 0;
        GameScreen.playerBaseHealth = 10;
        GameScreen.showLevelResult(0x4000);
        assertEquals(2, LevelData.stars[0]);
        assertEquals(3, LevelData.nextLevel);
    }
}
