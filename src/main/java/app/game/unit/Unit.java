/*
 * Base for the ally units. It holds health, damage, the Collider position, the current target, the
 * animation set and a timed boost, and exposes them through the Target and LostListener
 * interfaces. tick first expires the boost and then runs the subclass update, while draw hands off
 * to the subclass drawSprite. The base constructor sets only speed, boost, hit time and draw
 * state, so each subclass must set its sprite, animations, health and position in its own
 * constructor.
 */
package app.game.unit;

import b.LostListener;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import engine.Collider;
import engine.Target;
import gfx.ImageBank;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public abstract class Unit implements LostListener, Target {

    /**
     * The unit is alive while this is above zero; takeDamage describes how it goes negative.
     */
    protected int health;
    protected int maxHealth;
    protected int attackDamage;
    protected Collider position;
    /**
     * Null when the unit has no target; subclasses clear it in update and in isActive.
     */
    protected Target target;
    public ImageBank sprite;
    protected Sprite walkAnim;
    protected Sprite spareAnim;
    protected Sprite attackAnim;
    protected Sprite deadAnim;
    protected Sprite winAnim;
    protected int drawState;
    protected int speed;
    public boolean boosted;
    /**
     * Start time for the boost timeout that tick checks; set through setLastHitTime.
     */
    private long lastHitTime;

    public Unit(int type) {
        this.speed = 0;
        this.boosted = false;
        this.lastHitTime = 0L;
        // A drawState of -1 keeps the win-pose override off until setDrawState is called.
        this.drawState = -1;
    }

    protected abstract void update();

    protected abstract void drawSprite(Graphics g);

    public abstract int getHitWidth();

    public abstract int getHitHeight();

    public abstract boolean isActive();

    public abstract int getPowerCost();

    public abstract boolean collidesWith(int px, int py, int w, int h);

    public abstract int getBodyWidth();

    public abstract int getBodyHeight();

    public final void tick() {
        // the boost expires after a while, except for SceneManager units
        if (!(this instanceof SceneManager)
                && this.boosted
                && System.currentTimeMillis() - this.lastHitTime > GameConfig.BOOST_MS) {
            this.boosted = false;
        }
        this.update();
    }

    public final void draw(Graphics g) {
        this.drawSprite(g);
    }

    public final int getY() {
        return this.position.getY();
    }

    @Override
    public final int getGridX() {
        // The grid column is x divided by the cell width, rounded down; for example, x 95 with
        // cells 32 wide gives column 2. A zero cell width gives column 0 instead of a division
        // error.
        if (GameConfig.cellWidth != 0) {
            return this.position.getX() / GameConfig.cellWidth;
        }
        return 0;
    }

    @Override
    public final boolean hasTarget() {
        return this.target != null;
    }

    @Override
    public final void setDrawState(final int s) {
        this.drawState = s;
    }

    @Override
    public final int getXPos() {
        return this.position.getX();
    }

    @Override
    public final int getYPos() {
        return this.position.getY();
    }

    public final int getX() {
        return this.position.getX();
    }

    public final int getYCoord() {
        return this.position.getY();
    }

    public final boolean isAlive() {
        return this.health > 0;
    }

    /**
     * A boost doubles the speed (speed << 1, e.g. 3 becomes 6). Without a boost the body moves
     * at its own speed.
     */
    protected final void moveTowardTarget() {
        if (this.boosted) {
            this.position.move(this.speed << 1);
        } else {
            this.position.move(0);
        }
    }

    public final Target getTarget() {
        return this.target;
    }

    public final Collider getPosition() {
      return this.position;
    }

    @Override
    public final void kill(int vfx) {
        // Setting health to 0 makes isAlive false at once.
        this.health = 0;
    }

    @Override
    public final void takeDamage(int damage) {
        // Damage is subtracted until health goes below zero; after that, any further hit pins it
        // at -1. For example, 0x4000 hit by 0x8000 becomes -0x4000, and the next hit sets -1. A
        // health of exactly 0 still has the damage subtracted.
        if (this.health < 0) {
            this.health = -1;
        } else {
            this.health -= damage;
        }
    }

    @Override
    public final void setTarget(final Target t) {
        this.target = t;
    }

    public final void setBoosted(final boolean b) {
        this.boosted = true;
    }

    public final void setLastHitTime(final long t) {
        this.lastHitTime = t;
    }
}
