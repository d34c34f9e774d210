/*
 * The shared list of everything on the field, in drawing order, and the per-column count of
 * zombie deaths that the camera reads. Each recorded death asks the camera once to look at its
 * column.
 */
package engine;

import java.util.Vector;

import app.entity2.BuildingInfo;

public final class EntityList {

	public static Vector entities = new Vector();

	/**
	 * Deaths not yet shown, one entry per world column. GameScreen sizes it for each level.
	 */
	public static int[] columnCounts = new int[18];

	public static void add(Object entity) {
		entities.addElement(entity);
	}

	public static void addToColumn(BuildingInfo zombie) {
		int column = zombie.getGridX();
		if (column < 0) {
			column = 0;
		} else if (column >= columnCounts.length) {
			column = columnCounts.length - 1;
		}
		columnCounts[column]++;
	}

	/**
	 * Returns the rightmost column with a death not yet shown, and counts that death as shown; -1
	 * when there is none, so the camera follows the units or the zombies.
	 */
	public static int getColumn() {
		for (int column = columnCounts.length - 1; column >= 0; column--) {
			if (columnCounts[column] > 0) {
				columnCounts[column]--;
				return column;
			}
		}
		return -1;
	}
}
