/*
 * Runs one battle level as a single shared screen object. loadResources is called once per frame
 * until its last step and builds sprites, menus, lists and world geometry, then prepareLevel
 * resets and seeds the level over three calls. After that, updateLogic advances entities, pairs
 * zombies and allies with targets and removes finished entities, and render draws the field,
 * steers the camera and paints overlays. A static state number set through setState decides which
 * branches every update, draw and input handler takes. unloadResources releases everything again
 * one step per call.
 */
package com.garlevel.baseballvszombies;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.game.unit.Particle;
import app.game.unit.Unit;
import app.game.unit.UnitFactory;
import core.CountdownTimer;
import engine.EntityList;
import engine.Screen;
import engine.Dialog;
import engine.MenuUtil;
import engine.ResultLayout;
import engine.ResourceCache;
import app.menu.Scroller;
import app.menu.MainMenuScreen;
import app.menu.ParallaxBackground;
import widgets.ButtonPanel;
import controls.DialogBox;
import controls.InfoLabel;
import gfx.ImageBank;
import gfx.Sprite;
import app.entity2.BuildingInfo;
import progress.UnlockFlags;
import levels.HelpScreen;
import levels.LevelData;
import app.sound.MusicPlayer;
import app.entity.HomeTurret;
import app.entity.StatusBar;
import app.flags.BonusFlags;
import effects.CutsceneFlags;
import effects.Explosion;
import app.flags.ShopFlags;
import world.StatsTracker;
import app.flags.TutorialFlags;
import app.unlock.BuildingHighlight;
import app.unlock.UnlockManager;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.ImageCache;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import com.garlevel.zombivsbaseball.Utility.SoftKeys;

/**
 * Implements Screen so the canvas can drive it. The private constructor and getInstance keep it to
 * one object, which static methods such as showLevelResult reach through getInstance.
 */
public final class GameScreen implements Screen {
	
    /**
     * Created on the first getInstance call and reused afterwards; unloadResources drops the
     * loaded data but keeps this object.
     */
    private static GameScreen instance=null;

    /**
     * Read when a level's preparation finishes: on level 0, while false, the level opens with the
     * intro hint in state 16 instead of state 14. prepareLevel sets it back to false each time
     * level 0 is prepared.
     */
    public static boolean introShown = false;
    public static boolean bonusUnlocked = false;
    /**
     * Reset to false by prepareLevel whenever level 3 is prepared.
     */
    public static boolean warningShown = false;
    /**
     * While false on level 0, render shows the energy hint when the wave timer runs out;
     * prepareLevel clears it again for level 0.
     */
    public static boolean energyTipShown = false;
    /**
     * When true, render moves the camera by itself. A touch in state 14 turns it off and any
     * pointer release turns it back on. onPointerDragged scrolls only while it is off.
     */
    public static boolean autoCamera = true;
    /**
     * Drawn as the player-side bar. showLevelLost drains it to zero, and showLevelResult divides
     * it by the level's starting value to get the percentage that picks the medal.
     */
    public static long playerBaseHealth = 0;
    /**
     * Switches the "Home" label to palette 1. Key presses and touches in states 20 and 24 set it,
     * and every pointer release clears it.
     */
    private boolean homeHighlighted = false;
    /**
     * Grows through gainEnergy when a zombie dies with power left and shrinks through spendEnergy.
     * It is zeroed at each level start.
     */
    private long energy = 0L;
    /**
     * Drawn mirrored on the enemy side. showLevelResult drains it to zero before the win screen
     * appears.
     */
    public static long enemyBaseHealth = 0L;
    /**
     * Chooses between ParallaxBackground, sized to the screen, and the three stacked background
     * images. The choice affects the world size, groundY and the camera limits.
     */
    public static boolean compactLayout=true;
	  /**
	   * Score for the level. Every gainEnergy adds the same amount here as to energy, and the win
	   * and lost screens count up to it.
	   */
	  private long totalScore = 0;
	    /**
	     * Spent through spendCoins and raised by 50 in rewardCoins. prepareLevel does not reset
	     * it, so it carries across levels.
	     */
	    private int coins = 0;
	    /**
	     * Current power load. addPower keeps it at or below maxPower, and updateLogic subtracts a
	     * removed unit's power cost while power is above zero. prepareLevel sets both power and
	     * maxPower to 0, so maxPower must be raised through setMaxPower before addPower can accept
	     * anything.
	     */
	    private int power = 0;
	    private int maxPower=5;

    /**
     * Holds the state that was active before the last setState, returned by getPreviousState.
     */
    private static int previousState ;
    /**
     * Shared by every handler in this class. Values used here: 12 and 14 to 18, plus 20, 21 and
     * 24. Only setState changes it, so previousState always stays one change behind.
     */
    private static int state=0;
    /**
     * Counts calls to tickFrame, except while in state 12, and goes back to 0 at each level start.
     */
    public static long frameCount = 0;

    /**
     * Frame banks loaded by loadResources in steps 1 and 4 to 8 and released by unloadResources in
     * steps 2 to 6. Other classes fetch them through the getters below.
     */
    private ImageBank batterSprite;
    private ImageBank pitcherSprite;
    private ImageBank coachSprite;
    private ImageBank girlSprite;
    private ImageBank zombieSprite;
    private ImageBank zombieDogSprite;
    private ImageBank girlZombieSprite;
    private ImageBank bigZombieSprite;
    private ImageBank grassKillerSprite;
    private ImageBank helicopterSprite;
    private ImageBank buildingSprite;
    private ImageBank costBoxSprite;

    /**
     * Owns the scroll offsets used for the background and by the camera code in render and
     * onPointerDragged. When it is null, unloadResources skips the background and jumps ahead.
     */
    private Scroller scroller;
    private UnitFactory unitFactory;
    /**
     * Supplies each level's base health tables, wave timing, pending units and wave loading. It is
     * created in step 10 and initialised again by prepareLevel for every level.
     */
    private UnlockFlags waveManager;
    private MainMenuScreen hud;

    /**
     * Per-kind lists for allies, zombie-side entities, effects, projectiles and particles. Apart
     * from particles, the same objects also sit in EntityList.entities, and updateLogic removes
     * finished ones from both places.
     */
    private Vector allyUnits;
    private Vector zombieList;
    private Vector effectList;
    private Vector projectiles;
    private Vector overlays;

    private Sprite girlAnim;
    private Sprite girlZombieAnim;
    private Sprite costBoxAnim;

    /**
     * Replaced by prepareLevel for each level and triggered by showLevelResult once the enemy bar
     * is empty.
     */
    private CountdownTimer animator;

    /**
     * Next loadResources step, 0 to 17. The loading bar in state 21 also reads it as progress out
     * of 19.
     */
    private int stepIndex;
    /**
     * Next step of unloadResources. It is public so the caller can poll how far the release has
     * got.
     */
    public int unloadStep;
    /**
     * Zombie kills this level, counted when a dead zombie-side entity hands over its power.
     */
    private int killCount;
    /**
     * Allies removed this level because they became inactive.
     */
    private int unitsLost;
    /**
     * Running total of units queued by waves, increased in prepareLevel's wave step.
     */
    private int waveSpawned;
    /**
     * Score currently shown on the result screen while updateScoreDisplay counts up towards
     * totalScore.
     */
    private int displayedScore;
    private int tickCounter;
    /**
     * A drag has to move more than this many pixels on either axis before it scrolls.
     */
    private int dragThreshold;
    /**
     * Next prepareLevel step, 0 to 2. It returns to 0 after the third step and is also cleared
     * before a retry or the next level.
     */
    private int sequenceStep;

    public ImageBank backgroundSprite;
    /**
     * Switches the "Continue " label in state 15 to palette 1 while a key or touch is over it.
     */
    private static boolean continueHovered = false;

    /**
     * Becomes true once the counted-up score reaches totalScore. The "NEXT" label on the win
     * screen is drawn only after that.
     */
    private boolean scoreCapped;
    /**
     * Last pointer position. onPointerDragged measures each drag from here and moves it only once
     * the threshold is passed.
     */
    private static int pointerX;
    private static int pointerY;

    /**
     * Frame images shared by the help, win and lost dialogs, built in load step 15 from the nine
     * panel icons loaded in step 9.
     */
    private ResultLayout menuContext;

