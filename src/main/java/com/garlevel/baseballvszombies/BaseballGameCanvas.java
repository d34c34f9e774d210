/*
 * Drives the whole game from one canvas through an integer state kept in a static field: the
 * constructor starts a thread that calls repaint and serviceRepaints about once every
 * GameConfig.frameDelay milliseconds. Each paint first advances the current state (loading or
 * freeing resources, running game logic), then draws it, either directly or rotated through an
 * off-screen buffer. Key and pointer callbacks pass input to whichever screen owns the current
 * state, and key or pointer releases move the flow on. From the code here, the flow runs from
 * splash 0 to 1 (sound screen load), to 3 (touch prompt), to 2 (music choice), to 4 (menu load),
 * to 5 (menu), with 7 for the info screen. States 8, 10, 11, 25 and 26 are reached through
 * setState or by code outside this class.
 */
package com.garlevel.baseballvszombies;

import engine.MenuUtil;
import engine.ResultLayout;
import engine.ResourceCache;
import menu.UiScreen;
import app.social.FacebookLink;
import app.sound.MusicPlayer;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.ImageCache;
import com.garlevel.zombivsbaseball.Utility.InputUtil;
import com.garlevel.zombivsbaseball.Utility.SoftKeys;
import controls.InfoLabel;
import controls.ToggleItem;
import gfx.ImageBank;
import levels.HelpScreen;
import levels.LevelData;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Singleton built only by getInstance; the private constructor sets up the screen and music and
 * then starts the render loop.
 */
public final class BaseballGameCanvas extends Canvas implements Runnable {
    /**
     * Set true by the first loadMenuResources call; every later menu load sees it and relabels
     * menu item 9.
     */
    public static boolean menuLoaded = false;   
    public static int lastLevel = -1;
    
    /** UI loaded from the sound option menu file. */
    private UiScreen soundScreen;
    
    /**
     * The help, win and lost screens are never built in this class; they are only stored and
     * returned through the setters and getters below.
     */
    private UiScreen simpleHelpScreen;
    
    private UiScreen playerHelpScreen;
    
    private UiScreen buildingHelpScreen;
    
    private UiScreen zombieHelpScreen;
    
    private UiScreen winScreen;
    
    private UiScreen lostScreen;
    
    
    /**
     * Reference to the UI that handles the menu screen.
     */
    private UiScreen menuScreen;
    
    /** Reference to the UI that handles the ui for info screen. */
    private UiScreen infoScreen;
    
    
    /**
     * Started once in the constructor; it runs run() for the life of the canvas.
     */
    private Thread renderThread;
    
    private static BaseballGameCanvas instance = null;
    
    /**
     * Shared by every switch in this class. A value that no case handles makes update, render and
     * input all do nothing.
     */
    private static int state = 0;
    
    /**
     * Stays null until setGameEngine is called; once set, its tickFrame runs after every rendered
     * frame.
     */
    private GameScreen gameEngine;           
    
    /**
     * Built once per menu load in state 4 when null, drawn in state 6, and set to null by state 8
     * so the next menu load builds a new one.
     */
    private LevelData popupScreen;
    
    /**
     * Raised on every paint; its parity makes the state-3 prompt blink, shown on even frames only.
     */
    private int frameCount = 0;
    
    /**
     * Set to true while the canvas is hidden.
     */
    public static boolean hidden = false;
    
    /**
     * Created on first use at screenWidth by screenHeight and then reused; used only while
     * InputUtil.mirrored is set.
     */
    private Image backBuffer;
        
    /**
     * Counts frames in state 0 once the splash image is loaded; at 15 the game config is
     * initialised and state 1 begins.
     */
    private long waitFrames=0;
    
    /**
     * Reset on every state-4 frame and raised on every state-5 frame, so menu music starts on the
     * fifth menu frame after a menu load.
     */
    private int loadingFrames = 0;
    
    
    /**
     * Full-screen mode is set before getWidth and getHeight are read, so the stored size is the
     * full-screen size.
     */
    private BaseballGameCanvas() {        
        // Get into full screen
        setFullScreenMode(true);
        
        // Initialize the soft keys
        SoftKeys.init(this, ZombiesMidlet.getInstance());
        
        // Store the height and width for future use
        GameConfig.screenWidth = this.getWidth();
        GameConfig.screenHeight = this.getHeight();
        
        // Tracks are loaded but paused; music only starts after the player picks it on the state-2
        // screen or from the menu.
        MusicPlayer.getInstance().loadTracks();
        MusicPlayer.getInstance().setPaused(true);
        ImageCache.getInstance();
        ImageCache.setCanvas(this);
        
        // Started last, so the first paint sees the screen size, soft keys and image cache already
        // set up.
        renderThread = new Thread(this);
        renderThread.start();        
    }
    
