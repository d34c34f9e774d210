/*
 * Level flag: set when building 2 is built (StatsTracker.record, also at every level start,
 * after GameScreen has cleared it).
 */
package effects;

public final class CutsceneFlags {

    public static boolean enabled = false;
}