    /**
     * Sets counters and the drag threshold only. Sprites, lists and helpers stay null until
     * loadResources runs.
     */
    private GameScreen() {
        this.stepIndex = 0;
        this.unloadStep = 0;
        this.killCount = 0;
        this.unitsLost = 0;
        this.waveSpawned = 0;
        this.displayedScore = 0;
        this.sequenceStep = 0;
        this.backgroundSprite = null;
        this.dragThreshold = 10;
        this.scoreCapped = false;
    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    /**
     * Loads one step per call so the caller can draw a loading screen between steps. Steps 15, 16
     * and 17 each call prepareLevel, and those three calls are what take its sequence through 0, 1
     * and 2. Step 17 sets stepIndex back to 0, starts track 0 and hands over with BaseballGameCanvas
     * state 10.
     */
    public final void loadResources() {
        // Each case ends with return, so exactly one step runs per call. Later steps use objects
        // made earlier: step 12 reads batterSprite from step 4, and prepareLevel in steps 15 to 17
        // needs the lists, hud, waveManager, girlSprite and girlAnim.
        switch (this.stepIndex) {
            case 0:
                MusicPlayer.getInstance().stopPlayer();
                GameConfig.resumeIcon.load();
                GameConfig.pauseIcon.load();
                GameConfig.pauseOverlayImage.load();
                GameConfig.pauseFrameImage.load();
                this.stepIndex++;
                return;
            case 1:
                // girlZombieAnim is made first so the loading bar in state 21 can draw it during
                // the remaining steps.
                this.girlZombieSprite = new ImageBank();
                this.girlZombieSprite.init(ImageBank.readBank("/girl_zombi.GT"), true);
                this.girlZombieAnim = new Sprite(this.girlZombieSprite, 0);
                this.backgroundSprite = new ImageBank();
                this.backgroundSprite.init(ImageBank.readBank("/background.GT"), false);
                int[] bounds = new int[4];
                this.backgroundSprite.getFrameBounds(0, bounds, 0);
                this.scroller = new Scroller();
                // The compact layout keeps worldWidth as it already is and makes the world exactly
                // one screen high. The other layout measures the world from the three stacked
                // images, for example widths of 1700 and heights of 200, 240 and 200 give a 1700
                // by 640 world.
                if (compactLayout) {
                    ParallaxBackground.loadLayers();
                    GameConfig.worldHeight = GameConfig.screenHeight;
                    GameConfig.fieldWidth = GameConfig.worldWidth;
                } else {
                	GameConfig.backgroundTop.load();
                    GameConfig.backgroundMiddle.load();
                    GameConfig.backgroundBottom.load();
                    StatsTracker.getInstance();
                    GameConfig.worldWidth = GameConfig.backgroundTop.getImage().getWidth();
                    GameConfig.worldHeight = GameConfig.backgroundTop.getImage().getHeight() + GameConfig.backgroundMiddle.getImage().getHeight() + GameConfig.backgroundBottom.getImage().getHeight();
                    GameConfig.fieldWidth = GameConfig.worldWidth;
                }
                GameConfig.offsetY = 0;
                this.stepIndex++;
                return;
            case 2:
                // The enemy base sits one base width in from the right end of the field and the
                // player base one base width in from the left. For example, a field of 1700 and a
                // base width of 80 put the enemy base at 1620.
                GameConfig.enemyBaseX = 0 + GameConfig.fieldWidth - GameConfig.baseWidth;
                GameConfig.worldRight = GameConfig.worldWidth;
                GameConfig.playerBaseX = GameConfig.baseWidth;
                this.stepIndex++;
                return;
            case 3:
                GameConfig.cameraColumn = 0;
                GameConfig.cameraRow = 0;
                // Splits the world into a 17 by 8 grid. For example, a 1700 by 640 world gives
                // cells 100 wide and rows 80 high. The camera code relies on columns 0 to 16, and
                // EntityList.columnCounts is given 18 slots.
                GameConfig.rowHeight = GameConfig.worldHeight / 8;
                GameConfig.cellWidth = GameConfig.worldWidth / 17;
                EntityList.columnCounts = new int[18];
                this.stepIndex++;
                return;
            case 4:
                this.batterSprite = new ImageBank();
                this.batterSprite.init(ImageBank.readBank("/batter.GT"), true);
                this.pitcherSprite = new ImageBank();
                this.pitcherSprite.init(ImageBank.readBank("/pitcher_sprites.GT"), true);
                this.stepIndex++;
                return;
            case 5:
                this.coachSprite = new ImageBank();
                this.coachSprite.init(ImageBank.readBank("/coach.GT"), true);
                this.girlSprite = new ImageBank();
                this.girlSprite.init(ImageBank.readBank("/girl.GT"), true);
                this.girlAnim = new Sprite(this.girlSprite, 0);
                this.stepIndex++;
                return;
            case 6:
                this.zombieSprite = new ImageBank();
                this.zombieSprite.init(ImageBank.readBank("/zombie_s.GT"), true);
                this.zombieDogSprite = new ImageBank();
                this.zombieDogSprite.init(ImageBank.readBank("/zombie_dog.GT"), true);
                this.stepIndex++;
                return;
            case 7:
                this.bigZombieSprite = new ImageBank();
                this.bigZombieSprite.init(ImageBank.readBank("/bigzombi.GT"), true);
                this.stepIndex++;
                return;
            case 8:
                this.grassKillerSprite = new ImageBank();
                this.grassKillerSprite.init(ImageBank.readBank("/grasskiler.GT"), true);
                this.helicopterSprite = new ImageBank();
                this.helicopterSprite.init(ImageBank.readBank("/helicopter.GT"), true);
                this.costBoxSprite = new ImageBank();
                this.costBoxSprite.init(ImageBank.readBank("/cost_box.GT"), true);
                this.buildingSprite = new ImageBank();
                this.buildingSprite.init(ImageBank.readBank("/buildings.GT"), true);
                this.stepIndex++;
                return;
            case 9:
                // The nine panel images must be loaded before step 15 builds menuContext from
                // them.
                GameConfig.panelIcon1.load();
                GameConfig.panelIcon2.load();
                GameConfig.panelIcon3.load();
                GameConfig.panelIcon4.load();
                GameConfig.panelIcon5.load();
                GameConfig.panelIcon6.load();
                GameConfig.panelIcon7.load();
                GameConfig.panelIcon8.load();
                GameConfig.panelIcon9.load();
                this.stepIndex++;
                return;
            case 10:
                // The hud is placed at the origin and uses the menu font. costBoxAnim plays the
                // cost-box bank from frame 10.
                this.unitFactory = new UnitFactory();
                this.waveManager = new UnlockFlags();
                this.hud = new MainMenuScreen(0, 0, GameConfig.menuFont);
                this.costBoxAnim = new Sprite(this.costBoxSprite, 10);
                this.stepIndex++;
                return;
            case 11:
                GameConfig.offsetY = 0;
                if (compactLayout) {
                    // The shift binds after the division, so for a 640-pixel screen this is (640 /
                    // 3) << 1 = 426, plus groundOffset. In the other layout a tileHeight of 64
                    // gives 128 + (16 - 4) = 140.
                    GameConfig.groundY = (GameConfig.screenHeight / 3 << 1) + GameConfig.groundOffset;
                } else {
                    GameConfig.groundY = (GameConfig.tileHeight << 1) + ((GameConfig.tileHeight >> 2) - (GameConfig.tileHeight >> 4));
                }
                GameConfig.enemyBaseX = 0 + GameConfig.fieldWidth - GameConfig.baseWidth;
                GameConfig.worldRight = GameConfig.worldWidth;
                this.stepIndex++;
                return;
            case 12:
                // Registers this object with the canvas before the level lists are made.
                // EntityList.entities is emptied so nothing from an earlier session is left over.
                BaseballGameCanvas.getInstance().setGameEngine(this);
                this.allyUnits = new Vector();
                this.zombieList = new Vector();
                EntityList.entities.removeAllElements();
                this.effectList = new Vector();
                this.projectiles = new Vector();
                this.overlays = new Vector();
                // Half the height of batter frame 2, used as a unit height unit for bar placement.
                // For example, a 48-pixel frame gives 24, so the base bars sit 72 pixels above
                // groundY.
                GameConfig.unitHalfHeight = this.batterSprite.getFrameHeight(2) >> 1;
                this.stepIndex++;
                return;
            case 13:
                GameConfig.menuSprite1.load();
                GameConfig.menuSprite2.load();
                GameConfig.menuSprite3.load();
                GameConfig.menuSprite4.load();
                GameConfig.menuSprite5.load();
                GameConfig.menuSprite6.load();
                GameConfig.menuSprite7.load();
                GameConfig.menuSprite8.load();
                GameConfig.menuSprite9.load();
                GameConfig.menuSprite10.load();
                GameConfig.menuSprite11.load();
                GameConfig.badgeGold.load();
                GameConfig.badgeSilver.load();
                GameConfig.badgeBronze.load();
                this.stepIndex++;
                return;
            case 14:
                GameConfig.buildingIcon1.load();
                GameConfig.buildingIcon2.load();
                GameConfig.buildingIcon3.load();
                GameConfig.buildingIcon4.load();
                GameConfig.buildingIcon5.load();
                GameConfig.unitIcon1.load();
                GameConfig.unitIcon2.load();
                GameConfig.unitIcon3.load();
                GameConfig.unitIcon4.load();
                GameConfig.unitIcon5.load();
                GameConfig.powerIcon1.load();
                GameConfig.powerIcon2.load();
                GameConfig.powerIcon3.load();
                this.stepIndex++;
                return;
            case 15:
                // The argument order here maps each panel icon to its role in the frame; changing
                // it changes how every dialog border is drawn.
                this.menuContext = new ResultLayout(GameConfig.panelIcon1.getImage(), GameConfig.panelIcon2.getImage(), GameConfig.panelIcon8.getImage(), 0, GameConfig.panelIcon9.getImage(), GameConfig.panelIcon6
                		.getImage(), GameConfig.panelIcon4.getImage(), GameConfig.panelIcon3.getImage(), GameConfig.panelIcon5.getImage(), GameConfig.panelIcon7.getImage());
                try {
                    // The ResourceCache fonts and images are set before each MenuUtil.create. The
                    // menus are designed at 360×640 and scaled to the real screen size.
                    ResourceCache.getInstance().putFont(0, GameConfig.font);
                    ResourceCache.getInstance().putFont(1, GameConfig.menuFont);
                    ResourceCache.getInstance().putFont(2, GameConfig.menuFont);
                    ResourceCache.getInstance().put(0, loadImage("8"));
                    ResourceCache.getInstance().put(1, loadImage("1"));
                    ResourceCache.getInstance().put(2, loadImage("2"));
                    ResourceCache.getInstance().put(3, loadImage("9"));
                    BaseballGameCanvas.getInstance().setPlayerHelpScreen(MenuUtil.create(ImageBank.readBank("/player_help.menuex"), 360, 640, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode));
                    // Each menu's control 1 is a Dialog that gets the shared frame. Each menu also
                    // gets its own listener object bound to this screen.
                    Dialog dialog = (Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getPlayerHelpScreen(), 1);
                    dialog.setContext(this.menuContext);
                    BaseballGameCanvas.getInstance().getPlayerHelpScreen().addListener(new NoOpListener(this));
                    BaseballGameCanvas.getInstance().setBuildingHelpScreen(MenuUtil.create(ImageBank.readBank("/building_help.menuex"), 360, 640, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode));
                    Dialog dialog2 = (Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getBuildingHelpScreen(), 1);
                    dialog2.setContext(this.menuContext);
                    BaseballGameCanvas.getInstance().getBuildingHelpScreen().addListener(new RateListener(this));
                    BaseballGameCanvas.getInstance().setZombieHelpScreen(MenuUtil.create(ImageBank.readBank("/zombi_help.menuex"), 360, 640, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode));
                    Dialog dialog3 = (Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getZombieHelpScreen(), 1);
                    dialog3.setContext(this.menuContext);
                    BaseballGameCanvas.getInstance().getZombieHelpScreen().addListener(new RatePromptListener(this));
                    ResourceCache.getInstance().putFont(0, GameConfig.font);
                    ResourceCache.getInstance().putFont(1, GameConfig.menuFont);
                    ResourceCache.getInstance().put(0, loadImage("8"));
                    ResourceCache.getInstance().put(1, loadImage("1"));
                    ResourceCache.getInstance().put(2, loadImage("2"));
                    ResourceCache.getInstance().put(3, loadImage("9"));
                    // Image slot 4 is set to "win" just before the win menu is created and to
                    // "lost" just before the lost menu. Keep each put directly in front of
                    // its own create.
                    ResourceCache.getInstance().put(4, loadImage("win"));
                    BaseballGameCanvas.getInstance().setWinScreen(MenuUtil.create(ImageBank.readBank("/winScore.menuex"), 360, 640, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode));
                    Dialog dialog4 = (Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 1);
                    dialog4.setContext(this.menuContext);
                    BaseballGameCanvas.getInstance().getWinScreen().addListener(new IgnoreEventListener(this));
                    ResourceCache.getInstance().put(4, loadImage("lost"));
                    BaseballGameCanvas.getInstance().setLostScreen(MenuUtil.create(ImageBank.readBank("/lostScore.menuex"), 360, 640, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode));
                    Dialog dialog5 = (Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getLostScreen(), 1);
                    dialog5.setContext(this.menuContext);
                    BaseballGameCanvas.getInstance().getLostScreen().addListener(new EmptyEventListener(this));
                    BaseballGameCanvas.getInstance().setSimpleHelpScreen(MenuUtil.create(ImageBank.readBank("/simple_help.menuex"), 360, 640, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode));
                    Dialog dialog6 = (Dialog) MenuUtil.findControl(BaseballGameCanvas.getInstance().getSimpleHelpScreen(), 1);
                    dialog6.setContext(this.menuContext);
                    BaseballGameCanvas.getInstance().getSimpleHelpScreen().addListener(new SilentEventListener(this));
                    ResourceCache.getInstance().flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first of three prepareLevel calls during loading; this one clears and resets
                // the level.
                prepareLevel();
                this.stepIndex++;
                return;
            case 16:
                prepareLevel();
                this.stepIndex++;
                return;
            case 17:
                // stepIndex goes back to 0 before the handover so the next full load starts from
                // the beginning. The third prepareLevel call loads the first wave and sets state
                // 14 or 16. The canvas state 10 set afterwards belongs to the canvas, not to this
                // screen.
                this.stepIndex = 0;
                prepareLevel();
                MusicPlayer.getInstance().play(0);
                BaseballGameCanvas.setState(10);
                return;
            default:
                return;
        }
    }

    /**
     * One logic tick. The scroll position is clamped first, then the branch for the current state
     * runs, then finished entities are removed whatever the state.
     */
    final void updateLogic() {
        this.scroller.clampScroll();
        switch (state) {
            // In state 12, only HelpScreen.getInstance() is called; the tick does not move any
            // entity.
            case 12:
                HelpScreen.getInstance();
                break;
            // States 14 and 18 run the full simulation: hud, projectiles, explosions, zombie-side
            // entities with targeting, allies with targeting, and particles, in that order.
            case 14:
            case 18:
                this.hud.update();
                // Only StatusBar and HomeTurret objects in the projectile list are updated;
                // anything else there is left alone.
                for (int i = 0; i < this.projectiles.size(); i++) {
                	Object obj = this.projectiles.elementAt(i);
                    if (obj instanceof StatusBar) {
                        ((StatusBar) obj).update();
                    } else if (obj instanceof HomeTurret) {
                        ((HomeTurret) obj).update();
                    }
                }
                for (int i = 0; i < this.effectList.size(); i++) {
                    if (this.effectList.elementAt(i) instanceof Explosion) {
                        ((Explosion) this.effectList.elementAt(i)).update();
                    }
                }
                for (int i = 0; i < this.zombieList.size(); i++) {
                	BuildingInfo buildingInfo = (BuildingInfo) this.zombieList.elementAt(i);
                    buildingInfo.update();
                    // A zombie-side entity lets go of its current target once that target is dead or
                    // out of range, before it looks for a new one.
                    if (buildingInfo.getTarget() != null && (!buildingInfo.getTarget().isAlive() || !buildingInfo.hitTest(buildingInfo.getTarget().getX(), buildingInfo.getTarget().getY(), buildingInfo.getTarget().getHitWidth(), buildingInfo.getTarget().getHitHeight()))) {
                        buildingInfo.setTarget(null);
                    }
                    // A new target is only taken when none is held and the zombie is not attacking.
                    // Allies are searched in list order and the first one that is alive and in
                    // range is taken.
                    for (int j = 0; j < this.allyUnits.size(); j++) {
                    	Unit unit = (Unit) this.allyUnits.elementAt(j);
                        if (buildingInfo.getTarget() == null && !buildingInfo.attacking && unit.isAlive() && buildingInfo.hitTest(unit.getX(), unit.getY(), unit.getBodyWidth(), unit.getBodyHeight())) {
                            buildingInfo.setTarget(unit);
                            break;
                        }
                    }
                }
                // Allies tick after zombie-side entities, so a zombie that died this tick is
                // already seen as not alive when allies choose targets.
                for (int i = 0; i < this.allyUnits.size(); i++) {
                	Unit unit = (Unit) this.allyUnits.elementAt(i);
                    unit.tick();
                    if (unit.getTarget() != null && (!unit.getTarget().isAlive() || !unit.collidesWith(unit.getTarget().getX(), unit.getTarget().getY(), unit.getTarget().getHitWidth(), unit.getTarget().getHitHeight()))) {
                        unit.setTarget(null);
                    }
                    // Picks the first living zombie in range, and only when the ally has no target
                    // and is not boosted.
                    for (int j = 0; j < this.zombieList.size(); j++) {
                    	BuildingInfo buildingInfo2 = (BuildingInfo) this.zombieList.elementAt(j);
                        if (unit.getTarget() == null && !unit.boosted && buildingInfo2.isAlive() && unit.collidesWith(buildingInfo2.getX(), buildingInfo2.getY(), buildingInfo2.getWidth(), buildingInfo2.getHeight())) {
                            unit.setTarget(buildingInfo2);
                            break;
                        }
                    }
                }
                // Particles are held in overlays only and are not in EntityList.entities, so they
                // are removed through onParticleDone rather than by the loop below.
                for (int i = 0; i < this.overlays.size(); i++) {
                	Particle particle = (Particle) this.overlays.elementAt(i);
                    particle.update();
                }
                break;

            // States 15 and 17 keep the hud and explosions moving while units, zombies and
            // projectiles stay still.
            case 15:
            case 17:
                this.hud.update();
                for (int i = 0; i < this.effectList.size(); i++) {
                    if (this.effectList.elementAt(i) instanceof Explosion) {
                    	Explosion explosion = (Explosion) this.effectList.elementAt(i);
                        explosion.update();
                    }
                }
                break;
            // Each tick in state 21 runs one prepareLevel step; the third step leaves state 21 for
            // 14 or 16.
            case 21:
                prepareLevel();
                break;
        }
        // Walks the shared entity list and removes finished objects from both it and their own
        // list. The index still moves forward after a removal.
        int i = 0;
        while (i < EntityList.entities.size()) {
        	Object obj = EntityList.entities.elementAt(i);
            if (obj instanceof StatusBar) {
                if (!((StatusBar) obj).isActive()) {
                    this.projectiles.removeElement(obj);
                    EntityList.entities.removeElement(obj);
                }
            } else if (obj instanceof HomeTurret) {
                if (!((HomeTurret) obj).isActive()) {
                    this.projectiles.removeElement(obj);
                    EntityList.entities.removeElement(obj);
                    // A finished HomeTurret also puts the screen back in state 14.
                    setState(14);
                }
            } else if (obj instanceof Unit) {
                // A lost ally gives back its power cost, but only while power is above zero, so
                // the power load falls as units are lost.
                if (!((Unit) obj).isActive()) {
                    this.unitsLost++;
                    if (this.power > 0) {
                        this.power -= ((Unit) obj).getPowerCost();
                    }
                    this.allyUnits.removeElement(obj);
                    EntityList.entities.removeElement(obj);
                }
            }
            // A zombie-side entity is paid out once: the first time it is seen dead with power
            // above zero, its power goes to energy and score and is then zeroed. It leaves
            // zombieList at once but stays in EntityList.entities, and so stays drawn, until it is
            // no longer active.
            if (obj instanceof BuildingInfo) {
                if (!((BuildingInfo) obj).isAlive() && ((BuildingInfo) obj).getPower() > 0) {
                    gainEnergy(((BuildingInfo) obj).getPower());
                    ((BuildingInfo) obj).resetPower(0);
                    EntityList.addToColumn((BuildingInfo) obj);
                    this.zombieList.removeElement(obj);
                    this.killCount++;
                } else if (!((BuildingInfo) obj).isActive()) {
                    EntityList.entities.removeElement(obj);
                }
            }
            i++;
        }
    }

    /**
     * Draws the world, then the state's overlay, then the soft-key labels. State 21 skips the
     * world and camera and draws only the loading screen.
     */
    public final void render(Graphics g) {
        if (state != 21) {
            this.scroller.drawBackground(g);
            // The player-side bar shows playerBaseHealth out of the player base health of the
            // current level. It is placed three unitHalfHeights above the ground line.
            drawProgressBar(g, GameConfig.playerBaseX, GameConfig.groundY - (GameConfig.unitHalfHeight * 3), this.waveManager.getPlayerBaseHealth()[GameConfig.currentLevel], playerBaseHealth, false);
            drawProgressBar(g, GameConfig.enemyBaseX - GameConfig.barWidthPx, GameConfig.groundY - (GameConfig.unitHalfHeight * 3), this.waveManager.getEnemyBaseHealth()[GameConfig.currentLevel], enemyBaseHealth, true);
            // Entities are drawn in list order, so later entries cover earlier ones. Units are
            // told the draw state 20 only on the win screen and BuildingInfo objects get state 24
            // only on the lost screen; otherwise both receive -1.
            for (int i = 0; i < EntityList.entities.size(); i++) {
                Object obj = EntityList.entities.elementAt(i);
                if (obj instanceof Explosion) {
                    ((Explosion) EntityList.entities.elementAt(i)).paint(g);
                }
                if (obj instanceof StatusBar) {
                    ((StatusBar) obj).paint(g);
                } else if (obj instanceof HomeTurret) {
                    ((HomeTurret) obj).paint(g);
                }
                if (obj instanceof Unit) {
                    ((Unit) obj).draw(g);
                    if (state == 20) {
                        ((Unit) obj).setDrawState(state);
                    } else {
                        ((Unit) obj).setDrawState(-1);
                    }
                }
                if (obj instanceof BuildingInfo) {
                    ((BuildingInfo) obj).paint(g);
                    if (state == 24) {
                        ((BuildingInfo) obj).setState(state);
                    } else {
                        ((BuildingInfo) obj).setState(-1);
                    }
                }
            }
            for (int i = 0; i < this.overlays.size(); i++) {
                ((Particle) this.overlays.elementAt(i)).paint(g);
            }
            // In states 14 and 18, once InputUtil.isWaiting(waveDelay × 10) returns false, the
            // wave timer is zeroed and the next wave starts. The energy tip can interrupt this by
            // switching to state 16 in the same frame.
            if (state == 14 || state == 18) {
                if (!InputUtil.isWaiting(this.waveManager.getWaveDelay() * 10)) {
                    this.waveManager.setWaveTimer(0);
                    if (GameConfig.currentLevel == 0 && !energyTipShown) {
                        UnlockManager.getInstance().showHint(7, 14, "Each zombie killing will award you energy points. You can use energy points to launch special attack.");
                        setState(16);
                    }
                    // On level 0, wave 0, while waveUnlocked[0] is false, the next wave starts
                    // only once at least one ally is on the field; otherwise it starts as soon as
                    // the timer allows.
                    if (!UnlockFlags.waveUnlocked[0] && GameConfig.currentLevel == 0 && GameConfig.currentWave == 0) {
                        if (this.allyUnits.size() >= 1) {
                            this.waveManager.nextWave();
                        }
                    } else {
                        this.waveManager.nextWave();
                    }
                } else if (GameConfig.currentLevel >= 0 && GameConfig.currentLevel <= 4) {
                    if (UnlockFlags.showGoHint[GameConfig.currentLevel] && UnlockFlags.waveUnlocked[GameConfig.currentLevel] && state == 14 && !this.waveManager.isSpawning() && this.zombieList.size() == 0) {
                        this.costBoxAnim.draw(g, GameConfig.screenWidth - this.costBoxSprite.getFrameWidth(28), (GameConfig.screenHeight >> 1) - (this.costBoxSprite.getFrameHeight(28) >> 1), 0, true);
                    }
                } else if (state == 14 && !this.waveManager.isSpawning() && this.zombieList.size() == 0) {
                    this.costBoxAnim.draw(g, GameConfig.screenWidth - this.costBoxSprite.getFrameWidth(28), (GameConfig.screenHeight >> 1) - (this.costBoxSprite.getFrameHeight(28) >> 1), 0, true);
                }
            }
            // State 18 replaces the hud with the letterbox bands; every other state draws the hud
            // here.
            if (state != 18) {
                this.hud.drawMenu(g);
            } else if (state == 18) {
                drawLetterbox(g);
            }
            if (state == 17 || state == 15) {
                drawLetterbox(g);
                // The label is right-aligned and its top sits one and a half font heights above
                // the bottom, matching the tap box in the pointer handlers.
                if (state == 15) {
                    String label = "Continue ";
                    GameConfig.font.setPalette(0);
                    if (continueHovered) {
                        GameConfig.font.setPalette(1);
                    }
                    GameConfig.font.drawString(g, label, GameConfig.screenWidth - GameConfig.font.getStringWidth(label), GameConfig.screenHeight - (GameConfig.font.getHeight() + (GameConfig.font.getHeight() >> 1)), 0);
                }
            }
            // automatic camera: follows projectiles, the marked column, the front unit or the nearest zombie
            if (state != 16 && autoCamera) {
                // EntityList.getColumn gives the column to show, with -3 meaning scroll home, -2
                // meaning the last column and -1 meaning follow the units. In states 15 and 17 the
                // highlighted building's position is used instead. A projectile, when present,
                // overrides all of these.
                int focusColumn = EntityList.getColumn();
                int focusX = 0;
                if (state == 17 || state == 15) {
                    focusColumn = BuildingHighlight.getInstance().getX() / GameConfig.cellWidth;
                    focusX = BuildingHighlight.getInstance().getX();
                }
                // Only the first projectile is followed. A StatusBar is followed by its X and a
                // HomeTurret by its centre.
                if (this.projectiles.size() > 0) {
                    Object obj = this.projectiles.elementAt(0);
                    boolean found = false;
                    if (obj instanceof StatusBar) {
                        focusX = ((StatusBar) obj).getX();
                        found = true;
                    } else if (obj instanceof HomeTurret) {
                        focusX = ((HomeTurret) obj).getX() + (((HomeTurret) obj).getWidth() >> 1);
                        found = true;
                    }
                    if (found) {
                        if (focusX != 0 && GameConfig.cellWidth != 0) {
                            // Scrolls only when the projectile's column is past half a screen and
                            // below 16. For example, with a 360-wide screen and 100-wide cells,
                            // half a screen is 1 column; focusX 750 gives column 7, which moves to
                            // 8 and scrolls to 750 − 180 = 570.
                            if (0 + focusX / GameConfig.cellWidth < 16 && 0 + focusX / GameConfig.cellWidth > (GameConfig.screenWidth >> 1) / GameConfig.cellWidth) {
                                int column = focusX / GameConfig.cellWidth;
                                if (column + (GameConfig.screenWidth >> 1) / GameConfig.cellWidth < 16) {
                                    column += (GameConfig.screenWidth >> 1) / GameConfig.cellWidth;
                                    this.scroller.setScrollX(focusX - (GameConfig.screenWidth >> 1));
                                }
                                GameConfig.cameraColumn = column;
                            }
                        } else {
                            GameConfig.cameraColumn = 0;
                        }
                    }
                } else if (focusColumn == -3) {
                    this.scroller.setScrollX(0);
                    GameConfig.cameraColumn = 0;
                } else if (focusColumn == -2) {
                    if (compactLayout) {
                        GameConfig.cameraColumn = GameConfig.worldWidth / GameConfig.cellWidth - 1;
                    } else {
                        GameConfig.cameraColumn = GameConfig.backgroundTop.getImage().getWidth() / GameConfig.cellWidth - 1;
                    }
                } else if (focusColumn != -1) {
                    // Without an exact position, the left edge of the focus column is used.
                    if (focusX == 0) {
                        focusX = focusColumn * GameConfig.cellWidth;
                    }
                    // Moving right: the target column is the focus column plus half a screen, and
                    // the view scrolls only when that keeps the screen inside the world. The value
                    // is limited to 16, the last of the 17 columns.
                    if (focusColumn > GameConfig.cameraColumn) {
                        if (focusColumn + (GameConfig.screenWidth >> 1) / GameConfig.cellWidth <= 16) {
                            int column = focusColumn + (GameConfig.screenWidth >> 1) / GameConfig.cellWidth;
                            int columnEnd = (column + 1) * GameConfig.cellWidth;
                            if (this.scroller.getScrollX() > columnEnd - (GameConfig.screenWidth >> 1)) {
                                if (this.scroller.getScrollX() - (columnEnd - (GameConfig.screenWidth >> 1)) > 0 && columnEnd - (GameConfig.screenWidth >> 1) + GameConfig.screenWidth <= GameConfig.worldWidth) {
                                    this.scroller.setScrollX(columnEnd - (GameConfig.screenWidth >> 1));
                                    column = (columnEnd - (GameConfig.screenWidth >> 1)) / GameConfig.cellWidth + 1;
                                }
                            }
                            if (column >= 17) {
                                column--;
                            }
                            GameConfig.cameraColumn = column;
                        }
                    } else if (focusColumn - (GameConfig.screenWidth >> 1) / GameConfig.cellWidth > 0 && (focusColumn - (GameConfig.screenWidth >> 1) / GameConfig.cellWidth) * GameConfig.cellWidth <= GameConfig.worldWidth) {
                        int column = focusColumn - (GameConfig.screenWidth >> 1) / GameConfig.cellWidth;
                        if (this.scroller.getScrollX() < focusX - (GameConfig.screenWidth >> 1) && focusX - (GameConfig.screenWidth >> 1) + GameConfig.screenWidth <= GameConfig.worldWidth) {
                            this.scroller.setScrollX(focusX - (GameConfig.screenWidth >> 1));
                            column = (focusX - (GameConfig.screenWidth >> 1)) / GameConfig.cellWidth + 1;
                        }
                        if (column >= 17) {
                            column--;
                        }
                        GameConfig.cameraColumn = column;
                    }
                } else if (focusColumn == -1 && this.allyUnits.size() >= 1) {
                    // getFrontUnit returns null only for an empty list, which this branch rules
                    // out, so the fallback to the first ally does not run here.
                    Unit frontUnit = getFrontUnit();
                    if (frontUnit == null) {
                        frontUnit = (Unit) this.allyUnits.elementAt(0);
                    }
                    int unitX = frontUnit.getX();
                    if (frontUnit.getX() > 0 && GameConfig.cellWidth != 0) {
                        if (0 + frontUnit.getX() / GameConfig.cellWidth < 16 && 0 + frontUnit.getX() / GameConfig.cellWidth > (GameConfig.screenWidth >> 1) / GameConfig.cellWidth) {
                            int column = frontUnit.getX() / GameConfig.cellWidth;
                            if (column + (GameConfig.screenWidth >> 1) / GameConfig.cellWidth < 16 && unitX - (GameConfig.screenWidth >> 1) - this.scroller.getScrollX() >= 0) {
                                column += (GameConfig.screenWidth >> 1) / GameConfig.cellWidth;
                                this.scroller.setScrollX(unitX - (GameConfig.screenWidth >> 1));
                            }
                            GameConfig.cameraColumn = column;
                        } else {
                            GameConfig.cameraColumn = frontUnit.getX() / GameConfig.cellWidth;
                        }
                    } else {
                        GameConfig.cameraColumn = 0;
                    }
                } else if (focusColumn == -1 && this.zombieList.size() >= 1) {
                    BuildingInfo buildingInfo = (BuildingInfo) this.zombieList.elementAt(0);
                    int minX = ((BuildingInfo) this.zombieList.elementAt(0)).getX();
                    for (int i = 1; i < this.zombieList.size(); i++) {
                    	BuildingInfo buildingInfo2 = (BuildingInfo) this.zombieList.elementAt(i);
                        if (buildingInfo2.getX() < minX) {
                            minX = buildingInfo2.getX();
                            buildingInfo = buildingInfo2;
                        }
                    }
                    BuildingInfo target = buildingInfo;
                    if (buildingInfo == null) {
                        target = (BuildingInfo) this.zombieList.elementAt(0);
                    }
                    // The limit is the world width, taken from worldWidth in the compact layout
                    // and from the top background image otherwise.
                    int targetX = target.getX();
                    int limit;
                    if (compactLayout) {
                        limit = GameConfig.worldWidth;
                    } else {
                        limit = GameConfig.backgroundTop.getImage().getWidth();
                    }
                    if (target.getX() < limit && GameConfig.cellWidth != 0) {
                        if (0 + target.getX() / GameConfig.cellWidth < 17 && 0 + target.getX() / GameConfig.cellWidth > (GameConfig.screenWidth >> 1) / GameConfig.cellWidth) {
                            int column = target.getX() / GameConfig.cellWidth;
                            if (column < 17 - (GameConfig.screenWidth >> 1) / GameConfig.cellWidth) {
                                column -= (GameConfig.screenWidth >> 1) / GameConfig.cellWidth;
                                if (targetX - (GameConfig.screenWidth >> 1) < GameConfig.cellWidth * 17 - GameConfig.screenWidth) {
                                    this.scroller.setScrollX(targetX - (GameConfig.screenWidth >> 1));
                                    GameConfig.cameraColumn = column;
                                }
                            }
                            GameConfig.cameraColumn = column;
                        }
                    } else {
                        GameConfig.cameraColumn = 16;
                    }
                }
            }
        }
        switch (state) {
            case 12:
                HelpScreen.getInstance().paint(g);
                break;
            case 15:
            case 17:
                BuildingHighlight.getInstance().paint(g);
                break;
            case 16:
                UnlockManager.getInstance().paint(g);
                break;
            // The score counts up one step per frame, but only after control 2 of the win screen
            // reports that its button is done.
            case 20:
                BaseballGameCanvas.getInstance().getWinScreen().paint(g);
                if (((ButtonPanel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 2)).getButton().isDone()) {
                    updateScoreDisplay();
                }
                break;
            // Loading screen. The bar fills by stepIndex out of 19; for example, a 200-pixel bar
            // at stepIndex 10 fills 10 × 200 / 19 = 105 pixels. The caption numbers levels from 1.
            case 21: {
                int barWidth = GameConfig.barWidth;
                int barHeight = GameConfig.barHeight;
                int totalWidth = barWidth + barHeight;
                int barX = (GameConfig.screenWidth >> 1) - (barWidth >> 1) - (barHeight >> 1);
                int barY = GameConfig.screenHeight - (GameConfig.screenHeight >> 3) - (barHeight >> 1);
                int progress = getInstance().stepIndex * barWidth / 19;
                int level = GameConfig.currentLevel;
                g.setColor(211458);
                g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                if (level != -1) {
                    String caption = new StringBuffer().append("Loading Level ").append(level + 1).toString();
                    g.setColor(16777215);
                    g.drawString(caption, barX + (totalWidth >> 1) - (g.getFont().stringWidth(caption) >> 1), barY + 3, 0);
                }
                g.setColor(0);
                g.drawRect(barX, barY, totalWidth, barHeight);
                g.setColor(15670321);
                g.fillRect(barX + 2, barY + 2, progress - 2, barHeight - 3);
                // girlZombieAnim is null once unloadResources step 5 has run, so the animation
                // only appears while the loaded level data is still present.
                if (level != -1 && getInstance().girlZombieAnim != null) {
                    getInstance().girlZombieAnim.draw(g, barX + (totalWidth >> 1), barY, 0, true);
                }
                break;
            }
            case 24:
                BaseballGameCanvas.getInstance().getLostScreen().paint(g);
                if (((ButtonPanel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getLostScreen(), 2)).getButton().isDone()) {
                    updateScoreDisplay();
                }
                break;
        }
        // On the win screen "NEXT" appears only after the score has finished counting. "Retry" is
        // always shown on the lost screen.
        if (state == 20) {
            String label = "NEXT";
            int textWidth = GameConfig.font.getStringWidth(label);
            int textHeight = GameConfig.font.getHeight();
            if (scoreCapped) {
                GameConfig.font.drawString(g, label, GameConfig.screenWidth - textWidth, GameConfig.screenHeight - textHeight, 0);
            }
        } else if (state == 24) {
            String label = "Retry";
            int textWidth = GameConfig.font.getStringWidth(label);
            int textHeight = GameConfig.font.getHeight();
            GameConfig.font.drawString(g, label, GameConfig.screenWidth - textWidth, GameConfig.screenHeight - textHeight, 0);
        }
        if (state == 20 || state == 24) {
            String label = "Home";
            GameConfig.font.setPalette(0);
            if (homeHighlighted) {
                GameConfig.font.setPalette(1);
            }
            // "Home" sits at the bottom left with a margin of a quarter of the width of 'm'.
            GameConfig.font.drawString(g, label, GameConfig.font.getCharWidth('m') >> 2, GameConfig.screenHeight - (GameConfig.font.getHeight() + (GameConfig.font.getHeight() >> 3)), 0);
        }
        // Both icons are placed at the bottom right using the resume icon's size plus an eighth of
        // it as margin, so the pause icon lines up with the resume icon.
        if (state == 12) {
            g.drawImage(GameConfig.resumeIcon.getImage(), GameConfig.screenWidth - (GameConfig.resumeIcon.getImage().getWidth() + (GameConfig.resumeIcon.getImage().getWidth() >> 3)), GameConfig.screenHeight - (GameConfig.resumeIcon.getImage().getHeight() + (GameConfig.resumeIcon.getImage().getHeight() >> 3)), 0);
        } else if (state == 14) {
            g.drawImage(GameConfig.pauseIcon.getImage(), GameConfig.screenWidth - (GameConfig.resumeIcon.getImage().getWidth() + (GameConfig.resumeIcon.getImage().getWidth() >> 3)), GameConfig.screenHeight - (GameConfig.resumeIcon.getImage().getHeight() + (GameConfig.resumeIcon.getImage().getHeight() >> 3)), 0);
        }
    }

    /**
     * Key presses only highlight labels or pass the key on; most actions take place on release. In
     * states 20 and 24 the key is also forwarded to the result menu.
     */
    public final void onKeyPressed(int keyCode, int actionCode) {
        switch (state) {
            case 12:
                break;
            case 14:
                break;
            case 15:
                if (InputUtil.isRightSoftKey(keyCode)) {
                    continueHovered = true;
                    break;
                } else {
                    continueHovered = false;
                    break;
                }
            case 16:
                UnlockManager.getInstance().handleKeyPressed(keyCode, actionCode);
                break;
            case 20:
                if (InputUtil.isLeftSoftKey(keyCode)) {
                    homeHighlighted = true;
                } else {
                    homeHighlighted = false;
                }
                BaseballGameCanvas.getInstance().getWinScreen().onKeyPressed(keyCode, actionCode);
                break;
            case 24:
                if (InputUtil.isLeftSoftKey(keyCode)) {
                    homeHighlighted = true;
                } else {
                    homeHighlighted = false;
                }
                BaseballGameCanvas.getInstance().getLostScreen().onKeyPressed(keyCode, actionCode);
                break;
            default:
                return;
        }
    }

    /**
     * Acts on key release. In state 14 the right soft key switches to state 12 and any other key
     * goes to the hud.
     */
    protected final void onKeyReleased(int keyCode, int actionCode) {
        switch (state) {
            case 12:
                HelpScreen.getInstance().keyReleased(keyCode, actionCode);
                break;
            case 14:
                if (InputUtil.isRightSoftKey(keyCode)) {
                    setState(12);
                    break;
                }
                this.hud.handleKey(keyCode, actionCode);
                break;
            case 15:
                if (InputUtil.isRightSoftKey(keyCode)) {
                    continueHovered = true;
                    setState(17);
                    break;
                }
                continueHovered = false;
                break;
            case 16:
                UnlockManager.getInstance().handleKeyReleased(keyCode, actionCode);
                break;
            case 20:
                BaseballGameCanvas.getInstance();
                // The next level is chosen only when one exists: with five entries in
                // LevelData.stars, levels 0 to 3 move on and level 4 does not. Wave and
                // prepareLevel step go back to 0 and state 21 rebuilds the level over the next
                // ticks.
                if (InputUtil.isRightSoftKey(keyCode) && GameConfig.currentLevel < LevelData.stars.length - 1) {
                    GameConfig.currentWave = 0;
                    GameConfig.currentLevel++;
                    this.sequenceStep = 0;
                    setState(21);
                    break;
                } else if (InputUtil.isLeftSoftKey(keyCode)) {
                    // Canvas state 4 leaves this screen.
                    BaseballGameCanvas.setState(4);
                    break;
                }
                break;
            case 24:
                BaseballGameCanvas.getInstance();
                // A retry rebuilds the same level, since currentLevel stays as it is.
                if (InputUtil.isRightSoftKey(keyCode)) {
                    GameConfig.currentWave = 0;
                    this.sequenceStep = 0;
                    setState(21);
                    break;
                } else if (InputUtil.isLeftSoftKey(keyCode)) {
                    BaseballGameCanvas.setState(4);
                    break;
                }
                break;
        }
    }

    /**
     * The position is stored first so a following drag is measured from the touch point.
     */
    final void onPointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        if (state == 15) {
            // The Continue tap box is as wide as " Continue " and one and a half font heights
            // tall, in the bottom-right corner.
            int boxWidth = GameConfig.font.getStringWidth(" Continue ");
            int boxHeight = GameConfig.font.getHeight() + (GameConfig.font.getHeight() >> 1);
            if (InputUtil.isInside(GameConfig.screenWidth - boxWidth, GameConfig.screenHeight - boxHeight, boxWidth, boxHeight, x, y)) {
                continueHovered = true;
            } else {
                continueHovered = false;
            }
        }
        if (state == 20 || state == 24) {
            // The Home tap box is as wide as " HOME " and two font heights tall, in the
            // bottom-left corner.
            int boxWidth = GameConfig.font.getStringWidth(" HOME ");
            if (InputUtil.isInside(0, GameConfig.screenHeight - (GameConfig.font.getHeight() << 1), boxWidth, GameConfig.font.getHeight() << 1, x, y)) {
                homeHighlighted = true;
            } else {
                homeHighlighted = false;
            }
        }
        switch (state) {
            case 12:
                HelpScreen.getInstance();
                return;
            case 14:
                // A touch on the field hands the camera to the player until the release.
                autoCamera = false;
                return;
            case 16:
                UnlockManager.getInstance().handlePointerPressed(x, y);
                return;
            case 20:
                BaseballGameCanvas.getInstance().getWinScreen().onPointerPressed(x, y);
                return;
            case 24:
                BaseballGameCanvas.getInstance().getLostScreen().onPointerPressed(x, y);
                return;
            default:
                return;
        }
    }

    /**
     * Every release clears the Home highlight and gives the camera back to render before any state
     * is handled.
     */
    public final void onPointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        homeHighlighted = false;
        autoCamera = true;
        if (state == 15) {
            int boxWidth = GameConfig.font.getStringWidth(" Continue ");
            int boxHeight = GameConfig.font.getHeight() + (GameConfig.font.getHeight() >> 1);
            if (InputUtil.isInside(GameConfig.screenWidth - boxWidth, GameConfig.screenHeight - boxHeight, boxWidth, boxHeight, x, y)) {
                continueHovered = true;
                setState(17);
            } else {
                continueHovered = false;
            }
        }
        // In state 14 a tap in the bottom-left box is consumed here. A tap in the bottom-right box
        // is replayed as a release of SoftKeys.BACK, which then goes through onKeyReleased.
        if (state == 14) {
            int boxWidth = GameConfig.font.getStringWidth(" HOME ");
            if (InputUtil.isInside(0, GameConfig.screenHeight - (GameConfig.font.getHeight() << 1), boxWidth, GameConfig.font.getHeight() << 1, x, y)) {
                return;
            } else if (InputUtil.isInside(GameConfig.screenWidth - boxWidth, GameConfig.screenHeight - (GameConfig.font.getHeight() << 1), boxWidth, GameConfig.font.getHeight() << 1, x, y)) {
                onKeyReleased(SoftKeys.BACK, SoftKeys.BACK);
                return;
            }
        }
        // The result menu sees the release first. A tap in the right box is replayed as
        // SoftKeys.BACK and a tap in the left box as SoftKeys.NEXT; both boxes use the width of
        // "NEXT ".
        if (state == 20 || state == 24) {
            if (state == 20) {
                BaseballGameCanvas.getInstance().getWinScreen().onPointerReleased(x, y);
            } else {
                BaseballGameCanvas.getInstance().getLostScreen().onPointerReleased(x, y);
            }
            int boxWidth = GameConfig.font.getStringWidth("NEXT ");
            int boxHeight = GameConfig.font.getHeight() + (GameConfig.font.getHeight() >> 1);
            if (InputUtil.isInside(GameConfig.screenWidth - boxWidth, GameConfig.screenHeight - boxHeight, boxWidth, boxHeight, x, y)) {
                onKeyReleased(SoftKeys.BACK, SoftKeys.BACK);
                return;
            } else if (InputUtil.isInside(0, GameConfig.screenHeight - boxHeight, boxWidth, boxHeight, x, y)) {
                homeHighlighted = true;
                onKeyReleased(SoftKeys.NEXT, SoftKeys.NEXT);
                return;
            } else {
                homeHighlighted = false;
            }
        }
        switch (state) {
            case 12:
                HelpScreen.getInstance().pointerReleased(x, y);
                return;
            case 14:
                this.hud.handleTap(x, y);
                return;
            case 16:
                UnlockManager.getInstance().handlePointerReleased(x, y);
                return;
            default:
                return;
        }
    }

