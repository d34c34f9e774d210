/*
 * The slot of the bar item whose unlock popup was shown last (UnlockManager). The building
 * highlight ends once this slot has finished charging (Explosion.update).
 */
package popup;

import app.menu.UpgradeSlot;

public final class UnlockPopup {

    public static UpgradeSlot currentSlot;
}
