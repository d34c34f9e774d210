/*
 * The ally-unit side of a fighter, beside engine.Target: its grid column, its pose override and
 * its position.
 */
package b;

public interface LostListener {

	int getGridX();

	void setDrawState(int state);

	int getXPos();

	int getYPos();
}
