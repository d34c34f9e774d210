/*
 * Routes type 0 events from the like menu: target id 3 opens the page, id 2 records a like, and
 * every other id or event type is ignored.
 */
package app.social;

import engine.Event;
import engine.EventListener;

final class MenuCommandListener implements EventListener {

    @Override
    public final void onEvent(Event command) {
        if (command.getType() == 0) {
            switch (command.getTarget().getId()) {
                case 3:
                    FacebookLink.openFacebookPage();
                    break;
                case 2:
                    FacebookLink.recordLike();
                    break;
            }
        }

    }
}
