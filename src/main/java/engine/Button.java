/*
 * Press and show-animation state of a dialog or panel button: press marks it pressed, advance
 * counts the show frames (one per paint), and reset starts both again.
 */
package engine;

public final class Button {
	private boolean pressed;
	private int frame;
	private final int frames;

	public Button(int frames) {
		this.frames = frames;
	}

	public boolean isPressed() {
		return pressed;
	}

	/** True once the show animation has run all its frames. */
	public boolean isDone() {
		return frame >= frames;
	}

	public void press() {
		pressed = true;
	}

	public void advance() {
		if (frame < frames) {
			frame++;
		}
	}

	public void reset() {
		pressed = false;
		frame = 0;
	}
}
