/*
 * A menu screen built by MenuUtil.create, and also the container type for dialogs inside it. The
 * root screen takes the input: UP/LEFT and DOWN/RIGHT move the focus over the focusable controls
 * in layout order, FIRE activates the focused one, a touch press picks the control under it and
 * the release on that control activates it. FIRE and touch presses also press every dialog
 * button. Controls post their events to the root's queue, and paint hands them to the one
 * listener before drawing; focus moves send no event.
 */
package menu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import engine.Component;
import engine.Dialog;
import engine.Event;
import engine.EventListener;
import engine.Queue;

public class UiScreen extends Dialog {
	private Vector children = new Vector();
	private EventListener listener;
	private Queue events = new Queue();
	private Vector focusList = new Vector();
	private int focus = -1;
	private Component pressedControl;
	/** Set by MenuUtil.create; in touch mode no control is focused until a key moves the focus. */
	public boolean touchMode;

	public UiScreen(int id) {
		super(id);
	}

	public void add(Component c) {
		children.addElement(c);
	}

	public void addListener(EventListener listener) {
		this.listener = listener;
	}

	public void post(Event event) {
		events.enqueue(event);
	}

	public int getChildCount() {
		return children.size();
	}

	public Component getChild(int index) {
		return (Component) children.elementAt(index);
	}

	/** Index of the child that holds the focus, directly or inside it; -1 if none. */
	public int getSelectedIndex() {
		for (int i = 0; i < children.size(); i++) {
			Component c = getChild(i);
			if (c.isFocused() || (c instanceof UiScreen && ((UiScreen) c).getSelectedIndex() >= 0)) {
				return i;
			}
		}
		return -1;
	}

	/** Position of the focused control in this screen's focus order; -1 if none. */
	public int getFocusIndex() {
		return focus;
	}

	public int indexOf(Component child) {
		return children.indexOf(child);
	}

	public void setChildVisible(int index, boolean visible) {
		getChild(index).setVisible(visible);
	}

	public void layout() {
		for (int i = 0; i < children.size(); i++) {
			getChild(i).layout();
		}
		focusList.removeAllElements();
		collectFocusable(this);
	}

	private void collectFocusable(UiScreen s) {
		for (int i = 0; i < s.getChildCount(); i++) {
			Component c = s.getChild(i);
			if (c.isFocusable()) {
				focusList.addElement(c);
			}
			if (c instanceof UiScreen) {
				collectFocusable((UiScreen) c);
			}
		}
	}

	public void reset() {
		getButton().reset();
		for (int i = 0; i < children.size(); i++) {
			getChild(i).reset();
		}
		events.clear();
		pressedControl = null;
		setFocus(touchMode || focusList.size() == 0 ? -1 : 0);
	}

	public void unload() {
		super.unload();
		context = null;
		for (int i = 0; i < children.size(); i++) {
			getChild(i).unload();
		}
	}

	public void paint(Graphics g) {
		while (events.getSize() > 0) {
			Event event = (Event) events.dequeue();
			if (listener != null) {
				listener.onEvent(event);
			}
		}
		if (!visible) {
			return;
		}
		if (context != null) {
			g.translate(x, y);
			context.paint(g, x, y, width, height);
			g.translate(-x, -y);
		}
		super.paint(g);
		for (int i = 0; i < children.size(); i++) {
			getChild(i).paintControl(g);
		}
	}

	public void onKeyPressed(int keyCode, int gameAction) {
		switch (gameAction) {
		case Canvas.UP:
		case Canvas.LEFT:
			moveFocus(-1);
			break;
		case Canvas.DOWN:
		case Canvas.RIGHT:
			moveFocus(1);
			break;
		case Canvas.FIRE:
			pressButtons(this);
			if (focus >= 0) {
				((Component) focusList.elementAt(focus)).activate();
			}
			break;
		}
	}

	public void onPointerPressed(int x, int y) {
		pressButtons(this);
		pressedControl = null;
		for (int i = 0; i < focusList.size(); i++) {
			Component c = (Component) focusList.elementAt(i);
			if (c.contains(x, y)) {
				pressedControl = c;
				setFocus(i);
			}
		}
	}

	public void onPointerReleased(int x, int y) {
		Component c = pressedControl;
		pressedControl = null;
		if (c != null && c.contains(x, y)) {
			c.activate();
		}
	}

	public void onPointerDragged(int x, int y) {
		if (pressedControl != null && !pressedControl.contains(x, y)) {
			pressedControl = null;
		}
	}

	private void moveFocus(int step) {
		int n = focusList.size();
		if (n > 0) {
			setFocus(focus < 0 ? 0 : (focus + step + n) % n);
		}
	}

	private void setFocus(int index) {
		for (int i = 0; i < focusList.size(); i++) {
			((Component) focusList.elementAt(i)).setFocused(i == index);
		}
		focus = index;
	}

	private static void pressButtons(UiScreen s) {
		s.getButton().press();
		for (int i = 0; i < s.getChildCount(); i++) {
			if (s.getChild(i) instanceof UiScreen) {
				pressButtons((UiScreen) s.getChild(i));
			}
		}
	}
}
