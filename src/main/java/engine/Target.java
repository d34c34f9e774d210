/*
 * Something a fighter can aim at: the ally units (app.game.unit.Unit) and the zombies
 * (app.entity2.BuildingInfo) are targets of each other.
 */
package engine;

public interface Target {

	boolean isAlive();

	void takeDamage(int damage);

	void kill(int vfx);

	boolean hasTarget();

	void setTarget(Target target);

	int getX();

	int getY();

	int getHitWidth();

	int getHitHeight();
}
