/*
 * Listener whose onEvent does nothing for any event; the GameScreen passed to its constructor is
 * dropped.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;

final class SilentEventListener implements EventListener {

	SilentEventListener(GameScreen screen) {

	}

	public final void onEvent(Event event) {
		// No op Event
	}
}
