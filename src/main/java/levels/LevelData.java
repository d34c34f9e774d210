/*
 * Level progress and the level-select popup of the main menu (canvas state 6). The statics are
 * saved by ZombiesMidlet: stars holds each level's medal (0 gold, 1 silver, 2 bronze, -1 none) and
 * nextLevel is one past the highest unlocked level, so levels below nextLevel can be played. The
 * popup draws the levels as a grid: arrows move the selection, FIRE or a tap on an unlocked level
 * starts it (state 8), and the right soft key, the clear key or a tap on "Back" returns to the
 * menu (state 5).
 */
package levels;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.garlevel.baseballvszombies.BaseballGameCanvas;
import com.garlevel.baseballvszombies.ZombiesMidlet;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import progress.UnlockFlags;

public final class LevelData {
	public static int[] stars = new int[UnlockFlags.maxLevels];
	public static int nextLevel = 1;

	static {
		for (int i = 0; i < stars.length; i++) {
			stars[i] = -1;
		}
	}

	private static final int COLUMNS = 3;
	private static final String BACK = " Back ";

	private String title;
	private int selected;
	private int pressed = -1;
	private int top, cellWidth, cellHeight;

	public LevelData(String title) {
		this.title = title.length() > 0 ? title : "Select Level";
	}

	/** Sizes the grid for the screen and selects the newest unlocked level. */
	public void load() {
		int lineHeight = GameConfig.font.getHeight();
		int rows = (stars.length + COLUMNS - 1) / COLUMNS;
		top = lineHeight * 2;
		cellWidth = GameConfig.screenWidth / COLUMNS;
		cellHeight = Math.min(cellWidth, (GameConfig.screenHeight - top * 2) / Math.max(rows, 1));
		selected = Math.max(0, Math.min(nextLevel, stars.length) - 1);
	}

	public void render(Graphics g) {
		g.setColor(0x102030);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		int lineHeight = GameConfig.font.getHeight();
		GameConfig.font.drawString(g, title, (GameConfig.screenWidth - GameConfig.font.getStringWidth(title)) >> 1, lineHeight >> 1, 0);
		for (int level = 0; level < stars.length; level++) {
			int cx = (level % COLUMNS) * cellWidth;
			int cy = top + (level / COLUMNS) * cellHeight;
			g.setColor(level < nextLevel ? 0x3060A0 : 0x404040);
			g.fillRect(cx + 4, cy + 4, cellWidth - 8, cellHeight - 8);
			if (level == selected) {
				g.setColor(0xFFCC00);
				g.drawRect(cx + 4, cy + 4, cellWidth - 9, cellHeight - 9);
			}
			String label = level < nextLevel ? String.valueOf(level + 1) : "-";
			GameConfig.font.drawString(g, label, cx + ((cellWidth - GameConfig.font.getStringWidth(label)) >> 1), cy + (cellHeight >> 1) - lineHeight, 0);
			String medal = "***".substring(Math.min(3, stars[level] < 0 ? 3 : stars[level]));
			GameConfig.font.drawString(g, medal, cx + ((cellWidth - GameConfig.font.getStringWidth(medal)) >> 1), cy + (cellHeight >> 1), 0);
		}
		GameConfig.font.drawString(g, BACK, GameConfig.screenWidth - GameConfig.font.getStringWidth(BACK), GameConfig.screenHeight - lineHeight - (lineHeight >> 1), 0);
	}

	public void onKeyPressed(int keyCode, int gameAction) {
		if (InputUtil.isRightSoftKey(keyCode) || InputUtil.isBack(keyCode)) {
			BaseballGameCanvas.setState(5);
			return;
		}
		int step = 0;
		switch (gameAction) {
		case Canvas.LEFT:
			step = -1;
			break;
		case Canvas.RIGHT:
			step = 1;
			break;
		case Canvas.UP:
			step = -COLUMNS;
			break;
		case Canvas.DOWN:
			step = COLUMNS;
			break;
		case Canvas.FIRE:
			start(selected);
			return;
		}
		if (selected + step >= 0 && selected + step < stars.length) {
			selected += step;
		}
	}

	public void onPointerPressed(int x, int y) {
		pressed = levelAt(x, y);
		if (pressed >= 0) {
			selected = pressed;
		}
	}

	public void onPointerDragged(int x, int y) {
		if (levelAt(x, y) != pressed) {
			pressed = -1;
		}
	}

	public void onPointerReleased(int x, int y) {
		int lineHeight = GameConfig.font.getHeight();
		int backWidth = GameConfig.font.getStringWidth(BACK);
		if (InputUtil.isInside(GameConfig.screenWidth - backWidth, GameConfig.screenHeight - lineHeight * 2, backWidth, lineHeight * 2, x, y)) {
			BaseballGameCanvas.setState(5);
		} else if (pressed >= 0 && levelAt(x, y) == pressed) {
			start(pressed);
		}
		pressed = -1;
	}

	private int levelAt(int x, int y) {
		if (y < top || x < 0 || x >= cellWidth * COLUMNS) {
			return -1;
		}
		int level = ((y - top) / cellHeight) * COLUMNS + x / cellWidth;
		return level < stars.length ? level : -1;
	}

	/** Starts an unlocked level the way the menu's play button does; a locked one is ignored. */
	private void start(int level) {
		if (level >= nextLevel) {
			return;
		}
		GameConfig.currentLevel = level;
		BaseballGameCanvas.lastLevel = level;
		ZombiesMidlet.saveState();
		GameConfig.playCount = 0;
		BaseballGameCanvas.setState(8);
	}
}
