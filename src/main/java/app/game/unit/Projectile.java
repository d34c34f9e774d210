/*
 * Moves a damaging shot along a horizontal path and, while painting, tests it against the zombie
 * list from GameScreen. On the first living zombie it overlaps, the shot deals its damage, reports
 * itself through onParticleDone and drops its Mover. If it reaches the end of its path without a
 * hit, it re-aims at a living zombie, or reports itself done when the list is empty.
 */
package app.game.unit;

import app.entity2.BuildingInfo;
import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import com.garlevel.zombivsbaseball.Utility.Mover;
import engine.Screen;

import javax.microedition.lcdui.Graphics;

public final class Projectile extends Particle {

    private Mover mover;
    private int speed;
    private int damage;
    private Screen listener;

    /**
     * The speed argument replaces the initial 5, and the damage is always 0x8000.
     */
    public Projectile(final int speed, final int sprite) {
        this.speed = 5;
        this.damage = 0;
        this.mover = new Mover();
        this.speed = speed;
        this.damage = 0x8000;
        this.listener = GameScreen.getInstance();
    }

    public final void moveTo(final int x, final int y, final int tx) {
        // Only x changes along the path; the end point keeps the start y.
        this.mover.setPath(x, y, tx, y);
    }

    public final void update() {
        this.mover.advance(this.speed);
    }

    public final void paint(Graphics g) {
        g.setColor(16711680);
        GameScreen.getInstance().getPitcherSprite().drawFrame(g, 32, this.mover.getX() - GameConfig.camera.x, this.mover.getY() - GameConfig.camera.y, 0);
        if (this.listener != null) {
            for (int i = 0; i < GameScreen.getInstance().getZombieList().size(); ++i) {
                final BuildingInfo zm = (BuildingInfo)GameScreen.getInstance().getZombieList().elementAt(i);
                if (zm.isAlive()) {
                    // The zombie box is centred on the zombie's x, with its bottom edge at the
                    // zombie's y. For example, a zombie at x 100, y 200 with width 20 and height
                    // 40 spans x 90 to 110 and y 160 to 200. That box is tested against a 10 by 10
                    // box at the shot.
                    if (InputUtil.intersects(this.mover.getX(), this.mover.getY(), 10, 10, zm.getX() - (zm.getWidth() >> 1), zm.getY() - zm.getHeight(), zm.getWidth(), zm.getHeight())) {
                        zm.takeDamage(this.damage);
                        this.listener.onParticleDone(this);
                        this.mover = null;
                        break;
                    }
                }
            }
            if (this.mover != null && this.mover.arrived) {
                if (GameScreen.getInstance().getZombieList().size() != 0) {
                    // Each living zombie resets the path, so the shot ends up aimed at the last
                    // living one in list order. If every zombie in the list is dead, nothing
                    // changes.
                    for (int i = 0; i < GameScreen.getInstance().getZombieList().size(); ++i) {
                        final BuildingInfo zm = (BuildingInfo)GameScreen.getInstance().getZombieList().elementAt(i);
                        if (zm.isAlive()) {
                            this.moveTo(this.mover.getX(), this.mover.getY(), zm.getX());
                        }
                    }
                }
                else {
                    this.listener.onParticleDone(this);
                }
            }
        }
    }
}
