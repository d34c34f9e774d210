/*
 * The levels of the battle and the flags and texts of the unlock hints. The static part holds
 * the level table (each level's waves of zombies, base healths, coins, max power, and how many
 * unit slots and buildings it offers), the hint flags and the texts. An instance is the wave
 * manager of one loaded battle: it gives a level its start values, keeps the zombies of the
 * current wave until they walk in one by one, and tracks which buildings have been built.
 * Delays are in hundredths of a second; GameScreen waits ten times the wave delay in
 * milliseconds before each nextWave call.
 */
package progress;

import java.util.Vector;

import app.entity2.Blocker;
import app.entity2.BuildingInfo;
import app.entity2.Projectile;
import app.entity2.ShooterUnit;
import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import engine.EntityList;

public final class UnlockFlags {

    /**
     * The zombies of each wave of each level, in the order they walk in: 791 the zombie, 793 the
     * girl zombie, 795 the splash thrower. From level 3 on, the kills give the energy the powers
     * cost (3,000 to 5,000) before the splash throwers that close the last wave.
     */
    private static final int[][][] WAVES = {
        { { 791, 791 }, { 791, 791, 791 } },
        { { 791, 791 }, { 791, 793, 791 }, { 793, 791, 793 } },
        {
            { 791, 793, 793, 791, 793, 791, 793, 791 },
            { 791, 793, 791, 793, 793, 791, 793, 791, 793, 791 },
            { 793, 791, 793, 793, 791, 793, 791, 793, 793, 791, 793, 791, 793, 791 },
            { 791, 793, 793, 791, 793, 791, 793, 793, 791, 793, 791, 793, 793, 791 },
            { 793, 791, 793, 793, 791, 793, 791, 793, 793, 791, 793, 791, 793, 793, 791, 793, 795 }
        },
        {
            { 793, 791, 793, 791, 793, 791, 793, 791, 793, 791 },
            { 791, 793, 793, 791, 793, 793, 791, 793, 791, 793, 791, 793 },
            { 793, 791, 793, 793, 791, 793, 791, 793, 793, 791, 793, 791, 793 },
            { 791, 793, 793, 791, 793, 791, 793, 793, 791, 793, 791, 793, 793, 791 },
            { 793, 791, 793, 793, 791, 793, 793, 791, 793, 791, 793, 793, 791, 793, 791, 795, 795 }
        },
        {
            { 793, 791, 793, 793, 791, 793, 793, 791, 793, 791 },
            { 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793 },
            { 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791 },
            { 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791 },
            { 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793 },
            { 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 793, 793, 791, 795, 795, 795 }
        }
    };
    /** Between two zombies of a wave. */
    private static final int[] SPAWN_DELAY = { 400, 350, 200, 200, 150 };
    /** After the last zombie of a wave, and between checks for a cleared field. */
    private static final int WAVE_DELAY = 800;
    private static final int START_DELAY = 500;
    private static final long[] PLAYER_BASE_HEALTH = { 50, 60, 80, 100, 120 };
    private static final long[] ENEMY_BASE_HEALTH = { 30, 50, 5000, 7000, 11000 };
    private static final int[] COINS = { 1500, 2500, 4000, 6000, 8000 };
    private static final int[] MAX_POWER = { 3, 6, 10, 15, 20 };
    /** Unit slots and buildings of each level: every level adds one of each. */
    private static final int[] UNLOCK_COUNTS = { 1, 2, 3, 4, 5 };
    /** How many bonus sites (StatsTracker code 400) a level starts with. */
    private static final int[] BONUS_COUNTS = { 1, 1, 2, 2, 3 };

    public static int maxLevels = WAVES.length;
    /** Saved with the progress: the levels whose first wave has walked in at least once. */
    public static boolean[] flags = new boolean[maxLevels];
    /** Set once the level's first wave has walked in; until then level 0 waits for a unit. */
    public static boolean[] waveUnlocked = new boolean[maxLevels];
    /** Levels that point at the enemy base while no zombie is on the field. */
    public static boolean[] showGoHint = { true, true, false, false, false };
    /** The unit slots the current level offers. */
    public static boolean[] unlocked = new boolean[5];
    public static boolean[] unitTutorialDone = new boolean[5];
    public static boolean[] powerTutorialDone = new boolean[3];
    public static boolean[] buildingTutorialDone = new boolean[5];

    public static String[] titles = { "Bullpen", "Cheer Stand", "Ball Factory", "Workshop", "Coach House" };
    public static String[] descriptions = {
        "Helps the team on the field.",
        "Cheer girls get ready here.",
        "Makes balls for the pitcher.",
        "Builds gear for the bomber. Needs the Ball Factory.",
        "Brings the coach to the game."
    };
    public static String[] names = { "Team Rush", "Grass Killer", "Helicopter" };
    public static String[] powerDescriptions = {
        "Sends six batters and four pitchers onto the field at once.",
        "A mower runs across the field and hits every zombie in its way.",
        "A helicopter flies over the field and hits the zombies below."
    };
    public static String[] helpHeaders = { "Batter", "Cheer Girl", "Pitcher", "Bomber", "Coach" };
    public static String[] helpTexts = {
        "Hits zombies up close with his bat.",
        "Throws a missile at the zombie she faces.",
        "Throws balls at zombies from a distance.",
        "Throws heavy balls at zombies from a distance.",
        "Runs straight at the zombie base and hits it hard."
    };
    public static String[] winMessages = {
        "You saved the stadium!",
        "The zombie base is down. Great game!",
        "Home run! The zombies are beaten."
    };
    public static String[] loseMessages = {
        "The zombies took the stadium.",
        "Your base fell. Try again!",
        "Strike out! Build a stronger team and retry."
    };