    /**
     * Drag scrolling only works in state 14 while autoCamera is off. The stored pointer position
     * only moves once the threshold is passed, so small movements add up until the drag counts.
     * The drag scrolls along whichever axis moved more.
     */
    public final void onPointerDragged(int x, int y) {
        // scroll stays 0 when the new offset would be negative, so dragging past the start pins
        // the view at the left or top.
        int scroll = 0;
        if (!autoCamera && state == 14 && (Math.abs(x - pointerX) > this.dragThreshold || Math.abs(y - pointerY) > this.dragThreshold)) {
            int dx = pointerX - x;
            int dy = pointerY - y;
            pointerX = x;
            pointerY = y;
            if (Math.abs(dx) > Math.abs(dy)) {
                // For example, scrollX 100 and a 50-pixel move to the left give 150. With 100-wide
                // cells and a 360-wide screen the limit is 1700 − 360 = 1340, and the camera
                // column becomes (180 + 150) / 100 = 3.
                x = this.scroller.getScrollX() + dx;
                if (x > (GameConfig.cellWidth * 17) - GameConfig.screenWidth) {
                    x = (GameConfig.cellWidth * 17) - GameConfig.screenWidth;
                }
                if (x >= 0) {
                    scroll = x;
                }
                GameConfig.cameraColumn = ((GameConfig.screenWidth >> 1) + scroll) / GameConfig.cellWidth;
                this.scroller.setScrollX(scroll);
                return;
            }
            // The vertical drag uses the same rule with the 8 rows: the limit is rowHeight × 8
            // minus the screen height.
            x = this.scroller.getScrollY() + dy;
            if (x > (GameConfig.rowHeight * 8) - GameConfig.screenHeight) {
                x = (GameConfig.rowHeight * 8) - GameConfig.screenHeight;
            }
            if (x >= 0) {
                scroll = x;
            }
            GameConfig.cameraRow = ((GameConfig.screenHeight >> 1) + scroll) / GameConfig.rowHeight;
            this.scroller.setScrollY(scroll);
        }
    }

