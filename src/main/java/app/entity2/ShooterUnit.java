/*
 * A ranged unit that, once it has a target, launches a SplashEffect toward the target's height
 * each time its attack animation finishes, then resets its reload counter. reloadTimer rises every
 * tick and isReloaded reports true only after it exceeds 30, and both updateLogic and paint
 * branch on that result. paint chooses a frame combination from the alive, attacking, target and
 * movement flags, and after death it layers the death, spawn and fade animations. isActive then
 * counts ticks after death, grants energy once and finally returns false so the owner can drop the
 * unit.
 */
package app.entity2;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import engine.Collider;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public final class ShooterUnit extends BuildingInfo{

	
	private int power = 150;
	private Sprite spawnAnim;
	private Sprite fadeAnim;
	private int 	offsetX, offsetY;
	private int 	reloadTimer	= 30;
	private Sprite readyAnim;


	public ShooterUnit(int type) 
	{
	
		// The base constructor always receives 795; the type parameter is not passed on.
		super(795);
		sprites		=	GameScreen.getInstance().getZombieSprite();
		walkAnim =	new Sprite(GameScreen.getInstance().getZombieSprite(), 3);
		readyAnim = new Sprite(GameScreen.getInstance().getZombieSprite(), 4);
		attackAnim	=	new Sprite(GameScreen.getInstance().getZombieSprite(), 5);
		deathAnim	=	new Sprite(GameScreen.getInstance().getZombieSprite(), 2);
		new Sprite(GameScreen.getInstance().getZombieSprite(), 6);
		winAnim	=	new Sprite(GameScreen.getInstance().getZombieSprite(), 8);
		fadeAnim= new Sprite(GameScreen.getInstance().getBigZombieSprite(), 6);
		spawnAnim	=	new Sprite(sprites, 7);
		speed		=	1; 
		// damage and health are kept shifted left by 14 bits
		damage		= 	GameConfig.shooterDamage << 14;
		maxHealth	= 	GameConfig.shooterHealth << 14;
		health		= 	maxHealth;
		// The collider is built at spawnPosition plus one frame width, then setX moves it straight
		// to boundsLeft.
		collider  =		new Collider(GameConfig.spawnPosition + getWidth(), speed, false, GameConfig.barrelOffset);
		collider.setX(GameConfig.boundsLeft);
		// muzzle offset of the shooter frame
		int[] xy = new int[4];
		// getFrameBounds fills xy from index 0. Only the first two entries are kept, and they are
		// added to the collider position when a splash is placed.
		sprites.getFrameBounds(38, xy, 0);
		this.offsetX = xy[0];
		this.offsetY = xy[1];
		// At 30, isReloaded stays false until the first tick raises the timer to 31.
		reloadTimer = 30;
	}




	protected final void updateLogic() {


		// The timer rises on every tick, dead or alive, so after a shot resets it to 0 it takes 31
		// ticks to exceed 30 again.
		reloadTimer++;
		if(isAlive() && getTarget() != null)
		{
			if(	
					isAlive() && 
					attackAnim.isFinished() 
					)
			{
				SplashEffect splash;
				splash =  new SplashEffect(GameConfig.splashDamage, sprites, 7);
				// Starts at the collider position plus the muzzle offset. The landing x is the
				// center x minus (|offsetX| + barrelOffset/2): with center 200, offsetX -12 and
				// barrelOffset 20, that is 200 - (12 + 10) = 178. The landing y is the target's y
				// minus the height of frame 40, and the flight takes that frame height in ticks.
				splash.setPath(
						collider.getX() +  offsetX, 
						collider.getY() + offsetY,
						getCenterX() - (Math.abs(offsetX) + (GameConfig.barrelOffset >> 1)),
						getTarget().getY() - sprites.getFrameHeight(40),
						sprites.getFrameHeight(40));



				// From here the overlay list holds the splash; this unit keeps no reference to it.
				GameScreen.getInstance().getOverlays().addElement(splash);


				reloadTimer = 0;

			}


			// nextFrame is called on the finished attack animation, since the shot above fires
			// only on ticks where isFinished is true.
			if(isAlive() && attackAnim.isFinished() )		attackAnim.nextFrame();

			// The target is cleared after the firing step, so a shot launched this tick still goes
			// out even if the target just died.
			if(	!isAlive() || !getTarget().isAlive() ) target =	null;

		}
		else if(isAlive() && !isPastLeftEdge())
		{
			// With no target and not past the left edge, the unit moves on unless it is
			// attacking.
			moveTowardTarget();

		}

		// While the timer is above 30, a finished attack animation is advanced even when there is
		// no target.
		if (attackAnim.isFinished() && isReloaded()) {
			attackAnim.nextFrame();
		}

	}



	public final void paint(Graphics g) {
		
		// In the win state only frame 34 and the win animation are drawn; the return skips
		// every alive branch and the corpse layering below.
		if(state == GameScreen.getState())
		{
			sprites.drawFrame(g, 34, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
			winAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,true);
			return;
		}
		else if (isAlive() && attacking) {
			sprites.drawFrame(g, 34, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
			sprites.drawFrame(g, 23, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
		} 
		else if (!isReloaded() && isAlive() && getTarget() != null) {
			

			sprites.drawFrame(g, 34, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
			sprites.drawFrame(g, 23, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
		}
		else if (isAlive() && !collider.isAtTarget() && getTarget() == null  ) {
			readyAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,true);
			walkAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,true);
		}
		else if (isReloaded() && isAlive() && (getTarget() != null ||  isPastLeftEdge()))
		{
			attackAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,false);

			sprites.drawFrame(g, 23, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
		}
		// Frame 34 goes under the death animation only while spawnAnim's frame is in [0, frameCount
		// - 2). With 6 frames it is drawn on frames 0 to 3.
		if(!isAlive()  )
		{
			

			if(spawnAnim.getFrame() >= 0 && spawnAnim.getFrame() < spawnAnim.getFrameCount() - 2 )
			{
				sprites.drawFrame(g, 34, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0 );
			}
			deathAnim.draw(g, collider.getX() -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,false );

			// The spawn and fade animations are shifted left by half the unit's width and are
			// drawn until each one finishes.
			if(! spawnAnim.isFinished()) spawnAnim.draw(g, collider.getX() - (getWidth() >> 1) -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,false );
			if(! fadeAnim.isFinished()) fadeAnim.draw(g, collider.getX() - (getWidth() >> 1) -  GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0,false );
		}
		 


	}

	public final int getWidth() { return sprites.getFrameWidth(38); 	}

	public final int getHeight() { return sprites.getFrameHeight(38); 	}

	public final boolean hitTest(int x, int y, int w, int h) { 

		// The box starts barrelOffset + width left of center and is width + barrelOffset + width
		// wide, so its right edge is centerX + width. With width 30, barrelOffset 20 and center
		// 100, it spans 50 to 130.
		if(InputUtil.intersects((getCenterX() -   (GameConfig.barrelOffset + getWidth())), getCenterY(), (getWidth() + GameConfig.barrelOffset + getWidth()), getHeight(),x, y, w, h)) 
		{
			return true;
		}
		else 
		{

			return false;
		}


	}

	

	public final int getHitWidth() { return sprites.getFrameWidth(38); 	}

	public final int getHitHeight() { return sprites.getFrameHeight(38); 	}




	/**
	 * Once deathAnim has finished, each call clears the target and increments tickCount. Energy is
	 * granted when tickCount is 1, which is the second such call. With maxTicks 120, the call that
	 * raises it to 121 resets it to 0 and returns false.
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
	 * The argument is ignored and power becomes 0, so a later update grants 0 energy.
	 */
	public final void resetPower(int power) {this.power = 0;}



	private boolean isPastLeftEdge() {
		// The unit counts as past the edge when x - (barrelOffset + width) <= 0: x 50,
		// barrelOffset 20 and width 30 give 0, which returns true.
		if(collider.getX() - (GameConfig.barrelOffset + getWidth()) > 0)
		return false;
		else
			return true;
	}





	private boolean isReloaded() {
		if (reloadTimer > 30 ) {
			return true;
		}
		return false;
	}
}
