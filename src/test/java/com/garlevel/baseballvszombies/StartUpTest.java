/*
 * Start-up with keys: the splash, "Touch\Fire to continue", FIRE to the sound screen, the right
 * soft key (sound off) through the menu load to the main menu, built and saved on first launch.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import app.sound.MusicPlayer;
import controls.InfoLabel;
import engine.MenuUtil;
import testhost.Phone;

public class StartUpTest {

    @Test
    public void splashPromptSoundScreenThenMenu() throws Exception {
        Walk.canvas();
        assertTrue(Phone.waitFor(() -> Walk.state() == 0 && !GameConfig.splash.isEmpty()));
        Walk.waitState(3);
        assertTrue(Phone.waitFor(() -> GameConfig.splash.isEmpty()));
        Walk.key(Walk.FIRE);
        Walk.waitState(2);
        assertNull(InputUtil.load("zombirms"));

        Walk.key(Walk.RIGHT_SOFT);
        Walk.waitState(5);
        BaseballGameCanvas canvas = BaseballGameCanvas.getInstance();
        assertTrue(MusicPlayer.getInstance().isPaused());
        assertTrue(MenuUtil.findControl(BaseballGameCanvas.getMenuScreen(canvas), 9) instanceof InfoLabel);
        assertNotNull(InputUtil.load("zombirms"));
        assertTrue(BaseballGameCanvas.menuLoaded);
        Thread.sleep(500);
        assertFalse(Walk.musicPlaying());
        assertEquals(5, Walk.state());
    }
}