    /**
     * Static so helpers and static methods can switch states without the instance. The log line
     * prints the state being left.
     */
    public static void setState(int newState) {
    	 System.out.println(new StringBuffer().append("seting state :: ").append(state).toString());
        previousState = state;
        state = newState;
    }

    public static int getPreviousState() {
        return previousState;
    }

    public static int getState() {
        return state;
    }

    public final ImageBank getBatterSprite() {
        return this.batterSprite;
    }

    public final ImageBank getPitcherSprite() {
        return this.pitcherSprite;
    }

    public final ImageBank getCoachSprite() {
        return this.coachSprite;
    }

    public final ImageBank getGirlSprite() {
        return this.girlSprite;
    }

    public final ImageBank getZombieSprite() {
        return this.zombieSprite;
    }

    public final Vector getAllyUnits() {
        return this.allyUnits;
    }

    public final Vector getEffectList() {
        return this.effectList;
    }

    public final ImageBank getHelicopterSprite() {
        return this.helicopterSprite;
    }

    public final ImageBank getCostBoxSprite() {
        return this.costBoxSprite;
    }

    public final ImageBank getBuildingSprite() {
        return this.buildingSprite;
    }

    public final Vector getProjectiles() {
        return this.projectiles;
    }

    public final ImageBank getZombieDogSprite() {
        return this.zombieDogSprite;
    }

