/*
 * A stat bar: a dark track the width of the control, filled from the left to the width set by
 * setFillWidth (at most getMaxWidth pixels).
 */
package controls;

import javax.microedition.lcdui.Graphics;

import engine.Component;

public final class NumberLabel extends Component {
	private int fillWidth;

	public NumberLabel(int id) {
		super(id);
	}

	public int getMaxWidth() {
		return width;
	}

	public void setFillWidth(int fillWidth) {
		this.fillWidth = Math.min(fillWidth, width);
	}

	public void paint(Graphics g) {
		g.setColor(0x404040);
		g.fillRect(x, y, width, height);
		g.setColor(0xD02020);
		g.fillRect(x, y, fillWidth, height);
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, width - 1, height - 1);
	}
}
