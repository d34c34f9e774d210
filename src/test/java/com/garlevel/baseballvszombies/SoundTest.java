/*
 * Sound: the left soft key on the sound screen turns the music on and the phone plays the menu
 * track; the main menu's sound toggle (id 5) pauses it and resumes it.
 */
package com.garlevel.baseballvszombies;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.sound.MusicPlayer;
import testhost.Phone;

public class SoundTest {

    @Test
    public void leftSoftKeyPlaysAndTheToggleStopsAndResumes() throws Exception {
        Walk.toMenu(false, true);
        MusicPlayer music = MusicPlayer.getInstance();
        assertFalse(music.isPaused());
        assertTrue(Phone.waitFor(Walk::musicPlaying));

        Walk.key(Walk.DOWN);
        Walk.key(Walk.DOWN);
        Walk.key(Walk.FIRE);
        assertTrue(Phone.waitFor(() -> music.isPaused() && !Walk.musicPlaying()));

        Walk.key(Walk.FIRE);
        assertTrue(Phone.waitFor(() -> !music.isPaused() && Walk.musicPlaying()));
    }
}
