/*
 * The battle of level 0 in the host, played from the main menu's Play: loading, units and zombies,
 * the camera, the pause, then the wave and camera rules it rests on, and the rules of splashes,
 * the helicopter and zombie targets. The steps run in name order on the one battle.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.entity.HomeTurret;
import app.entity2.Blocker;
import app.entity2.BuildingInfo;
import app.entity2.Projectile;
import app.entity2.ShooterUnit;
import app.entity2.SplashEffect;
import app.game.unit.Unit;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import engine.EntityList;
import progress.UnlockFlags;
import testhost.Phone;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {

    private static final GameScreen game = GameScreen.getInstance();

    private static void waitFor(Phone.Condition condition) throws Exception {
        assertTrue("state " + GameScreen.getState(), Fight.until(condition, false));
    }

    @Test
    public void a_playLoadsTheLevelThenUnitsAndZombiesWalkFightAndDie() throws Exception {
        Walk.toMenu(false, false);
        Walk.key(Walk.FIRE);
        int[] step = new int[1];
        assertTrue(Phone.waitFor(() -> {
            step[0] = Math.max(step[0], game.getStepIndex());
            return GameScreen.getState() == 16;
        }));
        assertTrue("loading bar steps " + step[0], step[0] >= 15);
        assertEquals(0, GameConfig.currentLevel);
        waitFor(() -> GameScreen.energyTipShown && GameScreen.getState() == 14);
        // A drag moves the camera by the drag's length, within the world.
        BaseballGameCanvas canvas = BaseballGameCanvas.getInstance();
        int scroll = GameConfig.camera.x;
        int dx = scroll < 220 ? -100 : 100;
        canvas.pointerPressed(120, 250);
        canvas.pointerDragged(120 + dx, 250);
        waitFor(() -> GameConfig.camera.x == scroll - dx);
        canvas.pointerReleased(120 + dx, 250);

        game.getUnitFactory().play(991);
        Unit batter = (Unit) game.getAllyUnits().lastElement();
        waitFor(() -> game.getZombieList().size() > 0);
        BuildingInfo zombie = (BuildingInfo) game.getZombieList().elementAt(0);
        // Both walk from where they enter: the batter at 0, the zombie at the right.
        waitFor(() -> batter.getX() > 30 && zombie.getX() < GameConfig.spawnPosition - 30);
        // They meet and the camera has followed; units hit the zombie until it dies.
        assertTrue(Fight.until(() -> zombie.getHealth() < GameConfig.projectileHealth << 14, true));
        assertTrue(GameConfig.camera.x > 0);
        assertTrue(Fight.until(() -> !zombie.isAlive(), true));
        waitFor(() -> !game.getZombieList().contains(zombie));
        assertTrue(game.getEnergy() >= 25);
    }

    /** The x of everything on the field. */
    private static String positions() {
        StringBuffer xs = new StringBuffer();
        for (int i = 0; i < EntityList.entities.size(); i++) {
            Object o = EntityList.entities.elementAt(i);
            if (o instanceof Unit || o instanceof BuildingInfo) {
                xs.append(o instanceof Unit ? ((Unit) o).getX() : ((BuildingInfo) o).getX()).append(' ');
            }
        }
        return xs.toString();
    }

    @Test
    public void b_rightSoftKeyOrTheBottomRightBoxPausesTheBattle() throws Exception {
        waitFor(() -> GameScreen.getState() == 14);
        Walk.key(Walk.RIGHT_SOFT);
        assertEquals(12, GameScreen.getState());
        String x = positions();
        long frame = GameScreen.frameCount;
        Thread.sleep(300);
        assertEquals(x, positions());
        assertEquals(frame, GameScreen.frameCount);
        Walk.key(Walk.FIRE);
        assertEquals(14, GameScreen.getState());
        Walk.tap(235, 315);
        assertEquals(12, GameScreen.getState());
        Walk.tap(120, 160);
        assertEquals(14, GameScreen.getState());
        waitFor(() -> GameScreen.frameCount > frame + 2);
    }

    @Test
    public void c_wavesReleaseOneZombieAtATimeAndDeathsCallTheCameraRightmostFirst() throws Exception {
        Walk.key(Walk.RIGHT_SOFT);
        // Paused, and with the camera held, nothing else touches the waves or the columns.
        GameScreen.autoCamera = false;
        UnlockFlags waves = game.getWaveManager();
        Vector field = game.getZombieList();
        field.removeAllElements();
        waves.getPendingUnits().removeAllElements();
        GameConfig.currentLevel = 3;
        GameConfig.currentWave = 0;
        waves.loadWave(0, 3);
        waves.nextWave();
        assertEquals(1, field.size());
        assertTrue(EntityList.entities.contains(field.elementAt(0)));
        assertTrue(waves.isSpawning());
        while (waves.isSpawning()) {
            waves.nextWave();
        }
        assertEquals(10, field.size());
        assertTrue(field.elementAt(0) instanceof Blocker);
        assertTrue(field.elementAt(1) instanceof Projectile);
        // The next wave waits until the field is clear; the splash throwers close the last one,
        // after which nothing comes.
        waves.nextWave();
        assertEquals(0, GameConfig.currentWave);
        Vector dead = (Vector) field.clone();
        field.removeAllElements();
        waves.nextWave();
        assertEquals(1, GameConfig.currentWave);
        assertTrue(waves.getPendingUnits().elementAt(0) instanceof Projectile);
        waves.getPendingUnits().removeAllElements();
        GameConfig.currentWave = 3;
        waves.nextWave();
        assertEquals(4, GameConfig.currentWave);
        assertTrue(waves.getPendingUnits().lastElement() instanceof ShooterUnit);
        waves.getPendingUnits().removeAllElements();
        waves.nextWave();
        assertEquals(4, GameConfig.currentWave);
        assertFalse(waves.isSpawning());

        EntityList.columnCounts = new int[18];
        int[] xs = { 100, 500, 5000 };
        for (int i = 0; i < 3; i++) {
            ((BuildingInfo) dead.elementAt(i)).getCollider().setX(xs[i]);
            EntityList.addToColumn((BuildingInfo) dead.elementAt(i));
        }
        EntityList.addToColumn((BuildingInfo) dead.elementAt(1));
        assertEquals(17, EntityList.getColumn());
        assertEquals(12, EntityList.getColumn());
        assertEquals(12, EntityList.getColumn());
        assertEquals(2, EntityList.getColumn());
        assertEquals(-1, EntityList.getColumn());
    }

    @Test
    public void d_splashesRaiseZombiesWhereTheyLandTheHelicopterHitsWholeZombiesTargetsAreKept() throws Exception {
        // Still paused; the field objects' own updates are run here.
        Vector field = game.getZombieList();
        Vector allies = game.getAllyUnits();
        field.removeAllElements();
        allies.removeAllElements();
        // A splash thrown from (300, 100) lands at (200, 150) in one tick; the third frame of its
        // animation raises a zombie there.
        SplashEffect splash = new SplashEffect(GameConfig.splashDamage, game.getZombieSprite(), 7);
        splash.setPath(300, 100, 200, 150, 1);
        splash.update();
        Graphics g = Image.createImage(240, 320).getGraphics();
        for (int i = 0; i < 4; i++) {
            splash.paint(g);
        }
        assertEquals(1, field.size());
        BuildingInfo risen = (BuildingInfo) field.elementAt(0);
        assertEquals(150, risen.getY());
        // The helicopter kills a zombie whose lower 10 px reach into its area from above.
        HomeTurret helicopter = new HomeTurret();
        risen.getCollider().setX(helicopter.getCollider().getX());
        risen.getCollider().setY(helicopter.getCollider().getY() - risen.getHeight() + 10);
        helicopter.update();
        assertFalse(risen.isAlive());

        // A zombie keeps the living batter in range that it holds, though another stands before
        // it in the ally list.
        field.removeAllElements();
        Projectile zombie = new Projectile(791);
        field.addElement(zombie);
        game.getUnitFactory().play(991);
        game.getUnitFactory().play(991);
        Unit first = (Unit) allies.elementAt(0);
        Unit held = (Unit) allies.elementAt(1);
        first.getPosition().setX(zombie.getX() - 6);
        held.getPosition().setX(zombie.getX() - 4);
        zombie.setTarget(held);
        long frame = GameScreen.frameCount;
        Walk.key(Walk.FIRE);
        waitFor(() -> GameScreen.frameCount > frame + 2);
        Walk.key(Walk.RIGHT_SOFT);
        assertTrue(held.isAlive() && zombie.isAlive());
        assertEquals(held, zombie.getTarget());
    }
}
