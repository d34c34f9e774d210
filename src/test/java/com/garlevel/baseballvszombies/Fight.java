/*
 * Test helper for the battle tests: keeps a battle going in the host the way a player does, by
 * dismissing each hint (FIRE, and the right soft key at the building highlight) and, when asked,
 * sending a batter onto the field through the unit factory every half second.
 */
package com.garlevel.baseballvszombies;

import testhost.Phone;

final class Fight {

    private Fight() {
    }

    /** Plays for up to 40 s until the condition holds, and returns whether it holds. */
    static boolean until(Phone.Condition done, boolean batters) throws Exception {
        for (int i = 0; i < 400 && !done.holds(); i++) {
            int state = GameScreen.getState();
            if (state == 16) {
                Walk.key(Walk.FIRE);
            } else if (state == 15) {
                Walk.key(Walk.RIGHT_SOFT);
            } else if (state == 14 && batters && i % 5 == 0) {
                GameScreen.getInstance().getUnitFactory().play(991);
            }
            Thread.sleep(100);
        }
        return done.holds();
    }
}
