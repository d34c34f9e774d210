package app.game.unit;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * The coach, the fifth unit (power cost 9). He is boosted for good (Unit.tick never ends his
 * boost), so he runs at double speed, takes no targets on the way and hits the enemy base once
 * per attack loop at the end of his path. Animations of coach.GT: 0 run, 1 attack, 2 dead, 3 the
 * win pose; frame 0 gives his size.
 */
public final class SceneManager extends Unit {

    public SceneManager(int id) {
        super(id);
        super.sprite = GameScreen.getInstance().getCoachSprite();
        this.walkAnim = new Sprite(this.sprite, 0);
        this.attackAnim = new Sprite(this.sprite, 1);
        this.deadAnim = new Sprite(this.sprite, 2);
        this.winAnim = new Sprite(this.sprite, 3);
        this.speed = GameConfig.TRAP_SPEED;
        this.maxHealth = 0x00030000;
        this.health = this.maxHealth;
        this.attackDamage = 0x10000;
        super.position = new Collider(0, this.speed, true, GameConfig.TRAP_HIT_PAD);
        this.setBoosted(true);
    }

    protected final void update() {
        if (super.position.isAtTarget()) {
            if (this.isAlive() && this.attackAnim.isFinished()) {
                GameScreen.showLevelResult(this.attackDamage);
                this.attackAnim.nextFrame();
            }
        } else if (this.isAlive()) {
            this.moveTowardTarget();
        }
    }

    protected final void drawSprite(Graphics g) {
        int x = super.position.getX() - GameConfig.camera.x;
        int y = super.position.getY() - GameConfig.camera.y;
        if (super.drawState == GameScreen.getState()) {
            this.winAnim.draw(g, x, y, 0, true);
        } else if (!this.isAlive()) {
            this.deadAnim.draw(g, x, y, 0, false);
        } else if (super.position.isAtTarget()) {
            this.attackAnim.draw(g, x, y, 0, false);
        } else {
            this.walkAnim.draw(g, x, y, 0, true);
        }
    }

    public final int getHitWidth() {
        return this.sprite.getFrameWidth(0);
    }

    public final int getHitHeight() {
        return this.sprite.getFrameHeight(0);
    }

    public final boolean isActive() {
        if (this.deadAnim.isFinished()) {
            super.target = null;
            return false;
        }
        return true;
    }

    public final boolean collidesWith(int x, int y, int w, int h) {
        return InputUtil.intersects(this.getXPos(), this.getYPos(), this.getHitWidth() + GameConfig.TRAP_HIT_PAD, this.getHitHeight(), x, y, w, h);
    }

    public final int getBodyWidth() {
        return this.sprite.getFrameWidth(0);
    }

    public final int getBodyHeight() {
        return this.sprite.getFrameHeight(0);
    }

    public final int getPowerCost() {
        return 9;
    }
}
