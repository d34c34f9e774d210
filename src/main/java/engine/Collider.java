/*
 * The body of a field object: its position and its walk along the ground line. A body facing
 * right (ally units, the grass killer, the helicopter) walks from its start towards the enemy
 * base and ends its path reach pixels before GameConfig.enemyBaseX; a body facing left (zombies)
 * walks towards the player side and ends its path reach pixels from the left edge of the world.
 * The reach is the pad given to the constructor, plus the body width for the six-argument form.
 * move is called once per tick and moves the body one step: by the given speed, or by the
 * body's own speed when 0 is given.
 */
package engine;

import com.garlevel.zombivsbaseball.Utility.GameConfig;

public final class Collider {

	private int x;
	private int y;
	private final int speed;
	private final boolean right;
	private final int endX;

	public Collider(int x, int speed, boolean right, int pad) {
		this(x, speed, right, 0, 0, pad);
	}

	/**
	 * The height is not part of the path; the body starts on the ground line, GameConfig.groundY.
	 */
	public Collider(int x, int speed, boolean right, int width, int height, int pad) {
		this.x = x;
		this.y = GameConfig.groundY;
		this.speed = speed;
		this.right = right;
		this.endX = right ? GameConfig.enemyBaseX - (pad + width) : pad + width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Moves one step towards the path end and stops there.
	 */
	public void move(int step) {
		if (isAtTarget()) {
			return;
		}
		if (step <= 0) {
			step = speed;
		}
		if (right) {
			x = Math.min(x + step, endX);
		} else {
			x = Math.max(x - step, endX);
		}
	}

	public boolean isAtTarget() {
		return right ? x >= endX : x <= endX;
	}
}
