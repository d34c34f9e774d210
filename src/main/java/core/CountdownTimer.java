/*
 * The girl's cheer on a won level: an animation of the given bank that trigger starts again from
 * its first frame. Nothing in the game draws it yet, so the number of plays is not kept.
 */
package core;

import gfx.ImageBank;
import gfx.Sprite;

public final class CountdownTimer {

	private final Sprite animation;

	public CountdownTimer(ImageBank bank, int animation, int plays) {
		this.animation = new Sprite(bank, animation);
	}

	public void trigger() {
		animation.reset();
	}
}
