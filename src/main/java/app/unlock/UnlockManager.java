/*
 * Runs the in-game tutorial and unlock hints as a single state machine over four help screens
 * owned by BaseballGameCanvas. Each show method stores a hint state, a return layer and message
 * text, then fills and resets the controls of one screen. paint, the key handlers and the pointer
 * handlers switch on that same state: they draw the screen, pass input to the HUD bars, and when
 * the hint ends they set a GameScreen or UnlockFlags flag and call GameScreen.setState(layer).
 * Ending a building-unlock hint hands over to BuildingHighlight through placeUnlockedBuilding,
 * which moves GameScreen to state 15.
 */
package app.unlock;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.baseballvszombies.BaseballGameCanvas;
import com.garlevel.baseballvszombies.ZombiesMidlet;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import app.menu.BuildingRequirement;
import app.menu.ToggleButton;
import app.menu.UpgradeBar;
import app.menu.UpgradeSlot;

import engine.Dialog;
import engine.MenuUtil;

import controls.DialogBox;
import controls.InfoLabel;
import controls.NumberLabel;

import gfx.ImageBank;
import gfx.Sprite;
import gfx.TextRenderer;

import javax.microedition.lcdui.Graphics;

import app.entity2.BuildingInfo;
import progress.UnlockFlags;
import world.StatsTracker;
import popup.ProgressBar;
import popup.UnlockPopup;

public final class UnlockManager {
    /**
     * These values match the cases the switches test. States 5 (power unlocked) and 8 (workshop
     * lock) appear as literals instead.
     */
    private static final int HINT_INTRO = 1;
    private static final int HINT_BUILDING_UNLOCKED = 2;
    private static final int HINT_UNIT_UNLOCKED = 3;
    private static final int HINT_DOUBLE = 4;
    private static final int HINT_STATS = 6;
    private static final int HINT_ENERGY = 7;
    private static final int HINT_BUILDING = 9;
    /**
     * Every show method passes this as the palette index to font.setPalette before it fills any
     * text.
     */
    private static final int STEP_SPEECH = 0;
    public static UnlockManager instance = null;
    private TextRenderer font;
    private Sprite lockedIcon;
    private Sprite unlockedIcon;
    /**
     * While the state is -1 every switch falls to its default case, so paint and input do nothing
     * until a show method runs.
     */
    private int state = -1;
    /**
     * This is the GameScreen state to return to when the hint ends. All show methods except
     * showHint force it to 14.
     */
    private int layer = -1;
    private String title;
    private String message;
    private BuildingInfo building = null;
    /**
     * paint turns buildingIndex and unitIndex into a bar position by adding one. unitIndex and
     * powerIndex also index the UnlockFlags tutorial arrays when their hint ends.
     */
    private int buildingIndex = 0;
    private int unitIndex = 0;
    private int powerIndex = 0;
    /**
     * iconX/iconY place the locked icon while the hint's bar is collapsed. arrowX/arrowY place the
     * unlocked icon once it is expanded.
     */
    private int iconX;
    private int iconY;
    private int arrowX;
    private int arrowY;

    /**
     * Both icons use the cost-box sprite sheet and differ only in frame. GameScreen must already
     * be able to supply that sheet when getInstance is first called.
     */
    private UnlockManager() {
        this.font = GameConfig.hintRenderer;
        this.lockedIcon = new Sprite(GameScreen.getInstance().getCostBoxSprite(), 2);
        this.unlockedIcon = new Sprite(GameScreen.getInstance().getCostBoxSprite(), 1);
    }

    public static UnlockManager getInstance() {
        if (instance == null) {
            instance = new UnlockManager();
        }

        return instance;
    }

