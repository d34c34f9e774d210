/*
 * Defines a ranged ally unit that walks forward, shoots a projectile at its target once per
 * attack-animation cycle, and reports the level result once per cycle after reaching the end of
 * its path. All of its animations are cut from the shared pitcher sprite sheet, and its shots go
 * into the GameScreen overlay list. update acts on the alive, target and arrival state, and
 * drawSprite reads the same state to choose which animation to show.
 */
package app.game.unit;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Bomber extends Unit {

    /**
     * Drawn on top of the death animation while the unit is dead.
     */
    private Sprite explodeAnim;
    /**
     * Muzzle offset added to the unit position when a shot is spawned.
     */
    private int offsetX;
    private int offsetY;

    public Bomber(final int id) {
        super(0x03e2);
        super.sprite = GameScreen.getInstance().getPitcherSprite();
        this.walkAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 3);
        this.attackAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 4);
        this.deadAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 2);
        this.explodeAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 5);
        this.winAnim = new Sprite(GameScreen.getInstance().getPitcherSprite(), 6);
        this.speed = GameConfig.BOMBER_SPEED;
        this.maxHealth = 0x00028000;
        this.health = this.maxHealth;
        this.attackDamage = 0x8000;
        super.position = new Collider(0, this.speed, true, this.getHitWidth(), GameConfig.screenWidth >> 1, GameConfig.BOMBER_HIT_PAD);
        int[] offsets = new int[4];
        // getFrameBounds fills the array from frame 27's bounds; only the first two entries are
        // kept, as the shot's x and y offset.
        this.sprite.getFrameBounds(27, offsets, 0);
        this.offsetX = offsets[0];
        this.offsetY = offsets[1];
    }

    protected final void update() {
        if (this.isAlive() && this.getTarget() != null) {
            if (this.getTarget().isAlive()) {
                // A shot is released only after the attack animation has finished, and nextFrame
                // then restarts it, so the unit fires one projectile per animation cycle.
                if (this.isAlive() && this.attackAnim.isFinished()) {
                    if (this.isAlive()) {
                        Projectile projectile = new Projectile(GameConfig.BOMBER_SHOT_SPEED, 0x02);
                        // The shot aims at the target's x at the moment of firing; its path keeps
                        // the spawn height.
                        projectile.moveTo(this.getXPos() + this.offsetX, this.getYPos() + this.offsetY, this.getTarget().getX());
                        GameScreen.getInstance().getOverlays().addElement(projectile);
                        this.attackAnim.nextFrame();
                    }
                }
            }
            // A target is dropped when either side dies, so a living bomber falls through to the
            // walking branch on the next update.
            if (!this.isAlive() || !this.getTarget().isAlive()) {
                super.target = null;
            }
        } else if (super.position.isAtTarget()) {
            if (this.attackAnim.isFinished()) {
                GameScreen.showLevelResult(this.attackDamage);
                this.attackAnim.nextFrame();
            }
        } else if (this.isAlive() && this.getTarget() == null) {
            this.moveTowardTarget();
        }
    }

    protected final void drawSprite(Graphics g) {
        // When the screen state equals the value given to setDrawState, only the win pose is
        // drawn.
        if (super.drawState == GameScreen.getState()) {
            // Frame 34 is drawn under the win animation.
            this.sprite.drawFrame(g, 34, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0);
            this.winAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, true);
            return;
        }
        if (this.isAlive() && !super.position.isAtTarget() && this.getTarget() == null) {
            this.walkAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, true);
        } else if (this.isAlive() && (super.position.isAtTarget() || this.getTarget() != null)) {
            this.attackAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, false);
        }
        // A dead bomber draws its death and explosion animations at the same spot, with the
        // explosion on top.
        if (!this.isAlive()) {
            this.deadAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, false);
            this.explodeAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, false);
        }
    }

    public final int getHitWidth() {
        return this.sprite.getFrameWidth(21);
    }

    public final int getHitHeight() {
        return this.sprite.getFrameHeight(21);
    }

    public final boolean isActive() {
        if (this.deadAnim.isFinished()) {
            super.target = null;
            return false;
        }
        return true;
    }

    public final boolean collidesWith(int px, int py, int w, int h) {
        // The hit box is widened by BOMBER_HIT_PAD on the width only.
        if (InputUtil.intersects(this.getXPos(), this.getYPos(), this.getHitWidth() + GameConfig.BOMBER_HIT_PAD, this.getHitHeight(), px, py, w, h)) {
            return true;
        }
        return false;
    }

    public final int getBodyWidth() {
        return this.sprite.getFrameWidth(21);
    }

    public final int getBodyHeight() {
        return this.sprite.getFrameHeight(21);
    }

    /**
     * A fixed cost of 5, higher than Launcher, Shooter or Trap.
     */
    public final int getPowerCost() {
        return 5;
    }
}
