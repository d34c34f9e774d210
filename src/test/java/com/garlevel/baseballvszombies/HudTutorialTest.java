/*
 * The in-game HUD on level 0, played in the host as a player does: the level's hints in their
 * order (each dismissed by key or by touch), then the unit bar and the powers bar. The steps run
 * in name order on the one battle.
 */
package com.garlevel.baseballvszombies;

import static com.garlevel.baseballvszombies.HudPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.entity.HomeTurret;
import app.entity.StatusBar;
import app.game.unit.Trap;
import app.menu.MainMenuScreen;
import progress.UnlockFlags;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HudTutorialTest {

    private static GameScreen game;

    private static GameScreen game() throws Exception {
        if (game == null) {
            game = startBattle(0);
        }
        return game;
    }

    @Test
    public void a_hintsOfLevel0ShowOnceAndResumePlay() throws Exception {
        GameScreen game = game();
        assertEquals(16, GameScreen.getState());
        assertFalse(GameScreen.introShown);
        // The intro goes by key and the batter's unlock popup follows it.
        key(FIRE);
        waitFor(() -> GameScreen.introShown && GameScreen.getState() == 16);
        assertFalse(UnlockFlags.unitTutorialDone[0]);
        tap(120, 160);
        waitFor(() -> UnlockFlags.unitTutorialDone[0]);
        // Then the first building: fire launches it and shows where it stands (state 15).
        waitFor(() -> GameScreen.getState() == 16);
        assertEquals(1500, game.getCoins());
        key(FIRE);
        waitFor(() -> GameScreen.getState() == 15);
        assertTrue(UnlockFlags.buildingTutorialDone[0]);
        assertEquals(1000, game.getCoins());
        // Continue (touch) lets the slot finish: building 1 acts on the level's bonus site.
        tap(235, 315);
        waitFor(() -> game.getWaveManager().isFirstActive(false) && GameScreen.getState() != 17);
        assertEquals(1050, game.getCoins());
        // Later the energy tip, by key; the building popup does not come back.
        waitFor(() -> GameScreen.getState() == 16);
        assertFalse(GameScreen.energyTipShown);
        key(FIRE);
        waitFor(() -> GameScreen.energyTipShown && GameScreen.getState() == 14);
        Thread.sleep(300);
        assertEquals(14, GameScreen.getState());
    }

    @Test
    public void b_unitBarChargesAndSendsTheUnitOrBlinksPower() throws Exception {
        GameScreen game = game();
        MainMenuScreen hud = game.getHud();
        key(DOWN);
        waitFor(() -> hud.selectedIndex == 1);
        // Fire on the toggle position of the always-open bar must not lock it.
        key(FIRE);
        key(RIGHT);
        key(FIRE);
        waitFor(() -> game.getPower() == 1);
        assertEquals(1000, game.getCoins());
        waitFor(() -> game.getAllyUnits().size() == 1 && game.getAllyUnits().elementAt(0) instanceof Trap);
        // The cheer girl costs 4 power, more than level 0's 3: the power column blinks.
        key(RIGHT);
        key(FIRE);
        waitFor(() -> !hud.isPowerAnimIdle());
        assertEquals(1000, game.getCoins());
    }

    @Test
    public void c_powersSpendEnergyAndSpawn() throws Exception {
        GameScreen game = game();
        int allies = game.getAllyUnits().size();
        long energy = game.getEnergy();
        // Fire on the toggle position of the always-open powers bar must not lock it either.
        key(DOWN);
        key(FIRE);
        game.gainEnergy(3000);
        // The first power's popup; a touch closes it, fire then launches the squad.
        waitFor(() -> GameScreen.getState() == 16);
        tap(120, 160);
        waitFor(() -> UnlockFlags.powerTutorialDone[0] && GameScreen.getState() == 14);
        key(FIRE);
        waitFor(() -> game.getAllyUnits().size() >= allies + 10);
        assertTrue(game.getEnergy() < energy + 1000);
        // The grass killer and the helicopter, each launched by fire on its popup.
        game.gainEnergy(4000);
        waitFor(() -> GameScreen.getState() == 16);
        key(FIRE);
        waitFor(() -> game.getProjectiles().size() > 0 && game.getProjectiles().elementAt(0) instanceof StatusBar);
        assertTrue(game.getEnergy() < energy + 1000);
        game.gainEnergy(5000);
        waitFor(() -> GameScreen.getState() == 16);
        key(FIRE);
        waitFor(() -> GameScreen.getState() == 18);
        assertTrue(game.getProjectiles().lastElement() instanceof HomeTurret);
        assertTrue(UnlockFlags.powerTutorialDone[2]);
        assertTrue(game.getEnergy() < energy + 1000);
    }
}
