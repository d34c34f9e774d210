/*
 * The game's shared settings and state, all static: screen and world layout, the camera, unit and
 * zombie numbers, the current level and wave, the fonts and every named image. Values that no
 * code sets are fitted to a 240x320 screen; initGame fills in those that follow the screen size.
 */
package com.garlevel.zombivsbaseball.Utility;

import javax.microedition.lcdui.Font;

import gfx.TextRenderer;

public final class GameConfig {

    /**
     * A point in world pixels.
     */
    public static final class Offset {
        public int x;
        public int y;
    }

    // Screen and view
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /** The area the scroller keeps the camera tile in; initGame makes it the screen. */
    public static int viewWidth = 240;
    public static int viewHeight = 320;
    /** Ms a frame takes at least. */
    public static int frameDelay = 60;

    // Loading bar, and the base health bars
    public static int barWidth = 60;
    public static int barHeight = 20;
    public static int barWidthPx = 40;
    public static int barHeightPx = 5;

    // World; 17 columns of cellWidth. worldWidth is the compact layout's, the stacked layout takes
    // it from its background.
    public static int worldWidth = 680;
    public static int worldHeight;
    public static int fieldWidth;
    public static int worldRight;
    public static int baseWidth = 40;
    public static int enemyBaseX;
    public static int playerBaseX;
    /** The ground line, and its shift in the compact layout. */
    public static int groundY;
    public static int groundOffset = 0;
    public static int unitHalfHeight;
    public static int offsetY;
    public static int cellWidth;
    public static int rowHeight;
    /** Row height the scroller steps by; initGame makes it an eighth of the screen, as rowHeight. */
    public static int tileHeight = 40;
    public static int yOffset = 0;
    public static int turretYOffset = 0;

    // Camera
    public static int cameraColumn;
    public static int cameraRow;
    public static int cameraX;
    public static int cameraY;
    /** The scroll offset: world minus this is screen. */
    public static final Offset camera = new Offset();

    // Ally units: pixels a tick, and how far their hit boxes reach past the body
    public static int TRAP_SPEED = 3;
    public static int LAUNCHER_SPEED = 2;
    public static int SHOOTER_SPEED = 2;
    public static int BOMBER_SPEED = 2;
    public static int SHOOTER_SHOT_SPEED = 8;
    public static int BOMBER_SHOT_SPEED = 6;
    public static int TRAP_HIT_PAD = 10;
    public static int LAUNCHER_HIT_PAD = 90;
    public static int SHOOTER_HIT_PAD = 70;
    public static int BOMBER_HIT_PAD = 50;
    public static int LAUNCHER_MIN_X_OFFSET = 20;
    /** Ms a boost lasts. */
    public static int BOOST_MS = 3000;

    // Zombies: damage and health in whole points (shifted left by 14 where used)
    public static int projectileDamage = 1;
    public static int projectileHealth = 4;
    public static int blockerDamage = 1;
    public static int blockerHealth = 6;
    public static int shooterDamage = 2;
    public static int shooterHealth = 10;
    public static int splashDamage = 2;
    public static int barrelOffset = 20;
    /** Zombie start x, at the enemy base of the 680 world; spawns also land from boundsLeft to boundsLeft + span. */
    public static int spawnPosition = 640;
    public static int boundsLeft = 620;
    public static int span = 20;
    /** Caps of the zombie stat bars: the largest health and damage above. */
    public static int maxZombieHealth = 10;
    public static int maxZombieDamage = 2;

    // State
    public static int currentLevel;
    public static int currentWave;
    public static int playCount;
    public static int unlockedBuildingType;
    public static boolean touchMode;
    public static boolean exitOnStart;
    public static boolean exitRequested;

    // Fonts
    public static TextRenderer font;
    public static TextRenderer smallFont;
    public static TextRenderer menuFont;
    public static TextRenderer hintRenderer;

