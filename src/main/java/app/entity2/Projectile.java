/*
 * An enemy unit from the zombie sprite bank, spawned by SplashEffect. With a live target it
 * subtracts its whole shifted damage from that target each time its attack animation finishes.
 * While moving with no target it calls GameScreen.showLevelLost with that damage on each finished
 * attack cycle. Its drawing states and post-death countdown follow ShooterUnit, with frame 1
 * giving its size.
 */
package app.entity2;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Projectile extends BuildingInfo {

	private int power = 25;

	public Projectile(int type)
	{
	
		
		// The base constructor always receives 791; the type parameter is not used, and the speed
		// is fixed at 3 below.
		super(791);
		sprites		=	GameScreen.getInstance().getZombieSprite();
		walkAnim	=	new Sprite(GameScreen.getInstance().getZombieSprite(), 0);
		attackAnim	=	new Sprite(GameScreen.getInstance().getZombieSprite(), 1);
		deathAnim	=	new Sprite(GameScreen.getInstance().getZombieSprite(), 2);
		new Sprite(GameScreen.getInstance().getZombieSprite(), 6);
		winAnim	=	new Sprite(GameScreen.getInstance().getZombieSprite(), 8);
		this.speed	=	3; 
		// damage and health are kept shifted left by 14 bits
		damage		= 	GameConfig.projectileDamage << 14;
		maxHealth	= 	GameConfig.projectileHealth << 14; 
		health		= 	maxHealth;
		// There is no barrel offset, so the last collider argument is 0.
		collider  =		new Collider(GameConfig.spawnPosition, this.speed, false, 0);
	}

	protected final void updateLogic(){

		if(isAlive() && getTarget() != null)
		{
			// Damage is applied in shifted units: a projectileDamage of 2 subtracts 2 << 14 =
			// 32768 from the target's health.
			if(		isAlive() && 
					getTarget().isAlive() && 
					attackAnim.isFinished() 
				) {getTarget().takeDamage(damage);}

			if(isAlive() && attackAnim.isFinished() ) attackAnim.nextFrame();
			// The return ends this tick once the target is cleared, so the movement branches below
			// are not reached in the same call.
			if(	!isAlive() || !getTarget().isAlive() ) {target =	null;return;}
		}
		else if (!collider.isAtTarget()) {
			if(isAlive()) moveTowardTarget();
		} else if (attackAnim.isFinished()) {
			GameScreen.showLevelLost(damage);
			attackAnim.nextFrame();
		}
		

	}

	public final void paint(Graphics g) {
		if(state == GameScreen.getState())
		{
	
			winAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,true);
			return;
		}
		else if (isAlive() && attacking) {
			sprites.drawFrame(g, 39, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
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

		// The center x and y serve as the top-left corner of the box, so the box extends right and
		// down from the collider position.
		if(InputUtil.intersects(getCenterX(), getCenterY(), getWidth(), getHeight(),x, y, w, h)) 
		{

			return true;
		}
		else 
		{

			return false;
		}


	}


	public final Collider getCollider() { return collider; }


	public final int getHitWidth() { return sprites.getFrameWidth(1); 	}

	public final int getHitHeight() { return sprites.getFrameHeight(1); 	}


	/**
	 * Same countdown as ShooterUnit: a one-time grant of power (25 unless reset) when tickCount is
	 * 1, then false after maxTicks more calls.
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
	 * The argument is ignored and power becomes 0.
	 */
	public final void resetPower(int power) {this.power = 0;}

}