    /**
     * Resumes track 0 when the canvas is shown again, unless music is paused or the state is 0, 3,
     * 4 or 8; in state 5 music is started by the menu render instead.
     */
    protected final void showNotify() {
        hidden = false;
        if (!MusicPlayer.getInstance().isPaused() && state != 0 && state != 3 && state != 4 && state != 8) {
            MusicPlayer.getInstance().play(0);
        }
    }
    
    /**
     * Stops the player whenever the canvas is hidden, and, while in game (state 10) with
     * GameScreen in state 14 or 18, moves GameScreen to state 12.
     */
    protected final void hideNotify() {
        hidden = true;
        if (!MusicPlayer.getInstance().isPaused()) {
            MusicPlayer.getInstance().stopPlayer();
        }
        
        if (state == 10 && (GameScreen.getState() == 14 || GameScreen.getState() == 18)) {
            GameScreen.setState(12); 
        }
    }

    /**
     * serviceRepaints blocks until paint returns, then the loop yields until frameDelay ms have
     * passed since the frame began. A frame therefore lasts at least frameDelay, and longer when
     * paint is slower. An exception leaves the loop and ends repainting.
     */
    public final void run() {
        try {
           while (true) {
               long start = System.currentTimeMillis();
               repaint();              
               serviceRepaints();             
                
               while(System.currentTimeMillis()-start < GameConfig.frameDelay) {
                   Thread.yield();
               }
              
           }               
        } catch(Exception e) {
            System.out.println("exception from run"+e.toString());
            e.printStackTrace();
        }        
    }
    
    /**
     * Creates the canvas, and so the render thread, on the first call only.
     */
    public static BaseballGameCanvas getInstance() {
        if (instance == null) {
            instance = new BaseballGameCanvas();
        }
        return instance;
    }
    