    // Battle
    public static final ImageHolder resumeIcon = new ImageHolder("resume");
    public static final ImageHolder pauseIcon = new ImageHolder("pause");
    public static final ImageHolder pauseOverlayImage = new ImageHolder("pause_overlay");
    public static final ImageHolder pauseFrameImage = new ImageHolder("pause_frame");
    public static final ImageHolder backgroundTop = new ImageHolder("bg_top");
    public static final ImageHolder backgroundMiddle = new ImageHolder("bg_middle");
    public static final ImageHolder backgroundBottom = new ImageHolder("bg_bottom");
    public static final ImageHolder badgeGold = new ImageHolder("badge_gold");
    public static final ImageHolder badgeSilver = new ImageHolder("badge_silver");
    public static final ImageHolder badgeBronze = new ImageHolder("badge_bronze");
    public static final ImageHolder menuSprite1 = new ImageHolder("menu_sprite1");
    public static final ImageHolder menuSprite2 = new ImageHolder("menu_sprite2");
    public static final ImageHolder menuSprite3 = new ImageHolder("menu_sprite3");
    public static final ImageHolder menuSprite4 = new ImageHolder("menu_sprite4");
    public static final ImageHolder menuSprite5 = new ImageHolder("menu_sprite5");
    public static final ImageHolder menuSprite6 = new ImageHolder("menu_sprite6");
    public static final ImageHolder menuSprite7 = new ImageHolder("menu_sprite7");
    public static final ImageHolder menuSprite8 = new ImageHolder("menu_sprite8");
    public static final ImageHolder menuSprite9 = new ImageHolder("menu_sprite9");
    public static final ImageHolder menuSprite10 = new ImageHolder("menu_sprite10");
    public static final ImageHolder menuSprite11 = new ImageHolder("menu_sprite11");
    // Panel nine-patch: 1 top-left, 2 top, 3 top-right, 4 right, 5 bottom-right, 6 bottom,
    // 7 bottom-left, 8 left, 9 fill
    public static final ImageHolder panelIcon1 = new ImageHolder("1");
    public static final ImageHolder panelIcon2 = new ImageHolder("2");
    public static final ImageHolder panelIcon3 = new ImageHolder("3");
    public static final ImageHolder panelIcon4 = new ImageHolder("4");
    public static final ImageHolder panelIcon5 = new ImageHolder("5");
    public static final ImageHolder panelIcon6 = new ImageHolder("6");
    public static final ImageHolder panelIcon7 = new ImageHolder("7");
    public static final ImageHolder panelIcon8 = new ImageHolder("8");
    public static final ImageHolder panelIcon9 = new ImageHolder("9");
    // The slot icons the level load loads and frees: five buildings, five units, three powers
    public static final ImageHolder buildingIcon1 = new ImageHolder("building_icon1");
    public static final ImageHolder buildingIcon2 = new ImageHolder("building_icon2");
    public static final ImageHolder buildingIcon3 = new ImageHolder("building_icon3");
    public static final ImageHolder buildingIcon4 = new ImageHolder("building_icon4");
    public static final ImageHolder buildingIcon5 = new ImageHolder("building_icon5");
    public static final ImageHolder unitIcon1 = new ImageHolder("unit_icon1");
    public static final ImageHolder unitIcon2 = new ImageHolder("unit_icon2");
    public static final ImageHolder unitIcon3 = new ImageHolder("unit_icon3");
    public static final ImageHolder unitIcon4 = new ImageHolder("unit_icon4");
    public static final ImageHolder unitIcon5 = new ImageHolder("unit_icon5");
    public static final ImageHolder powerIcon1 = new ImageHolder("power_icon1");
    public static final ImageHolder powerIcon2 = new ImageHolder("power_icon2");
    public static final ImageHolder powerIcon3 = new ImageHolder("power_icon3");

    // Compact-layout background layers
    public static final ImageHolder groundImage = new ImageHolder("ground");
    public static final ImageHolder leftEndImage = new ImageHolder("left_end");
    public static final ImageHolder tiledLayerImage = new ImageHolder("tiled_layer");
    public static final ImageHolder leftDecorImage = new ImageHolder("left_decor");
    public static final ImageHolder rightEndImage = new ImageHolder("right_end");

