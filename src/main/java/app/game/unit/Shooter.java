/*
 * Defines a ranged ally unit that fires a Projectile on a fixed frame of each attack-animation
 * cycle. After reaching the end of its path, it reports the level result on that same frame. Its
 * attack animation is restarted at the top of every update whenever it has finished. Each shot
 * starts at the unit's own x, with only a vertical offset. Animations come from the shared pitcher
 * sprite sheet.
 */
package app.game.unit;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Shooter extends Unit {

    /**
     * Filled from frame 10's bounds; only the second entry, the shot's vertical offset, is read.
     */
    private int[] shotOffsets;
    private boolean free = false;

    public Shooter(int id) {
        super(0x03e0);
        super.sprite = GameScreen.getInstance().getPitcherSprite();
        this.walkAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 0);
        this.attackAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 1);
        this.deadAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 2);
        this.winAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 6);
        this.speed = GameConfig.SHOOTER_SPEED;
        this.maxHealth = 0x00020000;
        this.health = this.maxHealth;
        this.attackDamage = 0x8000;
        super.position = new Collider(0, this.speed, true, GameConfig.SHOOTER_HIT_PAD);
        this.shotOffsets = new int[4];
        this.sprite.getFrameBounds(10, this.shotOffsets, 0);
    }

    protected final void update() {
        // Restarting the finished animation first means the frame checks below always see a
        // looping animation, even when the shooter is dead.
        if (this.attackAnim.isFinished()) {
            this.attackAnim.nextFrame();
        }
        if (this.isAlive() && this.getTarget() != null) {
            // Fires on the third-to-last frame of the attack animation; with a 7-frame animation,
            // that is frame 4.
            if (this.getTarget().isAlive() && this.isAlive() && this.attackAnim.getFrame() == this.attackAnim.getFrameCount() - 3) {
                if (this.isAlive()) {
                    Projectile projectile = new Projectile(GameConfig.SHOOTER_SHOT_SPEED, 0x02);
                    projectile.moveTo(this.getXPos(), this.getYPos() + this.shotOffsets[1], this.getTarget().getX());
                    GameScreen.getInstance().getOverlays().addElement(projectile);
                }
            }
            // The target is cleared when either side dies, so a living shooter walks again on the
            // next update.
            if (!this.isAlive() || !this.getTarget().isAlive()) {
                super.target = null;
            }
        } else if (super.position.isAtTarget()) {
            // At the end of the path, the level result is reported on the same third-to-last frame
            // that is used for firing.
            if (this.attackAnim.getFrame() == this.attackAnim.getFrameCount() - 3) {
                GameScreen.showLevelResult(this.attackDamage);
            }
        } else if (this.isAlive() && this.getTarget() == null) {
            this.moveTowardTarget();
        }
    }

    protected final void drawSprite(Graphics g) {
        // When the screen state equals the value given to setDrawState, only the win pose is
        // drawn.
        if (super.drawState == GameScreen.getState()) {
            this.winAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, true);
            return;
        }
        // Walks while alive, short of the end and without a target; plays the attack animation
        // once it holds a target or has reached the end.
        if (this.isAlive() && !super.position.isAtTarget() && this.getTarget() == null) {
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

    public final boolean isActive() {
        if (this.deadAnim.isFinished()) {
            super.target = null;
            return false;
        }
        return true;
    }

    public final boolean collidesWith(int x, int y, int w, int h) {
        // The hit box is widened by SHOOTER_HIT_PAD on the width only.
        if (InputUtil.intersects(this.getXPos(), this.getYPos(), this.getHitWidth() + GameConfig.SHOOTER_HIT_PAD, this.getHitHeight(), x, y, w, h)) {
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
        // Cost 2 until setFree is called, then 0.
        return this.free ? 0 : 2;
    }
}