    /**
     * Runs the state's update step, then its render step, then gameEngine.tickFrame. An exception
     * anywhere is printed and the next frame starts over.
     */
    protected final void  paint(Graphics g) {
        long startTime = System.currentTimeMillis();
        try {
            frameCount++;
            switch (state) {
            case 0:
                
                // The splash is loaded by renderState, so the first frame skips this check and the
                // 15-frame wait starts from the second frame.
                if (!GameConfig.splash.isEmpty()) {
                    if (waitFrames < 15) {
                        waitFrames++;
                    } else {                        
                        waitFrames = 0;                        
                        GameConfig.initGame();
                        // From here on smallFont is the same font object as font, until something
                        // replaces it.
                        GameConfig.smallFont = GameConfig.font;
                        state = 1;                     
                    }
                }
                break;
            case 1:
                // Reloads the loading image only when it is empty; state 5 unloads it on every
                // menu frame.
                if (GameConfig.loadingImage.isEmpty()) {
                        GameConfig.loadingImage.load();
                }
                // Starting at 10 draws the state-4 bar full from the first loading frame (10 *
                // barWidth / 10). Menu resources load only once unloadStep has pushed the value
                // above 10.
                GameScreen.getInstance().unloadStep = 10;
                
                try {               
                    
                    //load basic fonts
                    ResourceCache.getInstance().putFont(0, GameConfig.font);
                    {                
                        System.out.println("Loading the sound REs");
                        // Built with the touchMode value current at this point; if a touch happens
                        // later, only screens created after it get touch mode.
                        soundScreen = MenuUtil.create(ImageBank.readBank("/sound_option.menuex"), 360, 640, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode);
                        System.out.println("Loading the sound REs complete");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                state = 3;    
                                                    
                break;
               
               
            case 4: // loading the menu resources
            	
            	// Runs on every state-4 frame. The menu loads on the first frame where unloadStep
            	// is above 10 after this call.
            	GameScreen.getInstance().unloadResources();
            	
                if (GameScreen.getInstance().unloadStep > 10) {
            	
                    System.out.println("Loading the menu REs");
                    loadMenuResources();
                    System.out.println("Loading the menu REs Complete");
                    if (popupScreen == null) {
                        popupScreen = new LevelData( "");
                        popupScreen.load();
                    }
                    // Reset so that a later return to state 4 waits for unloadStep again.
                    GameScreen.getInstance().unloadStep = 0;                        
                    state = 5;
                    
                } else {
                	System.out.println("not loading");
                }
            	break;
            case 5: // main menu
            	// Runs on every menu frame; state 1 loads the image again when it is needed.
            	GameConfig.loadingImage.unload();
				break;
                       
               
            // Runs on every state-8 frame: it frees the menu image sets and the menu screen that
            // loadMenuResources loaded, then calls GameScreen.loadResources. A later state-4 pass
            // loads all of them again.
            case 8: // loading a level
                    GameConfig.menuBg.unload();
                    GameConfig.backgroundSet.unload();
                    GameConfig.overlaySet.unload();
                    GameConfig.panelSet.unload();
                    GameConfig.headerSet.unload();
                    GameConfig.footerSet.unload();
                    GameConfig.iconSet.unload();
                    GameConfig.cursorSet.unload();
                    
                    menuScreen.unload();
                    
                    GameConfig.musicButtons.unload();
                    GameConfig.sfxButtons.unload();

                    GameConfig.hintButtons.unload();
                    GameConfig.pauseButtons.unload();
                    GameConfig.resumeButtons.unload();
                    GameConfig.quitButtons.unload() ; 
                    
                    GameConfig.likeButtons.unload();
                    GameConfig.exitButtons.unload();
                    GameConfig.helpButtons.unload();
                    
                    popupScreen = null;
                    
                    
                    GameScreen.getInstance().loadResources();
                    
                    break;
                    
                // Frees the intro panel, text, arrow and skip images on every state-11 frame;
                // renderState draws nothing for state 11.
                case 11:
                    GameConfig.introPanel.unload();                    
                    GameConfig.introText.unload();
                    GameConfig.introArrow.unload();
                    GameConfig.introSkip.unload();                  
                    break;
               
              
                // Game logic is updated before renderState draws the same frame.
                case 10: // in game
                    GameScreen.getInstance().updateLogic();
                    break;
               
                
                // renderState has no case for 26, so in that state this canvas draws nothing of
                // its own.
                case 26:
                    FacebookLink.showMenu();
                    break ; 
                
            }
            
            // The frame is drawn unrotated into the back buffer and then copied to the screen
            // turned 90 degrees; the pointer handlers map touch coordinates back into the
            // unrotated space.
            if(InputUtil.mirrored){
                  if (backBuffer == null){
                      backBuffer = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
                  }                 
                  renderState(backBuffer.getGraphics());                                 
                  g.drawRegion(backBuffer, 0, 0, backBuffer.getWidth(), backBuffer.getHeight(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
            }else{
                  renderState(g);
            }
         
          if (gameEngine != null) {
             gameEngine.tickFrame();
          }                       
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long frameTime = System.currentTimeMillis() - startTime;
        }
    }
    /**
     * Renders the current state.
     * 
     * @param g Graphics context to use when rendering.
     */
    private void renderState(Graphics g) {
        switch (state) {
		case 0:
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			// The splash is drawn turned 90 degrees, so its height sets the x offset and its width
			// sets the y offset. For a 300x200 image on a 240x320 screen: x = 120 - 100 = 20, y =
			// 160 - 150 = 10.
			if (GameConfig.splash.isEmpty()) {
				GameConfig.splash.load();
			}
			g.drawRegion(GameConfig.splash.getImage(), 0, 0,
					GameConfig.splash.getImage().getWidth(),
					GameConfig.splash.getImage().getHeight(), Sprite.TRANS_ROT90,
					(this.getWidth() >> 1)
							- (GameConfig.splash.getImage().getHeight() >> 1),
					(this.getHeight() >> 1)
							- (GameConfig.splash.getImage().getWidth() >> 1),
					Graphics.TOP | Graphics.LEFT);
			break;
		case 1:
			break;
		case 2:
			soundScreen.paint(g);
			break;
		case 3:
			// The splash is freed on every state-3 frame; state 0 reloads it if it is ever needed
			// again.
			GameConfig.splash.unload();
			g.drawImage(GameConfig.loadingImage.getImage(), 0, 0, Graphics.TOP
					| Graphics.LEFT);

			String label = "Touch\\Fire to continue";
			GameConfig.font.setPalette(0);

			// The label sits one eighth of the screen height above the bottom, at y = 280 on a
			// 320-high screen, and is centred by its measured width.
			if (frameCount % 2 == 0) {
				GameConfig.font.drawString(g, label, (GameConfig.screenWidth >> 1)
						- (GameConfig.font.getStringWidth(label) >> 1),
						(GameConfig.screenHeight - (GameConfig.screenHeight >> 3)), 0);
			}
			break;
		case 4:// load screen
			// Resetting here restarts the five-frame music delay for the menu that follows.
			loadingFrames = 0;
			
			// The outline is barWidth + barHeight wide and centred, with its top half a bar height
			// above the 7/8 line. With barWidth 60, barHeight 10 and a 240x320 screen: tw 70, tx
			// 120 - 30 - 5 = 85, ty 320 - 40 - 5 = 275, and step 10 gives a fill of 60.
			int tw = GameConfig.barWidth + GameConfig.barHeight;
			int tx = (GameConfig.screenWidth >> 1) - (GameConfig.barWidth >> 1)
					- (GameConfig.barHeight >> 1);
			int ty = GameConfig.screenHeight - (GameConfig.screenHeight >> 3)
					- (GameConfig.barHeight >> 1);
			int tFill = GameScreen.getInstance().getUnloadStep()
					* GameConfig.barWidth / 10;

			// A level of -1 tells drawLoadingBar to skip the level text and the animation.
			int level = -1;
			
			drawLoadingBar(g, tw, GameConfig.barHeight, tx, ty, tFill,
					level);
			break;
        case 5:
            loadingFrames++;
            // Sets the bar width to a quarter of the screen width on every menu frame; the state-8
            // level bar uses this value.
            GameConfig.barWidth = GameConfig.screenWidth >> 2;
            
            {
                menuScreen.paint(g);
                // Equals 5 only once per menu load; after a return from state 7 the counter is
                // already past 5, so that return does not start music from here.
                if (loadingFrames == 5) {
                    if (!MusicPlayer.getInstance().isPaused() && !BaseballGameCanvas.getInstance().hidden) {
                        MusicPlayer.getInstance().play(0);
                    }
                }
            }
            
            break;
        case 6:
            
            popupScreen.render(g);
            
            break;
        case 7:
           
			// The menu background is drawn first and the info screen on top of it.
			g.drawImage(GameConfig.menuBg.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
			infoScreen.paint(g);
            break;
        case 8:            
            // This bar sits on the vertical centre line, and the fill reaches barWidth at step 19.
            // With barWidth 60, step 10 gives 600 / 19 = 31.
            tw = GameConfig.barWidth + GameConfig.barHeight;
            tx = (GameConfig.screenWidth >> 1) - (GameConfig.barWidth >> 1) - (GameConfig.barHeight >> 1);
            ty = GameConfig.screenHeight - (GameConfig.screenHeight >> 1) - (GameConfig.barHeight >> 1);          
            tFill = (GameScreen.getInstance().getStepIndex() * GameConfig.barWidth) / 19;
            
            // currentLevel is drawn one higher, so level 0 reads "Loading Level 1".
            level = GameConfig.currentLevel;
           
            drawLoadingBar(g, tw, GameConfig.barHeight, tx, ty, tFill, level);
            break;
        case 10:
            
            GameScreen.getInstance().render(g);
                
            break;            
        case 11:
            
            
            break;            
        case 25:            
           FacebookLink.menu.paint(g); 
        break ; 
        }
    }
    
    /**
     * Handles releases from both keys and pointers; pointerReleased passes the soft-key codes here
     * for the state-2 corners and code 8 for state 3. State changes happen here and in setState.
     */
    private void handleRelease(int keyCode, int actionCode) {
        
        switch (state) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            // Either soft key leaves state 2 for the menu load. Right keeps music paused; left
            // unpauses it and plays track 0.
            if (InputUtil.isRightSoftKey(keyCode)) {    
                MusicPlayer.getInstance().setPaused(true);
                state = 4;
            } else if (InputUtil.isLeftSoftKey(keyCode)) {
                MusicPlayer.getInstance().setPaused(false);
                MusicPlayer.getInstance().play(0);
                state = 4;
            }
            break;
        case 3:          
            // Any release on the touch prompt goes to the music choice screen.
            state = 2;           
            break;
        case 4:
            break;
        case 5:
            
            // On the menu, only the left soft key is handled here; it opens the info screen, and
            // the menu screen gets other keys on press.
            if (InputUtil.isLeftSoftKey(keyCode)) {
                
                state = 7;
                break;
            }
          
            break;
        case 7:
            
            // The right soft key returns from the info screen to the menu.
            if (InputUtil.isRightSoftKey(keyCode)) {
                
                state = 5;
                break;
            }
        
            
            break;
        case 8:
            break;
        case 11:
            break;
           
        case 10:
            GameScreen.getInstance().onKeyReleased(keyCode, actionCode);
            break;          
            
        case 25:           
            
            // Left soft key opens the page; right soft key calls recordLike.
            if (InputUtil.isLeftSoftKey(keyCode)) {                
                System.out.println("do like");
                FacebookLink.openFacebookPage();
                break;
            }
            if (InputUtil.isRightSoftKey(keyCode)) {                   
                System.out.println("do exit");
                FacebookLink.recordLike();
                break;
            }
        
        
       break ; 
   
        }
    }
    /**
     * Key repeats are ignored in every state.
     */
    protected final void keyRepeated(int keyCode) {
       
    }

    /**
     * The first switch only passes state-2 presses to the sound screen; the second handles all
     * other screens. Loading states and the touch prompt drop presses.
     */
    protected final void keyPressed(int keyCode) {        
        int actionCode = getGameAction(keyCode);
        
        switch (state) {
        case 0:
            break;
        case 1:
            break;
        case 2:                       
            soundScreen.onKeyPressed(keyCode, actionCode);          
        }

        switch (state) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            break;
        case 3:            
            break;
        case 4:
            break;
        case 5:
            menuScreen.onKeyPressed(keyCode, actionCode);
            break;
        case 6:
            popupScreen.onKeyPressed(keyCode, actionCode);
            break;
        case 7:
            infoScreen.onKeyPressed(keyCode, actionCode);
            break;
        case 8:
            break;
        case 11:
            break;          
            
        case 10:
            GameScreen.getInstance().onKeyPressed(keyCode, actionCode);
            break;           
            
        case 25:
            FacebookLink.menu.onKeyPressed(keyCode, actionCode); 
        break ;  
           
            
        }
    }

    
    /**
     * The game action is looked up once here and passed on with the raw key code.
     */
    protected final void keyReleased(int keyCode) {        
           this.handleRelease(keyCode, getGameAction(keyCode));       
    }

    public final UiScreen getPlayerHelpScreen() {
        return playerHelpScreen;
    }
    
    public final UiScreen getBuildingHelpScreen() {
        return buildingHelpScreen;
    }
    
    public final void setBuildingHelpScreen(UiScreen buildingHelpScreen) {
        this.buildingHelpScreen = buildingHelpScreen;
    }
    
    
    
   
    
    public final void setSimpleHelpScreen(UiScreen simpleHelpScreen) {
        this.simpleHelpScreen = simpleHelpScreen;
    }
    
    public final UiScreen getSimpleHelpScreen() {
        return simpleHelpScreen;
    }
    
    public final UiScreen getZombieHelpScreen() {
        return zombieHelpScreen;
    }
    public final void setZombieHelpScreen(UiScreen zombieHelpScreen) {
        this.zombieHelpScreen = zombieHelpScreen;
    }
    
  
    public final UiScreen getWinScreen() {
        return winScreen;
    }
    
    public final void setWinScreen(UiScreen winScreen) {
        this.winScreen = winScreen;
    }
    
    public final void setLostScreen(UiScreen lostScreen) {
        this.lostScreen = lostScreen;
    }
    
    public final UiScreen getLostScreen() {
        return lostScreen;
    }
    
    public final void setPlayerHelpScreen(UiScreen playerHelpScreen) {
        this.playerHelpScreen = playerHelpScreen;
    }
    
    /**
     * Sets the current canvas state.
     */
    public static void setState(int _state) {
        state = _state;
    }
    
   

    protected final void pointerPressed(int x, int y) {
        
       // The first touch anywhere sets touchMode and calls onFirstTouch once. touchMode is also passed
       // to every later MenuUtil.create call.
       if(! GameConfig.touchMode){
           GameConfig.touchMode = true;
           HelpScreen.getInstance().onFirstTouch();
       }
       // Undoes the 90-degree turn of the mirrored frame: x takes y, and y becomes screenHeight
       // minus x. With a height of 320, a touch at (50, 100) becomes (100, 270).
       if(InputUtil.mirrored){
            int temp = x;
            x = y;
            y = GameConfig.screenHeight - temp;
       }
		// Presses are only passed on in states 2, 5, 6, 7, 10 and 25; state 3 reacts only on
		// release.
		switch (state) {
		case 2:
			soundScreen.onPointerPressed(x, y);
			break;

		case 5:
			menuScreen.onPointerPressed(x, y);
			break;
		case 6:
			popupScreen.onPointerPressed(x, y);
			break;
		case 7:
			infoScreen.onPointerPressed(x, y);
			break;

		case 10:
			GameScreen.getInstance().onPointerPressed(x, y);
			break;

		case 25:
			FacebookLink.menu.onPointerPressed(x, y);
			break;
		}
    }

    protected final void pointerReleased(int x, int y) {
        if(InputUtil.mirrored){
                    int temp = x;
                    x = y;
                    y = GameConfig.screenHeight - temp;                   
         }
        
        // Any exception from a screen's release handler is printed and the release is dropped.
        try {
        switch (state) {
        
        case 0:
            break;
            
            
        case 1:
            break;
        case 2:
            soundScreen.onPointerReleased(x, y);
            // The two tap areas are each as wide as " YES " in smallFont and twice the font height
            // tall, in the bottom-left and bottom-right corners. With a 12-pixel font the strips
            // start at screenHeight - 24. Left acts as the left soft key (music on), right as the
            // right soft key (music off).
            String soundcancelMsgString = " YES ";
            int textWidth = GameConfig.smallFont.getStringWidth(soundcancelMsgString);
            int textHeight = (GameConfig.smallFont.getHeight() << 1);
            if( InputUtil.isInside(0, (GameConfig.screenHeight - textHeight), textWidth, textHeight, x,y) ) {
                handleRelease(SoftKeys.leftSoftKey , SoftKeys.leftSoftKey );
            }
            else if( InputUtil.isInside(GameConfig.screenWidth - textWidth, (GameConfig.screenHeight - textHeight), textWidth, textHeight, x,y) ) {
                handleRelease(SoftKeys.rightSoftKey , SoftKeys.rightSoftKey);
            }
            break;
        case 3:            
            // Key code 8 only matters because state 3 moves to state 2 on any code.
            handleRelease(8, 8);            
            break;
        case 4:
            break;
        case 5:
            menuScreen.onPointerReleased(x, y);
            break;
        case 6:
            
            popupScreen.onPointerReleased(x, y);
           
            break;
        case 7:
            
            infoScreen.onPointerReleased(x, y);
                    
            break;
        case 8:
           
            break;
           
        case 11:
            
            break;
                      
        case 10:
            
            GameScreen.getInstance().onPointerReleased(x, y); 
           
            break;
                      
       
            
           
        case 25:
            
            FacebookLink.menu.onPointerReleased(x, y); 
           
            break;
       
        }  
        }catch (Exception e) {
            System.out.println("pointer Release :: " + e);
        }
        
        
       
    

    }
        
    
  protected final void  pointerDragged(int x, int y) {
       
       if(InputUtil.mirrored){
               int temp = x;
               x = y ;
               y = GameConfig.screenHeight - temp;
       }
      switch (state) {
      
      case 0:
          break;
          
          
      case 1:
          break;
      case 2:
          soundScreen.onPointerDragged(x, y);
          break;
                 
      // State 6 has no break, so a drag goes to the popup and then also to GameScreen.
      case 6:
           popupScreen.onPointerDragged(x, y);
           //no break;
      case 10://playing level
          GameScreen.getInstance().onPointerDragged(x, y);          
          break;                    
      // State 7 continues into the empty state-3 case and then stops.
      case 7:
          infoScreen.onPointerDragged(x, y);
         
      case 3:            
                       
          break;
      case 4:
          break;
      case 5:
          
          break;
     
      case 8:
         
          break;
         
      case 11:
          
          break;
          
      case 25:
          FacebookLink.menu.onPointerDragged(x, y);
     
       break;
      }  
      
  }
    
    /**
     * Once set, paint calls the engine's tickFrame at the end of every frame.
     */
    public final void setGameEngine(GameScreen engine) {
        gameEngine = engine;
    }

    /**
     * Loads the menu images, then builds the menu and info screens. ResourceCache slots are filled
     * before each MenuUtil.create call and flushed after it, so each screen gets its own slot set.
     */
    private void loadMenuResources() {
        
      //menu
        GameConfig.menuBg.load();
        // These are the same sets that state 8 frees, so each menu load loads them again.
        GameConfig.backgroundSet.load();
        GameConfig.overlaySet.load();
        GameConfig.panelSet.load();
        GameConfig.headerSet.load();
        GameConfig.footerSet.load();
        GameConfig.iconSet.load();
        GameConfig.cursorSet.load();
        GameConfig.musicButtons.load();
        GameConfig.sfxButtons.load();

        GameConfig.hintButtons.load();
        GameConfig.pauseButtons.load();
        GameConfig.resumeButtons.load();
        GameConfig.quitButtons.load() ; 
        
        GameConfig.likeButtons.load(); 
        GameConfig.exitButtons.load();
        GameConfig.helpButtons.load();
        
        try {
              ResourceCache.getInstance().putFont(0, GameConfig.font);
             
              ResourceCache.getInstance().put(0, loadImage("menu"));

              ResourceCache.getInstance().put(1, loadImage("menu_b0"));
              ResourceCache.getInstance().put(2, loadImage("menu_b1"));
              ResourceCache.getInstance().put(3, loadImage("menu_b2"));
              ResourceCache.getInstance().put(4, loadImage("menu_b3"));

              ResourceCache.getInstance().put(6, loadImage("Button_small"));
              ResourceCache.getInstance().put(7, loadImage("Button_small_help"));

              ResourceCache.getInstance().put(8, loadImage("Button_small_selection"));
              // The menu is built from /menu.menuex, passing 240 and 320 with the screen size and
              // the touchMode value current at this point.
              menuScreen = MenuUtil.create(ImageBank.readBank("/menu.menuex"), 240, 320, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode);                

              InfoLabel playLabel;

              // On every load after the first, item 9 is relabelled "Continue". Only the first
              // load calls saveState.
              if (menuLoaded) {
                  // Control 9 is cast to InfoLabel; MenuUtil.prepare is then called on the menu
                  // after its text changes.
                  playLabel = (InfoLabel) MenuUtil.findControl(menuScreen, 9);
                  playLabel.setText("Continue");
                  MenuUtil.prepare(menuScreen);
              } else {
                  //first launch
                  menuLoaded = true;
                  // Only the first menu load saves the midlet state.
                  ZombiesMidlet.saveState();
                 
              }
              // Control 5 is checked when music is paused, so a checked toggle means music off.
              ToggleItem musicToggle = (ToggleItem) MenuUtil.findControl(menuScreen, 5);
              musicToggle.setChecked(MusicPlayer.getInstance().isPaused());
            
              
              menuScreen.addListener(new GameStateListener(this));             
              ResourceCache.getInstance().flush();

               
              
              // These button images are used below to build the ResultLayout for the info dialog.
              GameConfig.playButton.load();
              GameConfig.levelButton.load();
              
              GameConfig.optionsButton.load();
              GameConfig.aboutButton.load();
              GameConfig.helpButton.load();
              GameConfig.creditsButton.load();
              GameConfig.soundButton.load();
              GameConfig.backButton.load();
              GameConfig.exitButton.load();
              GameConfig.selectionButton.load();
              
             
              // The second slot set uses smallFont, and slot 8 gets the menu background image that
              // is already loaded.
              ResourceCache.getInstance().putFont(0, GameConfig.smallFont);
              ResourceCache.getInstance().put(0, loadImage("1"));
              ResourceCache.getInstance().put(1, loadImage("8"));
              ResourceCache.getInstance().put(2, loadImage("9"));
              ResourceCache.getInstance().put(3, loadImage("2"));
              ResourceCache.getInstance().put(5, loadImage("Button_small"));
              ResourceCache.getInstance().put(6, loadImage("buttonsmall_back"));
              ResourceCache.getInstance().put(7, loadImage("Button_small_selection"));
              
              ResourceCache.getInstance().put(8, GameConfig.menuBg.getImage());

              // The info screen is built from /info.menuex, passing 240 and 400 with the screen
              // size.
              infoScreen = MenuUtil.create(ImageBank.readBank("/info.menuex"), 240, 400, GameConfig.screenWidth, GameConfig.screenHeight, GameConfig.touchMode);   
              
              ResultLayout layout = new ResultLayout(GameConfig.playButton.getImage(), GameConfig.levelButton.getImage(), GameConfig.backButton.getImage(), 0, GameConfig.exitButton.getImage(), GameConfig.creditsButton.getImage(), GameConfig.aboutButton.getImage(), GameConfig.optionsButton.getImage(), GameConfig.helpButton.getImage() ,GameConfig.soundButton.getImage() );

              // Control 1 of the info screen is cast to UiScreen, and the button layout is given
              // to it as its context.
              UiScreen infoDialog = (UiScreen) MenuUtil.findControl(infoScreen, 1);
              infoDialog.setContext(layout);   
              infoScreen.addListener(new PurchaseListener(this));
            
              
          } catch (Exception e) {
              e.printStackTrace();
        }
          // After an exception while building the screens, the table is still flushed, and
          // state 4 still moves on to the menu.
          ResourceCache.getInstance().flush();
        
    }
       
    
    /**
     * Reads the stored like count, then takes one of three paths based on that count and the
     * midlet's rate count.
     */
    public static void handleLike() {
          if(GameConfig.exitRequested){
              ZombiesMidlet.getInstance().notifyDestroyed();
      }
        
      byte[] rcdData;
      // The "liked" record holds the count as decimal text; when it is missing, likeCount keeps
      // its current value.
      if((rcdData=InputUtil.load("liked"))!=null){
              FacebookLink.likeCount =Integer.parseInt(new String(rcdData));
      }
      // The prompt (state 26) shows when the stored count is 0, 2, 6 or 7. Otherwise, at rate
      // count 4 or 9, the count is raised and saved and the rate screen is shown; at other counts
      // only the rate count grows.
      if(FacebookLink.likeCount+1 == 1 ||FacebookLink.likeCount+1 == 3||FacebookLink.likeCount+1 == 7||FacebookLink.likeCount+1 == 8){
              System.out.println("in like ==count ==" + FacebookLink.likeCount);
              
              // State is static, so this sets the shared state to 26; the next paint then calls
              // FacebookLink.showMenu. For example, a stored "2" gives 2 + 1 = 3, which takes this
              // path and raises the rate count by one.
              BaseballGameCanvas.getInstance().state = 26;
              
              int rateCount = ZombiesMidlet.getRateCount();
              rateCount++;
              ZombiesMidlet.setRateCount(rateCount);
              System.out.println("canvas"+rateCount);
              System.out.println("likeCount"+FacebookLink.likeCount);             
       }else{
              if(ZombiesMidlet.getRateCount()==4||ZombiesMidlet.getRateCount()==9){
                      // The count is raised before it is saved; likeCount 1 with rate count 4
                      // stores "2", and the UI is then rebuilt through initUi.
                      InputUtil.save("liked", Integer.toString(++FacebookLink.likeCount).getBytes());              
                      System.out.println("likeCount"+FacebookLink.likeCount);
                      ZombiesMidlet.getInstance().initUi();
              }else{                  
                      int rateCount = ZombiesMidlet.getRateCount();
                      rateCount++;
                      ZombiesMidlet.setRateCount(rateCount);
                      System.out.println("canvas"+rateCount);
                      System.out.println("likeCount"+FacebookLink.likeCount);
                      // At any other rate count, the rate count grows by one and recordLike is
                      // called.
                      FacebookLink.recordLike();
              }
      }    
    
    }
    
    
    
    /**
     * Clears the whole screen to dark green, then draws an optional level title, a black outline
     * tw wide and barHeight tall, and a red fill inset by 2 pixels.
     */
    private static void drawLoadingBar(Graphics g, int tw, int barHeight, int tx, int ty, int tFill, int level) {
        
        //Color fill
        g.setColor(0x033A02);
        
        //fill the whole screen
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        
        if (level != -1) {
            g.setColor(0xFFFFFF);        
            // Get the level number text 
            
            String levelText = "Loading Level " + (level+1);
            
            // The level title is centred on the bar using the Graphics font, not GameConfig.font,
            // with its top 3 pixels below the bar's top.
            g.drawString(levelText, tx + (tw >> 1) 
                    - (g.getFont().stringWidth(levelText) >> 1), ty + 3, Graphics.TOP | Graphics.LEFT);
        }
        
        // Draw the bar outline
        g.setColor(0);
        g.drawRect(tx, ty, tw, barHeight);
        g.setColor(0xEF1C31);
        
        // Draw the bar fill
        g.fillRect(tx + 2, ty + 2, tFill - 2, barHeight - 3);
        
        
        if (level != -1) {
            // The animation is drawn at the bar's centre only when a level is given and GameScreen
            // has one.
            if (GameScreen.getInstance().getGirlZombieAnim()!= null) {                
                
                GameScreen.getInstance().getGirlZombieAnim().draw(g, tx + (tw >> 1), ty, 0, true);
            }
        }
        
    }

    /**
     * Returns null after printing the exception if the load fails, so the ResourceCache slot then
     * holds null.
     */
    private static Image loadImage(String s) {
        try{
            return ImageCache.getInstance().load(s);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Lets other classes in the package reach the menu screen; it returns null until the first
     * menu load.
     */
    static UiScreen getMenuScreen(BaseballGameCanvas canvas) {       
        return canvas.menuScreen;
    }
}
