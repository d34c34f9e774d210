/*
 * Manages a horizontal bar of up to five upgrade slots, each with a coin price and a power cost.
 * relayout fills the slot list and sizes the bar. In the main menu the bar is open at once; in
 * a level it starts slid left, with a toggle cell in front of the slots. Each frame, updateItems
 * advances the slots, and paint steps any slide and draws each slot as empty, charging or full.
 * Pointer and key input move focusIndex, open or close the bar, or buy the focused slot through
 * tryPurchase. showSlotHelp decides slot availability and may open unlock help and switch
 * GameScreen to state 16.
 */
package app.menu;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.ImageHolder;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import app.flags.BonusFlags;
import app.flags.ShopFlags;
import app.flags.TutorialFlags;
import progress.UnlockFlags;
import app.unlock.UnlockManager;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ToggleButton  {

	/**
	 * Left edge of the menu background and of the level toggle hit area; an opening slide stops
	 * with offsetX equal to this value.
	 */
	public int originX = 0;
	
	/**
	 * Top of the menu background rectangle and of the level toggle hit area; slots themselves are
	 * drawn at offsetY.
	 */
	public int originY = 50;

	/**
	 * Y offset of the current level buttons.
	 */
	public int offsetY = 50;

	/**
	 * Scroll offset of the bar, total bar width, bar height and item height.
	 */
	private int offsetX, totalWidth, barHeight, itemHeight;
	
	/**
	 * 
	 * Width of each button item.
	 */
	private int itemWidth;
	/**
	 * 0 means the toggle cell and 1..items.size() a slot, so slot i in the list has focus value i
	 * + 1.
	 */
	private int focusIndex = 0;

	/**
	 * <code>true</code> while the bar is fully open.
	 */
	private static boolean expanded = false;

	/**
	 * <code>true</code> while the bar slides open.
	 */
	private boolean opening = false;

	/**
	 * <code>true</code> while the bar slides closed.
	 */
	private boolean closing = false;

	/**
	 * Slots shown in the bar.
	 */
	private Vector items;
	/**
	 * Coin price per slot, 0-based, shown in unlock help; tryPurchase and handleKey repeat
	 * these same numbers, so a change here must be made there too.
	 */
	private final int[] prices = {50, 500, 200, 900, 1000};
	/**
	 * Passed to each UpgradeSlot when it is built; these are not the power costs that tryPurchase
	 * checks (1, 4, 2, 5, 9).
	 */
	private final int[] cooldowns = {5, 20, 30, 100, 80};
	/**
	 * Indexed like prices; relayout reads icons[i] for every slot, so it can build at most
	 * five.
	 */
	private final ImageHolder icons[] = {GameConfig.unitIcon1, GameConfig.unitIcon2,
			GameConfig.unitIcon3, GameConfig.unitIcon4, GameConfig.unitIcon5};
	/**
	 * Creates the bar. Both arguments are ignored.
	 */
	public ToggleButton(int x, int y) {
		originX = 0;
		originY = 50;
		offsetY = 50;
		// The field is a raw Vector, so every read below casts elements back to UpgradeSlot.
		items = new Vector<UpgradeSlot>();
	}

	/**
	 * Rebuilds items in current level buttons.
	 */
	public final void relayout() {
		// Clearing first lets this run again on each level or menu entry without duplicating
		// slots.
		items.removeAllElements();
		int count;
		if (MainMenuScreen.ready) {
			count = 5;
		} else {
			// Per-level slot count from the wave manager; a value above 5 would overrun icons,
			// prices and cooldowns.
			count = GameScreen.getInstance().getWaveManager().getSlotCounts()[GameConfig.currentLevel];

		}
		for (int i = 0; i < count; i++) {
			items.addElement(new UpgradeSlot(icons[i], GameConfig.slotBarImage,
					cooldowns[i], GameConfig.slotFrameImage.getImage().getHeight(),
					prices[i], (byte) 0));
		}
		// Every slot shares the frame image size, so one width and height drive all layout maths.
		itemWidth = GameConfig.slotFrameImage.getImage().getWidth();
				itemHeight = GameConfig.slotFrameImage.getImage().getHeight();
				// Clearing both flags cancels any slide that was running when the bar is rebuilt.
				closing = false;
				opening = false;
		if (MainMenuScreen.ready) {
			// Each cell is a width plus an eighth as gap; with a 64 px frame that is 72 px, so
			// five slots give 360 px.
			totalWidth = items.size() * (itemWidth + (itemWidth >> 3));
			barHeight = itemHeight + (itemHeight >> 3);
			expanded = true;
		} else {
			// One extra cell holds the toggle. With a 64 px frame and 3 slots, totalWidth is 4 *
			// 72 = 288 and offsetX is -224, so only the last 64 px show at x 0 to 64.
			totalWidth = (items.size() + 1) * (itemWidth + (itemWidth >> 3));
			barHeight = itemHeight + (itemHeight >> 3);
			offsetX = -(totalWidth - itemWidth);
			expanded= false;
		}
		// Focus returns to the toggle cell after every rebuild.
		focusIndex = 0;
	}
	
	
	/**
	 * Sets Y offset of the current level buttons.
	 * 
	 * @param offsetY
	 *            A value for Y offset to be set.
	 */
	public final void setTop(int offsetY) {
		this.offsetY = offsetY;
	}
	
	/**
	 * Sets the slide position directly; animateScroll overwrites it while opening or
	 * closing is set.
	 */
	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * Gets Y offset of the current level buttons.
	 * 
	 * @return Y offset of the current level.
	 */
	public final int getTop() {
		return this.offsetY;
	}

	/**
	 * Updates items in current level buttons.
	 */
	public final void updateItems() {
		// Meant to run once per frame; each slot advances, and a slot that reports both
		// checkAndReset and isReady is turned off and reset.
		for (int i = 0; i < items.size(); i++) {
			UpgradeSlot slot = ((UpgradeSlot) items.elementAt(i));
			slot.advance();
			// The && makes isReady run only after checkAndReset has returned true.
			if (slot.checkAndReset() && slot.isReady()) {
				slot.setActive(false);
				slot.reset(0);
				// The effect is chosen by 1-based slot position; positions above 5 play nothing.
				int index = i + 1;
				if (index == 1) {
					GameScreen.getInstance().getUnitFactory().play(991);
				} else if (index == 2) {
					GameScreen.getInstance().getUnitFactory().play(996);
				} else if (index == 3) {
					GameScreen.getInstance().getUnitFactory().play(992);
				} else if (index == 4) {
					GameScreen.getInstance().getUnitFactory().play(994);
				} else if (index == 5) {
					GameScreen.getInstance().getUnitFactory().play(995);
				}
			}
		}
	}

	/**
	 * Draws level buttons.
	 */
	public final void paint(Graphics graphics) {
		// In a level, paint also drives the slide one step per call, so slide speed follows the
		// paint rate; the menu draws a fixed background instead.
		if(!MainMenuScreen.ready){
			if(opening){
				animateScroll(true);
			}else if(closing){
				animateScroll(false);
			}
		}else{
			// The open bar has no toggle cell to slide, so a slide request is dropped.
			opening = closing = false;
			graphics.setColor(0x28130f);
			// The background begins a quarter of the bar image height above originY and is one bar
			// image height taller than barHeight, with corner arcs of that same height.
			graphics.fillRoundRect(originX,
					originY - (GameConfig.slotBarImage.getImage().getHeight() >> 2), totalWidth,
					barHeight + GameConfig.slotBarImage.getImage().getHeight(),
					GameConfig.slotBarImage.getImage().getHeight(),
					GameConfig.slotBarImage.getImage().getHeight());
	
			graphics.setColor(0x000);
			graphics.drawRoundRect(originX,
					originY - (GameConfig.slotBarImage.getImage().getHeight() >> 2), totalWidth,
					barHeight + GameConfig.slotBarImage.getImage().getHeight(),
					GameConfig.slotBarImage.getImage().getHeight(),
					GameConfig.slotBarImage.getImage().getHeight());
		}
		int x = offsetX;
		int y = offsetY;
		
		
		if(!MainMenuScreen.ready){
			// Skips past the toggle cell; with a 64 px frame the first slot starts 64 + 8 = 72 px
			// right of offsetX.
			x+= itemWidth + (itemWidth>> 3);
		}
		
		for (int i = 0; i < items.size(); i++) {

			UpgradeSlot slot = ((UpgradeSlot) items.elementAt(i));
			// Called for every slot on every frame, whether drawn or not, so unlock help can open
			// during paint.
			showSlotHelp(i + 1);
			
			// While sliding in a level, slots left of half the side panel width are not drawn, but
			// x still advances so later slots keep their places.
			if(MainMenuScreen.ready || x >=(GameConfig.sidePanelImage.getImage().getWidth() >> 1)){
				// Available, affordable and not active draws empty; active but not ready draws
				// charging; anything else draws full.
				if (tryPurchase(i + 1, false) && showSlotHelp(i + 1)
						&& !slot.getActive()) {
					slot.drawEmpty(graphics, x, y);
				} else if (slot.getActive()
						&& !slot.isReady()) {
					slot.drawCharging(graphics, x, y);
				} else {
					slot.drawFull(graphics, x, y);
				}

				// The focus image needs HUD selection 1; with any other bar selected focus falls
				// back to the toggle cell.
				if (focusIndex-1 == i) {
					if(GameScreen.getInstance().getHud().selectedIndex==1)
						graphics.drawImage(GameConfig.focusImage.getImage(), x, y, 0);
					else
						focusIndex=0;
				}
			}
			x += itemWidth + (itemWidth >> 3);
		}
	}

	public final int getWidth() {
		return totalWidth;
	}

	/**
	 * Dry-run check of slot 1's power and coin cost; nothing is spent.
	 */
	public final boolean canAffordFirst() {
		if (tryPurchase(1, false)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns whether the slot (1-based) is available and shows its unlock
	 * help when it is due.
	 */
	private boolean showSlotHelp(int i) {

		// Slot 1 is always available. Slot 2 is also always available, but its help opens only
		// once it is unlocked and its help flag is unset.
		if (i == 1) {
			return true;
		} else if (i == 2) {
			GameScreen.getInstance();
			if (!UnlockFlags.unitTutorialDone[i - 1]) {
				GameScreen.getInstance();
				// States 15, 16 and 17 block the help, and setting 16 afterwards keeps it from
				// opening again on the next frame.
				if (UnlockFlags.unlocked[i - 1]
						&& GameScreen.getState() != 16
						&& GameScreen.getState() != 15
						&& GameScreen.getState() != 17) {
					// The two calls differ only in the arrow x. The menu adds offsetX and (i - 1)
					// cells; the level uses i cells to pass the toggle cell. With a 64 px frame
					// and i = 2, the level arrow sits at 32 + 144 = 176.
					if (MainMenuScreen.ready) {
						UnlockManager
								.getInstance()
								.showUnitUnlocked(
										i - 1,
										3,
										14,
										GameScreen.getInstance().getGirlSprite(),
										0,
										UnlockFlags.helpHeaders[i - 1],
										"-" + prices[i-1],
										"+4X",
										UnlockFlags.helpTexts[i - 1],
										originX + GameConfig.helpBubbleImage.getImage().getWidth(),
										offsetY
												+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
										offsetX
												+ (GameConfig.slotFrameImage.getImage()
														.getWidth() >> 1)
												+ ((i - 1) * (itemWidth
														+ (itemWidth >> 3))),
										offsetY
												+ GameConfig.helpBubbleImage.getImage().getHeight());
					} else {
						UnlockManager
						.getInstance()
						.showUnitUnlocked(
								i - 1,
								3,
								14,
								GameScreen.getInstance().getGirlSprite(),
								0,
								UnlockFlags.helpHeaders[i - 1],
								"-" + prices[i-1],
								"+4X",
								UnlockFlags.helpTexts[i - 1],
								originX + GameConfig.helpBubbleImage.getImage().getWidth(),
								offsetY
										+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
								(GameConfig.slotFrameImage.getImage()
										.getWidth() >> 1)
										+ (i * (itemWidth
												+ (itemWidth >> 3))),
								offsetY
										+ GameConfig.helpBubbleImage.getImage().getHeight());
					}
					System.out.println("setting help for cHEER GIRL");
					GameScreen.setState(16);
				}
			}

			return true;

		} else if (i == 3 && GameScreen.getInstance().getWaveManager().isThirdUnlocked()
				&& GameScreen.getInstance().getWaveManager().isThirdActive(false)) {
			GameScreen.getInstance();
			// Slot 3's help also needs TutorialFlags.enabled; slots 4 and 5 use ShopFlags and
			// BonusFlags in the same place.
			if (!UnlockFlags.unitTutorialDone[i - 1] && TutorialFlags.enabled
					&& GameScreen.getState() != 16
					&& GameScreen.getState() != 15
					&& GameScreen.getState() != 17) {
				if (MainMenuScreen.ready) {
					UnlockManager
					.getInstance()
					.showUnitUnlocked(
							i - 1,
							3,
							14,
							GameScreen.getInstance().getPitcherSprite(),
							2,
							UnlockFlags.helpHeaders[i - 1],
							"-" + prices[i-1],
							"+2X",
							UnlockFlags.helpTexts[i - 1],
							originX + GameConfig.helpBubbleImage.getImage().getWidth(),
							offsetY
									+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
							offsetX
									+ (GameConfig.slotFrameImage.getImage()
											.getWidth() >> 1)
									+ ((i - 1) * (itemWidth
											+ (itemWidth >> 3))),
							offsetY
									+ GameConfig.helpBubbleImage.getImage().getHeight());
				} else {
					UnlockManager
					.getInstance()
					.showUnitUnlocked(
							i - 1,
							3,
							14,
							GameScreen.getInstance().getPitcherSprite(),
							2,
							UnlockFlags.helpHeaders[i - 1],
							"-" + prices[i-1],
							"+2X",
							UnlockFlags.helpTexts[i - 1],
							originX + GameConfig.helpBubbleImage.getImage().getWidth(),
							offsetY
									+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
							(GameConfig.slotFrameImage.getImage()
									.getWidth() >> 1)
									+ (i * (itemWidth
											+ (itemWidth >> 3))),
							offsetY
									+ GameConfig.helpBubbleImage.getImage().getHeight());
				}
				GameScreen.setState(16);
			}

			return true;

		} else if (i == 4 && GameScreen.getInstance().getWaveManager().isFourthUnlocked()
				&& GameScreen.getInstance().getWaveManager().isFourthActive(false)) {
			GameScreen.getInstance();
			if (!UnlockFlags.unitTutorialDone[i - 1] && ShopFlags.enabled
					&& GameScreen.getState() != 16
					&& GameScreen.getState() != 15
					&& GameScreen.getState() != 17) {
				if (MainMenuScreen.ready) {
					UnlockManager
					.getInstance()
					.showUnitUnlocked(
							i - 1,
							3,
							14,
							GameScreen.getInstance().getPitcherSprite(),
							21,
							UnlockFlags.helpHeaders[i - 1],
							"-" + prices[i-1],
							"+5X",
							UnlockFlags.helpTexts[i - 1],
							originX + GameConfig.helpBubbleImage.getImage().getWidth(),
							offsetY
									+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
							offsetX
									+ (GameConfig.slotFrameImage.getImage()
											.getWidth() >> 1)
									+ ((i - 1) * (itemWidth
											+ (itemWidth >> 3))),
							offsetY
									+ GameConfig.helpBubbleImage.getImage().getHeight());
				} else {
					UnlockManager
					.getInstance()
					.showUnitUnlocked(
							i - 1,
							3,
							14,
							GameScreen.getInstance().getPitcherSprite(),
							21,
							UnlockFlags.helpHeaders[i - 1],
							"-" + prices[i-1],
							"+5X",
							UnlockFlags.helpTexts[i - 1],
							originX + GameConfig.helpBubbleImage.getImage().getWidth(),
							offsetY
									+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
							(GameConfig.slotFrameImage.getImage()
									.getWidth() >> 1)
									+ (i * (itemWidth
											+ (itemWidth >> 3))),
							offsetY
									+ GameConfig.helpBubbleImage.getImage().getHeight());
				}
				GameScreen.setState(16);
			}

			return true;

		} else if (i == 5 && GameScreen.getInstance().getWaveManager().isFifthUnlocked()
				&& GameScreen.getInstance().getWaveManager().isFifthActive(false)) {
			GameScreen.getInstance();
			if (!UnlockFlags.unitTutorialDone[i - 1] && BonusFlags.enabled
					&& GameScreen.getState() != 16
					&& GameScreen.getState() != 15
					&& GameScreen.getState() != 17) {
				if (MainMenuScreen.ready) {
					UnlockManager
					.getInstance()
					.showUnitUnlocked(
							i - 1,
							3,
							14,
							GameScreen.getInstance().getCoachSprite(),
							0,
							UnlockFlags.helpHeaders[i - 1],
							"-" + prices[i-1],
							"+9X",
							UnlockFlags.helpTexts[i - 1],
							originX + GameConfig.helpBubbleImage.getImage().getWidth(),
							offsetY
									+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
							offsetX
									+ (GameConfig.slotFrameImage.getImage()
											.getWidth() >> 1)
									+ ((i - 1) * (itemWidth
											+ (itemWidth >> 3))),
							offsetY
									+ GameConfig.helpBubbleImage.getImage().getHeight());
				} else {
					UnlockManager
					.getInstance()
					.showUnitUnlocked(
							i - 1,
							3,
							14,
							GameScreen.getInstance().getCoachSprite(),
							0,
							UnlockFlags.helpHeaders[i - 1],
							"-" + prices[i-1],
							"+9X",
							UnlockFlags.helpTexts[i - 1],
							originX + GameConfig.helpBubbleImage.getImage().getWidth(),
							offsetY
									+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
							(GameConfig.slotFrameImage.getImage()
									.getWidth() >> 1)
									+ (i * (itemWidth
											+ (itemWidth >> 3))),
							offsetY
									+ GameConfig.helpBubbleImage.getImage().getHeight());
				}
				GameScreen.setState(16);
			}

			return true;

		} else {
			// Any other number returns false, including 0 and slots the wave manager does not yet
			// allow; callers treat this as unavailable.
			return false;
		}
	}

	/**
	 * Ignored mid-slide; otherwise sets the HUD selection to 1, which paint needs before it draws
	 * the focus image.
	 */
	public final void selectBar() {
		if (closing || opening) {
			return;
		}
		GameScreen.getInstance().getHud().selectedIndex = 1;
	}

	/**
	 * Input is ignored while the bar slides. Left and right move focus only when the bar is open,
	 * within 0..items.size(); back starts a close.
	 */
	public final void handleKey(int keyCode, int gameAction) {
		if (closing || opening) {
			return;
		}
		GameScreen.getInstance().getHud().selectedIndex = 1;
		if (InputUtil.isLeft(keyCode, gameAction)) {
			if (expanded && focusIndex > 0) {
				focusIndex--;
			}
		} else if (InputUtil.isRight(keyCode, gameAction)) {
			if (expanded && focusIndex < items.size()) {
				focusIndex++;
			}
		} else if (InputUtil.isBack(keyCode)) {

			closing = true;
		}

		if (InputUtil.isFire(keyCode, gameAction)) {
			// Fire on the toggle cell starts an open or a close; a closed bar then takes no
			// further action.
			if (focusIndex == 0) {
				if (!expanded) {
					opening = true;
				} else if (expanded) {
					closing = true;
				}
			}
			if (!expanded) {
				return;
			}

			// Order matters: availability, then a dry-run cost check, then the bound check that
			// makes elementAt valid, and only then is the slot activated and the cost taken.
			if (focusIndex > 0 && showSlotHelp(focusIndex)
					&& tryPurchase(focusIndex, false)
					&& focusIndex <= items.size()
					&& !((UpgradeSlot) items.elementAt(focusIndex - 1)).checkAndReset()) {
				((UpgradeSlot) items.elementAt(focusIndex - 1))
						.setActive(true);
				tryPurchase(focusIndex, true);
				return;
			}

			// An unavailable slot makes the building bar blink the item for that focus value,
			// first opening that bar when it is not expanded.
			if (!showSlotHelp(focusIndex)) {
				if (!BuildingRequirement.isExpanded) {
					GameScreen.getInstance().getHud().buildingBar.opening = true;

				}

				GameScreen.getInstance().getHud().buildingBar.setPendingItem(focusIndex);
				return;
			}

			// Warn when the focused slot cannot be paid for
			boolean enoughCoins;
			if (focusIndex == 1) {
				enoughCoins = GameScreen.getInstance().spendCoins(50, false);
			} else if (focusIndex == 2) {
				enoughCoins = GameScreen.getInstance().spendCoins(500, false);
			} else if (focusIndex == 3) {
				enoughCoins = GameScreen.getInstance().spendCoins(200, false);
			} else if (focusIndex == 4) {
				enoughCoins = GameScreen.getInstance().spendCoins(900, false);
			} else if (focusIndex == 5) {
				enoughCoins = GameScreen.getInstance().spendCoins(1000, false);
			} else {
				enoughCoins = false;
			}
			if (!enoughCoins && GameScreen.getInstance().getHud().isCoinAnimIdle()) {
				GameScreen.getInstance().getHud().startCoinAnim();
			}

			boolean enoughPower;
			if (focusIndex == 1) {
				enoughPower = GameScreen.getInstance().addPower(1, false);
			} else if (focusIndex == 2) {
				enoughPower = GameScreen.getInstance().addPower(4, false);
			} else if (focusIndex == 3) {
				enoughPower = GameScreen.getInstance().addPower(2, false);
			} else if (focusIndex == 4) {
				enoughPower = GameScreen.getInstance().addPower(5, false);
			} else if (focusIndex == 5) {
				enoughPower = GameScreen.getInstance().addPower(9, false);
			} else {
				enoughPower = false;
			}
			if (!enoughPower && GameScreen.getInstance().getHud().isPowerAnimIdle()) {
				GameScreen.getInstance().getHud().startPowerAnim();
			}

		}
	}

	/**
	 * Ignored mid-slide; maps a touch point to a focus value, then passes the fixed point (8, 8)
	 * to handleKey, whose InputUtil checks decide what happens next.
	 */
	public final void selectItemAt(int x, int y) {
		if (closing || opening) {
			return;
		}
		

		int levelX = offsetX;
		int levelY = offsetY;
		if(!MainMenuScreen.ready){
			// The toggle hit area sits at originX and originY, not offsetX, so it stays put
			// however far the bar has slid.
			if(InputUtil.isInside(originX, originY, itemWidth + (itemWidth>>3), itemHeight, x, y))
		{
				focusIndex = 0;
			handleKey(8, 8);
			return;
		}
			// Hit areas use the width-plus-an-eighth cell and include the bar image height below
			// each slot, so taps on a slot's bar also select it.
			levelX+= itemWidth + (itemWidth>> 3);
		}
		for (int i = 0; i < items.size(); i++) {
			if (InputUtil.isInside(levelX, levelY, itemWidth + (itemWidth>>3), itemHeight
					+ GameConfig.slotBarImage.getImage().getHeight(), x, y)) {
				focusIndex = i + 1;
				handleKey(8, 8);
				return;
			}
			levelX += itemWidth + (itemWidth>>3);
		}
	}

	/**
	 * expanded is static, so every ToggleButton instance reads and writes the same open state.
	 */
	public static boolean isExpanded() {
		return expanded;
	}

	/**
	 * Moves offsetX by MainMenuScreen.slideStep per call and snaps at the end. Opening stops at
	 * originX and sets expanded; closing stops at -(totalWidth - itemWidth) and clears it. With
	 * 3 slots and a 64 px frame, closing steps until offsetX is at or below -160, then snaps to
	 * -224. Returns true while still moving, but paint ignores the result.
	 */
	private boolean animateScroll(boolean open) {
		if (open) {
			if (offsetX < originX - MainMenuScreen.slideStep) {
				offsetX += MainMenuScreen.slideStep;
				// Focus is held on the toggle cell through every opening step.
				focusIndex = 0;

				return true;
			} else {
				offsetX = originX ;
				expanded = true;
				opening = false;
				

			}
		} else {
			if (offsetX > -(totalWidth - (itemWidth<<1))) {
				offsetX -= MainMenuScreen.slideStep;

				return true;
			} else {
				offsetX = -(totalWidth - itemWidth);
				closing = false;
				expanded = false;
				

			}
		}
		return false;
	}

	
	/**
	 * Two-phase cost check: both checks pass false first, and only when commitPurchase is set are
	 * they repeated with true. The && skips the coin check when power fails. Costs as (power,
	 * coins) are (1,50), (4,500), (2,200), (5,900), (9,1000).
	 */
	private static boolean tryPurchase(int i, boolean commitPurchase) {
		if (i == 1) {
			if (GameScreen.getInstance().addPower(1, false)
					&& GameScreen.getInstance().spendCoins(50, false)) {
				if (commitPurchase) {
					GameScreen.getInstance().addPower(1, true);
					GameScreen.getInstance().spendCoins(50, true);
				}
				return true;
			}
		} else if (i == 2) {
			if (GameScreen.getInstance().addPower(4, false)
					&& GameScreen.getInstance().spendCoins(500, false)) {
				if (commitPurchase) {
					GameScreen.getInstance().addPower(4, true);
					GameScreen.getInstance().spendCoins(500, true);

				}
				return true;
			}
		} else if (i == 3) {
			if (GameScreen.getInstance().addPower(2, false)
					&& GameScreen.getInstance().spendCoins(200, false)) {
				if (commitPurchase) {
					GameScreen.getInstance().addPower(2, true);
					GameScreen.getInstance().spendCoins(200, true);

				}
				return true;
			}
		} else if (i == 4) {
			if (GameScreen.getInstance().addPower(5, false)
					&& GameScreen.getInstance().spendCoins(900, false)) {
				if (commitPurchase) {
					GameScreen.getInstance().addPower(5, true);
					GameScreen.getInstance().spendCoins(900, true);

				}
				return true;
			}
		}else if (i == 5) {
			if (GameScreen.getInstance().addPower(9, false)
					&& GameScreen.getInstance().spendCoins(1000, false)) {
				if (commitPurchase) {
					GameScreen.getInstance().addPower(9, true);
					GameScreen.getInstance().spendCoins(1000, true);

				}
				return true;
			}
		}
		return false;
	}

	
	
	
	
	/**
	 * Shows slot 1's help when its flag is unset and the state is not 16; unlike showSlotHelp, it
	 * does not check states 15 or 17.
	 */
	public final void showFirstHint() {
		GameScreen.getInstance();
		if (!UnlockFlags.unitTutorialDone[0] && GameScreen.getState() != 16) {

			if (MainMenuScreen.ready) {
				UnlockManager
				.getInstance()
				.showUnitUnlocked(
						0,
						3,
						14,
						GameScreen.getInstance().getBatterSprite(),
						2,
						UnlockFlags.helpHeaders[0],
						"-" + prices[0],
						"+1X",
						UnlockFlags.helpTexts[0],
						originX + GameConfig.helpBubbleImage.getImage().getWidth(),
						offsetY
								+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
						this.offsetX
								+ (GameConfig.slotFrameImage.getImage().getWidth() >> 1)
								+ (itemWidth >> 3),
						offsetY + GameConfig.helpBubbleImage.getImage().getHeight());
			} else {
				// In a level the arrow x skips one whole cell for the toggle; the menu instead
				// uses offsetX plus an eighth of a width.
				UnlockManager
				.getInstance()
				.showUnitUnlocked(
						0,
						3,
						14,
						GameScreen.getInstance().getBatterSprite(),
						2,
						UnlockFlags.helpHeaders[0],
						"-" + prices[0],
						"+1X",
						UnlockFlags.helpTexts[0],
						originX + GameConfig.helpBubbleImage.getImage().getWidth(),
						offsetY
								+ (GameConfig.helpBubbleImage.getImage().getHeight() >> 1),
						(GameConfig.slotFrameImage.getImage().getWidth() >> 1)
								+ 1 * (itemWidth + (itemWidth >> 3)),
						offsetY + GameConfig.helpBubbleImage.getImage().getHeight());
			}
			GameScreen.setState(16);
		}

	}
	/**
	 * Stored without bounds checks; paint only shows focus when the value matches a slot, and
	 * handleKey checks it against items.size() before elementAt.
	 */
	public final void setFocusIndex(int focusIndex) {
		this.focusIndex = focusIndex;
	}

}
