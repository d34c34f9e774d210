/*
 * The device's soft-key codes. init asks the canvas for the names of the usual soft-key codes and
 * keeps the ones named as the left and right soft key; otherwise the common -6 (left) and -7
 * (right) stay. BACK is the right soft key and NEXT the left one.
 */
package com.garlevel.zombivsbaseball.Utility;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public final class SoftKeys {

    public static int leftSoftKey = -6;
    public static int rightSoftKey = -7;
    public static int BACK = -7;
    public static int NEXT = -6;

    /** Codes that devices use for their soft keys. */
    private static final int[] CANDIDATES = { -6, -7, -21, -22, 21, 22, -1, -4 };

    private SoftKeys() {
    }

    public static void init(Canvas canvas, MIDlet midlet) {
        for (int i = 0; i < CANDIDATES.length; i++) {
            String name;
            try {
                name = canvas.getKeyName(CANDIDATES[i]);
            } catch (Exception e) {
                continue;
            }
            if (name == null) {
                continue;
            }
            name = name.toUpperCase();
            if (name.indexOf("SOFT") < 0) {
                continue;
            }
            if (name.indexOf('1') >= 0 || name.indexOf("LEFT") >= 0) {
                leftSoftKey = CANDIDATES[i];
            } else if (name.indexOf('2') >= 0 || name.indexOf("RIGHT") >= 0) {
                rightSoftKey = CANDIDATES[i];
            }
        }
        BACK = rightSoftKey;
        NEXT = leftSoftKey;
    }
}
