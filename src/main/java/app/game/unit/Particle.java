package app.game.unit;

import javax.microedition.lcdui.Graphics;

/**
 * A short-lived overlay on the field (a ball, a missile, a thrown splash): GameScreen updates and
 * paints every particle in its overlay list until the particle reports itself done.
 */
public abstract class Particle {

    public abstract void update();

    public abstract void paint(Graphics g);
}
