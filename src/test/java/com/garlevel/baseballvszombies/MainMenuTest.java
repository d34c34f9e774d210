/*
 * The main menu by touch: the info screen opens and its Back (id 2) or the right soft key returns,
 * the level popup (id 7) opens and can be left, and Play (id 9) saves and loads the level.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import com.garlevel.zombivsbaseball.Utility.InputUtil;

public class MainMenuTest {

    @Test
    public void infoAndPopupReturnAndPlayLoadsTheLevel() throws Exception {
        Walk.toMenu(true, true);
        Walk.tap(120, 276);
        Walk.waitState(7);
        Walk.tap(120, 290);
        Walk.waitState(5);
        Walk.tap(120, 276);
        Walk.waitState(7);
        Walk.key(Walk.RIGHT_SOFT);
        Walk.waitState(5);

        Walk.tap(120, 156);
        Walk.waitState(6);
        Walk.key(Walk.RIGHT_SOFT);
        Walk.waitState(5);

        byte[] saved = InputUtil.load("zombirms");
        Walk.tap(120, 116);
        Walk.waitState(8);
        assertEquals(0, BaseballGameCanvas.lastLevel);
        assertFalse(Arrays.equals(saved, InputUtil.load("zombirms")));
        Walk.waitState(10);
    }
}
