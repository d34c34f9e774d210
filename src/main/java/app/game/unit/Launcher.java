/*
 * Defines a ranged ally unit that launches a Missile at its target and then waits through a
 * cooldown before it can fire again. A launch clears ready and triggered. A later onParticleDone
 * call sets triggered, after which update counts ticks and restores ready once the count passes
 * 25. While the unit is not ready, its attack animation is left at its end and drawSprite shows a
 * still frame. update, drawSprite and onParticleDone therefore all depend on the three cooldown
 * fields. Animations come from the shared girl sprite sheet.
 */
package app.game.unit;

import b.Missile;
import engine.Screen;
import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Launcher extends Unit implements Screen {

    /**
     * Set by onParticleDone; while it is true, update counts cooldown ticks.
     */
    private boolean triggered = false;
    /**
     * True when a missile may be launched; it is cleared on launch and restored after the
     * cooldown.
     */
    private boolean ready = true;
    private int cooldownTicks = 0;
    public int offsetX;
    public int offsetY;

    public Launcher(int id) {
        super(0x03e4);
        super.sprite = GameScreen.getInstance().getGirlSprite();
        this.walkAnim = new Sprite(GameScreen.getInstance().getGirlSprite(), 0);
        this.attackAnim = new Sprite(GameScreen.getInstance().getGirlSprite(), 1);
        this.deadAnim = new Sprite(GameScreen.getInstance().getGirlSprite(), 2);
        this.winAnim = new Sprite(GameScreen.getInstance().getGirlSprite(), 17);
        this.speed = GameConfig.LAUNCHER_SPEED;
        this.maxHealth = 0xC000;
        this.health = this.maxHealth;
        this.attackDamage = 0x4000;
        super.position = new Collider(0, this.speed, true, GameConfig.LAUNCHER_HIT_PAD);
        int[] bounds = new int[4];
        this.sprite.getFrameBounds(12, bounds, 0);
        this.offsetX = bounds[0];
        this.offsetY = bounds[1];
        this.cooldownTicks = 0;
        this.triggered = false;
        this.ready = true;
    }

    protected final void update() {
        // The check runs before the increment, so ready returns on the 27th update after
        // triggering: the count reaches 26 on update 26 and only exceeds 25 on update 27.
        // triggered stays set, so the count keeps cycling until the next launch clears it.
        if (this.triggered && this.cooldownTicks > 25) {
            this.ready = true;
            this.cooldownTicks = 0;
        }
        if (this.triggered) {
            ++this.cooldownTicks;
        }
        if (this.isAlive() && this.getTarget() != null) {
            // Launches on the second-to-last frame of the attack animation; clearing ready at once
            // prevents a second launch on that same frame.
            if (this.getTarget().isAlive() && this.ready && this.attackAnim.getFrame() == this.attackAnim.getFrameCount() - 2) {
                Missile missile = new Missile(this, this.sprite, 3);
                missile.init();
                missile.setManager(GameScreen.getInstance());
                missile.setOwner(this);
                GameScreen.getInstance().getOverlays().addElement(missile);
                this.ready = false;
                this.triggered = false;
                this.cooldownTicks = 0;
            }
            if (!this.getTarget().isAlive()) {
                super.target = null;
            }
        } else if (!super.position.isAtTarget() && this.isAlive() && this.getTarget() == null) {
            this.moveTowardTarget();
        }
        // The animation restarts only while ready, so during cooldown it stays finished, and
        // drawSprite relies on that to show the still pose.
        if (this.ready && this.isAlive() && this.attackAnim.isFinished()) {
            this.attackAnim.nextFrame();
        }
    }

    protected final void drawSprite(Graphics g) {
        if (super.drawState == GameScreen.getState()) {
            this.winAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, true);
            return;
        }
        // Frame 0 is drawn as a still pose at the end of the path, or while the unit holds a
        // target during cooldown after its attack animation has ended.
        if (this.isAlive() && (super.position.isAtTarget() || (this.getTarget() != null && !this.ready && this.attackAnim.isFinished()))) {
            this.sprite.drawFrame(g, 0, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0);
        } else if (this.isAlive() && !super.position.isAtTarget() && (this.getTarget() == null || !this.getTarget().isAlive())) {
            this.walkAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, true);
        } else if (this.isAlive() && (super.position.isAtTarget() || this.getTarget() != null)) {
            this.attackAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, false);
        }
        if (!this.isAlive()) {
            this.deadAnim.draw(g, super.position.getX() - GameConfig.camera.x, super.position.getY() - GameConfig.camera.y, 0, false);
        }
    }

    public final int getHitWidth() {
        return this.sprite.getFrameWidth(1);
    }

    public final int getHitHeight() {
        return this.sprite.getFrameHeight(1);
    }

    public final boolean isActive() {
        if (this.deadAnim.isFinished()) {
            super.target = null;
            return false;
        }
        return true;
    }

    public final boolean collidesWith(int x, int y, int w, int h) {
        if (InputUtil.intersects(this.getXPos(), this.getYPos(), this.getHitWidth() + GameConfig.LAUNCHER_HIT_PAD, this.getHitHeight(), x, y, w, h)) {
            // Even when the boxes overlap, a box whose left edge lies less than
            // LAUNCHER_MIN_X_OFFSET to the right of the launcher's x is not a hit.
            if (x < GameConfig.LAUNCHER_MIN_X_OFFSET + this.getXPos()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int getBodyWidth() {
        return this.sprite.getFrameWidth(1);
    }

    public final int getBodyHeight() {
        return this.sprite.getFrameHeight(1);
    }

    /**
     * Any finished particle starts the cooldown count, whichever particle it is.
     */
    public final void onParticleDone(Particle particle) {
        this.triggered = true;
    }

    public final int getPowerCost() {
        return 4;
    }
}
