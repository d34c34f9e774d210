/*
 * The flight of a thrown splash: from a start point to a landing point in a given number of
 * ticks. Each advance call is one tick of flight; the zone is active once it has landed.
 */
package com.garlevel.zombivsbaseball.Utility;

public final class HitZone {

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int ticks;
    private int tick;

    /**
     * source and delay are not used by the flight; SplashEffect passes null and 0.
     */
    public void set(int x, int y, int endX, int endY, int ticks, Object source, int delay) {
        this.startX = x;
        this.startY = y;
        this.endX = endX;
        this.endY = endY;
        this.ticks = ticks;
        this.tick = 0;
    }

    public boolean isActive() {
        return tick >= ticks;
    }

    /**
     * One tick of flight. The splash kills outright, so the damage is not used here.
     */
    public void advance(int damage) {
        tick++;
    }

    public int getX() {
        return isActive() ? endX : startX + (endX - startX) * tick / ticks;
    }

    public int getY() {
        return isActive() ? endY : startY + (endY - startY) * tick / ticks;
    }
}
