/*
 * An enemy unit from the girl zombie sprite bank that checks movement first in each update. While
 * its collider moves, it only calls showLevelLost at the end of each attack cycle and never
 * damages a target. Once stopped, not attacking and holding a target, it deals damage while the
 * attack animation sits on its second-to-last frame, and restarts the cycle while the target
 * lives. Drawing and the post-death countdown follow Projectile, with a static frame 20 while
 * attacking.
 */
package app.entity2;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Blocker extends BuildingInfo {

	private int power = 100;	

	public Blocker(int type)
	{
		super(793);
		sprites 	= GameScreen.getInstance().getGirlZombieSprite();
		walkAnim 	= new Sprite(GameScreen.getInstance().getGirlZombieSprite(), 		0);
		attackAnim 	= new Sprite(GameScreen.getInstance().getGirlZombieSprite(),		1);
		deathAnim	= new Sprite(GameScreen.getInstance().getGirlZombieSprite(), 	2);
		new Sprite(GameScreen.getInstance().getGirlZombieSprite(), 		3);
		winAnim 	= new Sprite(GameScreen.getInstance().getGirlZombieSprite(),	4);
		this.speed	=	12; 
		// damage and health are kept shifted left by 14 bits
		damage		= 	GameConfig.blockerDamage << 14;
		maxHealth	= 	GameConfig.blockerHealth << 14;
		health		= 	maxHealth;
		collider  =		new Collider(GameConfig.spawnPosition, this.speed, false, 0);
	}

	protected final void updateLogic(){

		// Movement takes priority, so a moving blocker never strikes even if a target has been
		// set.
		if (collider.isAtTarget() ) {
			if ( attackAnim.isFinished()) {
				GameScreen.showLevelLost(damage);
				attackAnim.nextFrame();
			}
		}

		else if(		isAlive() && 
				!attacking && 
				getTarget() != null 
			){
			// Damage lands while the frame equals frameCount - 2, on each update that sees that
			// frame. With 8 frames that is frame 6.
			if(		isAlive() && 
					attackAnim.getFrame() == attackAnim.getFrameCount()	
					- 2 ) {getTarget().takeDamage(damage);}

			// The collider is already known to be stopped here. nextFrame runs only once the
			// animation finishes and the target is still alive.
			if(		!collider.isAtTarget() &&
					isAlive() && 
					getTarget().isAlive() && 
					attackAnim.isFinished() 
				) {attackAnim.nextFrame();}


			// Only the target's death is checked before clearing it; the return ends the tick.
			if(	!getTarget().isAlive() ) {target =	null;return;}
		}
		else
		{ 

			// This branch covers attacking units and units with no target, and moves only those
			// that are not attacking.
			if(isAlive())
				moveTowardTarget();
		}
	}



	public final void paint(Graphics g) {
		if(state == GameScreen.getState())
		{
		
			winAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,true);
			return;
		}
		else	if (isAlive() && attacking) {
			sprites.drawFrame(g, 20, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
		} 
		else if (isAlive() && !collider.isAtTarget() && getTarget() == null  ) {
			walkAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,true);
		}
		else if (isAlive() && (getTarget() != null ||  collider.isAtTarget()))
		{
			attackAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,false);
		}
		if(!isAlive()  )
		{
			

			deathAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,false );
		}

		
	}


	public final int getWidth() { return sprites.getFrameWidth(1); 	}

	public final int getHeight() { return sprites.getFrameHeight(1); 	}

	public final boolean hitTest(int x, int y, int w, int h) { 

		if(InputUtil.intersects(getCenterX(), getCenterY(), getWidth(), getHeight(),x, y, w, h)) 
		{

			return true;
		}
		else 
		{

			return false;
		}


	}


	public final int getHitWidth() { return sprites.getFrameWidth(1); 	}

	public final int getHitHeight() { return sprites.getFrameHeight(1); 	}



	/**
	 * Same countdown as Projectile, granting power (100 unless reset) once, when tickCount is 1.
	 */
	public final boolean isActive() {

		if(deathAnim.isFinished())
		{
			if(tickCount == 1)
			{
		

				GameScreen.getInstance().gainEnergy(power);
			}
			tickCount++;
			target = null;
			if (tickCount > maxTicks) {
				tickCount = 0;
				return false;
			}
		}
		return true;
	}


	public final int getPower() {	return power; }


	/**
	 * The argument is ignored and power becomes 0, so the later grant is 0.
	 */
	public final void resetPower(int power) {this.power = 0;}


}
