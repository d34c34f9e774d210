/*
 * Plays one of four music tracks at a time through javax.microedition.media Players, with a single
 * worker thread doing the playback. loadTracks must run first to fill the playlist. play then
 * picks the track under LOCK, wakes the worker, and starts it on the first call. The worker stops
 * the current Player, builds a new one for the chosen track, and waits again. Each track's
 * priority equals its index, so later tracks can interrupt earlier ones but not the reverse.
 * playerUpdate returns to the looping background track when track 1 ends.
 */
package app.sound;

import com.garlevel.baseballvszombies.BaseballGameCanvas;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays the game music tracks on a background thread. Access to this object is
 * provided through a getInstance function to allow for a singleton class.
 */
public final class MusicPlayer implements Runnable, PlayerListener {

    /**
     * Monitor shared by play and the worker thread. run holds it continuously and releases it only
     * inside wait, so play blocks while a new Player is being built.
     */
    private static Object LOCK = new Object();
    private Vector playlist = new Vector();
    private int currentIndex;
    private boolean paused = false;
    private Player player = null;
    private boolean playing = false;
    private static MusicPlayer instance;
    private static long lastPlayTime;
    private boolean threadStarted = false;
    private boolean disabled = false;

    private MusicPlayer() {
        instance = this;
    }

    public final void togglePause() {
        paused = !paused;

        if (paused) {
            stopPlayer();
        }
    }

    public final void run() {
        synchronized (LOCK) {
            do {
                while (true) {
                    // A hidden canvas, an empty playlist or an unloaded track skips straight to
                    // waiting without playing anything.
                    if (BaseballGameCanvas.hidden
                            || playlist.size() == 0) {
                        break;
                    }

                    Track track = (Track) playlist.elementAt(currentIndex);
                    if (!track.isLoaded()) {
                        break;
                    }



                    InputStream instream = null;

                    try {
                        //stop the previous player
                        stopPlayer();

                        //try and create the new player
                        if (track.isEmbedded()) {
                            instream = new ByteArrayInputStream(track.getData());
                        } else {
                            instream = getClass().getResourceAsStream("/" + track.fileName);
                        }

                        if (track.fileName.endsWith("wav")) {
                            player = Manager.createPlayer(instream, "audio/x-wav");
                        } else {
                            player = Manager.createPlayer(instream, "audio/midi");
                        }

                        //get notified of the player's events
                        player.addPlayerListener(this);

                        //start things up
                        if (Track.isLooping(track)) {
                            player.setLoopCount(-1);
                        }

                        player.prefetch();
                        player.start();



                    } catch (Exception e) {
                        // If creating the Player failed, player is either null or the previous,
                        // already closed one, so deallocate may throw; the inner catch absorbs
                        // that.
                        try {
                            player.deallocate();
                        } catch (Exception e2) {
                        }
                    } catch (Error e) {
                        try {
                            player.deallocate();
                        } catch (Exception e2) {
                        }

                        System.gc();
                    } finally {
                        try {
                            // instream is null when the resource file is missing; the empty catch
                            // absorbs the failed close.
                            instream.close();
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
                //else wait
                try {
                    // Sleeps until play calls notifyAll, then loops back to start whatever track
                    // currentIndex now names.
                    LOCK.wait();
                } catch (Exception e) {
                }
            } while (true);
        }
    }

    /**
     * Creates the sound tracks and assigns their priorities.
     */
    public final void loadTracks() {
        try {
            
            playlist.addElement(new Track(this, "zombie_bg.mid", false));
            playlist.addElement(new Track(this, "building_plant.mid", false));
            playlist.addElement(new Track(this, "game_win.mid", false));
            playlist.addElement(new Track(this, "game_lose.mid", false));


            //mark the first track as looping
            ((Track) playlist.elementAt(0)).setLooping(true);

            // Priority equals index (background 0, building 1, win 2, lose 3), so a higher index
            // always outranks a lower one.
            setPriority(0, 0);
            setPriority(1, 1);
            setPriority(2, 2);
            setPriority(3, 3);

            //load all the tracks
            for (int i = 0; i < playlist.size(); i++) {
                Track track = (Track) playlist.elementAt(i);

                track.load();
            }
        } catch (Exception ex) {
        }
    }

    private void setPriority(int track, int priority) {
        Track t = (Track) playlist.elementAt(track);
        t.priority = priority;
    }

    private int getPriority(int track) {
        Track t = (Track) playlist.elementAt(track);
        return t.priority;
    }

    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
            // Setting -1 lets the first play pass the 50 ms throttle, because the current time
            // minus -1 is far larger than 50.
            lastPlayTime = -1;
        }

        return instance;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void stopPlayer() {
        if (player == null) {
            return;
        }

        int state = player.getState();

        //stop/close the player unless it is already closed
        if (state != Player.CLOSED) {
            try {
                player.stop();
                player.close();
            } catch (Exception e) {
            } finally {
                playing = false;
            }
        }
    }

    public final void play(int index) {
        // Requests within 50 ms of the last accepted one are dropped unless they outrank the
        // current track: 20 ms after play(1), play(0) is dropped because 1 >= 0, but play(2) goes
        // through.
        if (System.currentTimeMillis() - lastPlayTime < 50 && getPriority(currentIndex) >= getPriority(index)) {
            return;
        }
        if (disabled) {
            return;
        }
        // The timestamp is set before the pause and priority checks below, so a request refused
        // there still restarts the 50 ms window.
        lastPlayTime = System.currentTimeMillis();

        synchronized (LOCK) {
            if (paused == true) {
                return;
            }
            // While a track is playing, only a higher-priority track replaces it; with the win
            // track playing, play(1) is ignored.
            if (playing && getPriority(currentIndex) >= getPriority(index)) {
           
                return;
            }

            this.currentIndex = index;
            LOCK.notifyAll();

            //start the thread if it hasn't been started
            if (!threadStarted) {
                threadStarted = true;
                // The first call starts the worker. No thread is waiting for the notify yet, but
                // run reads currentIndex as soon as it gets the lock.
                new Thread(instance).start();
            }
        }
    }

    public final void playerUpdate(Player player, String event, Object eventData) {
        if (event == PlayerListener.STARTED) {
            playing = true;
        }

        if (event == PlayerListener.END_OF_MEDIA || event == PlayerListener.STOPPED || event == PlayerListener.ERROR) {
            playing = false;
        }
        //go back to the first track unless it, the win or the lose track has just ended
        if (event == PlayerListener.END_OF_MEDIA && currentIndex != 0 && currentIndex != 2 && currentIndex != 3) {
            // This goes through play, so the priority-0 background track is dropped if the ended
            // track's play was accepted less than 50 ms earlier.
            MusicPlayer.getInstance().play(0);
        }
    }
}
