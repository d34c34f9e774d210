/*
 * Listener whose onEvent tests the event type and, when the test passes, sets the GameScreen state
 * to UnlockManager's layer; the GameScreen argument is not stored.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;

import app.unlock.UnlockManager;

final class RateListener implements EventListener {
	
	RateListener(GameScreen screen){
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void onEvent(Event event) {
		if (event.getType() == 4 || event.getType() == 5) {
	
			GameScreen.setState(UnlockManager.getInstance().getLayer());
			
		}
	}
}
