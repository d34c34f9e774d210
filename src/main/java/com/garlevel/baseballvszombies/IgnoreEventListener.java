/*
 * Event listener that discards every event it receives; its GameScreen constructor argument is not
 * stored.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;

final class IgnoreEventListener implements EventListener {

	IgnoreEventListener(GameScreen screen) {
	}

	public final void onEvent(Event event) {

		// No op Event
	}
}