    public final ImageBank getGirlZombieSprite() {
        return this.girlZombieSprite;
    }

    public final ImageBank getBigZombieSprite() {
        return this.bigZombieSprite;
    }

    public final ImageBank getGrassKillerSprite() {
        return this.grassKillerSprite;
    }

    public final Vector getZombieList() {
        return this.zombieList;
    }

    public final UnitFactory getUnitFactory() {
        return this.unitFactory;
    }

    public final Vector getOverlays() {
        return this.overlays;
    }

    public final Sprite getGirlZombieAnim() {
        return this.girlZombieAnim;
    }

    /**
     * The getters below return the same objects and lists the screen works on, so changes made
     * through them affect the running level.
     */
    public final int getPower() {
        return this.power;
    }

    public final void setCoins(int coins) {
        this.coins = coins;
    }

    public final void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public final int getMaxPower() {
        return this.maxPower;
    }

    public final int getCoins() {
        return this.coins;
    }

    public final MainMenuScreen getHud() {
        return this.hud;
    }

    /**
     * When apply is false, this only checks whether the amount would fit under maxPower and changes
     * nothing. A total exactly equal to maxPower is allowed.
     */
    public final boolean addPower(int amount, boolean apply) {
        if (this.power + amount <= this.maxPower) {
            if (apply) {
                this.power += amount;
            }
            return true;
        }
        return false;
    }

