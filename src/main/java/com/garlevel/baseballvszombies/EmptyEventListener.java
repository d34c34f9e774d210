/*
 * Listener that takes no action for any event; it is constructed with a GameScreen it does not
 * keep.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;

final class EmptyEventListener implements EventListener {
	
	EmptyEventListener(GameScreen screen){
		
	}
	/**
	 * {@inheritDoc}
	 */
	public final void onEvent(Event event) {
		//No OpEvent
		
	}
}
