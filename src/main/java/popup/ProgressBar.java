/*
 * Shows one frame of a sprite bank centred in the control, such as the icon of an unlocked unit.
 */
package popup;

import javax.microedition.lcdui.Graphics;

import engine.Component;
import gfx.ImageBank;

public final class ProgressBar extends Component {
	private ImageBank bank;
	private int frame;
	/** The frame's bounds, filled on each paint. */
	private final int[] rect = new int[4];

	public ProgressBar(int id) {
		super(id);
	}

	public void setImage(ImageBank bank) {
		this.bank = bank;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void unload() {
		super.unload();
		bank = null;
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (bank != null) {
			// drawFrame adds the frame's own offset; taking it off centres the frame itself.
			bank.getFrameBounds(frame, rect, 0);
			bank.drawFrame(g, frame, x + ((width - rect[2]) >> 1) - rect[0], y + ((height - rect[3]) >> 1) - rect[1], 0);
		}
	}
}
