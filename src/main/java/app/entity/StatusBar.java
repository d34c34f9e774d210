/*
 * A moving entity that kills every zombie it overlaps, drawn with frame 0 of the grass killer
 * image bank. Each update advances its Collider by speed and tests all zombies against a hit box
 * sized from frame 1's bounds. The entity stays active until the collider reaches its target. getX
 * reports a grid column and getCenterX the raw pixel x.
 */
package app.entity;

import engine.Collider;
import engine.Entity;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import gfx.ImageBank;
import gfx.Sprite;

import app.entity2.BuildingInfo;

import javax.microedition.lcdui.Graphics;

public final class StatusBar implements Entity {

    private Collider collider;
    private int speed = 5;
    private ImageBank resources = GameScreen.getInstance().getGrassKillerSprite();
    private Sprite image = new Sprite(resources, 0);
    private int hitWidth;
    private int hitHeight;

    public StatusBar() {
        int[] frameBounds = new int[4];
        // Indices 2 and 3 of the filled bounds array are cached once as the hit box width and
        // height, which update then uses every frame.
        resources.getFrameBounds(1, frameBounds, 0);
        hitWidth = frameBounds[2];
        hitHeight = frameBounds[3];
        // The body is twice the frame width wide.
        collider = new Collider(0, speed, true, resources.getFrameWidth(1) << 1, GameConfig.yOffset, 0);
    }

    @Override
    public final void paint(Graphics g) {
        image.draw(g, collider.getX() - GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0, true);
    }

    @Override
    public final void update() {
        collider.move(speed);

        for (int i = 0; i < GameScreen.getInstance().getZombieList().size(); i++) {
            BuildingInfo zombie = (BuildingInfo) GameScreen.getInstance().getZombieList().elementAt(i);
            // Zombie boxes are tested against the cached bounds rather than the body size.
            if (InputUtil.intersects(zombie.getX(),zombie.getY(),zombie.getWidth(), zombie.getHeight(), collider.getX(), collider.getY(), hitWidth, hitHeight)) {
                zombie.kill(0);
            }
        }
    }

    @Override
    public final int getY() {
        return collider.getY();
    }

    @Override
    public final int getX() {
        // A zero cell width returns column 0 instead of dividing by zero.
        if (GameConfig.cellWidth != 0) {
            return collider.getX() / GameConfig.cellWidth;
        } else {
            return 0;
        }

    }

    @Override
    public final boolean isActive() {
        return !collider.isAtTarget();
    }

    @Override
    public final int getCenterX() {
        return collider.getX();
    }

    public final Collider getCollider() {
        return collider;
    }
}