    /**
     * With spend false this only checks the balance. Spending the whole balance is allowed,
     * because only a result below zero fails.
     */
    public final boolean spendCoins(int amount, boolean spend) {
        if (this.coins - amount < 0) {
            return false;
        }
        if (spend) {
            this.coins -= amount;
            return true;
        }
        return true;
    }

    /**
     * Read by outside code to show or check loading progress.
     */
    public final int getStepIndex() {
        return this.stepIndex;
    }

    public final UnlockFlags getWaveManager() {
        return this.waveManager;
    }

    /**
     * Does not count in state 12, so frameCount does not advance while state 12 is shown.
     */
    public final void tickFrame() {
        if (state != 12) {
            frameCount = 1 + frameCount;
        }
    }

    /**
     * Called repeatedly. Each call lowers enemyBaseHealth by deltaTime >> 14 and returns until it
     * reaches zero. For example, a deltaTime of 65536 removes 4, and anything below 16384 removes
     * nothing. Only after that does the win screen get filled in and state 20 set.
     */
    public static synchronized void showLevelResult(int deltaTime) {
        if (GameScreen.enemyBaseHealth > 0) {
            GameScreen.enemyBaseHealth -= deltaTime >> 14;
            return;
        }

        // animator is created by prepareLevel, so a level must have been prepared before this
        // point is reached.
        getInstance().animator.trigger();

        if (!MusicPlayer.getInstance().isPaused()) {
            MusicPlayer.getInstance().play(2);
        }

        // Control 4 of the win screen gets a randomly chosen entry of UnlockFlags.winMessages.
        DialogBox dialogBox = (DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 4);
        dialogBox.setText(UnlockFlags.winMessages[InputUtil.randomInt(0, UnlockFlags.winMessages.length - 1)]);

        ButtonPanel resultPanel = (ButtonPanel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 5);

        // Remaining base health as a whole percentage. The long arithmetic keeps playerBaseHealth ×
        // 100 from overflowing. For example, 150 left of 200 gives 75.
        int value = (int) ((playerBaseHealth * 100L) / getInstance().waveManager.getPlayerBaseHealth()[GameConfig.currentLevel]);

        // medal by remaining base health: gold from 70%, silver from 40%, bronze otherwise
        Image img = null;
        // Stars store 0 for gold, 1 for silver and 2 for bronze. Each medal moves nextLevel on by
        // one more only when it already points at the following level, and then saves. A value of
        // 0 gives no medal and no save, and the panel gets a null image.
        if (value > 0) {
            if (70 <= value) {
                img = GameConfig.badgeGold.getImage();
                if (GameConfig.currentLevel < LevelData.stars.length) {
                    LevelData.stars[GameConfig.currentLevel] = 0;
                    if (LevelData.nextLevel == GameConfig.currentLevel + 1) {
                        LevelData.nextLevel = GameConfig.currentLevel + 2;
                    }
                }
                ZombiesMidlet.saveState();
            } else if (40 <= value) {
                img = GameConfig.badgeSilver.getImage();
                if (GameConfig.currentLevel < LevelData.stars.length) {
                    LevelData.stars[GameConfig.currentLevel] = 1;
                    if (LevelData.nextLevel == GameConfig.currentLevel + 1) {
                        LevelData.nextLevel = GameConfig.currentLevel + 2;
                    }
                }
                ZombiesMidlet.saveState();
            } else if (1 <= value) {
                img = GameConfig.badgeBronze.getImage();
                if (GameConfig.currentLevel < LevelData.stars.length) {
                    LevelData.stars[GameConfig.currentLevel] = 2;
                    if (LevelData.nextLevel == GameConfig.currentLevel + 1) {
                        LevelData.nextLevel = GameConfig.currentLevel + 2;
                    }
                }
                ZombiesMidlet.saveState();
            }
        }

        resultPanel.setImage(img);

        // Same percentage as above, shown in control 7 of the win screen.
        int defense = (int) ((playerBaseHealth * 100L) / getInstance().waveManager.getPlayerBaseHealth()[GameConfig.currentLevel]);

        InfoLabel healthLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 7);
        healthLabel.setText(new StringBuffer().append("Base Helth ").append(defense).append("%").toString());

