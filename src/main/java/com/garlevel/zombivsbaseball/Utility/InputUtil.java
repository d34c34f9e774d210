/*
 * Static helpers shared by the game: one-record javax.microedition.rms stores read and written by
 * name, rectangle tests, an inclusive random number, a restarting wait timer, and the key tests.
 * Key tests take (keyCode, gameAction); touch taps are forwarded as (8, 8), which is Canvas.FIRE,
 * so only isFire accepts that pair.
 */
package com.garlevel.zombivsbaseball.Utility;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class InputUtil {

    /** Key code of the clear/back key (MicroEmulator sends it for backspace). */
    private static final int KEY_CLEAR = -8;

    public static boolean mirrored;
    public static boolean touchEnabled;

    private static Random random = new Random();
    private static long waitStart;

    private InputUtil() {
    }

    /**
     * Returns the bytes of the store's single record, or null when the store or record is absent.
     */
    public static byte[] load(String store) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(store, false);
            RecordEnumeration records = rs.enumerateRecords(null, null, false);
            if (!records.hasNextElement()) {
                return null;
            }
            return rs.getRecord(records.nextRecordId());
        } catch (RecordStoreNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(rs);
        }
    }

    /**
     * Creates the store if needed and replaces its single record with data.
     */
    public static void save(String store, byte[] data) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(store, true);
            RecordEnumeration records = rs.enumerateRecords(null, null, false);
            if (records.hasNextElement()) {
                rs.setRecord(records.nextRecordId(), data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(rs);
        }
    }

    private static void close(RecordStore rs) {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /** True when the point (px, py) lies in the rectangle (rx, ry, rw, rh). */
    public static boolean isInside(int rx, int ry, int rw, int rh, int px, int py) {
        return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
    }

    /** True when the two rectangles overlap. */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** A random number from lo to hi, both ends included. */
    public static int randomInt(int lo, int hi) {
        return lo + random.nextInt(hi - lo + 1);
    }

    /**
     * True while delay milliseconds have not passed since the timer last started. Once they have,
     * it returns false a single time and starts the timer again. The first call starts it.
     */
    public static boolean isWaiting(int delay) {
        long now = System.currentTimeMillis();
        if (waitStart == 0) {
            waitStart = now;
        }
        if (now - waitStart < delay) {
            return true;
        }
        waitStart = now;
        return false;
    }

    public static boolean isLeftSoftKey(int keyCode) {
        return keyCode == SoftKeys.leftSoftKey;
    }

    public static boolean isRightSoftKey(int keyCode) {
        return keyCode == SoftKeys.rightSoftKey;
    }

    public static boolean isLeft(int keyCode, int gameAction) {
        return gameAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4;
    }

    public static boolean isRight(int keyCode, int gameAction) {
        return gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6;
    }

    public static boolean isFire(int keyCode, int gameAction) {
        return gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5;
    }

    /** The clear key; key code 8 (a tap) is never back. */
    public static boolean isBack(int keyCode) {
        return keyCode == KEY_CLEAR;
    }

    /** Moves the HUD selection to the next bar; left and right belong to the bars. */
    public static boolean isNextKey(int keyCode, int gameAction) {
        return gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8;
    }

    public static boolean isPreviousKey(int keyCode, int gameAction) {
        return gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2;
    }

    /** A key every bar receives: back, so that all open bars close. */
    public static boolean isSharedKey(int keyCode) {
        return keyCode == KEY_CLEAR;
    }
}
