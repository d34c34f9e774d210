/*
 * Routes menu events by target id and event type to BaseballGameCanvas state changes, a progress
 * save, the like action and a music toggle. The canvas passed in is used only to build the menu
 * screen; every state change goes through the canvas singleton.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;
import engine.MenuUtil;

import app.sound.MusicPlayer;
import progress.UnlockFlags;
import levels.LevelData;

import com.garlevel.zombivsbaseball.Utility.GameConfig;

final class GameStateListener implements EventListener {

    private final BaseballGameCanvas canvas;

    GameStateListener(BaseballGameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void onEvent(Event event) {
        // Checked before the type test, so id 11 sets state 7 for any event type.
        if (event.getTarget().getId() == 11) {
            BaseballGameCanvas.getInstance().setState(7);
        }
        if (event.getType() == 0) {
            if (event.getTarget().getId() == 9) {

                // Example: lastLevel 2 and nextLevel 3, below maxLevels, select level 2. A
                // lastLevel of -1, or a level at the maximum, selects 0.
                if (BaseballGameCanvas.lastLevel != -1 && LevelData.nextLevel < UnlockFlags.maxLevels) {
                    GameConfig.currentLevel = LevelData.nextLevel - 1;
                } else {
                    GameConfig.currentLevel = 0;
                }
                // lastLevel is updated before saveState so the stored record carries the chosen
                // level.
                BaseballGameCanvas.lastLevel = GameConfig.currentLevel;
                ZombiesMidlet.saveState();
                MenuUtil.reset(BaseballGameCanvas.getMenuScreen(canvas));
                GameConfig.playCount = 0;
                BaseballGameCanvas.getInstance().setState(8);

            } else if (event.getTarget().getId() == 7) {
                BaseballGameCanvas.getInstance().setState(6);
            } else if (event.getTarget().getId() == 5) {

            } else if (event.getTarget().getId() == 3) {
                BaseballGameCanvas.handleLike();
            }

            if (event.getTarget().getId() == 11) {
                BaseballGameCanvas.getInstance().setState(7);
            }

        } else if (event.getType() == 2) {
            // For type 2 events, id 5 toggles the music pause; play(0) is called only when the
            // player is unpaused after the toggle.
            if (event.getTarget().getId() == 5) {
                MusicPlayer.getInstance().togglePause();

                if (!MusicPlayer.getInstance().isPaused()) {
                    MusicPlayer.getInstance().play(0);
                }
            }
        }
    }
}
