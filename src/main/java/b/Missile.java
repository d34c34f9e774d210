/*
 * The launcher girl's shot. It starts at the girl's muzzle (her position plus her offsetX and
 * offsetY), flies level at her target, follows it as it walks, and damages it on arrival. Then it
 * tells the girl (who starts her cooldown) and the manager (who removes it from the overlays). A
 * target that dies before the shot arrives ends the shot without damage.
 */
package b;

import app.game.unit.Launcher;
import app.game.unit.Particle;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.Mover;
import engine.Screen;
import engine.Target;
import gfx.ImageBank;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Missile extends Particle {

	private static final int SPEED = 8;
	private static final int DAMAGE = 0x8000;

	private final Launcher launcher;
	private final Sprite animation;
	private final Mover mover = new Mover();
	private Target target;
	private Screen manager;
	private Screen owner;

	public Missile(Launcher launcher, ImageBank bank, int animation) {
		this.launcher = launcher;
		this.animation = new Sprite(bank, animation);
	}

	public void init() {
		target = launcher.getTarget();
		int y = launcher.getYPos() + launcher.offsetY;
		mover.setPath(launcher.getXPos() + launcher.offsetX, y, target.getX(), y);
	}

	public void setManager(Screen manager) {
		this.manager = manager;
	}

	public void setOwner(Screen owner) {
		this.owner = owner;
	}

	public void update() {
		if (target.isAlive()) {
			mover.setPath(mover.getX(), mover.getY(), target.getX(), mover.getY());
			mover.advance(SPEED);
			if (!mover.arrived) {
				return;
			}
			target.takeDamage(DAMAGE);
		}
		owner.onParticleDone(this);
		manager.onParticleDone(this);
	}

	public void paint(Graphics g) {
		animation.draw(g, mover.getX() - GameConfig.camera.x, mover.getY() - GameConfig.camera.y, 0, true);
	}
}
