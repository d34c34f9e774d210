/*
 * Spawns groups of game entities by a numeric type code and registers each one with both a game
 * screen list and the global EntityList. Type 1 adds six Trap and four Shooter allies, type 2 adds
 * one StatusBar, and type 3 adds one HomeTurret and switches the game state; any other code adds
 * nothing. A lazily created singleton instance is also available, though spawn itself is static.
 */
package app.entity;

import app.game.unit.Shooter;
import app.game.unit.Trap;

import engine.EntityList;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

public final class EntityFactory {

    private static EntityFactory instance = null;

    private EntityFactory() {
    }

    public static void spawn(int type) {

        if (type == 1) {

            for (int i = 0; i < 6; i++) {
                Trap trap = new Trap(991);
                trap.setFree(true);
                // Shifts each unit left by a random amount between 0 and its body width, so the
                // group does not stack on one x position.
                trap.getPosition().setX(trap.getPosition().getX() - InputUtil.randomInt(0, trap.getBodyWidth()));
                GameScreen.getInstance().getAllyUnits().addElement(trap);
                EntityList.add(trap);

            }
            for (int i = 0; i < 4; i++) {
                Shooter shooter = new Shooter(992);
                shooter.setFree(true);
                shooter.getPosition().setX(shooter.getPosition().getX() - InputUtil.randomInt(0, shooter.getBodyWidth()));
                GameScreen.getInstance().getAllyUnits().addElement(shooter);
                EntityList.add(shooter);

            }
        } else if (type == 2) {
            StatusBar bar = new StatusBar();
            GameScreen.getInstance().getProjectiles().addElement(bar);
            EntityList.add(bar);
        } else if (type == 3) {
            HomeTurret homeTurret = new HomeTurret();
            GameScreen.getInstance().getProjectiles().addElement(homeTurret);
            EntityList.add(homeTurret);
            GameScreen.setState(18);
        }

    }

    public static EntityFactory getInstance() {
        if (instance == null) {
            instance = new EntityFactory();
        }
        return instance;
    }
}