    /**
     * Shows text in control 2 of the simple help screen under the caller's state and layer. A null text
     * throws NullPointerException after state and layer have already been overwritten.
     */
    public final void showHint(int newState, int newLayer, String text) {
        this.font.setPalette(STEP_SPEECH);
        this.state = newState;
        this.layer = newLayer;
        // The hint state is written before the text is copied, so paint sees the new state even
        // when a null text throws here.
        this.message = new String(text);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getSimpleHelpScreen(), 2))
                .setText(this.message);
        MenuUtil.reset(BaseballGameCanvas.getInstance().getSimpleHelpScreen());
        // The hint is saved immediately. showBuildingPanel, showWorkshopLock, showBuildingUnlocked
        // and showPowerUnlocked do not call saveState.
        ZombiesMidlet.saveState();
    }

    /**
     * Always enters HINT_ENERGY. Dismissing it sets energyTipShown and returns to state 14.
     */
    public final void showTeaserHint(int newState, int newLayer, String text) {
        this.font.setPalette(STEP_SPEECH);
        this.state = HINT_ENERGY;
        this.layer = 14;
        // newState and newLayer are ignored; only the text comes from the caller.
        this.message = new String(text);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getSimpleHelpScreen(), 2))
                .setText(this.message);
        MenuUtil.reset(BaseballGameCanvas.getInstance().getSimpleHelpScreen());
        ZombiesMidlet.saveState();
    }

    /**
     * Fills the stat panel on the zombie help screen and enters HINT_STATS. Only the dialog button
     * dismisses it, which returns to state 14.
     */
    public final void showBuildingPanel(BuildingInfo buildingInfo, ImageBank image, int frameIndex, int spriteWidth, int spriteHeight, String text) {
        this.font.setPalette(STEP_SPEECH);
        this.state = HINT_STATS;
        this.building = buildingInfo;
        this.layer = 14;
        this.message = new String(text);
        // Control 4 of the zombie help screen shows the building's image at the given frame.
        // Controls 7, 10, 13 and 16 hold the four stat bars filled below.
        ProgressBar iconBar = (ProgressBar) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 4);
        iconBar.setImage(image);
        iconBar.setFrame(frameIndex);
        ((InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 2)).setText(text);
        NumberLabel healthLabel = (NumberLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 7);
        // Each bar's fill is value * maxWidth / cap. Multiplying first means the integer division
        // truncates only once. Example: a health of 50 << 14 shifts down to 50, and with maxWidth
        // 80 and maxZombieHealth 100 the fill is 40. Speed is capped at 12 and power at 500 in
        // the same way, so a speed of 6 fills half the bar. Both GameConfig caps must be
        // non-zero.
        int elementWidth = healthLabel.getMaxWidth();
        // health and attack are fixed-point values with 14 fractional bits
        healthLabel.setFillWidth((buildingInfo.getHealth() >> 14) * elementWidth / GameConfig.maxZombieHealth);
        ((NumberLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 10))
                .setFillWidth((buildingInfo.getDamage() >> 14) * elementWidth / GameConfig.maxZombieDamage);
        ((NumberLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 13))
                .setFillWidth(buildingInfo.getSpeed() * elementWidth / 12);
        ((NumberLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 16))
                .setFillWidth(buildingInfo.getPower() * elementWidth / 500);
        // The panel screens are reset and then prepared. The simple help screen used by the other
        // hints is only reset.
        MenuUtil.reset(BaseballGameCanvas.getInstance().getZombieHelpScreen());
        MenuUtil.prepare(BaseballGameCanvas.getInstance().getZombieHelpScreen());
    }

    /**
     * Enters state 8 with a fixed message. buildingIndex is set to 3 here, and paint for state 8
     * selects building slot 3 directly.
     */
    public final void showWorkshopLock(int buildingIndex, int newState, int newLayer, int iconX, int iconY, int arrowX, int arrowY) {
        this.font.setPalette(STEP_SPEECH);
        this.state = 8;
        // The message is fixed and ignores the caller's text. The buildingIndex argument, newState
        // and newLayer are also overridden.
        this.message = "To unlock Workshop building, you have to unlock its dependent building i.e Ball Facoty";
        this.layer = 14;
        this.buildingIndex = 3;
        this.iconX = iconX;
        this.iconY = iconY;
        this.arrowX = arrowX;
        this.arrowY = arrowY;
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getSimpleHelpScreen(), 2))
                .setText(this.message);
        MenuUtil.reset(BaseballGameCanvas.getInstance().getSimpleHelpScreen());
        // Both building hints set selectedIndex to 0, the unit hint sets 1 and the power hint sets
        // 2.
        GameScreen.getInstance().getHud().selectedIndex = 0;
    }

    /**
     * Enters HINT_BUILDING_UNLOCKED on the building help screen. The building bar starts at slot 0.
     * Once the bar is expanded, paint moves the selection to buildingIndex + 1, so index 2 selects
     * slot 3.
     */
    public final void showBuildingUnlocked(int buildingIndex, UpgradeSlot upgradeSlot, int newState, int newLayer, String buildingTitle, String description, int iconX, int iconY, int arrowX, int arrowY) {
        this.font.setPalette(STEP_SPEECH);
        this.state = HINT_BUILDING_UNLOCKED;
        this.layer = 14;
        this.title = new String(buildingTitle);
        this.message = new String(description);
        // The chained assignment also stores the index in GameConfig.unlockedBuildingType.
        // placeUnlockedBuilding reads that value to choose a slot: values 0 to 4 each map to one
        // slot, and any other value just returns to the layer.
        this.buildingIndex = GameConfig.unlockedBuildingType = buildingIndex;
        this.iconX = iconX;
        this.iconY = iconY;
        this.arrowX = arrowX;
        this.arrowY = arrowY;
        // UnlockPopup.currentSlot is shared static state. The power hint overwrites it the same
        // way.
        UnlockPopup.currentSlot = upgradeSlot;
        ((InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 2)).setText("Building Unlocked");
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 14)).setText(this.title);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 12)).setText(this.message);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 13)).setText("Press Fire\\Tap icon to launch building.");
        MenuUtil.reset(BaseballGameCanvas.getInstance().getBuildingHelpScreen());
        MenuUtil.prepare(BaseballGameCanvas.getInstance().getBuildingHelpScreen());
        GameScreen.getInstance().getHud().selectedIndex = 0;
        GameScreen.getInstance().getHud().buildingBar.setHighlightIndex(0);
    }

    /**
     * Enters HINT_UNIT_UNLOCKED (3) on the player help screen. The title is unitName and the message is skills.
     * unitIndex must be a valid index into UnlockFlags.unitTutorialDone, which is written once the
     * unit bar is expanded.
     */
    public final void showUnitUnlocked(int unitIndex, int newState, int newLayer, ImageBank icon, int frameIndex, String unitName, String priceText, String powerText, String skills, int iconX, int iconY, int arrowX, int arrowY) {
        this.font.setPalette(STEP_SPEECH);
        this.state = HINT_UNIT_UNLOCKED;
        this.layer = 14;
        this.title = new String(unitName);
        this.message = new String(skills);
        this.unitIndex = unitIndex;
        this.iconX = iconX;
        this.iconY = iconY;
        this.arrowX = arrowX;
        this.arrowY = arrowY;
        ((InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getPlayerHelpScreen(), 2)).setText(this.title);
        ProgressBar iconBar = (ProgressBar) MenuUtil.findControl(BaseballGameCanvas.getInstance().getPlayerHelpScreen(), 4);
        iconBar.setImage(icon);
        iconBar.setFrame(frameIndex);
        ((InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getPlayerHelpScreen(), 8)).setText(priceText);
        ((InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getPlayerHelpScreen(), 11)).setText(powerText);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getPlayerHelpScreen(), 12)).setText(this.message);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getPlayerHelpScreen(), 13)).setText("Press Fire\\Tap icon to generate unit.");
        MenuUtil.reset(BaseballGameCanvas.getInstance().getPlayerHelpScreen());
        MenuUtil.prepare(BaseballGameCanvas.getInstance().getPlayerHelpScreen());
        GameScreen.getInstance().getHud().selectedIndex = 1;
        // The unit bar's focus starts at 0 and paint moves it to unitIndex + 1 once the bar is
        // expanded. Example: unitIndex 0 focuses entry 1.
        GameScreen.getInstance().getHud().unitBar.setFocusIndex(0);
        ZombiesMidlet.saveState();
    }

    /**
     * Enters state 5 on the building help screen. The first argument becomes powerIndex and the description
     * becomes the message. powerIndex must be a valid index into UnlockFlags.powerTutorialDone.
     */
    public final void showPowerUnlocked(int powerIndex, UpgradeSlot upgradeSlot, int newState, int newLayer, String title, String description, int iconX, int iconY, int arrowX, int arrowY) {
        this.font.setPalette(STEP_SPEECH);
        this.state = 5;
        this.layer = 14;
        this.title = new String(title);
        this.message = new String(description);
        this.powerIndex = powerIndex;
        this.iconX = iconX;
        this.iconY = iconY;
        this.arrowX = arrowX;
        this.arrowY = arrowY;
        UnlockPopup.currentSlot = upgradeSlot;
        ((InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 2)).setText("Power Unlocked");
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 14)).setText(this.title);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 12)).setText(this.message);
        ((DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 13)).setText("Press Fire\\Tap icon to use Power.");
        MenuUtil.reset(BaseballGameCanvas.getInstance().getBuildingHelpScreen());
        MenuUtil.prepare(BaseballGameCanvas.getInstance().getBuildingHelpScreen());
        // The power bar's selection is not reset here. paint sets it to powerIndex + 1 only after
        // the bar is expanded.
        GameScreen.getInstance().getHud().selectedIndex = 2;
    }

    public final void paint(Graphics g) {
        switch(this.state) {
        case HINT_INTRO:
            drawSimpleHelp(g);
            return;
        case HINT_BUILDING_UNLOCKED:
            GameScreen.getInstance();
            // While the bar is collapsed, only the locked icon is drawn and the help screen stays
            // hidden. After expansion, every frame sets the highlight, paints the screen and then
            // draws the unlocked icon over it.
            if (!BuildingRequirement.isExpanded()) {
                this.lockedIcon.draw(g, this.iconX, this.iconY, 0, true);
            } else {
                GameScreen.getInstance();
                if (BuildingRequirement.isExpanded()) {
                    // The slot index is one past the building index, so index 0 selects slot 1.
                    GameScreen.getInstance().getHud().buildingBar.setHighlightIndex(this.buildingIndex + 1);
                    BaseballGameCanvas.getInstance().getBuildingHelpScreen().paint(g);
                    this.unlockedIcon.draw(g, this.arrowX, this.arrowY, 0, true);
                }
            }
            return;
        case HINT_UNIT_UNLOCKED:
            GameScreen.getInstance();
            // Same pattern as the building case, driven by ToggleButton and the unit bar's focus
            // index.
            if (!ToggleButton.isExpanded()) {
                this.lockedIcon.draw(g, this.iconX, this.iconY, 0, true);
            } else {
                GameScreen.getInstance();
                if (ToggleButton.isExpanded()) {
                    GameScreen.getInstance().getHud().unitBar.setFocusIndex(this.unitIndex + 1);
                    BaseballGameCanvas.getInstance().getPlayerHelpScreen().paint(g);
                    this.unlockedIcon.draw(g, this.arrowX, this.arrowY, 0, true);
                }
            }
            return;
        // HINT_DOUBLE draws nothing and ignores all input, so once entered it lasts until some
        // other code changes the state.
        case HINT_DOUBLE:
            return;
        case 5:
            GameScreen.getInstance();
            if (!UpgradeBar.isExpanded()) {
                this.lockedIcon.draw(g, this.iconX, this.iconY, 0, true);
            } else {
                GameScreen.getInstance();
                if (UpgradeBar.isExpanded()) {
                    // Unlike the building and unit cases, the screen is painted before the bar's
                    // selection is updated, so a change shows from the next frame.
                    BaseballGameCanvas.getInstance().getBuildingHelpScreen().paint(g);
                    GameScreen.getInstance().getHud().powerBar.setSelectedIndex(this.powerIndex + 1);
                    this.unlockedIcon.draw(g, this.arrowX, this.arrowY, 0, true);
                }
            }
            break;
        // HINT_STATS draws only the zombie help screen, with no locked or unlocked icon.
        case HINT_STATS:
            BaseballGameCanvas.getInstance().getZombieHelpScreen().paint(g);
            break;
        case HINT_ENERGY:
            // Places the icon a third of the screen in from the right edge, then three quarters of
            // an icon width further right. Example: screenWidth 240 and icon width 40 give 240 - 80 +
            // 20 + 10 = 190.
            int hintX = 0;
            if (InputUtil.touchEnabled) {
                GameScreen.getInstance();
            } else {
                GameScreen.getInstance();
            }
            hintX = GameConfig.screenWidth - GameConfig.screenWidth / 3 + (GameScreen.getInstance().getHud().getIconWidth() >> 1)
                    + (GameScreen.getInstance().getHud().getIconWidth() >> 2);

            // The icon's y is one HUD row spacing down from the top of the screen.
            int hintY = GameScreen.getInstance().getHud().getRowSpacing();
            this.unlockedIcon.draw(g, hintX, hintY, 0, true);
            // The simple help screen is drawn after the icon, so its dialog covers the icon wherever
            // they overlap.
            BaseballGameCanvas.getInstance().getSimpleHelpScreen().paint(g);
            return;
        case 8:
            GameScreen.getInstance();
            if (!BuildingRequirement.isExpanded()) {
                this.lockedIcon.draw(g, this.iconX, this.iconY, 0, true);
            } else {
                GameScreen.getInstance();
                if (BuildingRequirement.isExpanded()) {
                    // Slot 3 is highlighted whatever index was passed to showWorkshopLock. This
                    // case draws no unlocked icon, only the simple help text.
                    GameScreen.getInstance().getHud().buildingBar.setHighlightIndex(3);
                    BaseballGameCanvas.getInstance().getSimpleHelpScreen().paint(g);
                }
            }
            return;
        case HINT_BUILDING:
            drawSimpleHelp(g);
            return;
        default:
            break;
        }

    }

    /**
     * Passes a key press to the HUD first and then to the hint's screen. State 8 gives the press to
     * the HUD only, and the full-screen hints take no press here.
     */
    public final void handleKeyPressed(int keyCode, int gameAction) {
        switch(this.state) {
        case HINT_INTRO:
            return;
        case HINT_BUILDING_UNLOCKED:
            // The HUD gets the key before the help screen, so bar movement and dialog navigation
            // both react to the same press.
            GameScreen.getInstance().getHud().handleKey(keyCode, gameAction);
            BaseballGameCanvas.getInstance().getBuildingHelpScreen().onKeyPressed(keyCode, gameAction);
            return;
        case HINT_UNIT_UNLOCKED:
            GameScreen.getInstance().getHud().handleKey(keyCode, gameAction);
            BaseballGameCanvas.getInstance().getPlayerHelpScreen().onKeyPressed(keyCode, gameAction);
            return;
        case HINT_DOUBLE:
            return;
        case 5:
            GameScreen.getInstance().getHud().handleKey(keyCode, gameAction);
            BaseballGameCanvas.getInstance().getBuildingHelpScreen().onKeyPressed(keyCode, gameAction);
            // A helicopter launched by this press switches to state 18, whose key release never
            // reaches handleKeyReleased, so its popup is marked done here.
            if (GameScreen.getState() == 18) {
                UnlockFlags.powerTutorialDone[this.powerIndex] = true;
            }
            break;
        case HINT_ENERGY:
            return;
        case 8:
            // In state 8 the key goes only to the HUD; the simple help screen receives no key
            // input here.
            GameScreen.getInstance().getHud().handleKey(keyCode, gameAction);
            return;
        case HINT_BUILDING:
            return;
        default:
            break;
        }

    }

    /**
     * HINT_INTRO, HINT_ENERGY and HINT_BUILDING end on any release, each setting its own
     * GameScreen flag first. Bar hints end only once their bar is expanded. HINT_STATS ends only
     * when its dialog button is pressed.
     */
    public final void handleKeyReleased(int keyCode, int gameAction) {
        switch(this.state) {
        case HINT_INTRO:
            GameScreen.introShown = true;
            GameScreen.setState(this.layer);
            // After the intro comes the first unit's unlock popup.
            GameScreen.getInstance().getHud().unitBar.showFirstHint();
            return;
        case HINT_BUILDING_UNLOCKED:
            // The bar receives a synthetic press whose game action is 8 (Canvas.FIRE in MIDP),
            // whatever key was released. A second synthetic press follows only when the dialog
            // button is pressed and the bar is expanded, and only then is the building placed.
            // Otherwise the hint stays up.
            GameScreen.getInstance().getHud().buildingBar.handleKey(8, 8);
            BaseballGameCanvas.getInstance();
            if (((Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 1)).getButton().isPressed()) {
                GameScreen.getInstance();
                if (BuildingRequirement.isExpanded()) {
                    GameScreen.getInstance().getHud().buildingBar.handleKey(8, 8);
                    this.placeUnlockedBuilding();
                    return;
                }
            }
            break;
        case HINT_UNIT_UNLOCKED:
            // The real key goes to the unit bar. As soon as the bar is expanded the tutorial flag
            // is set and the hint ends. No saveState is needed here because showUnitUnlocked
            // already saved.
            GameScreen.getInstance().getHud().unitBar.handleKey(keyCode, gameAction);
            BaseballGameCanvas.getInstance();
            GameScreen.getInstance();
            if (ToggleButton.isExpanded()) {
                GameScreen.getInstance();
                UnlockFlags.unitTutorialDone[this.unitIndex] = true;
                GameScreen.setState(this.layer);
                return;
            }
            break;
        case HINT_DOUBLE:
            return;
        case 5:
            GameScreen.getInstance().getHud().powerBar.handleKey(keyCode, gameAction);
            BaseballGameCanvas.getInstance();
            GameScreen.getInstance();
            // The flag is saved before the state check. If this release launched state 18, the
            // hint does not restore its layer, so GameScreen stays in 18.
            if (UpgradeBar.isExpanded()) {
                GameScreen.getInstance();
                UnlockFlags.powerTutorialDone[this.powerIndex] = true;
                ZombiesMidlet.saveState();
                if (GameScreen.getState() != 18) {
                    GameScreen.setState(this.layer);
                    return;
                }
            }
            break;
        case HINT_STATS:
            // Only the dialog button on the zombie help screen closes this panel. Any other
            // release leaves it showing.
            if (((Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 1)).getButton().isPressed()) {
                GameScreen.setState(this.layer);
            }
            break;
        case HINT_ENERGY:
            GameScreen.energyTipShown = true;
            GameScreen.setState(this.layer);
            return;
        case 8:
            // Same synthetic press as the building hint. Expanding the bar sets warningShown,
            // sends a second press and returns to the layer without placing a building.
            GameScreen.getInstance().getHud().buildingBar.handleKey(8, 8);
            GameScreen.getInstance();
            if (BuildingRequirement.isExpanded()) {
                GameScreen.warningShown = true;
                GameScreen.getInstance().getHud().buildingBar.handleKey(8, 8);
                GameScreen.setState(this.layer);
                return;
            }
            break;
        case HINT_BUILDING:
            // The key path does not save after setting bonusUnlocked. The pointer path below does.
            GameScreen.bonusUnlocked = true;
            GameScreen.setState(this.layer);
            return;
        default:
            break;
        }

    }

    /**
     * Presses reach only the panel screens of the bar hints, as drags. State 8 and the full-screen
     * hints ignore them.
     */
    public final void handlePointerPressed(int mx, int my) {
        switch(this.state) {
        case HINT_INTRO:
            return;
        case HINT_BUILDING_UNLOCKED:
            GameScreen.getInstance();
            BaseballGameCanvas.getInstance().getBuildingHelpScreen().onPointerDragged(mx, my);
            return;
        case HINT_UNIT_UNLOCKED:
            GameScreen.getInstance();
            BaseballGameCanvas.getInstance().getPlayerHelpScreen().onPointerDragged(mx, my);
            return;
        case HINT_DOUBLE:
            return;
        case 5:
            GameScreen.getInstance();
            BaseballGameCanvas.getInstance().getBuildingHelpScreen().onPointerDragged(mx, my);
            break;
        case HINT_ENERGY:
            return;
        case 8:
            GameScreen.getInstance();
            return;
        case HINT_BUILDING:
            return;
        default:
            break;
        }

    }

    /**
     * Mirrors handleKeyReleased, so the hints that end on any key release are also dismissed by a
     * touch release.
     */
    public final void handlePointerReleased(int mx, int my) {
        switch(this.state) {
        case HINT_INTRO:
            GameScreen.introShown = true;
            GameScreen.setState(this.layer);
            GameScreen.getInstance().getHud().unitBar.showFirstHint();
            return;
        case HINT_BUILDING_UNLOCKED:
            // Press events reach this screen as drags through handlePointerPressed. Here the
            // release is passed on as a press so the dialog button can register it before its
            // state is checked.
            BaseballGameCanvas.getInstance().getBuildingHelpScreen().onPointerPressed(mx, my);
            GameScreen.getInstance().getHud().buildingBar.onPointerReleased(mx, my);
            if (((Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 1)).getButton().isPressed()) {
                GameScreen.getInstance();
                if (BuildingRequirement.isExpanded()) {
                    GameScreen.getInstance().getHud().buildingBar.handleKey(8, 8);
                    this.placeUnlockedBuilding();
                    return;
                }
            }
            break;
        case HINT_UNIT_UNLOCKED:
            BaseballGameCanvas.getInstance().getPlayerHelpScreen().onPointerPressed(mx, my);
            // The unit bar takes the tap position directly instead of a synthetic key, unlike the
            // building bar, which sees onPointerReleased.
            GameScreen.getInstance().getHud().unitBar.selectItemAt(mx, my);
            GameScreen.getInstance();
            if (ToggleButton.isExpanded()) {
                GameScreen.getInstance();
                UnlockFlags.unitTutorialDone[this.unitIndex] = true;
                GameScreen.setState(this.layer);
                return;
            }
            break;
        case HINT_DOUBLE:
            return;
        case 5:
            BaseballGameCanvas.getInstance().getBuildingHelpScreen().onPointerPressed(mx, my);
            // The power bar handles the tap itself. A tap that launches state 18 keeps GameScreen
            // in 18, as on the key path.
            GameScreen.getInstance().getHud().powerBar.handleTap(mx, my);
            GameScreen.getInstance();
            if (UpgradeBar.isExpanded()) {
                GameScreen.getInstance();
                UnlockFlags.powerTutorialDone[this.powerIndex] = true;
                ZombiesMidlet.saveState();
                if (GameScreen.getState() != 18) {
                    GameScreen.setState(this.layer);
                    return;
                }
            }
            break;
        case HINT_STATS:
            if (((Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 1)).getButton().isPressed()) {
                GameScreen.setState(this.layer);
            }
            break;
        case HINT_ENERGY:
            GameScreen.energyTipShown = true;
            GameScreen.setState(this.layer);
            return;
        case 8:
            // In state 8 the help screen gets no pointer input; only the building bar sees the
            // release.
            GameScreen.getInstance().getHud().buildingBar.onPointerReleased(mx, my);
            GameScreen.getInstance();
            if (BuildingRequirement.isExpanded()) {
                GameScreen.warningShown = true;
                GameScreen.getInstance().getHud().buildingBar.handleKey(8, 8);
                GameScreen.setState(this.layer);
                return;
            }
            break;
        case HINT_BUILDING:
            GameScreen.bonusUnlocked = true;
            GameScreen.setState(this.layer);
            // On this path bonusUnlocked is saved immediately, which the key-release path does not
            // do.
            ZombiesMidlet.saveState();
            return;
        default:
            break;
        }

    }

    /**
     * HINT_INTRO and HINT_BUILDING both draw only the simple help screen, with no icon.
     */
    private static void drawSimpleHelp(Graphics g) {
        BaseballGameCanvas.getInstance().getSimpleHelpScreen().paint(g);
    }

    /**
     * Returns -1 until a show method has run, and 14 after any show method other than showHint.
     */
    public final int getLayer() {
        return this.layer;
    }

    /**
     * For each building type this snapshots the camera with the slot X as target, sizes the
     * highlight from a building sprite frame, marks the tutorial done and enters state 15. Example
     * for type 0: a frame width of 32 puts the area at slot1X + 64 - 8 = slot1X + 56. For type 1,
     * a frame height of 20 gives an area from slot2Y - 80 that is 40 high.
     */
    private void placeUnlockedBuilding() {
        if (GameConfig.unlockedBuildingType == 0) {
            BuildingHighlight.getInstance().setTarget(StatsTracker.getInstance().slot1X, 14);
            int spriteWidth = GameScreen.getInstance().getBuildingSprite().getFrameWidth(22);
            int spriteHeight = GameScreen.getInstance().getBuildingSprite().getFrameHeight(22);
            BuildingHighlight.getInstance().setArea(StatsTracker.getInstance().slot1X + ((spriteWidth << 1) - (spriteWidth >> 2)),
                    StatsTracker.getInstance().slot1Y, spriteWidth, spriteHeight);
            GameScreen.getInstance();
            UnlockFlags.buildingTutorialDone[0] = true;
            GameScreen.setState(15);
            return;
        } else if (GameConfig.unlockedBuildingType == 1) {
            BuildingHighlight.getInstance().setTarget(StatsTracker.getInstance().slot2X, 14);
            int spriteWidth = GameScreen.getInstance().getBuildingSprite().getFrameWidth(16);
            int spriteHeight = GameScreen.getInstance().getBuildingSprite().getFrameHeight(16);
            BuildingHighlight.getInstance().setArea(StatsTracker.getInstance().slot2X, StatsTracker.getInstance().slot2Y - (spriteHeight << 2), spriteWidth, spriteHeight << 1);
            GameScreen.getInstance();
            UnlockFlags.buildingTutorialDone[1] = true;
            GameScreen.setState(15);
            return;
        } else if (GameConfig.unlockedBuildingType == 2) {
            BuildingHighlight.getInstance().setTarget(StatsTracker.getInstance().slot3X, 14);
            int spriteWidth = GameScreen.getInstance().getBuildingSprite().getFrameWidth(0);
            int spriteHeight = GameScreen.getInstance().getBuildingSprite().getFrameHeight(0);
            // Types 2 and 3 use frame 0 in the same way: the area is half the frame height and
            // sits directly above the slot's y.
            BuildingHighlight.getInstance().setArea(StatsTracker.getInstance().slot3X, StatsTracker.getInstance().slot3Y - (spriteHeight >> 1), spriteWidth,
                    spriteHeight >> 1);
            GameScreen.getInstance();
            UnlockFlags.buildingTutorialDone[2] = true;
            GameScreen.setState(15);
            return;
        } else if (GameConfig.unlockedBuildingType == 3) {
            BuildingHighlight.getInstance().setTarget(StatsTracker.getInstance().slot4X, 14);
            int spriteWidth = GameScreen.getInstance().getBuildingSprite().getFrameWidth(0);
            int spriteHeight = GameScreen.getInstance().getBuildingSprite().getFrameHeight(0);
            BuildingHighlight.getInstance().setArea(StatsTracker.getInstance().slot4X, StatsTracker.getInstance().slot4Y - (spriteHeight >> 1), spriteWidth,
                    spriteHeight >> 1);
            GameScreen.getInstance();
            UnlockFlags.buildingTutorialDone[3] = true;
            GameScreen.setState(15);
            return;
        } else if (GameConfig.unlockedBuildingType == 4) {
            // Type 4 must read the frame size before setTarget, because its target X is shifted
            // right by half the frame width, matching the area.
            int spriteWidth = GameScreen.getInstance().getBuildingSprite().getFrameWidth(14);
            int spriteHeight = GameScreen.getInstance().getBuildingSprite().getFrameHeight(14);
            BuildingHighlight.getInstance().setTarget(StatsTracker.getInstance().slot5X + (spriteWidth >> 1), 14);
            BuildingHighlight.getInstance().setArea(StatsTracker.getInstance().slot5X + (spriteWidth >> 1), StatsTracker.getInstance().slot5Y, spriteWidth,
                    spriteHeight);
            GameScreen.getInstance();
            UnlockFlags.buildingTutorialDone[4] = true;
            GameScreen.setState(15);
            return;
        } else {
            // An unknown type sets no tutorial flag and returns to the layer without highlighting
            // anything.
            GameScreen.setState(this.layer);
        }

    }
}
