/*
 * A particle that shows frame 40 at its zone until its HitZone is activated. After that it plays
 * animation 7 there, spawning a Projectile when that animation reaches frame 3. update moves the
 * thrown zone one tick per call until it lands, and kills each ally whose hit box overlaps a box that
 * depends on the current animation frame. paint reports completion to GameScreen through
 * onParticleDone once the animation has finished.
 */
package app.entity2;

import app.game.unit.Particle;
import app.game.unit.Unit;
import engine.EntityList;
import engine.Screen;
import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.HitZone;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import gfx.ImageBank;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class SplashEffect extends Particle {

	/**
	 * The default of 5 is always overwritten by the constructor.
	 */
	private int damage = 5;

	private ImageBank sprites;

	private Sprite animation;

	private Screen listener;


	private HitZone area = new HitZone();


	public SplashEffect(int damage, ImageBank sprites, int animation) {
		this.damage = damage;
		listener = GameScreen.getInstance();
		this.sprites = sprites;
		this.animation = new Sprite(sprites, 7);
		
		
	}

	/**
	 * The ticks argument is passed to HitZone.set, together with null and 0.
	 */
	public final void setPath(int x, int y, int endX, int endY, int ticks) { area.set(x, y, endX, endY, ticks, null, 0); }
	
	public final void paint(Graphics g) {

		g.setColor(0xFF0000);

		if(!area.isActive()) sprites.drawFrame(g, 40, area.getX() -  GameConfig.camera.x ,area.getY() -  GameConfig.camera.y, 0 );
		


		if (area.isActive() && !animation.isFinished()) {

			animation.draw(g, area.getX() -  GameConfig.camera.x, area.getY() -  GameConfig.camera.y, 0, false);

			
			// The check runs on every paint call that sees frame 3. The new projectile is
			// registered both in the zombie list and in EntityList.
			if(animation.getFrame() == 3)
			{
				Projectile projectile = new Projectile(791);
				projectile.getCollider().setY(area.getY());
				projectile.getCollider().setX(InputUtil.randomInt(GameConfig.boundsLeft,(GameConfig.boundsLeft + GameConfig.span)));
				GameScreen.getInstance().getZombieList().addElement(projectile);
				EntityList.add(projectile);
			}
		}

		// onParticleDone is called on every paint after the animation finishes, as long as the
		// listener is set.
		if (listener != null && animation.isFinished()) {
			listener.onParticleDone(this);
		}
		
		
	}

	public final void update() {
		if(!area.isActive())
		{
		
			area.advance(damage);
		}

		// Frames strictly between the first and the last use a box as wide as frame 42, extending
		// left from the area x. The first and last frames use frame 40's box, centered on x. With
		// 6 frames, frames 1 to 4 use the frame 42 box.
		if (animation.getFrame() > 0 && animation.getFrame() < animation.getFrameCount() - 1) {
			for (int i = 0; i < GameScreen.getInstance().getAllyUnits().size(); i++) {
				Unit unit = (Unit) GameScreen.getInstance().getAllyUnits().elementAt(i);
				if (InputUtil.intersects(area.getX() - sprites.getFrameWidth(42), area.getY() - animation.getHeight(), 
						sprites.getFrameWidth(42), animation.getHeight(), unit.getXPos()	- 
						(unit.getHitWidth() >> 1), unit.getYPos()					- unit.getHitHeight(), unit.getHitWidth(), unit.getHitHeight())) {
					// An overlapping unit is killed outright; the damage field plays no part in
					// this test.
					unit.kill(0);
				}
			}
		} else {
			for (int i = 0; i < GameScreen.getInstance().getAllyUnits().size(); i++) {
				Unit unit = (Unit) GameScreen.getInstance().getAllyUnits().elementAt(i);
				if (InputUtil.intersects(area.getX() - (sprites.getFrameWidth(40) >> 1), area.getY() - sprites.getFrameHeight(40), 
						sprites.getFrameWidth(40), sprites.getFrameHeight(40), unit.getXPos()	- 
						(unit.getHitWidth() >> 1), unit.getYPos()					- unit.getHitHeight(), unit.getHitWidth(), unit.getHitHeight())) {
					// Same outright kill as above, but using frame 40's box.
					unit.kill(0);
				}
			}
		}
		
		
	}

}
