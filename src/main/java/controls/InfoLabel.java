/*
 * One line of text centred in its rectangle over the control's fill and image. A focusable label
 * is also a button: activating it sends event type 0.
 */
package controls;

import javax.microedition.lcdui.Graphics;

import engine.Component;

public final class InfoLabel extends Component {

	public InfoLabel(int id) {
		super(id);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (font != null) {
			drawCentered(g, text, y + ((height - font.getHeight()) >> 1));
		}
	}
}
