/*
 * Creates an ally unit from a type code, where each code is the same value that unit class passes
 * to Unit's constructor. Each created unit is added to GameScreen's ally list and then to
 * EntityList. play returns true for the six codes 0x03df to 0x03e4, and false for any other code.
 */
package app.game.unit;

import engine.EntityList;
import com.garlevel.baseballvszombies.GameScreen;

public final class UnitFactory {

    public final boolean play(int unitType) {
        boolean created;

        // Every call builds a new unit, so two calls with the same code add two separate units.
        if (unitType == 0x03df) {
            Trap trap = new Trap(0x03df);
            GameScreen.getInstance().getAllyUnits().addElement(trap);
            created = true;
            EntityList.add(trap);
        } else if (unitType == 0x03e0) {
            Shooter shooter = new Shooter(0x03e0);
            GameScreen.getInstance().getAllyUnits().addElement(shooter);
            created = true;
            EntityList.add(shooter);
        } else if (unitType == 0x03e1) {
            // this type is accepted without creating a unit
            created = true;
        } else if (unitType == 0x03e2) {
            Bomber bomber = new Bomber(0x03e2);
            GameScreen.getInstance().getAllyUnits().addElement(bomber);
            created = true;
            EntityList.add(bomber);
        } else if (unitType == 0x03e3) {
            SceneManager sceneManager = new SceneManager(0x03e3);
            GameScreen.getInstance().getAllyUnits().addElement(sceneManager);
            created = true;
            EntityList.add(sceneManager);
        } else if (unitType == 0x03e4) {
            Launcher launcher = new Launcher(0x03e4);
            GameScreen.getInstance().getAllyUnits().addElement(launcher);
            created = true;
            EntityList.add(launcher);
        } else {
            created = false;
        }

        return created;
    }
}
