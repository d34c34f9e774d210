/*
 * A field object that GameScreen updates and paints each frame and drops once it is no longer
 * active: the zombies, the grass killer and the helicopter turret.
 */
package engine;

import javax.microedition.lcdui.Graphics;

public interface Entity {

	void update();

	void paint(Graphics g);

	boolean isActive();

	int getX();

	int getY();

	int getCenterX();
}
