/*
 * Test helper for the HUD tests: starts the game in the host, plays from the title to a battle
 * through the canvas's own input, and sends keys and taps the way the phone does (through the
 * host's display, so they are handled between frames like real input).
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertTrue;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import levels.LevelData;
import testhost.Phone;

final class HudPlay {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_RIGHT = -7;

    private static DisplayAccess display;

    private HudPlay() {
    }

    /** Starts the game and plays the level (0-based) from the main menu's Continue. */
    static GameScreen startBattle(int level) throws Exception {
        display = MIDletBridge.getMIDletAccess(Phone.start("com.garlevel.baseballvszombies.ZombiesMidlet"))
                .getDisplayAccess();
        waitCanvas(3);
        key(FIRE);
        waitCanvas(2);
        key(SOFT_RIGHT);
        waitCanvas(5);
        // A saved game that stands at this level.
        LevelData.nextLevel = level + 1;
        BaseballGameCanvas.lastLevel = level;
        key(FIRE);
        waitFor(() -> GameScreen.getState() == 14 || GameScreen.getState() == 16);
        return GameScreen.getInstance();
    }

    static void key(int code) throws InterruptedException {
        display.keyPressed(code);
        display.keyReleased(code);
        frames();
    }

    static void tap(int x, int y) throws InterruptedException {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        frames();
    }

    /** In a battle, lets two frames pass, as between a player's presses. */
    private static void frames() throws InterruptedException {
        long frame = GameScreen.frameCount;
        if (GameScreen.getInstance().getHud() != null) {
            waitFor(() -> GameScreen.frameCount >= frame + 2);
        }
    }

    /** Waits up to 15 s. */
    static void waitFor(Phone.Condition condition) throws InterruptedException {
        boolean held = false;
        for (int i = 0; i < 3 && !held; i++) {
            held = Phone.waitFor(condition);
        }
        assertTrue("state " + GameScreen.getState(), held);
    }

    private static void waitCanvas(int state) throws Exception {
        waitFor(() -> Walk.state() == state);
    }
}
