/*
 * The key rules of InputUtil and SoftKeys on the running game canvas: each key test accepts the
 * phone's own key pair for its key, a tap forwarded as (8, 8) is fire and nothing else, and
 * SoftKeys.init takes the phone's soft-key codes.
 */
package com.garlevel.zombivsbaseball.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

import com.garlevel.baseballvszombies.BaseballGameCanvas;

import testhost.Phone;

public class KeyRulesTest {

    private MIDlet midlet = Phone.start("com.garlevel.baseballvszombies.ZombiesMidlet");
    private Canvas canvas = BaseballGameCanvas.getInstance();

    /** Which key tests accept the pair, as a string of L R F N P (left, right, fire, next, previous). */
    private static String accepted(int keyCode, int gameAction) {
        return (InputUtil.isLeft(keyCode, gameAction) ? "L" : "") + (InputUtil.isRight(keyCode, gameAction) ? "R" : "")
                + (InputUtil.isFire(keyCode, gameAction) ? "F" : "")
                + (InputUtil.isNextKey(keyCode, gameAction) ? "N" : "")
                + (InputUtil.isPreviousKey(keyCode, gameAction) ? "P" : "");
    }

    private String acceptedKey(int keyCode) {
        return accepted(keyCode, canvas.getGameAction(keyCode));
    }

    @Test
    public void keyTestsTakeThePhonesKeyPairsAndTheTap() {
        assertEquals("L", acceptedKey(canvas.getKeyCode(Canvas.LEFT)));
        assertEquals("R", acceptedKey(canvas.getKeyCode(Canvas.RIGHT)));
        assertEquals("F", acceptedKey(canvas.getKeyCode(Canvas.FIRE)));
        assertEquals("N", acceptedKey(canvas.getKeyCode(Canvas.DOWN)));
        assertEquals("P", acceptedKey(canvas.getKeyCode(Canvas.UP)));
        assertEquals("L", acceptedKey(Canvas.KEY_NUM4));
        assertEquals("F", acceptedKey(Canvas.KEY_NUM5));

        assertEquals("F", accepted(8, 8));
        assertFalse(InputUtil.isBack(8) || InputUtil.isSharedKey(8));
        assertFalse(InputUtil.isLeftSoftKey(8) || InputUtil.isRightSoftKey(8));
    }

    @Test
    public void softKeysAreThePhonesSoftKeys() {
        SoftKeys.leftSoftKey = 0;
        SoftKeys.rightSoftKey = 0;
        SoftKeys.init(canvas, midlet);
        assertEquals("SOFT1", canvas.getKeyName(SoftKeys.leftSoftKey));
        assertEquals("SOFT2", canvas.getKeyName(SoftKeys.rightSoftKey));
        assertEquals("", acceptedKey(SoftKeys.leftSoftKey) + acceptedKey(SoftKeys.rightSoftKey));
        assertTrue(InputUtil.isRightSoftKey(SoftKeys.BACK) && !InputUtil.isLeftSoftKey(SoftKeys.BACK));
        assertTrue(InputUtil.isLeftSoftKey(SoftKeys.NEXT) && !InputUtil.isRightSoftKey(SoftKeys.NEXT));
    }
}
