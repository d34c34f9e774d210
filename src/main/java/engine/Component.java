/*
 * Base of every menu control: an id, a rectangle in screen pixels, visibility and focus flags, the
 * resources MenuUtil.create gives it (fill colour, image, font, text), and the screen whose
 * listener receives its events. paint draws the fill and the image centred in the rectangle.
 */
package engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import gfx.TextRenderer;
import menu.UiScreen;

public abstract class Component {
	private int id;
	protected int x, y, width, height;
	protected boolean visible = true;
	protected boolean focusable;
	protected boolean focused;
	protected int color = -1;
	protected Image image;
	protected TextRenderer font;
	protected String text;
	protected UiScreen owner;

	public Component(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	public final boolean isFocusable() {
		return focusable;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean contains(int px, int py) {
		return visible && px >= x && py >= y && px < x + width && py < y + height;
	}

	public void paint(Graphics g) {
		if (color != -1) {
			g.setColor(color);
			g.fillRect(x, y, width, height);
		}
		if (image != null) {
			g.drawImage(image, x + (width >> 1), y + (height >> 1), Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/** Paints the control when it is visible, outlined while it has the focus. */
	public final void paintControl(Graphics g) {
		if (visible) {
			paint(g);
			if (focused) {
				g.setColor(0xFFCC00);
				g.drawRect(x, y, width - 1, height - 1);
			}
		}
	}

	/** Draws one line of text centred horizontally, with its top at ty. */
	protected final void drawCentered(Graphics g, String s, int ty) {
		if (s != null && font != null) {
			font.drawString(g, s, x + ((width - font.getStringWidth(s)) >> 1), ty, 0);
		}
	}

	/** FIRE on the focused control or a tap released on it: event type 0. */
	public void activate() {
		fire(0);
	}

	protected final void fire(int type) {
		owner.post(new Event(type, this, null));
	}

	/** Recomputes what depends on the text or size. */
	public void layout() {
	}

	/** Brings the control back to the state it is shown in. */
	public void reset() {
	}

	/** Drops the images; painting afterwards draws without them. */
	public void unload() {
		image = null;
	}
}
