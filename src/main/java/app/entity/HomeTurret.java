/*
 * A moving turret entity that kills the zombies it touches. Each update advances its Collider by
 * speed, then kills every zombie in the game screen's list whose box overlaps the turret's widened
 * hit area. It stays active until the collider reports that it has reached its target. It draws
 * from the helicopter image bank, using frame 0 as the head and frame 1 as the body, and frame 1
 * also sets its size.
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

public final class HomeTurret implements Entity {

    private Collider collider;
    private int speed = 5;
    private ImageBank resources = GameScreen.getInstance().getHelicopterSprite();
    private Sprite headImage = new Sprite(resources, 0);
    private Sprite bodyImage = new Sprite(resources, 1);

    public HomeTurret() {
        collider = new Collider(0, speed, true, getWidth(), getHeight(), 0);
        // Places the top one and a half body heights above the bottom of the screen; with a
        // 40-pixel frame on a 320-pixel screen, y is 320 - 60 = 260.
        collider.setY(GameConfig.screenHeight - (getHeight() + (getHeight()>>1)));
    }

    @Override
    public final void paint(Graphics g) {

        g.setColor(255);
        headImage.draw(g, collider.getX() - GameConfig.camera.x, collider.getY() - GameConfig.camera.y, 0, true);

        // The body is drawn one frame width right of the head and pinned to screenHeight +
        // yOffset, so it ignores the vertical camera offset.
        bodyImage.draw(g, collider.getX() + getWidth() - GameConfig.camera.x, GameConfig.screenHeight + GameConfig.yOffset, 0, true);
    }

    @Override
    public final void update() {
        collider.move(speed);

         for (int i = 0; i < GameScreen.getInstance().getZombieList().size(); i++) {
            BuildingInfo zombie = (BuildingInfo) GameScreen.getInstance().getZombieList().elementAt(i);
            // The hit area reaches half a width left of the body, is 1.5 widths wide and two
            // heights tall.
            if (InputUtil.intersects(collider.getX() - (getWidth() >> 1), collider.getY(),(getWidth() + (getWidth() >> 1)), getHeight()<<1, zombie.getX(), zombie.getY(), zombie.getWidth(), zombie.getHeight())) {
                // Every overlapping zombie is killed in the same update, not just the first one
                // found.
                zombie.kill(0);
            }
        }

    }

    @Override
    public final int getY() {
        return collider.getY() + GameConfig.turretYOffset;
    }

    @Override
    public final int getX() {
        // Returns a grid column rather than a pixel: a collider x of 130 with 40-pixel cells gives
        // column 3, and a zero cell width gives 0 instead of dividing by zero.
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
        // Returns the raw pixel x, unlike getX, which returns a column.
        return collider.getX();
    }

    public final int getWidth() {
        return resources.getFrameWidth(1);
    }

    private int getHeight() {
        return resources.getFrameHeight(1);
    }

    public final Collider getCollider() {
        return collider;
    }
}
