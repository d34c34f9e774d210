package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.garlevel.zombivsbaseball.Utility.GameConfig;

public class ColliderTest {

    /** Walks the body one step per call until the path ends, and returns the number of steps. */
    private static int walk(Collider body, int step) {
        int steps = 0;
        while (!body.isAtTarget() && steps < 1000) {
            body.move(step);
            steps++;
        }
        return steps;
    }

    @Test
    public void pathEndsAtTheEnemyBaseForUnitsAndAtTheLeftEdgeForZombies() {
        GameConfig.enemyBaseX = 640;
        // A unit stops its reach (pad, plus its width in the long form) before the enemy base,
        // at its own speed when 0 is given, without passing the end; it stays there.
        Collider batter = new Collider(0, 3, true, 10);
        assertEquals(210, walk(batter, 0));
        assertEquals(630, batter.getX());
        batter.move(0);
        assertEquals(630, batter.getX());
        Collider mower = new Collider(0, 5, true, 40, 20, 10);
        mower.move(6);
        assertEquals(6, mower.getX());
        walk(mower, 0);
        assertEquals(590, mower.getX());
        // A zombie walks left and stops its reach from the left edge.
        Collider zombie = new Collider(640, 3, false, 20);
        assertFalse(zombie.isAtTarget());
        walk(zombie, 0);
        assertEquals(20, zombie.getX());
        assertTrue(zombie.isAtTarget());
    }
}