        InfoLabel emptyLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 8);
        emptyLabel.setText("");

        InfoLabel scoreLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 11);
        scoreLabel.setText(new StringBuffer().append("").append(getInstance().totalScore).toString());

        // The win screen is reset after its texts are set and before state 20 shows it.
        MenuUtil.reset(BaseballGameCanvas.getInstance().getWinScreen());

        // When the finished level was the newest one open, the following level is opened and
        // saved.
        if (GameConfig.currentLevel == LevelData.nextLevel) {
            LevelData.nextLevel = GameConfig.currentLevel + 1;
            ZombiesMidlet.saveState();
        }

        setState(20);
    }

    /**
     * Called repeatedly. Each call drains playerBaseHealth by deltaTime >> 14 and returns until it
     * reaches zero, so the player bar empties before the lost screen and state 24 appear.
     */
    public static synchronized void showLevelLost(int deltaTime) {
        // For example, a deltaTime of 32768 removes 2 per call.
        if (playerBaseHealth > 0) {
            playerBaseHealth -= deltaTime >> 14;
            return;
        }

        // Track 3 plays unless the music player is paused.
        if (!MusicPlayer.getInstance().isPaused()) {
            MusicPlayer.getInstance().play(3);
        }

        DialogBox dialogBox = (DialogBox) MenuUtil.findControl(BaseballGameCanvas.getInstance().getLostScreen(), 4);
        // Control 4 gets a random entry of UnlockFlags.loseMessages. Controls 7, 8 and 11 get the
        // texts before the menu is reset and state 24 shows it.
        dialogBox.setText(UnlockFlags.loseMessages[InputUtil.randomInt(0, UnlockFlags.loseMessages.length - 1)]);

        InfoLabel healthLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getLostScreen(), 7);
        healthLabel.setText("Base Helth 0%");

        InfoLabel emptyLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getLostScreen(), 8);
        emptyLabel.setText("");

        InfoLabel scoreLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getLostScreen(), 11);
        scoreLabel.setText(new StringBuffer().append("").append(getInstance().totalScore).toString());

        MenuUtil.reset(BaseballGameCanvas.getInstance().getLostScreen());

        setState(24);
    }

    public final long getEnergy() {
        return this.energy;
    }
    /**
     * Each energy point gained also adds one point to the score, so totalScore equals all energy
     * gained in the level.
     */
    public final void gainEnergy(int amount) {
        this.energy += amount;
        this.totalScore += amount;
    }

    /**
     * Same pattern as spendCoins: false when too little energy is held, and with spend false
     * nothing changes.
     */
    public final boolean spendEnergy(int amount, boolean spend) {
        if (this.energy < amount) {
            return false;
        }
        if (spend) {
            this.energy -= amount;
            return true;
        }
        return true;
    }

    /**
     * Called when a particle finishes; it is removed from overlays, the only list that holds it.
     */
    public final void onParticleDone(Particle particle) {
        this.overlays.removeElement(particle);
    }

    public final void rewardCoins() {
        this.coins += 50;
    }

    /**
     * The argument is not read; the next prepareLevel call starts again from its first step.
     */
    public final void resetSequence(int i) {
        this.sequenceStep = 0;
    }

    /**
     * The argument is not read; the next loadResources call starts again from step 0.
     */
    public final void resetStep(int i) {
        this.stepIndex = 0;
    }

    /**
     * Runs one of three steps per call: clear and reset, set up the level, load its first wave.
     * After the third step it starts the level in state 14, or on level 0 before the intro has
     * been shown it shows the intro hint in state 16.
     */
    private void prepareLevel() {
        switch (this.sequenceStep) {
            case 0:
                // waveManager is initialised before its pending units are cleared further down.
                // The lists are emptied here rather than replaced, so other code holding them
                // through the getters keeps valid references.
                this.waveManager.init(this);
                this.allyUnits.removeAllElements();
                this.zombieList.removeAllElements();
                EntityList.entities.removeAllElements();
                this.effectList.removeAllElements();
                this.projectiles.removeAllElements();
                this.waveManager.getPendingUnits().removeAllElements();
                this.overlays.removeAllElements();
                frameCount = 0;
                this.energy = 0;
                this.totalScore = 0;
                this.power = 0;
                // maxPower becomes 0, so addPower rejects any positive amount until setMaxPower
                // raises the limit.
                this.maxPower = 0;
                this.hud.layoutButtons();
                if (GameConfig.currentLevel == 0) {
                    introShown = false;
                    energyTipShown = false;
                }
                if (GameConfig.currentLevel == 3) {
                    warningShown = false;
                }
                // These flags are cleared and UnlockFlags.resetLevel runs for the current level on
                // every preparation, including retries.
                ShopFlags.enabled = false;
                TutorialFlags.enabled = false;
                CutsceneFlags.enabled = false;
                BonusFlags.enabled = false;
                UnlockFlags.resetLevel(GameConfig.currentLevel);
                this.animator = new CountdownTimer(this.girlSprite, 3, 7);
                this.killCount = 0;
                this.waveSpawned = 0;
                this.displayedScore = 0;
                this.scoreCapped = false;
                this.tickCounter = 0;
                continueHovered = false;
                // girlAnim restarts so it begins from its first frame on the new level.
                this.girlAnim.reset();
                this.sequenceStep++;
                break;
            case 1:
                // Every level starts at wave 0 with the view scrolled to the left end.
                GameConfig.currentWave = 0;
                this.waveManager.setupLevel(GameConfig.currentLevel);
                this.scroller.setScrollX(0);
                GameConfig.cameraColumn = 0;
				ResourceCache.getInstance().flush();
                this.sequenceStep++;
                break;
            case 2:
                // waveSpawned grows by the number of units the wave queued. StatsTracker records
                // 400 once per bonus count of the level and 401 once.
                this.waveManager.loadWave(GameConfig.currentWave, GameConfig.currentLevel);
                this.waveSpawned += this.waveManager.getPendingUnits().size();
                for (int i = 0; i < this.waveManager.getBonusCounts()[GameConfig.currentLevel]; i++) {
                    StatsTracker.getInstance().record(400);
                }
                StatsTracker.getInstance().record(401);
                this.sequenceStep++;
                break;
        }
        // Reached only by the call that ran step 2; the step counter goes back to 0 so the next
        // preparation starts over.
        if (this.sequenceStep == 3) {
            this.sequenceStep = 0;
            if (GameConfig.currentLevel != 0 || introShown) {
                getInstance();
                setState(14);
                return;
            }
            UnlockManager.getInstance().showHint(1, 14, "Zombies have attacked the city and coming towards stadium. Baseball players have decided to stop them by destroying their base. Create baseball team and manage them to kill zombies and destroy Zombie base.");
            setState(16);
        }
    }

    /**
     * Loads the current wave again once waveManager reports it finished; currentWave is not
     * changed here.
     */
    public final void reloadWaveIfIdle() {
        if (this.waveManager.isWaveFinished()) {
            System.out.println("loafin wave");
            this.waveManager.loadWave(GameConfig.currentWave, GameConfig.currentLevel);
        }
    }

    /**
     * Draws black bands using a 32nd of the screen height as the unit: 2.5 units on top and 5 at
     * the bottom. For example, a 640-pixel screen gets a 50-pixel top band and a 100-pixel band
     * from y 540.
     */
    private static void drawLetterbox(Graphics graphics) {
        int width = GameConfig.screenWidth;
        int slice = GameConfig.screenHeight >> 5;
        graphics.setColor(0);
        graphics.fillRect(0, 0, width, (slice * 3) - (slice >> 1));
        graphics.fillRect(0, GameConfig.screenHeight - (slice * 5), width, slice * 5);
    }

    /**
     * Draws a bar in world coordinates shifted by the camera: a red background (0xFF0000), a green
     * fill (0x00FF00) in proportion to value over maxValue, and a white outline. For example, a
     * 60-pixel bar at 150 of 200 fills 45 pixels.
     */
    private static void drawProgressBar(Graphics graphics, int startX, int posY, long maxValue, long value, boolean mirrored) {
        graphics.setColor(16711680);
        graphics.fillRect(startX - GameConfig.camera.x, posY - GameConfig.camera.y, GameConfig.barWidthPx, GameConfig.barHeightPx);
        graphics.setColor(65280);
        if (!mirrored) {
            graphics.fillRect(startX - GameConfig.camera.x, posY - GameConfig.camera.y, (int) ((value * GameConfig.barWidthPx) / maxValue), GameConfig.barHeightPx);
        } else {
            // mirrored bar fills from the right edge
            graphics.fillRect(startX + (GameConfig.barWidthPx - (int) ((value * GameConfig.barWidthPx) / maxValue)) - GameConfig.camera.x, posY - GameConfig.camera.y, (int) ((value * GameConfig.barWidthPx) / maxValue), GameConfig.barHeightPx);
        }
        graphics.setColor(16777215);
        graphics.drawRect(startX - GameConfig.camera.x, posY - GameConfig.camera.y, GameConfig.barWidthPx, GameConfig.barHeightPx);
    }

        /**
         * Reads control 11 of the win screen in state 20 and of the lost screen in any other
         * state.
         */
        private boolean updateScoreDisplay() {
        InfoLabel infoLabel = null;
        if (state == 20) {
            infoLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getWinScreen(), 11);
        } else {
            infoLabel = (InfoLabel) MenuUtil.findControl(BaseballGameCanvas.getInstance().getLostScreen(), 11);
        }
        // counts the shown score up towards the total in random steps of about a tenth
        int low = 0;
        int high = 10;
        // For example, a score of 800 gives high 80 and low 70, so each step is 70 to 80. A score
        // of 15 gives high 1, and low would also be 1, so it becomes 0. Scores of 10 or less keep
        // the range 0 to 10.
        if (totalScore > 10 && totalScore / 10 != 0L) {
            high = (int) (totalScore / 10);
            low = high - (high >> 3);
            if (low == high) {
                low--;
            }
        }
        int step = InputUtil.randomInt(low, high);
        // The label shows the value before the step is added, and the last step shows totalScore
        // exactly and sets scoreCapped.
        if (displayedScore + step < totalScore) {
            infoLabel.setText(new StringBuffer().append("").append(displayedScore).toString());
            displayedScore += step;
        } else {
            infoLabel.setText(new StringBuffer().append("").append(totalScore).toString());
            displayedScore = (int) totalScore;
            scoreCapped = true;
        }
        return false;
    }

    /**
     * Returns the ally with the largest X; on a tie the earlier one in the list wins. Returns null
     * when there are no allies.
     */
    public final Unit getFrontUnit() {
        if (allyUnits.size() == 0) {
            return null;
        }
        Unit unit = (Unit) allyUnits.elementAt(0);
        int maxX = unit.getX();
        for (int i = 1; i < allyUnits.size(); i++) {
            Unit unit2 = (Unit) allyUnits.elementAt(i);
            if (unit2.getX() > maxX) {
                maxX = unit2.getX();
                unit = unit2;
            }
        }
        return unit;
    }

    public final int getUnloadStep() {
        return unloadStep;
    }

    /**
     * Releases one group of resources per call, and the caller polls unloadStep to see progress.
     * Without a win screen nothing was ever built, so the step goes straight to 11 and returns.
     */
    public final void unloadResources() {
    	if(BaseballGameCanvas.getInstance().getWinScreen()==null)
		 {
			 unloadStep= 11;
			 return;
		 }
        switch (unloadStep) {
            case 0:
                // Step 0 stops the music and releases the menus and icons. Most cases end with
                // break so that the shared increment at the end advances the step.
                MusicPlayer.getInstance().stopPlayer();
				  	GameConfig.resumeIcon.unload();
                    GameConfig.pauseIcon.unload();
                    BaseballGameCanvas.getInstance().getWinScreen().unload();
                    BaseballGameCanvas.getInstance().getLostScreen().unload();
                    GameConfig.pauseOverlayImage.unload();
                    GameConfig.pauseFrameImage.unload();
                    break;
            case 1:
                 // Without a scroller the background was never set up: the step becomes 9 and the
                 // increment below makes it 10, so the sprite, list and menu-sprite steps are
                 // skipped.
                 if(scroller==null)
        		 {
        			 unloadStep=9;
        		 }
                else if (compactLayout) {
                    ParallaxBackground.unloadLayers();
                } else {
                	GameConfig.backgroundTop.unload();
                    GameConfig.backgroundMiddle.unload();
                    GameConfig.backgroundBottom.unload();
                }
                unloadStep++;
                return;
            case 2:
                batterSprite.unload();
                pitcherSprite.unload();
                break;
            case 3:
                coachSprite.unload();
                girlSprite.unload();
                break;
            case 4:
                zombieSprite.unload();
                zombieDogSprite.unload();
                break;
            case 5:
                girlZombieSprite.unload();
                // The canvas draws this animation on the next loading bar only while it is set.
                girlZombieAnim = null;
                bigZombieSprite.unload();
                break;
            case 6:
                grassKillerSprite.unload();
                helicopterSprite.unload();
                costBoxSprite.unload();
                buildingSprite.unload();
                break;
            case 7:
                break;
            case 8:
                // Dropping these references, along with the UnlockManager and BuildingHighlight
                // instances, makes the next load build them again.
                scroller = null;
                unitFactory = null;
                waveManager = null;
                hud = null;
                UnlockManager.instance = null;
                BuildingHighlight.instance = null;
                GameConfig.panelIcon1.unload();
                GameConfig.panelIcon2.unload();
                GameConfig.panelIcon3.unload();
                GameConfig.panelIcon4.unload();
                GameConfig.panelIcon5.unload();
                GameConfig.panelIcon6.unload();
                GameConfig.panelIcon7.unload();
                GameConfig.panelIcon8.unload();
                GameConfig.panelIcon9.unload();
                break;
            case 9:
                // The lists are set to null here, so updateLogic, render and prepareLevel cannot
                // run again until load step 12 has made new lists.
                allyUnits = null;
                zombieList = null;
                EntityList.entities.removeAllElements();
                effectList = null;
                projectiles = null;
                overlays = null;
                GameConfig.menuSprite1.unload();
                GameConfig.menuSprite2.unload();
                GameConfig.menuSprite3.unload();
                GameConfig.menuSprite4.unload();
                GameConfig.menuSprite5.unload();
                GameConfig.menuSprite6.unload();
                GameConfig.menuSprite7.unload();
                GameConfig.menuSprite8.unload();
                GameConfig.menuSprite9.unload();
                GameConfig.menuSprite10.unload();
                GameConfig.menuSprite11.unload();
                GameConfig.buildingIcon1.unload();
                GameConfig.buildingIcon2.unload();
                GameConfig.buildingIcon3.unload();
                GameConfig.buildingIcon4.unload();
                GameConfig.buildingIcon5.unload();
                break;
            case 10:
                GameConfig.unitIcon1.unload();
                GameConfig.unitIcon2.unload();
                GameConfig.unitIcon3.unload();
                GameConfig.unitIcon4.unload();
                GameConfig.unitIcon5.unload();
                GameConfig.powerIcon1.unload();
                GameConfig.powerIcon2.unload();
                GameConfig.powerIcon3.unload();
                GameConfig.badgeGold.unload();
                GameConfig.badgeSilver.unload();
                GameConfig.badgeBronze.unload();
                // Track 0 starts again once the last icons are released.
                MusicPlayer.getInstance().play(0);
                break;
            // Step 11 does nothing, and the shared increment moves past it to 12, where default
            // returns without changing the step.
            case 11:
                break;
            default:
                return;
        }
        unloadStep++;
    }
    /**
     * Returns null if loading fails, after printing the error. ResourceCache then receives null
     * for that slot.
     */
    private static Image loadImage(String resourceName) {
        try {
            return ImageCache.getInstance().load(resourceName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
