/*
 * The pause screen of the battle (GameScreen state 12): the pause overlay and frame images with a
 * "Paused" title and how to go on. The right soft key, FIRE or a tap resumes the battle in the
 * state it was paused from (14, or 18). After the first touch the hint speaks of tapping.
 */
package levels;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import engine.MenuUtil;

public final class HelpScreen {
	private static HelpScreen instance;
	private boolean touchMode;

	private HelpScreen() {
	}

	public static HelpScreen getInstance() {
		if (instance == null) {
			instance = new HelpScreen();
		}
		return instance;
	}

	public void onFirstTouch() {
		touchMode = true;
	}

	public void paint(Graphics g) {
		int w = GameConfig.screenWidth;
		int h = GameConfig.screenHeight;
		MenuUtil.drawImage(g, GameConfig.pauseOverlayImage.getImage(), 0, 0);
		MenuUtil.drawImage(g, GameConfig.pauseFrameImage.getImage(), (w - MenuUtil.getImageWidth(GameConfig.pauseFrameImage.getImage())) >> 1,
				(h - MenuUtil.getImageHeight(GameConfig.pauseFrameImage.getImage())) >> 1);
		String hint = touchMode ? "Tap to resume" : "Press Fire to resume";
		int lineHeight = GameConfig.font.getHeight();
		GameConfig.font.drawString(g, "Paused", (w - GameConfig.font.getStringWidth("Paused")) >> 1, (h >> 1) - lineHeight, 0);
		GameConfig.font.drawString(g, hint, (w - GameConfig.font.getStringWidth(hint)) >> 1, (h >> 1) + (lineHeight >> 1), 0);
	}

	public void keyReleased(int keyCode, int gameAction) {
		if (InputUtil.isRightSoftKey(keyCode) || gameAction == Canvas.FIRE) {
			resume();
		}
	}

	public void pointerReleased(int x, int y) {
		resume();
	}

	private static void resume() {
		GameScreen.setState(GameScreen.getPreviousState() == 18 ? 18 : 14);
	}
}
