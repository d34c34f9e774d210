/*
 * Runs a row of three power slots that the player buys with energy. relayout creates the
 * UpgradeSlot objects and sizes the bar. When MainMenuScreen.ready is false, the bar gets an extra
 * toggle cell and can slide in and out: handleKey and handleTap set the opening and closing flags,
 * and each paint call advances the slide one animateScroll step. paint also draws each slot as
 * affordable, charging or plain. handleKey spends energy on the selected slot, spawns its entity
 * through EntityFactory and activates the slot. updateSlots then counts that slot's cooldown each
 * tick until it can be bought again.
 */
package app.menu;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.ImageHolder;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import progress.UnlockFlags;
import app.entity.EntityFactory;
import app.unlock.UnlockManager;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class UpgradeBar {

    /**
     * These costs also appear as literals in tryUnlockSlot, canUnlockFirst and handleKey, so
     * keep all four places in step.
     */
    private final int[] unlockCosts = {3000, 4000, 5000}; 

    public int originX;
    public int originY;
    /**
     * Left x of the first cell as drawn. It rests at -(contentWidth - slotWidth) while collapsed
     * and at originX once fully open.
     */
    private int scrollX;
    public int slotY;
    private int rowHeight;
    private int contentWidth;
    private int slotHeight;
    private int slotWidth;
    /**
     * 0 means the toggle cell, and 1 to 3 mean slots 0 to 2 of the Vector.
     */
    private int selectedIndex = 0;
    /**
     * Static, so every UpgradeBar and the static isExpanded share one value; relayout and
     * animateScroll are the only writers.
     */
    private static boolean expanded = false;
    /**
     * opening and closing mark a slide in progress. paint advances it, and handleKey, handleTap
     * and selectBar ignore input while either is set.
     */
    private boolean opening = false;
    private boolean closing = false;
    /**
     * Entry i becomes slot i's maxCount, the number of active advance ticks before its cooldown
     * ends.
     */
    private final int[] cooldowns = {450, 900, 1350, 20, 25};
    private final ImageHolder[] slotImages = {GameConfig.powerIcon1, GameConfig.powerIcon2, GameConfig.powerIcon3};

    private Vector slots;

    /**
     * Starts with an empty slot list, origin (0, 80) and slotY 80; the setters move the bar later,
     * and relayout must run before paint or input touch the slots.
     */
    public UpgradeBar(int originX, int originY) {
        this.slots = new Vector();
        this.originX = 0;
        this.originY = 80;
        this.slotY = 80;
    }

    public final int getTop() {
        return this.slotY;
    }

    /**
     * Rebuilds the three slots and the bar geometry, and resets the selection. Each cell advances
     * by a pitch of slotWidth + slotWidth/8; with a 40-pixel slot image the pitch is 45.
     */
    public final void relayout() {
        this.slots.removeAllElements();
        for (int i = 0; i < 3; i++) {
            // The five-argument constructor gives each slot price -1, so it draws an energy bar
            // filled against unlockCosts[i], and it uses the slot image height as the full height
            // of the charging overlay.
            this.slots.addElement(new UpgradeSlot(
                slotImages[i], GameConfig.barBackground,
                cooldowns[i], GameConfig.slotOnImage.getImage().getHeight(), unlockCosts[i]));
        }

        this.slotWidth = GameConfig.slotOnImage.getImage().getWidth();
        this.slotHeight = GameConfig.slotOnImage.getImage().getHeight();

        this.opening = this.closing = false;

        if (MainMenuScreen.ready) {
            // Fixed bar: three cells, so 135 pixels for a 40-pixel slot, shown open at once.
            this.contentWidth = this.slots.size() * (this.slotWidth + (this.slotWidth >> 3));
            this.rowHeight = this.slotHeight + (this.slotHeight >> 3);
            expanded = true;
        } else {
            // One extra slot width for the toggle button; the bar starts scrolled out of view
            this.contentWidth = (this.slots.size() + 1) * (this.slotWidth + (this.slotWidth >> 3));
            this.rowHeight = this.slotHeight + (this.slotHeight >> 3);
            // With the 40-pixel example, contentWidth is 180 and scrollX is -140, so the strip
            // spans -140 to 40 and keeps one slot width past x 0.
            this.scrollX = -(this.contentWidth - this.slotWidth);
            expanded = false;
        }

        // Back on the toggle cell, which handleKey treats as the slide control.
        this.selectedIndex = 0;
    }

    /**
     * Called per tick. It advances every slot's cooldown, and once an active slot's count passes
     * its limit, it deactivates the slot and zeroes the count so the slot can be bought again.
     * checkAndReset runs first, so inactive slots are zeroed here and never reach isReady.
     */
    final void updateSlots() {
        for (int i = 0; i < this.slots.size(); ++i) {
            UpgradeSlot slot = (UpgradeSlot)this.slots.elementAt(i);
            slot.advance();
            if (slot.checkAndReset() && slot.isReady()) {
                slot.setActive(false);
                slot.reset(0);
            }
        }
    }

    public final int getOriginX() {
        return originX;
    }

    public final void setSelectedIndex(int idx) {
        selectedIndex = idx;
    }

    public final void paint(Graphics g) {
        
        if (!MainMenuScreen.ready) {
            if (opening) {
                animateScroll(true);
            } else if (closing) {
                animateScroll(false);
            }
        } else {
            // The open bar has no toggle to slide, so a slide request is dropped.
            opening = closing = false;
            // The rounded background starts a quarter of the bar image's height above originY. It
            // spans the content width and rowHeight plus that image height, with corner arcs of
            // the same height.
            g.setColor(0x28130f);
            g.fillRoundRect(
                originX,
                originY - (GameConfig.barBackground.getImage().getHeight() >> 2),
                contentWidth,
                rowHeight + GameConfig.barBackground.getImage().getHeight(),
                GameConfig.barBackground.getImage().getHeight(),
                GameConfig.barBackground.getImage().getHeight()
            );
            g.setColor(0);
            g.drawRoundRect(
                originX,
                originY - (GameConfig.barBackground.getImage().getHeight() >> 2),
                contentWidth,
                rowHeight + GameConfig.barBackground.getImage().getHeight(),
                GameConfig.barBackground.getImage().getHeight(),
                GameConfig.barBackground.getImage().getHeight()
            );
        }

        int curX = this.scrollX;
        int curY = this.slotY;

        if (!MainMenuScreen.ready) {
            // Skips the toggle cell, so slot 0 sits one pitch right of scrollX.
            curX += this.slotWidth + (this.slotWidth >> 3);
        }

        for (int i = 0; i < this.slots.size(); ++i) {
            // Called for its side effect: reaching a cost can show the unlock popup through
            // showUnlockPopup.
            this.tryUnlockSlot(i + 1);
            UpgradeSlot slot = (UpgradeSlot)this.slots.elementAt(i);
                
            // While sliding, a slot is drawn only once its x reaches half the side panel's width,
            // so cells still left of that point stay hidden.
            if (MainMenuScreen.ready || curX >= GameConfig.sidePanel.getImage().getWidth() >> 1) {
                // The look is chosen per slot. Affordable and idle draws the on image (drawEmpty);
                // active and still counting draws the charging overlay; anything else, including
                // an unaffordable idle slot, draws the off image (drawFull). checkAndReset here
                // also zeroes the count of an inactive slot.
                if (this.tryUnlockSlot(i + 1) && !slot.checkAndReset()) {
                    slot.drawEmpty(g, curX, curY);
                } else if (slot.checkAndReset() && !slot.isReady()) {
                    slot.drawCharging(g, curX, curY);
                } else {
                    slot.drawFull(g, curX, curY);
                }

                // selectedIndex k highlights the slot at i = k - 1; index 0 draws no highlight
                // here.
                if (this.selectedIndex - 1 == i) {
                    if (GameScreen.getInstance().getHud().selectedIndex == 2) {
                        g.drawImage(GameConfig.slotHighlight.getImage(), curX, curY, 0);
                    } else {
                        // Outside HUD selection 2, the selection falls back to the toggle.
                        this.selectedIndex = 0;
                    }
                }
            }
           
            // This pitch matches relayout and handleTap, so drawn cells and tap areas line up.
            curX += this.slotWidth + (this.slotWidth >> 3);
        }
    }

    public final int getWidth() {
        return contentWidth;
    }

    /**
     * Returns true when current energy covers the cost of slot 1, 2 or 3 (3000, 4000, 5000); any
     * other index returns false. Every true result goes through showUnlockPopup, so this check can
     * open the unlock popup as a side effect.
     */
    private boolean tryUnlockSlot(int slotIdx) {
        if (slotIdx == 1) {
            if (GameScreen.getInstance().getEnergy() >= 3000) {
                this.showUnlockPopup(slotIdx);
                return true;
            }
        } else if (slotIdx == 2) {
            if (GameScreen.getInstance().getEnergy() >= 4000) {
                this.showUnlockPopup(slotIdx);
                return true;
            }
        } else if (slotIdx == 3) {
            if (GameScreen.getInstance().getEnergy() >= 5000) {
                this.showUnlockPopup(slotIdx);
                return true;
            }
        }
        return false;
    }

    /**
     * Hands HUD focus (selection 2) to the bar unless a slide is running.
     */
    public final void selectBar() {
        if (!closing && !opening) {
            GameScreen.getInstance().getHud().selectedIndex = 2;
        }
    }

    /**
     * Static check against the first slot's 3000 cost, usable without an instance.
     */
    public static boolean canUnlockFirst() {
        return GameScreen.getInstance().getEnergy() >= 3000;
    }

    /**
     * Moves the selection, starts slides and buys powers. Input is ignored during a slide, and any
     * accepted key sets HUD selection 2 so that paint keeps the highlight.
     */
    public final void handleKey(int keyCode, int gameAction) {
        if (closing || opening) {
            return;
        }

        GameScreen.getInstance().getHud().selectedIndex = 2;

        if (InputUtil.isLeft(keyCode, gameAction)) {
            // Left and right only move the selection while expanded, and keep selectedIndex within
            // 0 to 3.
            if (expanded && selectedIndex > 0) {
                selectedIndex--;
            }
        } else if (InputUtil.isRight(keyCode, gameAction)) {
            if (expanded && selectedIndex < 3) {
                selectedIndex++;
            }
        } else if (InputUtil.isBack(keyCode)) {
            closing = true;
        }

        // Fire is tested on its own after the direction and Back checks, so a key classified as
        // both is handled by both.
        if (InputUtil.isFire(keyCode, gameAction)) {

            // Index 0 is the toggle button that slides the bar in or out
            if (selectedIndex == 0) {
                if (!expanded) {
                    opening = true;
                } else if (expanded) {
                    closing = true;
                }
            }

            // A collapsed bar goes no further: fire has only started the opening slide.
            if (!expanded) {
                return;
            }

            // Purchase happens when the slot is affordable and idle. The entity matching the index
            // is spawned, the slot turns active so updateSlots runs its cooldown, and the slot's
            // cost is spent. For example, index 2 with 4500 energy spawns entity 2 and spends
            // 4000.
            if (selectedIndex > 0 && tryUnlockSlot(selectedIndex) && selectedIndex <= 3
                    && !((UpgradeSlot)this.slots.elementAt(selectedIndex - 1)).checkAndReset()) {
                EntityFactory.getInstance().spawn(selectedIndex);
                ((UpgradeSlot)this.slots.elementAt(selectedIndex - 1)).setActive(true);
                if (selectedIndex == 1) {
                    GameScreen.getInstance().spendEnergy(3000, true);
                } else if (selectedIndex == 2) {
                    GameScreen.getInstance().spendEnergy(4000, true);
                } else if (selectedIndex == 3) {
                    GameScreen.getInstance().spendEnergy(5000, true);
                }
                return;
            }
            // For an unaffordable slot, the HUD energy animation is started, but only when that
            // animation is idle.
            if (selectedIndex > 0 && !tryUnlockSlot(selectedIndex) && GameScreen.getInstance().getHud().isEnergyAnimIdle()) {
                GameScreen.getInstance().getHud().startEnergyAnim();
            }
        }
    }

    /**
     * Maps a touch to a selection, then reuses handleKey with the fixed point (8, 8). What
     * that triggers depends on how InputUtil classifies the point.
     */
    public final void handleTap(int x, int y) {
        // Taps are dropped during a slide. Otherwise the hit cell becomes the selection and
        // handleKey is called once.
        if (closing || opening) {
            return;
        }

        int curX = this.scrollX;
        int curY = this.slotY;

        if (!MainMenuScreen.ready) {
            // The toggle's hit area is one pitch wide and one slot tall at the bar origin.
            if (InputUtil.isInside(
                this.originX, this.originY,
                this.slotWidth + (this.slotWidth >> 3), this.slotHeight,
                x, y
            )) {
                this.selectedIndex = 0;
                this.handleKey(8, 8);
                return;
            }
            curX += this.slotWidth + (this.slotWidth >> 3);
        }

        for (int i = 0; i < this.slots.size(); ++i) {
            // Each slot's hit area is one pitch wide and covers the slot plus the energy bar below
            // it; the first hit wins.
            if (InputUtil.isInside(
                curX, curY,
                this.slotWidth + (this.slotWidth >> 3), this.slotHeight + GameConfig.barBackground.getImage().getHeight(),
                x, y
            )) {
                this.selectedIndex = i + 1;
                this.handleKey(8, 8);
                break;
            }
            curX += this.slotWidth + (this.slotWidth >> 3);
        }
    }

    public static boolean isExpanded() {
        return expanded;
    }

    public final void setScrollX(int value) {
        this.scrollX = value;
    }

    public final void setOriginX(int value) {
        this.originX = value;
    }

    public final void setTop(int value) {
        this.slotY = value;
    }

    // Moves the bar one step; returns true while the slide is still in progress
    private boolean animateScroll(boolean open) {
        // Opening steps by MainMenuScreen.slideStep and snaps to originX once within one step, so
        // it never overshoots. With step 20 from -140 to origin 0, it passes -120 through -20,
        // then snaps to 0. The selection is held at the toggle throughout.
        if (open) {
            if (this.scrollX < this.originX - MainMenuScreen.slideStep) {
                this.scrollX += MainMenuScreen.slideStep;
                this.selectedIndex = 0;
                return true;
            } else {
                this.scrollX = this.originX;
                expanded = true;
                this.opening = false;
                return false;
            }
        } else if (this.scrollX > -(this.contentWidth - (this.slotWidth << 1))) {
            this.scrollX -= MainMenuScreen.slideStep;
            return true;
        } else {
            this.scrollX = -(this.contentWidth - this.slotWidth);
            this.closing = false;
            expanded = false;
            return false;
        }
    }

    /**
     * Shows the unlock popup for a slot whose tutorial flag is still unset, unless the game state
     * is already 15 or 16, then switches to state 16. While that state holds, repeated checks open
     * no further popup.
     */
    private void showUnlockPopup(int slotIdx) {
        if (!UnlockFlags.powerTutorialDone[slotIdx - 1] && GameScreen.getState() != 16 && GameScreen.getState() != 15) {
            if (MainMenuScreen.ready) {
                // On the fixed bar, the popup's x coordinate points at the slot: scrollX, plus
                // half a slot image, plus (slotIdx - 1) pitches.
                UnlockManager.getInstance().showPowerUnlocked(
                    slotIdx - 1,
                    (UpgradeSlot)this.slots.elementAt(slotIdx - 1),
                    5, 14,
                    UnlockFlags.names[slotIdx - 1],
                    UnlockFlags.powerDescriptions[slotIdx - 1],
                    this.originX + GameConfig.popupIcon.getImage().getWidth(),
                    this.slotY + (GameConfig.popupIcon.getImage().getHeight() >> 1),
                    this.scrollX + (GameConfig.slotOnImage.getImage().getWidth() >> 1) + (slotIdx - 1) * (this.slotWidth + (this.slotWidth >> 3)),
                    this.slotY + GameConfig.popupIcon.getImage().getHeight()
                );
            } else {
                // With the toggle cell present, the x coordinate ignores scrollX and uses slotIdx
                // pitches, one more than on the fixed bar, to step past the toggle.
                UnlockManager.getInstance().showPowerUnlocked(
                    slotIdx - 1,
                    (UpgradeSlot)this.slots.elementAt(slotIdx - 1),
                    5, 14,
                    UnlockFlags.names[slotIdx - 1],
                    UnlockFlags.powerDescriptions[slotIdx - 1],
                    this.originX + GameConfig.popupIcon.getImage().getWidth(),
                    this.slotY + (GameConfig.popupIcon.getImage().getHeight() >> 1),
                    (GameConfig.slotOnImage.getImage().getWidth() >> 1) + slotIdx * (this.slotWidth + (this.slotWidth >> 3)),
                    this.slotY + GameConfig.popupIcon.getImage().getHeight()
                );
            }

            GameScreen.setState(16);
        }
    }
}
