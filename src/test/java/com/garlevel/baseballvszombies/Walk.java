/*
 * Test helper for the menu tests: drives BaseballGameCanvas through its own input methods (key
 * codes as MicroEmulator sends them, taps in screen pixels), reads its state, and tells whether the
 * phone is playing music (a started Player among the host's media players).
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.media.Player;

import org.microemu.MIDletBridge;

import testhost.Phone;

final class Walk {
    static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, DOWN = -2, RIGHT = -4;

    private Walk() {
    }

    static BaseballGameCanvas canvas() throws InterruptedException {
        Phone.start("com.garlevel.baseballvszombies.ZombiesMidlet");
        assertTrue(Phone.waitFor(() -> ZombiesMidlet.getInstance() != null));
        return BaseballGameCanvas.getInstance();
    }

    static int state() {
        return ((Integer) read(BaseballGameCanvas.class, "state")).intValue();
    }

    private static Object read(Class type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void waitState(int state) throws Exception {
        assertTrue("state " + state() + ", expected " + state, Phone.waitFor(() -> state() == state));
    }

    static void key(int code) throws Exception {
        BaseballGameCanvas c = BaseballGameCanvas.getInstance();
        c.keyPressed(code);
        c.keyReleased(code);
    }

    static void tap(int x, int y) {
        BaseballGameCanvas c = BaseballGameCanvas.getInstance();
        c.pointerPressed(x, y);
        c.pointerReleased(x, y);
    }

    /** From the splash to the main menu: fire at the prompt, then the given soft key or tap. */
    static void toMenu(boolean touch, boolean sound) throws Exception {
        canvas();
        waitState(3);
        if (touch) {
            tap(120, 160);
        } else {
            key(FIRE);
        }
        waitState(2);
        if (touch) {
            tap(sound ? 2 : 238, 318);
        } else {
            key(sound ? LEFT_SOFT : RIGHT_SOFT);
        }
        waitState(5);
    }

    static boolean musicPlaying() {
        List players = (List) read(MIDletBridge.class, "players");
        synchronized (players) {
            for (int i = 0; i < players.size(); i++) {
                if (((Player) players.get(i)).getState() == Player.STARTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
