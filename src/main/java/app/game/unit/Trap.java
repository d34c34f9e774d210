/*
 * Defines a melee ally unit that damages its target directly on a fixed attack-animation frame
 * instead of spawning a projectile, and deals double damage while boosted. It walks until it holds
 * a target and restarts its attack animation at the end of each cycle. At the end of its path it
 * reports the level result once per cycle. Animations come from the shared batter sprite sheet.
 */
package app.game.unit;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Trap extends Unit {

    private boolean free = false;

    public Trap(int id) {
        super(0x03df);
        super.sprite = GameScreen.getInstance().getBatterSprite();
        this.walkAnim = new Sprite(GameScreen.getInstance().getBatterSprite(), 0);
        this.attackAnim = new Sprite(GameScreen.getInstance().getBatterSprite(), 1);
        this.deadAnim = new Sprite(GameScreen.getInstance().getBatterSprite(), 2);
        this.winAnim = new Sprite(GameScreen.getInstance().getBatterSprite(), 3);
        this.speed = GameConfig.TRAP_SPEED;
        this.maxHealth = 0xC000;
        this.health = this.maxHealth;
        this.attackDamage = 0x4000;
        super.position = new Collider(0, this.speed, true, GameConfig.TRAP_HIT_PAD);
    }

    protected final void update() {
        if (this.isAlive() && this.getTarget() != null) {
            if (this.getTarget().isAlive()) {
                // Damage lands on the second-to-last frame; while boosted, a left shift doubles
                // 0x4000 to 0x8000.
                if (this.isAlive() && this.attackAnim.getFrame() == this.attackAnim.getFrameCount() - 2) {
                    if (this.boosted) {
                        this.getTarget().takeDamage(this.attackDamage << 1);
                    } else {
                        this.getTarget().takeDamage(this.attackDamage);
                    }
                }
                // Restarting only after a finished cycle gives one hit per cycle for as long as
                // the target lives.
                if (this.isAlive() && this.attackAnim.isFinished()) {
                    this.attackAnim.nextFrame();
                }
            }
            // Only the target's death clears it here; a dead trap skips this whole branch and
            // keeps its target until isActive clears it.
            if (!this.getTarget().isAlive()) {
                super.target = null;
            }
        } else if (super.position.isAtTarget()) {
            // At the end of the path with no target, each finished cycle passes attackDamage to
            // GameScreen.showLevelResult and restarts the animation.
            if (this.attackAnim.isFinished()) {
                GameScreen.showLevelResult(this.attackDamage);
                this.attackAnim.nextFrame();
            }
        } else if (this.isAlive() && this.getTarget() == null) {
            this.moveTowardTarget();
        }
    }

    protected final void drawSprite(Graphics g) {
        if (super.drawState == GameScreen.getState()) {
            this.winAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, true);
            return;
        }
        // A target that has died but not yet been cleared counts as no target, so the walk
        // animation plays.
        if (this.isAlive() && !super.position.isAtTarget() && (this.getTarget() == null || !this.getTarget().isAlive())) {
            this.walkAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, true);
        } else if (this.isAlive() && (super.position.isAtTarget() || this.getTarget() != null)) {
            this.attackAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, false);
        }
        if (!this.isAlive()) {
            this.deadAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, false);
        }
    }

    public final int getHitWidth() {
        return this.sprite.getFrameWidth(2);
    }

    public final int getHitHeight() {
        return this.sprite.getFrameHeight(2);
    }

    public final void setFree(boolean free) {
        this.free = true;
    }

    /**
     * Reports inactive once the death animation has finished, and drops any target at the same
     * time.
     */
    public final boolean isActive() {
        if (this.deadAnim.isFinished()) {
            super.target = null;
            return false;
        }
        return true;
    }

    public final boolean collidesWith(int x, int y, int w, int h) {
        // The hit box is widened by TRAP_HIT_PAD on the width only.
        if (InputUtil.intersects(this.getXPos(), this.getYPos(), this.getHitWidth() + GameConfig.TRAP_HIT_PAD, this.getHitHeight(), x, y, w, h)) {
            return true;
        }
        return false;
    }

    public final int getBodyWidth() {
        return this.sprite.getFrameWidth(2);
    }

    public final int getBodyHeight() {
        return this.sprite.getFrameHeight(2);
    }

    public final int getPowerCost() {
        // Cost 1 until setFree is called, then 0.
        return this.free ? 0 : 1;
    }
}
