/*
 * Holds one power slot's cooldown counter and draws the slot. The owner activates a slot with
 * setActive(true). Each advance then raises count toward maxCount, or toward lastCount + 2 while
 * the game state is 17, and isReady reports when count has passed that limit. checkAndReset zeroes
 * count whenever the slot is inactive. Each draw method paints the slot frame for one look, then
 * drawProgress adds the icon and, below it, an energy bar, a cost-box sprite frame chosen by
 * price, or the fill image.
 */
package app.menu;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.ImageHolder;

import javax.microedition.lcdui.Graphics;

public final class UpgradeSlot {
    private ImageHolder iconImage;
    private ImageHolder fillImage;
    /**
     * Active ticks counted in the current cooldown; zeroed whenever an inactive slot is checked.
     */
    private int count;
    private int maxCount;
    /**
     * Pixel height that the charging overlay scales count onto.
     */
    private int barHeight;
    private boolean active;
    /**
     * -1 selects the energy bar in drawProgress; other values pick a cost-box frame or the fill
     * image.
     */
    private int price;
    /**
     * Copy of count taken on every advance outside state 17. In state 17 it stays fixed and sets
     * the cooldown limit.
     */
    private int lastCount = 0;
    private int energyCost;

    /**
     * Fixed-price slot: drawProgress matches price against its list to pick a cost-box frame, and
     * an unlisted price draws the fill image.
     */
    public UpgradeSlot(ImageHolder icon, ImageHolder fill, int maxCount, int barHeight, int price, byte flag) {
        this.iconImage = icon;
        this.fillImage = fill;
        this.count = 0;
        this.maxCount = maxCount;
        this.barHeight = barHeight;
        this.price = price;
    }

    /**
     * A price of -1 selects the energy bar in drawProgress, where energyCost is the
     * divisor.
     */
    public UpgradeSlot(ImageHolder icon, ImageHolder fill, int maxCount, int barHeight, int energyCost) {
        this.iconImage = icon;
        this.fillImage = fill;
        this.count = 0;
        this.maxCount = maxCount;
        this.barHeight = barHeight;
        this.price = -1;
        this.energyCost = energyCost;
        this.lastCount = 0;
    }

    /**
     * Draws the on image, then the off image clipped to the bottom progress pixels, so the off
     * part grows upward as count rises. With count 225, maxCount 450 and barHeight 40, progress is
     * 20 pixels.
     */
    public final void drawCharging(Graphics g, int x, int y) {
        g.drawImage(GameConfig.slotOnImage.getImage(), x, y, 0);
        int progress = 0;
        
        if (GameScreen.getState() == 17) {
            // In state 17 the divisor is lastCount + 2, which cannot be zero because count starts
            // at 0 and only grows.
            progress = this.count * this.barHeight / (this.lastCount + 2);
        } else {
            progress = this.count * this.barHeight / this.maxCount;
        }
        // Overlay the disabled image over the part that is still charging
        g.setClip(x, y + this.barHeight - progress, GameConfig.slotOffImage.getImage().getWidth(), progress);
        g.drawImage(GameConfig.slotOffImage.getImage(), x, y, 0);

        // Restores a full-screen clip so later drawing is not cut to the overlay.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // Blinks the highlight on even frames in states 17 and 15.
        if (((GameScreen.getState() == 17) || (GameScreen.getState() == 15)) && GameScreen.frameCount % 2 == 0) {
            g.drawImage(GameConfig.slotHighlight.getImage(), x, y, 0);
        }
        drawProgress(g, x, y);
    }

    public final void drawEmpty(Graphics g, int x, int y) {
        g.drawImage(GameConfig.slotOnImage.getImage(), x, y, 0);
        drawProgress(g, x, y);
    }

    public final void drawFull(Graphics g, int x, int y) {
        g.drawImage(GameConfig.slotOffImage.getImage(), x, y, 0);
        drawProgress(g, x, y);
    }

    /**
     * Draws like drawFull, plus a badge aligned to the bottom-right corner of the slot image.
     */
    public final void drawWithBadge(Graphics g, int x, int y) {
        g.drawImage(GameConfig.slotOffImage.getImage(), x, y, 0);
        drawProgress(g, x, y);

        g.drawImage(GameConfig.slotBadge.getImage(), x + (GameConfig.slotOnImage.getImage().getWidth() - GameConfig.slotBadge.getImage().getWidth()), y + (GameConfig.slotOnImage.getImage().getHeight() - GameConfig.slotBadge.getImage().getHeight()), 0);
    }

