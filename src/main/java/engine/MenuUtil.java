/*
 * Builds menu screens from .menuex layouts and offers the helpers that work on a whole screen.
 * A .menuex file is plain text, one control per line:
 *   type id x y w h [font=N] [img=N] [fill=RRGGBB] [focus] [text=rest of the line]
 * with types dialog (a container, closed by a line "end"), label, text, number, toggle, panel and
 * icon. '#' starts a comment line. The first line is the screen itself. Rectangles are in design
 * units and are scaled to the screen; font and image slots are read from ResourceCache here,
 * because the cache is flushed after each batch of screens.
 */
package engine;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import controls.DialogBox;
import controls.InfoLabel;
import controls.NumberLabel;
import controls.ToggleItem;
import gfx.ImageBank;
import gfx.TextRenderer;
import menu.UiScreen;
import popup.ProgressBar;
import widgets.ButtonPanel;

public final class MenuUtil {

	private MenuUtil() {
	}

	public static UiScreen create(byte[] data, int designW, int designH, int screenW, int screenH, boolean touchMode) {
		ResourceCache cache = ResourceCache.getInstance();
		// A loader that puts no font (the like prompt) gets the phone's default font for captions.
		TextRenderer font = cache.getFont(0);
		if (font == null) {
			font = new TextRenderer(Font.getDefaultFont());
		}
		UiScreen root = null;
		Vector open = new Vector();
		Vector lines = ImageBank.readLines(data);
		for (int l = 0; l < lines.size(); l++) {
			String line = (String) lines.elementAt(l);
			if (line.equals("end")) {
				open.removeElementAt(open.size() - 1);
				continue;
			}
			String text = null;
			int t = line.indexOf("text=");
			if (t >= 0) {
				text = line.substring(t + 5);
				line = line.substring(0, t);
			}
			Vector words = ImageBank.split(line);
			Component c = newControl((String) words.elementAt(0), number(words, 1));
			c.x = number(words, 2) * screenW / designW;
			c.y = number(words, 3) * screenH / designH;
			c.width = number(words, 4) * screenW / designW;
			c.height = number(words, 5) * screenH / designH;
			c.font = font;
			c.text = text;
			for (int i = 6; i < words.size(); i++) {
				String word = (String) words.elementAt(i);
				String value = word.substring(word.indexOf('=') + 1);
				if (word.startsWith("font=")) {
					c.font = cache.getFont(Integer.parseInt(value));
				} else if (word.startsWith("img=")) {
					c.image = cache.getImage(Integer.parseInt(value));
				} else if (word.startsWith("fill=")) {
					c.color = Integer.parseInt(value, 16);
				} else if (word.equals("focus")) {
					c.focusable = true;
				}
			}
			if (root == null) {
				root = (UiScreen) c;
			} else {
				((UiScreen) open.lastElement()).add(c);
			}
			c.owner = root;
			if (c instanceof UiScreen) {
				open.addElement(c);
			}
		}
		root.touchMode = touchMode;
		root.layout();
		root.reset();
		return root;
	}

	private static int number(Vector words, int index) {
		return Integer.parseInt((String) words.elementAt(index));
	}

	private static Component newControl(String type, int id) {
		if (type.equals("dialog")) {
			return new UiScreen(id);
		} else if (type.equals("text")) {
			return new DialogBox(id);
		} else if (type.equals("number")) {
			return new NumberLabel(id);
		} else if (type.equals("toggle")) {
			return new ToggleItem(id);
		} else if (type.equals("panel")) {
			return new ButtonPanel(id);
		} else if (type.equals("icon")) {
			return new ProgressBar(id);
		}
		return new InfoLabel(id);
	}

	/** Depth-first search below the screen; null when no control has the id. */
	public static Component findControl(UiScreen s, int id) {
		for (int i = 0; i < s.getChildCount(); i++) {
			Component c = s.getChild(i);
			if (c.getId() == id) {
				return c;
			}
			if (c instanceof UiScreen) {
				c = findControl((UiScreen) c, id);
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	/** Clears pressed buttons, restarts panel animations, focus and pending events. */
	public static void reset(UiScreen s) {
		s.reset();
	}

	/** Lays the screen out again after its texts or values changed. */
	public static void prepare(UiScreen s) {
		s.layout();
	}

	public static int getImageWidth(Image image) {
		return image == null ? 0 : image.getWidth();
	}

	public static int getImageHeight(Image image) {
		return image == null ? 0 : image.getHeight();
	}

	/** Draws with its top-left corner at (x, y); a missing image draws nothing. */
	public static void drawImage(Graphics g, Image image, int x, int y) {
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/** Layout colours are RGB values. */
	public static int getColor(int color) {
		return color;
	}
}
