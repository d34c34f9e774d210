package app.social;

import ui.MenuCommand;
import ui.MenuListener;

final class MenuCommandListener implements MenuListener {

    @Override
    public final void onCommand(MenuCommand command) {
        // Only type 0 commands act; both actions end the application.
        if (command.getType() == 0) {
            switch (command.getMenu().getId()) {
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