    private GameScreen screen;
    private final Vector pendingUnits = new Vector();
    private final boolean[] built = new boolean[5];
    private int waveTimer;

    /**
     * A level starts with no building built.
     */
    public void init(GameScreen screen) {
        this.screen = screen;
        for (int i = 0; i < built.length; i++) {
            built[i] = false;
        }
    }

    /**
     * Gives the level its base healths, coins and max power, and opens its unit slots.
     */
    public void setupLevel(int level) {
        GameScreen.playerBaseHealth = PLAYER_BASE_HEALTH[level];
        GameScreen.enemyBaseHealth = ENEMY_BASE_HEALTH[level];
        screen.setCoins(COINS[level]);
        screen.setMaxPower(MAX_POWER[level]);
        for (int i = 0; i < unlocked.length; i++) {
            unlocked[i] = i < UNLOCK_COUNTS[level];
        }
        waveTimer = START_DELAY;
    }

    /**
     * Adds the zombies of the wave to the pending units; a wave past the level's last adds none.
     */
    public void loadWave(int wave, int level) {
        if (wave >= WAVES[level].length) {
            return;
        }
        for (int i = 0; i < WAVES[level][wave].length; i++) {
            int code = WAVES[level][wave][i];
            BuildingInfo zombie;
            if (code == 793) {
                zombie = new Blocker(code);
            } else if (code == 795) {
                zombie = new ShooterUnit(code);
            } else {
                zombie = new Projectile(code);
            }
            pendingUnits.addElement(zombie);
        }
    }

    /**
     * Lets the next pending zombie walk in. With none pending and the field cleared, it loads the
     * level's next wave, whose zombies follow on the next calls; after the last wave the level is
     * won at the enemy base. Then it sets the wave timer to the wait before the next call.
     */
    public void nextWave() {
        int level = GameConfig.currentLevel;
        waveUnlocked[level] = true;
        if (level < flags.length) {
            flags[level] = true;
        }
        if (!pendingUnits.isEmpty()) {
            Object zombie = pendingUnits.elementAt(0);
            pendingUnits.removeElementAt(0);
            screen.getZombieList().addElement(zombie);
            EntityList.add(zombie);
        } else if (isWaveFinished() && GameConfig.currentWave + 1 < WAVES[level].length) {
            GameConfig.currentWave++;
            loadWave(GameConfig.currentWave, level);
        }
        waveTimer = pendingUnits.isEmpty() ? WAVE_DELAY : SPAWN_DELAY[level];
    }

    public boolean isWaveFinished() {
        return pendingUnits.isEmpty() && screen.getZombieList().isEmpty();
    }

    public boolean isSpawning() {
        return !pendingUnits.isEmpty();
    }

    public Vector getPendingUnits() {
        return pendingUnits;
    }

    public int[] getBonusCounts() {
        return BONUS_COUNTS;
    }

    public long[] getPlayerBaseHealth() {
        return PLAYER_BASE_HEALTH;
    }

    public long[] getEnemyBaseHealth() {
        return ENEMY_BASE_HEALTH;
    }

    public int getWaveDelay() {
        return waveTimer;
    }

    public void setWaveTimer(int delay) {
        waveTimer = delay;
    }

    /**
     * Buildings per level; building n is unlocked once the count reaches n.
     */
    public int[] getUnlockCounts() {
        return UNLOCK_COUNTS;
    }

    /**
     * Unit slots per level: the same progression as the buildings, since units 3 to 5 need
     * buildings 3 to 5.
     */
    public int[] getSlotCounts() {
        return UNLOCK_COUNTS;
    }

    /**
     * The lane building 1 acts on: that of the bonus sites, whose lane is their type, 0.
     */
    public int getTargetLane() {
        return 0;
    }

    public boolean isSecondUnlocked() {
        return UNLOCK_COUNTS[GameConfig.currentLevel] >= 2;
    }

    public boolean isThirdUnlocked() {
        return UNLOCK_COUNTS[GameConfig.currentLevel] >= 3;
    }

    public boolean isFourthUnlocked() {
        return UNLOCK_COUNTS[GameConfig.currentLevel] >= 4;
    }

    public boolean isFifthUnlocked() {
        return UNLOCK_COUNTS[GameConfig.currentLevel] >= 5;
    }

    /**
     * Whether building 1 is built; true marks it built first.
     */
    public boolean isFirstActive(boolean build) {
        return isBuilt(0, build);
    }

    public boolean isSecondActive(boolean build) {
        return isBuilt(1, build);
    }

    public boolean isThirdActive(boolean build) {
        return isBuilt(2, build);
    }

    public boolean isFourthActive(boolean build) {
        return isBuilt(3, build);
    }

    public boolean isFifthActive(boolean build) {
        return isBuilt(4, build);
    }

    private boolean isBuilt(int building, boolean build) {
        if (build) {
            built[building] = true;
        }
        return built[building];
    }

    /**
     * A level starts with its waves locked unless a saved game has seen them before.
     */
    public static void resetLevel(int level) {
        waveUnlocked[level] = level < flags.length && flags[level];
    }
}