    private void drawProgress(Graphics g, int x, int y) {
        g.drawImage(iconImage.getImage(), x, y, 0);

        if (price == -1) {
            // The energy bar is three quarters as wide and half as tall as the fill image, centred
            // on the fill image's middle and on the bar background's vertical middle.
            int progressWidth = fillImage.getImage().getWidth() - (fillImage.getImage().getWidth() >> 2);
            int progressHeight = fillImage.getImage().getHeight() - (fillImage.getImage().getHeight() >> 1);

            g.drawImage(GameConfig.barBackground.getImage(), x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
            // Red fills the whole bar first, then green covers the share already earned.
            g.setColor(0xff0000);
            g.fillRect(x + (fillImage.getImage().getWidth() >> 1) - (progressWidth >> 1), y + GameConfig.slotOnImage.getImage().getHeight() + (GameConfig.barBackground.getImage().getHeight() >> 1) - (progressHeight >> 1), progressWidth, progressHeight);
            g.setColor(0xff00);

            int progress = (int)GameScreen.getInstance().getEnergy();

            // Full green once energy reaches the cost, so the width never exceeds the bar. Below
            // the cost, the width is energy * progressWidth / energyCost; for example, 1500 of
            // 3000 on a 60-pixel bar gives 30.
            if (progress >= energyCost) {
                g.fillRect(x + (fillImage.getImage().getWidth() >> 1) - (progressWidth >> 1), y + GameConfig.slotOnImage.getImage().getHeight() + (GameConfig.barBackground.getImage().getHeight() >> 1) - (progressHeight >> 1), progressWidth, progressHeight);
            } else {
                g.fillRect(x + (fillImage.getImage().getWidth() >> 1) - (progressWidth >> 1), y + GameConfig.slotOnImage.getImage().getHeight() + (GameConfig.barBackground.getImage().getHeight() >> 1) - (progressHeight >> 1), (int)GameScreen.getInstance().getEnergy() * progressWidth / this.energyCost, progressHeight);
            }
        } else if (price == 50) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 0, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else if (price == 200) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 1, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else if (price == 250) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 6, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else if (price == 500) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 2, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else if (price == 900) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 3, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else if (price == 1000) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 4, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else if (price == 1200) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 7, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else if (price == 1500) {
            GameScreen.getInstance().getCostBoxSprite().drawFrame(g, 5, x, y + GameConfig.slotOffImage.getImage().getHeight(), 0);
        } else {
            g.drawImage(fillImage.getImage(), x, y + iconImage.getImage().getHeight(), 0);
        }
    }

    /**
     * Counts one tick for an active slot. Outside state 17, count runs to maxCount + 1 and
     * lastCount follows it. In state 17, lastCount is frozen and count runs to lastCount + 3, so a
     * slot active when that state begins finishes three ticks later.
     */
    public final void advance() {
        if (GameScreen.getState() == 17) {
            if (active && this.count <= this.lastCount + 2) {
                this.count++;
            }
        } else {
            if (active && this.count <= this.maxCount) {
                this.count++;
            }
            this.lastCount = this.count;
        }
    }

    /**
     * Reports whether the slot is active. As a side effect, an inactive slot has its count zeroed,
     * so every caller's check also clears stale progress.
     */
    public final boolean checkAndReset() {
        if (this.active) {
            return true;
        }
        this.count = 0;
        return false;
    }

    /**
     * && binds tighter than ||, so the slot is ready once an active count passes lastCount + 2 in
     * state 17, or passes maxCount in any state.
     */
    public final boolean isReady() {
        return GameScreen.getState() == 17 && active && this.count > this.lastCount + 2
            || active && this.count > this.maxCount;
    }

    public final void setActive(boolean flag) {
        this.active = flag;
    }

    public final boolean getActive() {
        return this.active;
    }

    /**
     * Zeroes the count only; the active flag is left to setActive.
     */
    public final void reset(int val) {
        this.count = 0;
    }
}