    // HUD and its three bars (all slots are one size)
    public static final ImageHolder buttonFrameImage = new ImageHolder("button_frame");
    public static final ImageHolder buttonEnabledImage = new ImageHolder("button_on");
    public static final ImageHolder buttonDisabledImage = new ImageHolder("button_off");
    public static final ImageHolder selectionImage = new ImageHolder("slot_focus");
    public static final ImageHolder firstIconImage = new ImageHolder("bar_icon1");
    public static final ImageHolder secondIconImage = new ImageHolder("bar_icon2");
    public static final ImageHolder thirdIconImage = new ImageHolder("bar_icon3");
    public static final ImageHolder slotOnImage = new ImageHolder("slot_on");
    public static final ImageHolder slotOffImage = new ImageHolder("slot_off");
    public static final ImageHolder slotHighlight = new ImageHolder("slot_focus");
    public static final ImageHolder slotBadge = new ImageHolder("slot_badge");
    public static final ImageHolder barBackground = new ImageHolder("slot_base");
    public static final ImageHolder sidePanel = new ImageHolder("side_panel");
    public static final ImageHolder popupIcon = new ImageHolder("popup");
    public static final ImageHolder slotBarImage = new ImageHolder("slot_base");
    public static final ImageHolder slotFrameImage = new ImageHolder("slot_on");
    public static final ImageHolder focusImage = new ImageHolder("slot_focus");
    public static final ImageHolder sidePanelImage = new ImageHolder("side_panel");
    public static final ImageHolder helpBubbleImage = new ImageHolder("popup");
    public static final ImageHolder itemBase = new ImageHolder("slot_base");
    public static final ImageHolder itemSlot = new ImageHolder("slot_on");
    public static final ImageHolder itemHighlight = new ImageHolder("slot_focus");
    public static final ImageHolder sideButton = new ImageHolder("side_panel");
    public static final ImageHolder popupAnchor = new ImageHolder("popup");

    // Start-up and menus
    public static final ImageHolder splash = new ImageHolder("splash");
    public static final ImageHolder loadingImage = new ImageHolder("loading");
    public static final ImageHolder menuBg = new ImageHolder("menu");
    public static final ImageHolder backgroundSet = new ImageHolder("set_background");
    public static final ImageHolder overlaySet = new ImageHolder("set_overlay");
    public static final ImageHolder panelSet = new ImageHolder("set_panel");
    public static final ImageHolder headerSet = new ImageHolder("set_header");
    public static final ImageHolder footerSet = new ImageHolder("set_footer");
    public static final ImageHolder iconSet = new ImageHolder("set_icon");
    public static final ImageHolder cursorSet = new ImageHolder("set_cursor");
    public static final ImageHolder musicButtons = new ImageHolder("buttons_music");
    public static final ImageHolder sfxButtons = new ImageHolder("buttons_sfx");
    public static final ImageHolder hintButtons = new ImageHolder("buttons_hint");
    public static final ImageHolder pauseButtons = new ImageHolder("buttons_pause");
    public static final ImageHolder resumeButtons = new ImageHolder("buttons_resume");
    public static final ImageHolder quitButtons = new ImageHolder("buttons_quit");
    public static final ImageHolder likeButtons = new ImageHolder("buttons_like");
    public static final ImageHolder exitButtons = new ImageHolder("buttons_exit");
    public static final ImageHolder helpButtons = new ImageHolder("buttons_help");
    public static final ImageHolder introPanel = new ImageHolder("intro_panel");
    public static final ImageHolder introText = new ImageHolder("intro_text");
    public static final ImageHolder introArrow = new ImageHolder("intro_arrow");
    public static final ImageHolder introSkip = new ImageHolder("intro_skip");
    // Info screen nine-patch, in the panel's order: play 1, level 2, options 3, about 4, help 5,
    // credits 6, sound 7, back 8, exit 9
    public static final ImageHolder playButton = new ImageHolder("1");
    public static final ImageHolder levelButton = new ImageHolder("2");
    public static final ImageHolder optionsButton = new ImageHolder("3");
    public static final ImageHolder aboutButton = new ImageHolder("4");
    public static final ImageHolder helpButton = new ImageHolder("5");
    public static final ImageHolder creditsButton = new ImageHolder("6");
    public static final ImageHolder soundButton = new ImageHolder("7");
    public static final ImageHolder backButton = new ImageHolder("8");
    public static final ImageHolder exitButton = new ImageHolder("9");
    public static final ImageHolder selectionButton = new ImageHolder("Button_small_selection");
    // Like prompt
    public static final ImageHolder titleText = new ImageHolder("fb_title");
    public static final ImageHolder bodyText = new ImageHolder("fb_body");
    public static final ImageHolder likeText = new ImageHolder("fb_like");
    public static final ImageHolder cancelText = new ImageHolder("fb_cancel");

    private GameConfig() {
    }

    /**
     * Run once the screen size is known: creates the fonts and sizes the view, the scroller's row
     * and the loading bar to the screen.
     */
    public static void initGame() {
        font = new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        menuFont = new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        hintRenderer = font;
        viewWidth = screenWidth;
        viewHeight = screenHeight;
        tileHeight = screenHeight >> 3;
        barWidth = screenWidth >> 2;
    }
}
