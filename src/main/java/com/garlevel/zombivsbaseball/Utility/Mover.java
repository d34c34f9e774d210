/*
 * Moves a point along a straight path to a target point, a fixed number of pixels per step on
 * each axis; arrived turns true once the point is at the target. Used by the pitcher's ball and
 * the launcher girl's missile.
 */
package com.garlevel.zombivsbaseball.Utility;

public final class Mover {

    public boolean arrived;
    private int x;
    private int y;
    private int targetX;
    private int targetY;

    public void setPath(int x, int y, int targetX, int targetY) {
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        arrived = x == targetX && y == targetY;
    }

    public void advance(int speed) {
        x = step(x, targetX, speed);
        y = step(y, targetY, speed);
        arrived = x == targetX && y == targetY;
    }

    private static int step(int from, int to, int speed) {
        if (from < to) {
            return Math.min(from + speed, to);
        }
        return Math.max(from - speed, to);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
