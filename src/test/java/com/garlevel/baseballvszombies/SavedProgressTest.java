/*
 * Saved progress in the host: saveState writes the level, the menu flag, the last level, the
 * unlock flags and the level stars to "zombirms", and the next start restores them with the like
 * count kept as decimal text in "liked".
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.zombivsbaseball.Utility.InputUtil;

import app.social.FacebookLink;
import levels.LevelData;
import progress.UnlockFlags;
import testhost.Phone;

/**
 * Checks that progress written by ZombiesMidlet.saveState comes back when the MIDlet starts again.
 * Each test sets the shared static fields, saves, overwrites them, then calls restart, which
 * reruns startApp and waits until the canvas is current, so restoring is done before the asserts.
 * The like count lives apart, as decimal text under "liked". The second test deletes "zombirms"
 * and shows that the fields and the like count then keep their values.
 */
public class SavedProgressTest {

    private MIDlet midlet = Phone.start("com.garlevel.baseballvszombies.ZombiesMidlet");

    /** Starts the game again as the host does; startApp restores and shows the canvas. */
    private void restart() throws Exception {
        // Runs startApp on the already started MIDlet, so restoring reads the store that saveState
        // just wrote.
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertTrue(Phone.waitFor(() -> Display.getDisplay(midlet).getCurrent() == BaseballGameCanvas.getInstance()));
    }

    @Test
    public void nextStartRestoresTheSavedProgress() throws Exception {
        // The arrays match the live lengths and set only flag 1 and star 0, so a restore that left
        // the defaults would fail the array asserts.
        boolean[] flags = new boolean[UnlockFlags.flags.length];
        flags[1] = true;
        int[] stars = new int[LevelData.stars.length];
        stars[0] = 2;
        LevelData.nextLevel = 2;
        BaseballGameCanvas.menuLoaded = true;
        BaseballGameCanvas.lastLevel = 1;
        UnlockFlags.flags = flags;
        LevelData.stars = stars;
        ZombiesMidlet.saveState();
        InputUtil.save("liked", "12".getBytes());

        // Each value differs from the saved one, so each later assert proves it was restored.
        LevelData.nextLevel = 0;
        BaseballGameCanvas.menuLoaded = false;
        BaseballGameCanvas.lastLevel = -1;
        UnlockFlags.flags = new boolean[flags.length];
        LevelData.stars = new int[stars.length];
        FacebookLink.likeCount = 0;
        restart();

        assertEquals(2, LevelData.nextLevel);
        assertTrue(BaseballGameCanvas.menuLoaded);
        assertEquals(1, BaseballGameCanvas.lastLevel);
        assertArrayEquals(flags, UnlockFlags.flags);
        assertArrayEquals(stars, LevelData.stars);
        assertEquals(12, FacebookLink.likeCount);
    }

    @Test
    public void missingRecordLeavesTheDefaultsAndTheLikeCount() throws Exception {
        ZombiesMidlet.saveState();
        // Saving first and then deleting the store means startApp finds no record at all.
        RecordStore.deleteRecordStore("zombirms");
        InputUtil.save("liked", "5".getBytes());
        int[] stars = LevelData.stars;
        LevelData.nextLevel = 1;
        BaseballGameCanvas.menuLoaded = false;
        FacebookLink.likeCount = 0;
        restart();

        assertEquals(1, LevelData.nextLevel);
        assertFalse(BaseballGameCanvas.menuLoaded);
        // Without a record the stars array is not even replaced by a new one.
        assertSame(stars, LevelData.stars);
        assertEquals(0, FacebookLink.likeCount);
    }
}
