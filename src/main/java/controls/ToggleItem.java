/*
 * A check box with a caption: activating it flips the check and sends event type 2. The box is
 * drawn at the right end of the control and filled while checked.
 */
package controls;

import javax.microedition.lcdui.Graphics;

import engine.Component;

public final class ToggleItem extends Component {
	private boolean checked;

	public ToggleItem(int id) {
		super(id);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void activate() {
		checked = !checked;
		fire(2);
	}

	public void paint(Graphics g) {
		super.paint(g);
		int box = height >> 1;
		int bx = x + width - box - (box >> 1);
		int by = y + (box >> 1);
		g.setColor(0xFFFFFF);
		if (checked) {
			g.fillRect(bx, by, box, box);
		} else {
			g.drawRect(bx, by, box - 1, box - 1);
		}
		if (font != null && text != null) {
			int ty = y + ((height - font.getHeight()) >> 1);
			font.drawString(g, text, x + ((bx - x - font.getStringWidth(text)) >> 1), ty, 0);
		}
	}
}
