/*
 * Level flag: the unit 3 (pitcher) help may show; set when building 3 is built
 * (StatsTracker.record). GameScreen clears it at every level start.
 */
package app.flags;

public final class TutorialFlags {

    public static boolean enabled = false;
}
