/*
 * A panel that shows its image and caption once its button's show animation has run: the button
 * counts one frame per paint from the last reset, and the panel stays empty until it is done.
 */
package widgets;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import engine.Button;
import engine.Component;

public final class ButtonPanel extends Component {
	private Button button = new Button(12);

	public ButtonPanel(int id) {
		super(id);
	}

	public Button getButton() {
		return button;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void reset() {
		button.reset();
	}

	public void paint(Graphics g) {
		button.advance();
		if (button.isDone()) {
			super.paint(g);
			if (font != null) {
				drawCentered(g, text, y + ((height - font.getHeight()) >> 1));
			}
		}
	}
}
