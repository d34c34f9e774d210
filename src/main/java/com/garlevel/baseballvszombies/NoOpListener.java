/*
 * Listener that ignores every event; its GameScreen argument is not kept.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;

final class NoOpListener implements EventListener {

	NoOpListener(GameScreen screen) {
	}

	public final void onEvent(Event event) {
	}
}
