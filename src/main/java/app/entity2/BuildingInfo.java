/*
 * Base class for field units: it holds health, damage, a target, a collider and four animations,
 * and subclasses supply behaviour and drawing. The owner drives every unit the same way, because
 * update and draw are final and only delegate to updateLogic and paint. A unit is alive only while
 * health is strictly above zero, and takeDamage and kill are the only base methods that lower it.
 * Subclass constructors must assign collider and sprites before any position, size or hit query,
 * since the accessors dereference them directly.
 */
package app.entity2;

import engine.Collider;
import engine.Entity;
import engine.Target;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import gfx.ImageBank;
import gfx.Sprite;

import javax.microedition.lcdui.Graphics;

public abstract class BuildingInfo implements Entity, Target {

	protected int 	health;
	protected int 	maxHealth;
	protected int 	damage;
	protected int 	speed;
	
	public boolean attacking 	= 	false;

	protected Sprite deathAnim,
							walkAnim,
							attackAnim,
							winAnim;

	protected ImageBank sprites;

	protected Collider collider;
	/**
	 * Starts at -1. Subclass paint methods compare it with GameScreen.getState() to choose the
	 * win drawing, so the normal drawing path is used until setState stores a matching value.
	 */
	protected int state = -1;

	protected Target 		target;
	/**
	 * Shared by every instance: the number of ticks after the death animation finishes that
	 * subclass isActive methods count before returning false.
	 */
	protected static int 	maxTicks 	= 	120;

	protected int 			tickCount;





	public BuildingInfo(int type)
	{
		tickCount = 0;

	}




	public final void update() {
		updateLogic(); 
	}

	protected abstract void updateLogic();

	public final void draw(Graphics g) { 
		paint(g); 
	}
	public abstract void paint(Graphics g);

	public final int getScreenY() {
		if(!isAlive())
		{
			// A dead unit is reported GameConfig.span higher than its collider position.
			return collider.getY() -  GameConfig.span;
		}
		else
			return collider.getY() ;
	}

	/**
	 * A cellWidth of zero yields 0 instead of an ArithmeticException from the division.
	 */
	public final int getGridX() {  return (GameConfig.cellWidth != 0) ? collider.getX() / GameConfig.cellWidth : 0;}

	public final void setState(int state)
	{


		this.state = state;
	}

	public abstract int getWidth();
	public abstract int getHeight();

	public abstract boolean hitTest(int x, int y, int w, int h);

	public final boolean hasTarget()
	{
		if(this.target != null)
		{

			return true;

		}
		else
		{

			return false;
		}
	}

	public final int getX()	{ return collider.getX(); }
	public final int getY() { return collider.getY(); }

	public final boolean isAlive()
	{


		if(this.health > 0)
		{

			return true;
		}
		else
		{

			return false;
		}
	}

	/**
	 * An attacking unit stands; only a non-attacking one moves on.
	 */
	protected final void moveTowardTarget() {	if(!attacking) collider.move(0);}

	public final int 	getCenterY() 	{ return collider.getY(); }
	public final int 	getCenterX() 		{ return collider.getX(); }
	public final int getDamage() 	{ return damage; 	}
	public final int 	getHealth()	{ return health; 	}
	/**
	 * Returns the walking speed each subclass sets: 1 for ShooterUnit, 3 for Projectile, 12 for
	 * Blocker.
	 */
	public final int		getSpeed()	{ return speed;	  }
	public final void setTarget(Target target) { this.target = target;}
	public final Target getTarget() { return target; 	}

	public Collider getCollider() { return collider;	}

	/**
	 * The argument is ignored; health becomes exactly 0, so isAlive turns false at once.
	 */
	public final void kill(int damage) 
	{

		health =	0;
	}

	public final void takeDamage(int amount)
	{
		// Negative health is pinned at -1 and nothing is subtracted. Health of exactly 0 still
		// subtracts: 0 - 5 gives -5, and the next call pins it at -1.
		if (health < 0) {health = -1;return;}
		health = health - amount;

	}





	public abstract boolean isActive();

	public abstract int getPower();

	public abstract void resetPower(int power);



	public abstract int getHitHeight();


	public abstract int getHitWidth();
}
