/*
 * Switches BaseballGameCanvas to state 5 when an event's target has id 2, whatever the event type.
 * It uses the singleton, not the canvas passed to the constructor.
 */
package com.garlevel.baseballvszombies;

import engine.Event;
import engine.EventListener;

final class PurchaseListener implements EventListener {
		PurchaseListener(BaseballGameCanvas canvas){
		
	}
	public final void onEvent(Event event) {
            if(event.getTarget().getId() == 2 ){
                // purchase     
                BaseballGameCanvas.getInstance().setState(5);
            }
	}
}
