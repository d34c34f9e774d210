/*
 * Level flag: the unit 5 (coach) help may show; set when building 5 is built
 * (StatsTracker.record). GameScreen clears it at every level start.
 */
package app.flags;

public final class BonusFlags {

    public static boolean enabled = false;
}
