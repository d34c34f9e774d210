/*
 * Runs a row of up to five power-up slots (UpgradeSlot), built from parallel cost, cooldown and
 * icon arrays. relayout fills the row and sizes the panel. paint moves the slide animation
 * one step per frame and draws each slot in a state picked from unlock, coin and activity checks.
 * onPointerReleased turns taps into a highlight index and forwards them as a fire press to
 * handleKey, which handles navigation and activation. applyItemEffects advances every slot
 * and applies an item's effect when its run finishes. highlightIndex 0 is the toggle button and i
 * + 1 is slot i. While opening or closing is set, all input is ignored.
 */
package app.menu;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.ImageHolder;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import progress.UnlockFlags;
import effects.Explosion;
import world.StatsTracker;
import entity.WinListener;
import app.unlock.UnlockManager;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BuildingRequirement {

	public int originX;
	public int originY;
	private int scrollOffset;
	public int startY;
	private int highlightIndex = 0;
	/**
	 * Holds -1 when no item is blinking; frameCounter is -1 when no blink is running.
	 */
	private int pendingItem = -1;
	private int frameCounter;
	private int itemWidth, itemHeight;
	private int panelWidth, panelHeight;
	/**
	 * This flag is static, so all instances share it; isExpanded() reads it.
	 */
	public static boolean isExpanded = false;
	public boolean opening = false;
	private boolean closing = false;
	private Vector items;

	/**
	 * The same amounts are hard-coded in tryUnlock and handleKey, so a cost change must be
	 * made in all three places.
	 */
	private final int[] costs = { 500, 250, 1000, 1500, 1500 };
	private final int[] cooldowns = { 50, 30, 60, 100, 200 };
	private final ImageHolder[] icons = {
		GameConfig.buildingIcon1,
		GameConfig.buildingIcon2,
		GameConfig.buildingIcon3,
		GameConfig.buildingIcon4,
		GameConfig.buildingIcon5
	};

	public BuildingRequirement(int x, int y) {
		originX = 0;
		originY = 20;
		startY = 20;
		items = new Vector();
	}

	public final void setOriginX(int value) {
		originX = value;
	}

	public final void relayout() {
		items.removeAllElements();
		// costs, cooldowns and icons each hold five entries, so a count above five makes costs[i]
		// throw ArrayIndexOutOfBoundsException.
		int itemCount = MainMenuScreen.ready ? 5 : GameScreen.getInstance().getWaveManager().getUnlockCounts()[GameConfig.currentLevel];
		for (int i = 0; i < itemCount; i++) {
			items.addElement(new UpgradeSlot(icons[i], GameConfig.itemBase, cooldowns[i], GameConfig.itemSlot.getImage().getHeight(), costs[i], (byte) 0));
		}
		itemWidth = GameConfig.itemSlot.getImage().getWidth();
		itemHeight = GameConfig.itemSlot.getImage().getHeight();
		closing = false;
		opening = false;
		if (!MainMenuScreen.ready) {
			// One extra slot for the toggle button; the panel starts hidden off to the left.
			panelWidth = (items.size() + 1) * (itemWidth + (itemWidth >> 3));
			panelHeight = itemHeight + (itemHeight >> 3);
			// Example: itemWidth 40 gives a stride of 45; with 3 items panelWidth is 4 * 45 = 180,
			// and scrollOffset becomes -(180 - 40) = -140.
			scrollOffset = -(panelWidth - itemWidth);
			isExpanded = false;
		} else {
			panelWidth = items.size() * (itemWidth + (itemWidth >> 3));
			panelHeight = itemHeight + (itemHeight >> 3);
			isExpanded = true;
		}
		highlightIndex = 0;
	}

	public final int getTop() {
		return startY;
	}

	public final void setTop(int value) {
		startY = value;
	}

	public final void setScrollOffset(int value) {
		scrollOffset = value;
	}

	public final int getOriginX() {
		return originX;
	}

	public final void setHighlightIndex(int value) {
		highlightIndex = value;
	}

	/**
	 * A slot finishes when checkAndReset and isReady are both true; it is then deactivated and
	 * reset before its 1-based position picks the effect. Position 1 applies its effect to effects
	 * in the target lane, and positions 2 to 5 record stat codes 401 to 404.
	 */
	final void applyItemEffects() {
		for (int i = 0; i < items.size(); i++) {
			UpgradeSlot slot = (UpgradeSlot) items.elementAt(i);
			slot.advance();

			if (!slot.checkAndReset()) continue;
			if (!slot.isReady()) continue;
			slot.setActive(false);
			slot.reset(0);

			int idx = i + 1;
			if (idx == 1) {
				GameScreen.getInstance().getWaveManager().isFirstActive(true);
				for (int j = 0; j < GameScreen.getInstance().getEffectList().size(); j++) {
					Explosion effect = (Explosion) GameScreen.getInstance().getEffectList().elementAt(j);
					// setAffected comes before applyEffect, so an effect that is already marked is
					// skipped by any later finish of this slot.
					if (effect instanceof WinListener
							&& !((WinListener) effect).isAffected()
							&& ((WinListener) effect).getLane() == GameScreen.getInstance().getWaveManager().getTargetLane()) {
						((WinListener) effect).setAffected(true);
						((WinListener) effect).applyEffect();
					}
				}
			} else if (idx == 2) {
				StatsTracker.getInstance().record(401);
			}
			else if (idx == 3) {
				StatsTracker.getInstance().record(402);
			}
			else if (idx == 4) {
				StatsTracker.getInstance().record(403);
			}
			else if (idx == 5) {
				StatsTracker.getInstance().record(404);
			}
		}
	}

	public final void paint(Graphics graphics) {
		if (!MainMenuScreen.ready) {
			// The panel background is drawn only in ready mode; otherwise the call moves the panel
			// one slide step.
			if (opening) {
				slide(true);
			} else if (closing) {
				slide(false);
			}
		} else {
			// The open panel has no toggle to slide, so a slide request is dropped.
			opening = closing = false;
			graphics.setColor(2626319);
			int radius = GameConfig.itemBase.getImage().getHeight();
			graphics.fillRoundRect(originX, originY - (GameConfig.itemBase.getImage().getHeight() >> 2), panelWidth, panelHeight + GameConfig.itemBase.getImage().getHeight(), radius, GameConfig.itemBase.getImage().getHeight());
			graphics.setColor(251658240);
			radius = GameConfig.itemBase.getImage().getHeight();
			graphics.drawRoundRect(originX, originY - (GameConfig.itemBase.getImage().getHeight() >> 2), panelWidth, panelHeight + GameConfig.itemBase.getImage().getHeight(), radius, GameConfig.itemBase.getImage().getHeight());
		}
		int drawX = scrollOffset;
		int drawY = startY;
		if (!MainMenuScreen.ready) {
			// In collapsed mode the first slot starts past the toggle button at a gap of an eighth
			// of itemWidth, as in the tap test.
			drawX += itemWidth + (itemWidth >> 3);
		}
		for (int i = 0; i < items.size(); i++) {
			UpgradeSlot slot = (UpgradeSlot) items.elementAt(i);
			tryUnlock(i + 1, false);
			// Outside ready mode, slots left of half the side button's width are hidden but still
			// move drawX on, so later slots keep their places.
			if (MainMenuScreen.ready || drawX >= GameConfig.sideButton.getImage().getWidth() >> 1) {
				int idx = i + 1;
				// The states are tested in order: payable but inactive and idle draws empty only
				// during the blink, active without a running slot draws with a badge, running and
				// not ready draws charging, and otherwise drawFull depends on the blink.
				if (!isItemActive(idx) && tryUnlock(idx, false) && !slot.checkAndReset()) {
					if (isItemVisible(idx)) {
						slot.drawEmpty(graphics, drawX, drawY);
					}
				}
				else if (isItemActive(idx) && !slot.getActive()) {
					slot.drawWithBadge(graphics, drawX, drawY);
				}
				else if (slot.checkAndReset() && !slot.isReady()) {
					slot.drawCharging(graphics, drawX, drawY);
				}
				else if (isItemVisible(idx)) {
					slot.drawFull(graphics, drawX, drawY);
				}
				// Outside states 17 and 15, the highlight stays only while the HUD selection is 0;
				// once the HUD selection moves, highlightIndex drops to 0.
				if (GameScreen.getState() != 17
						&& GameScreen.getState() != 15
						&& highlightIndex - 1 == i) {
					if (GameScreen.getInstance().getHud().selectedIndex == 0) {
						graphics.drawImage(GameConfig.itemHighlight.getImage(), drawX, drawY, 0);
					} else {
						highlightIndex = 0;
					}
				}
			}
			drawX += itemWidth + (itemWidth >> 3);
		}
	}

	/**
	 * For each position this checks its unlock condition and calls spendCoins with false. If all
	 * pass, it calls spendCoins with true when commitPurchase is set, shows the unlock popup and returns
	 * true. Item 4 also needs isThirdActive, and item 2 skips the second call while it is already
	 * active. paint calls this every frame with commitPurchase false; showUnlockPopup makes those repeat
	 * calls do nothing.
	 */
	private boolean tryUnlock(int item, boolean commitPurchase) {
		if (item == 1
				&& GameScreen.getInstance().getWaveManager().getUnlockCounts()[GameConfig.currentLevel] >= item
				&& GameScreen.getInstance().spendCoins(500, false)) {
			if (commitPurchase) {
				GameScreen.getInstance().spendCoins(500, true);
			}
			showUnlockPopup(item);
			return true;
		}
		if (item == 2
				&& GameScreen.getInstance().getWaveManager().isSecondUnlocked()
				&& GameScreen.getInstance().spendCoins(250, false)) {
			if (commitPurchase && !GameScreen.getInstance().getWaveManager().isSecondActive(false)) {
				GameScreen.getInstance().spendCoins(250, true);
			}
			showUnlockPopup(item);
			return true;
		}
		if (item == 3
				&& GameScreen.getInstance().getWaveManager().isThirdUnlocked()
				&& GameScreen.getInstance().spendCoins(1000, false)) {
			if (commitPurchase) {
				GameScreen.getInstance().spendCoins(1000, true);
			}
			showUnlockPopup(item);
			return true;
		}
		if (item == 4
				&& GameScreen.getInstance().getWaveManager().isThirdActive(false)
				&& GameScreen.getInstance().getWaveManager().isFourthUnlocked()
				&& GameScreen.getInstance().spendCoins(1500, false)) {
			if (commitPurchase) {
				GameScreen.getInstance().spendCoins(1500, true);
			}
			showUnlockPopup(item);
			return true;
		}
		if (item == 5
				&& GameScreen.getInstance().getWaveManager().isFifthUnlocked()
				&& GameScreen.getInstance().spendCoins(1500, false)) {
			if (commitPurchase) {
				GameScreen.getInstance().spendCoins(1500, true);
			}
			showUnlockPopup(item);
			return true;
		}
		return false;
	}

	/**
	 * Returns each item's active flag; items 3 to 5 also need their unlock flag, and any position
	 * outside 1 to 5 gives false.
	 */
	private static boolean isItemActive(int item) {
		if (item == 1) {
			if (GameScreen.getInstance().getWaveManager().isFirstActive(false)) {
				return true;
			}
		} else if (item == 2) {
			if (GameScreen.getInstance().getWaveManager().isSecondActive(false)) {
				return true;
			}
		} else if (item == 3) {
			if (GameScreen.getInstance().getWaveManager().isThirdUnlocked() && GameScreen.getInstance().getWaveManager().isThirdActive(false)) {
				return true;
			}
		} else if (item == 4) {
			if (GameScreen.getInstance().getWaveManager().isFourthUnlocked() && GameScreen.getInstance().getWaveManager().isFourthActive(false)) {
				return true;
			}
		} else if (item == 5) {
			if (GameScreen.getInstance().getWaveManager().isFifthUnlocked() && GameScreen.getInstance().getWaveManager().isFifthActive(false)) {
				return true;
			}
		}
		return false;
	}

	public final void setPendingItem(int item) {
		pendingItem = item;
		// The blink restarts at frame 0 and runs for four advanceFrame calls.
		frameCounter = 0;
	}

	public final void selectBar() {
		if (!closing && !opening) {
			GameScreen.getInstance().getHud().selectedIndex = 0;
		}
	}

	public final void handleKey(int keyCode, int gameAction) {
		if (closing || opening) {
			return;
		}
		// Any accepted key sends the HUD selection back to 0, so the highlight in paint stays
		// visible.
		GameScreen.getInstance().getHud().selectedIndex = 0;
		if (InputUtil.isLeft(keyCode, gameAction)) {
			if (isExpanded && highlightIndex > 0) {
				highlightIndex--;
			}
		} else if (InputUtil.isRight(keyCode, gameAction)) {
			// The highlight ranges from 0, the toggle, to items.size(), the last slot.
			if (isExpanded && highlightIndex < items.size()) {
				highlightIndex++;
			}
		} else if (InputUtil.isBack(keyCode)) {
			closing = true;
		}

		if (InputUtil.isFire(keyCode, gameAction)) {
			if (highlightIndex == 0) {
				if (!isExpanded) {
					opening = true;
				} else if (isExpanded) {
					closing = true;
				}
			}
			// When collapsed, fire can only toggle the panel; no slot can be activated.
			if (!isExpanded) {
				return;
			}
			// The bounds check comes before elementAt, and && stops at the first false test, so an
			// index past the list never reaches elementAt. The slot is marked active before
			// tryUnlock is called with true.
			if (highlightIndex > 0
					&& tryUnlock(highlightIndex, false)
					&& !isItemActive(highlightIndex)
					&& highlightIndex <= items.size()
					&& !((UpgradeSlot) items.elementAt(highlightIndex - 1)).checkAndReset()) {
				((UpgradeSlot) items.elementAt(highlightIndex - 1)).setActive(true);
				tryUnlock(highlightIndex, true);
				return;
			}
			int itemIndex = highlightIndex;
			// Item 4 depends on item 3: when item 4 is unlocked but item 3 is not active, the
			// press only starts a blink.
			if (itemIndex == 4
					&& !GameScreen.getInstance().getWaveManager().isThirdActive(false)
					&& GameScreen.getInstance().getWaveManager().isFourthUnlocked()) {
				setPendingItem(highlightIndex - 1);
				return;
			}
			// These tests repeat tryUnlock's conditions without the second spendCoins call. The
			// prompt fires only when a highlighted slot, not the toggle at 0, passes none of them.
			boolean affordable = true;
			itemIndex = highlightIndex;
			if (itemIndex == 1
					&& GameScreen.getInstance().getWaveManager().getUnlockCounts()[GameConfig.currentLevel] >= itemIndex
					&& GameScreen.getInstance().spendCoins(500, false)) {
				affordable = true;
			} else if (itemIndex == 2
					&& GameScreen.getInstance().getWaveManager().isSecondUnlocked()
					&& GameScreen.getInstance().spendCoins(250, false)) {
				affordable = true;
			} else if (itemIndex == 3
					&& GameScreen.getInstance().getWaveManager().isThirdUnlocked()
					&& GameScreen.getInstance().spendCoins(1000, false)) {
				affordable = true;
			} else if (itemIndex == 4
					&& GameScreen.getInstance().getWaveManager().isThirdActive(false)
					&& GameScreen.getInstance().getWaveManager().isFourthUnlocked()
					&& GameScreen.getInstance().spendCoins(1500, false)) {
				affordable = true;
			} else if (itemIndex != 5
					|| !GameScreen.getInstance().getWaveManager().isFifthUnlocked()
					|| !GameScreen.getInstance().spendCoins(1500, false)) {
				affordable = false;
			}

			if (itemIndex > 0 && !affordable && GameScreen.getInstance().getHud().isCoinAnimIdle()) {
				GameScreen.getInstance().getHud().startCoinAnim();
			}
		}
	}

	public final void onPointerReleased(int x, int y) {
		if (closing || opening) {
			return;
		}
		// The taps are forwarded as a fire press (8, 8).
		if (GameScreen.getState() == 16
				|| GameScreen.getState() == 15
				|| GameScreen.getState() == 17) {
			handleKey(8, 8);
			return;
		}
		// The hit test walks the same stride as drawing. In collapsed mode it first tests the
		// toggle at the origin, then offsets the slots by one stride.
		int startY = this.startY;
		int drawX = scrollOffset;
		if (!MainMenuScreen.ready) {
			if (InputUtil.isInside(originX,
							originY,
							itemWidth + (itemWidth >> 3),
							itemHeight,
							x, y)) {
				highlightIndex = 0;
				handleKey(8, 8);
				return;
			}
			drawX += itemWidth + (itemWidth >> 3);
		}
		for (int i = 0; i < items.size(); i++) {
			int width = itemWidth + (itemWidth >> 3);
			// Each slot's tap box is taller than the slot by the height of the itemBase image.
			int height = itemHeight + GameConfig.itemBase.getImage().getHeight();
			if (InputUtil.isInside(drawX,
							 startY,
							 width,
							 height,
							 x, y)) {
				highlightIndex = i + 1;
				handleKey(8, 8);
				return;
			}
			drawX += itemWidth + (itemWidth >> 3);
		}
	}

	public static boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * Returns true while it is still moving. Opening adds slideStep per frame until within one
	 * step of originX, then snaps there. Closing steps down until the offset reaches -(panelWidth
	 * - 2 * itemWidth), then snaps to the hidden offset. Example: panelWidth 180, itemWidth 40:
	 * stepping stops at -100 or below, then the offset snaps to -140.
	 */
	private boolean slide(boolean open) {
		if (open) {
			if (scrollOffset < originX - MainMenuScreen.slideStep) {
				scrollOffset += MainMenuScreen.slideStep;
				return true;
			}
			scrollOffset = originX;
			isExpanded = true;
			opening = false;
		} else {
			if (scrollOffset > -(panelWidth - (itemWidth << 1))) {
				scrollOffset -= MainMenuScreen.slideStep;
				highlightIndex = 0;
				return true;
			}
			scrollOffset = -(panelWidth - itemWidth);
			closing = false;
			isExpanded = false;
		}
		return false;
	}

	private void showUnlockPopup(int item) {
		// Like the other bars' popups, none opens over the building highlight (states 15, 17).
		if (GameScreen.getState() == 15 || GameScreen.getState() == 17) {
			return;
		}
		// On level 3, item 3 shows the workshop-lock popup once until warningShown is set; state
		// 16 blocks it.
		if (GameConfig.currentLevel == 3
				&& !GameScreen.warningShown
				&& item == 3
				&& GameScreen.getState() != 16) {
			UnlockManager.getInstance().showWorkshopLock(3,
					8,
					14,
					originX + GameConfig.popupAnchor.getImage().getWidth(),
					startY + (GameConfig.popupAnchor.getImage().getHeight() >> 1),
					(item * ((itemWidth + (itemWidth >> 3)))) + (GameConfig.itemSlot.getImage().getWidth() >> 1),
					startY + GameConfig.popupAnchor.getImage().getHeight());
		} else {
			if (GameScreen.getState() == 16) {
				return;
			}
			GameScreen.getInstance();
			// Each item's unlocked popup is shown only while its UnlockFlags.buildingTutorialDone entry is false.
			if (UnlockFlags.buildingTutorialDone[item - 1]) {
				return;
			}
			if (MainMenuScreen.ready) {
				UnlockManager.getInstance()
						.showBuildingUnlocked(item - 1,
								(UpgradeSlot) items.elementAt(item - 1),
								2,
								14,
								UnlockFlags.titles[item - 1],
								UnlockFlags.descriptions[item - 1],
								originX + GameConfig.popupAnchor.getImage().getWidth(),
								startY + (GameConfig.popupAnchor.getImage().getHeight() >> 1),
								originX + ((GameConfig.itemSlot.getImage().getWidth() >> 1) + ((item - 1) * ((itemWidth + (itemWidth >> 3))))),
								startY + GameConfig.popupAnchor.getImage().getHeight());
			} else {
				// Collapsed mode has one more stride in the arrow x than ready mode, to cover the
				// toggle slot drawn before the items.
				UnlockManager.getInstance().showBuildingUnlocked(item - 1,
						(UpgradeSlot) items.elementAt(item - 1),
						2,
						14,
						UnlockFlags.titles[item - 1],
						UnlockFlags.descriptions[item - 1],
						originX + GameConfig.popupAnchor.getImage().getWidth(),
						startY + (GameConfig.popupAnchor.getImage().getHeight() >> 1),
						originX + ((GameConfig.itemSlot.getImage().getWidth() >> 1) + item * (itemWidth + (itemWidth >> 3))),
						startY + GameConfig.popupAnchor.getImage().getHeight());
			}
		}
		// setState is reached only after a popup call; while the state is 16, later calls return
		// before it.
		GameScreen.setState(16);
	}

	// Blinks the pending item: visible on odd frames only while the counter runs.
	private boolean isItemVisible(int item) {
		// Positions other than pendingItem are always shown. While opening, the pending item also
		// stays visible on even frames. Every call on the pending item advances the counter, so
		// the blink speed follows the draw rate.
		if (item == pendingItem) {
			if (frameCounter == -1 || frameCounter % 2 == 0) {
				if (opening) {
					return true;
				}
				advanceFrame();
				return false;
			}
			advanceFrame();
		} else if (item == pendingItem) {
			if (frameCounter == -1 || frameCounter % 2 == 0) {
				advanceFrame();
				return false;
			}
			advanceFrame();
		}
		return true;
	}

	/**
	 * The counter goes 0 to 3, one step per call. At 3, or if it is already -1, the counter
	 * returns to -1 and pendingItem is cleared. Example: from setPendingItem the calls give 1, 2,
	 * 3, then -1.
	 */
	private void advanceFrame() {
		boolean shouldAdvance;
		if (frameCounter >= 0) {
			if (frameCounter < 3) {
				shouldAdvance = true;
			} else {
				pendingItem = -1;
				shouldAdvance = false;
			}
		} else {
			pendingItem = -1;
			shouldAdvance = false;
		}

		if (shouldAdvance) {
			frameCounter++;
		} else { frameCounter = -1;
			pendingItem = -1;
		}
	}

}
