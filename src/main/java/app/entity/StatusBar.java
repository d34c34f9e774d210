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

/**
 * Entity drawn from the grass killer sprite that damages every zombie it overlaps each update.
 */
public final class StatusBar implements Entity {

    private Collider sprite;
    private int lane = 5;
    private ImageBank resources = GameScreen.getInstance().getGrassKillerSprite();
    private Sprite image = new Sprite(resources, 0);
    private int boundX;
    private int boundY;

    public StatusBar() {
        int[] frameBounds = new int[4];
        // Entries 2 and 3 of frame 1's bounds become the hit box width and height.
        resources.getFrameBounds(1, frameBounds, 0);
        boundX = frameBounds[2];
        boundY = frameBounds[3];
        // The actor is twice the frame width wide, and lane is passed where HomeTurret passes its
        // speed.
        sprite = new Collider(0, lane, true, resources.getFrameWidth(1) << 1, GameConfig.yOffset, 0);
    }

    @Override
    public final void paint(Graphics g) {
        image.draw(g, sprite.getX() - GameConfig.anchor.x, sprite.getY() - GameConfig.anchor.y, 0, true);
    }

    @Override
    public final void update() {
        sprite.setSpeed(lane);

        for (int i = 0; i < GameScreen.getInstance().getZombieList().size(); i++) {
            BuildingInfo zombie = (BuildingInfo) GameScreen.getInstance().getZombieList().elementAt(i);
            // Zombie boxes are tested against the cached bounds rather than the actor size.
            if (InputUtil.intersects(zombie.getX(),zombie.getY(),zombie.getWidth(), zombie.getHeight(), sprite.getX(), sprite.getY(), boundX, boundY)) {
                zombie.kill(0);
            }
        }
    }

    @Override
    public final int getY() {
        return sprite.getY();
    }

    @Override
    public final int getX() {
        // Returns the tile column; a tile size of 0 gives column 0 instead of dividing by zero.
        if (GameConfig.cellWidth != 0) {
            return sprite.getX() / GameConfig.cellWidth;
        } else {
            return 0;
        }

    }

    @Override
    public final boolean isActive() {
        return !sprite.isAtTarget();
    }

    @Override
    public final int getCenterX() {
        return sprite.getX();
    }

    public final Collider getSprite() {
        return sprite;
    }
}
