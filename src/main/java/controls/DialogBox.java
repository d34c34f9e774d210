/*
 * Multi-line text: the text is broken into lines at spaces so that each fits the width, and the
 * lines are drawn centred, as a block centred vertically (from the top when they overflow).
 */
package controls;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import engine.Component;

public final class DialogBox extends Component {
	private Vector lines = new Vector();

	public DialogBox(int id) {
		super(id);
	}

	public void setText(String text) {
		this.text = text;
		layout();
	}

	public void layout() {
		lines.removeAllElements();
		if (text == null || font == null) {
			return;
		}
		String line = "";
		int pos = 0;
		while (pos < text.length()) {
			int end = text.indexOf(' ', pos);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(pos, end);
			pos = end + 1;
			String longer = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && font.getStringWidth(longer) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = longer;
			}
		}
		lines.addElement(line);
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (font == null) {
			return;
		}
		int lineHeight = font.getHeight();
		int top = y + Math.max(0, (height - lines.size() * lineHeight) >> 1);
		for (int i = 0; i < lines.size(); i++) {
			drawCentered(g, (String) lines.elementAt(i), top + i * lineHeight);
		}
	}
}
