/*
 * Sets the GameScreen state to UnlockManager's current layer when an event of type 4 arrives; all
 * other types are ignored and the constructor argument is unused.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;

import app.unlock.UnlockManager;

final class RatePromptListener implements EventListener {
	
	RatePromptListener(GameScreen screen){
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void onEvent(Event event) {
		if(event.getType()==4){
			GameScreen.setState(UnlockManager.getInstance().getLayer());
		}
	}
}
