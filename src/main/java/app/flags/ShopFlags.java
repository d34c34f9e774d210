/*
 * Level flag: the unit 4 (bomber) help may show; set when building 4 is built
 * (StatsTracker.record). GameScreen clears it at every level start.
 */
package app.flags;

public final class ShopFlags {

    public static boolean enabled = false;
}
