/*
 * Draws and drives three stat slots across the top row (coins, power as current and maximum, and
 * energy, read from the GameScreen singleton) and the three bars that take input. The constructor
 * measures frame 21 of the shared cost-box sprite sheet to fix label placement and row height,
 * builds the bars and sets the static ready flag. That flag then picks the side-by-side layout in
 * layoutButtons and the plain paint path in drawMenu. Each frame, update steps the bars and
 * drawMenu paints the slots and bars, advancing any blink begun by a start*Anim method by one step
 * per call. Key presses move selectedIndex and reach the selected bar, taps reach all three bars,
 * and fireSelected activates the selected one.
 */
package app.menu;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen
{
  /**
   * Cost-box sprite sheet taken from GameScreen; drawMenu uses frames 19 to 21 as the still slot
   * icons and 22 to 24 as their blink frames.
   */
  private gfx.ImageBank   spriteSheet;
  private gfx.TextRenderer font;

  /**
   * First and third values of frame 21's bounds; each slot label is centred in a span of labelSpan
   * pixels that starts labelOffsetX pixels right of the icon's x.
   */
  private int           labelOffsetX;
  private int           labelSpan;

  public BuildingRequirement           buildingBar;
  public ToggleButton       unitBar;
  public UpgradeBar          powerBar;
  private int           originX = 0;
  private int           originY = 0;
  private int           panelWidth;
  /**
   * Height of the top stat row: the icon height plus twice its eighth, rounded down, so a 32-pixel
   * icon gives 32 + 8 = 40.
   */
  private int           rowSpacing;
  /**
   * Static, so it is shared by every instance; while true the bars sit side by side and paint
   * themselves, while false they are stacked and drawMenu adds the button frame, selection and
   * icon images.
   */
  public static boolean           ready           = false;
  public static int             slideStep       = 40;

  /**
   * Blink counters for the coin, power and energy slots: any value outside 0 to 2 counts as idle
   * and -1 shows the still icon, while 0 to 3 are the steps of a running blink.
   */
  private int           coinAnimFrame  = -1;
  private int           powerAnimFrame = -1;
  private int           energyAnimFrame  = -1;

  /**
   * Which bar takes key presses and fireSelected: 0 is buildingBar, 1 unitBar and 2 powerBar;
   * handleKey keeps it within 0 to 2.
   */
  public int           selectedIndex = 0;
  

  public MainMenuScreen(int wx, int wy, gfx.TextRenderer font)
  {

    originX = 0;
    originY = 0;
    this.font = font;
    this.font.setPalette(0);
    originX = 0;
    originY = 0;
    panelWidth = GameConfig.screenWidth;

    int[] frameBounds = new int[4];
    GameScreen gm = GameScreen.getInstance();
    spriteSheet = gm.getCostBoxSprite();
    // The array is filled from frame 21's bounds, and only its first and third entries are kept.
    spriteSheet.getFrameBounds(21, frameBounds, 0);
    labelOffsetX = frameBounds[0];
    labelSpan = frameBounds[2];

    rowSpacing = spriteSheet.getFrameHeight(21)
        + ((spriteSheet.getFrameHeight(21) >> 3) << 1);


    // The bars start at fixed y values 20, 50 and 80; layoutButtons moves them to their real
    // places.
    buildingBar = new BuildingRequirement(0, 20);
    unitBar = new ToggleButton(0, 50);
    powerBar = new UpgradeBar(0, 80);
    ready = true;
  }

  /**
   * Places the three bars below the stat row. buildingBar is first reset to x 0 at rowSpacing;
   * then, if ready, all three share one row, otherwise each bar's top is the previous bar's top
   * plus the button frame height and the height of cost-box frame 0. Each bar's originY is copied
   * from its top after setTop, and relayout follows each move.
   */
  public final void layoutButtons()
  {
    int btnW = GameConfig.buttonFrameImage.getImage().getWidth();
    // Spacing of three sixteenths of the button width: 48 pixels gives 6 + 3 = 9.
    int gap = (btnW >> 3) + (btnW >> 4);
    {
      {
      buildingBar.originX = 0;
      buildingBar.setScrollOffset(0);
      buildingBar.setTop(rowSpacing);
      buildingBar.originY = buildingBar.getTop();
      buildingBar.relayout();
      }

      if (ready)
      {
          // Buttons side by side on one row
          final MainMenuScreen mainMenuScreen = this;
          int i = 0;
         mainMenuScreen.unitBar.relayout();
         mainMenuScreen.buildingBar.relayout();
         mainMenuScreen.powerBar.relayout();
         mainMenuScreen.unitBar.originX = gap >> 1;
         mainMenuScreen.unitBar.setOffsetX(gap);
         mainMenuScreen.unitBar.setTop(mainMenuScreen.rowSpacing + gap);
         mainMenuScreen.unitBar.originY = mainMenuScreen.unitBar.getTop();
         mainMenuScreen.unitBar.relayout();
         mainMenuScreen.powerBar.relayout();
        
        // i is the width left over once unitBar and powerBar are placed; for example 240 - (60 +
        // 60) = 120.
        i = GameConfig.screenWidth - (mainMenuScreen.unitBar.getWidth() + mainMenuScreen.powerBar.getWidth());
         // buildingBar goes half the leftover width past unitBar's right edge, pulled back by half
         // of unitBar's width: 60 + 60 - 30 = 90 in the example above. Its scroll offset is then
         // set half a gap past that x.
         mainMenuScreen.buildingBar.setOriginX(mainMenuScreen.unitBar.getWidth() + (i >> 1) - (mainMenuScreen.unitBar.getWidth() >> 1));
         mainMenuScreen.buildingBar.setScrollOffset(mainMenuScreen.buildingBar.getOriginX() + (gap >> 1));
         mainMenuScreen.buildingBar.setTop(mainMenuScreen.unitBar.getTop());
         mainMenuScreen.buildingBar.originY = mainMenuScreen.buildingBar.getTop();
         mainMenuScreen.buildingBar.relayout();
        
         // powerBar is right-aligned with half a gap of margin: with width 60 and gap 9, this
         // gives 240 - (60 + 4) = 176.
         mainMenuScreen.powerBar.setOriginX(GameConfig.screenWidth - (mainMenuScreen.powerBar.getWidth() + (gap >> 1)));
         mainMenuScreen.powerBar.setScrollX(mainMenuScreen.powerBar.getOriginX() + (gap >> 1));
         mainMenuScreen.powerBar.setTop(mainMenuScreen.unitBar.getTop());
         mainMenuScreen.powerBar.originY = mainMenuScreen.powerBar.getTop();
         mainMenuScreen.powerBar.relayout();
        
      }
      else
      {
        // Buttons stacked one below the other
        unitBar.setTop(buildingBar.getTop() + GameConfig.buttonFrameImage.getImage().getHeight()
            + GameScreen.getInstance().getCostBoxSprite().getFrameHeight(0));
        unitBar.originY = unitBar.getTop();
        unitBar.relayout();
        powerBar.setTop(unitBar.getTop() + GameConfig.buttonFrameImage.getImage().getHeight()
            + GameScreen.getInstance().getCostBoxSprite().getFrameHeight(0));
        powerBar.originY = powerBar.getTop();
        powerBar.relayout();

      }

    }

  }

  
  /**
   * Advances each bar by one step, each through its own update method.
   */
  public final void update()
  {
    buildingBar.applyItemEffects();
    unitBar.updateItems();
    powerBar.updateSlots();
    
  }
  // Draw on screen buttons
  public final void drawMenu(Graphics g)
  {
    // Splits the panel into three equal columns and draws one stat slot per column. Each icon is
    // centred in its column and in the rowSpacing-high row, and its value is centred on the label
    // area; the bars are painted after the slots.
    font.setPalette(0);
    int iconW = spriteSheet.getFrameWidth(21);
    int iconH = spriteSheet.getFrameHeight(21);
    int colW = panelWidth / 3;
    // Centres the first icon in its column: a 240-pixel panel and a 40-pixel icon give colW 80 and
    // slotX = 40 - 20 = 20 from originX.
    int slotX = originX + ((colW >> 1) - (iconW >> 1));
    int slotY = originY + ((rowSpacing >> 1) - (iconH >> 1));

    // While idle, the still icon and value are drawn; during a blink, even steps draw the
    // alternate frame with the value and odd steps draw nothing, so the slot flashes.
    if (coinAnimFrame == -1)
    {
      spriteSheet.drawFrame(g, 21, slotX, slotY, 0);
      String valueText = "" + GameScreen.getInstance().getCoins();
      font.drawString(g,
          valueText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(valueText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    else if (coinAnimFrame % 2 == 0)
    {
      spriteSheet.drawFrame(g, 23, slotX, slotY, 0);
      String valueText = "" + GameScreen.getInstance().getCoins();
      font.drawString(g,
          valueText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(valueText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    // Steps the blink: started at 0, it runs 0, 1, 2, 3 and then returns to -1, showing alternate,
    // blank, alternate, blank before the still icon comes back; idle stays at -1.
    coinAnimFrame =
        (coinAnimFrame < 0 || coinAnimFrame >= 3) ? -1 : coinAnimFrame + 1;


    // Subtraction binds tighter than the shift, so this adds iconW plus twice the centring margin,
    // exactly one column: 40 + 2 * 20 = 80.
    slotX += (iconW + ((colW >> 1) - (iconW >> 1) << 1));

    if (powerAnimFrame == -1)
    {
      spriteSheet.drawFrame(g, 20, slotX, slotY, 0);
      // Shows current and maximum power separated by a backslash.
      String unitText = "" + GameScreen.getInstance().getPower()+"\\"+GameScreen.getInstance().getMaxPower();
      font.drawString(g,
          unitText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(unitText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    else if (powerAnimFrame % 2 == 0)
    {
      spriteSheet.drawFrame(g, 22, slotX, slotY, 0);
      String unitText = "" + GameScreen.getInstance().getPower()+"\\"+GameScreen.getInstance().getMaxPower();
      font.drawString(g,
          unitText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(unitText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    powerAnimFrame =
        (powerAnimFrame < 0 || powerAnimFrame >= 3) ? -1
            : powerAnimFrame + 1;

    slotX += (iconW + ((colW >> 1) - (iconW >> 1) << 1));

    if (energyAnimFrame == -1)
    {
      spriteSheet.drawFrame(g, 19, slotX, slotY, 0);
      String energyText = "" + GameScreen.getInstance().getEnergy();
      font.drawString(g,
          energyText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(energyText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    else if (energyAnimFrame % 2 == 0)
    {
      spriteSheet.drawFrame(g, 24, slotX, slotY, 0);
      String energyText = "" + GameScreen.getInstance().getEnergy();
      font.drawString(g,
          energyText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(energyText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    energyAnimFrame =
        (energyAnimFrame < 0 || energyAnimFrame >= 3) ? -1 : energyAnimFrame + 1;

    final String language =
                (GameScreen.getState() == 14) ?
                    (new StringBuffer().append(locale.LocaleStrings.getInstance().getPauseLabel()).append(" ").toString()) :
                    (new StringBuffer().append(locale.LocaleStrings.getInstance().getResumeLabel()).append(" ").toString());
    // With ready set, the bars paint on their own; otherwise each bar is followed by its button
    // frame, the selection overlay when it is selected, and its icon, in that order so the icon
    // lies on top.
    if (ready)
    {
      buildingBar.paint(g);
      unitBar.paint(g);
      powerBar.paint(g);
    }
    else
    {
      final MainMenuScreen mainMenuScreen = this;
      mainMenuScreen.buildingBar.paint(g);
      g.drawImage(GameConfig.buttonEnabledImage.getImage(), mainMenuScreen.buildingBar.originX, mainMenuScreen.buildingBar.originY, 0);
      if(mainMenuScreen.selectedIndex == 0)
      {
        g.drawImage(GameConfig.selectionImage.getImage(), mainMenuScreen.buildingBar.originX, mainMenuScreen.buildingBar.originY, 0);
      }
      g.drawImage(GameConfig.firstIconImage.getImage(), mainMenuScreen.buildingBar.originX, mainMenuScreen.buildingBar.originY, 0);
      
      mainMenuScreen.unitBar.paint(g);
      // unitBar's frame is greyed when canAffordFirst is false, and powerBar's follows the static
      // UpgradeBar.canUnlockFirst the same way; buildingBar's frame is always the enabled one.
      if(mainMenuScreen.unitBar.canAffordFirst())
        g.drawImage(GameConfig.buttonEnabledImage.getImage(), mainMenuScreen.unitBar.originX, mainMenuScreen.unitBar.originY, 0);
      else
        g.drawImage(GameConfig.buttonDisabledImage.getImage(), mainMenuScreen.unitBar.originX, mainMenuScreen.unitBar.originY, 0);
      if(mainMenuScreen.selectedIndex == 1)
        g.drawImage(GameConfig.selectionImage.getImage(), mainMenuScreen.unitBar.originX, mainMenuScreen.unitBar.originY, 0);
      g.drawImage(GameConfig.secondIconImage.getImage(), mainMenuScreen.unitBar.originX, mainMenuScreen.unitBar.originY, 0);
      
      mainMenuScreen.powerBar.paint(g);
      if(UpgradeBar.canUnlockFirst())
         g.drawImage(GameConfig.buttonEnabledImage.getImage(), mainMenuScreen.powerBar.originX, mainMenuScreen.powerBar.originY, 0);
      else
         g.drawImage(GameConfig.buttonDisabledImage.getImage(), mainMenuScreen.powerBar.originX, mainMenuScreen.powerBar.originY, 0);
      if(mainMenuScreen.selectedIndex == 2)
        g.drawImage(GameConfig.selectionImage.getImage(), mainMenuScreen.powerBar.originX, mainMenuScreen.powerBar.originY, 0);
      g.drawImage(GameConfig.thirdIconImage.getImage(), mainMenuScreen.powerBar.originX, mainMenuScreen.powerBar.originY, 0);
    }


  }

  /**
   * Activates the bar at selectedIndex; any value outside 0 to 2 does nothing.
   */
  public final void fireSelected(int wx, int wy)
  {
      if (selectedIndex == 0)   buildingBar.selectBar();
      else if(selectedIndex == 1) unitBar.selectBar();
      else if(selectedIndex == 2) powerBar.selectBar();
  }

  public final void handleKey(int keyCode, int gameAction)
  {
    // Selection moves first and stops at 0 and 2, so the same key that moves it is then forwarded
    // to the newly selected bar.
    if(selectedIndex < 2 && InputUtil.isNextKey(keyCode, gameAction))
            selectedIndex++;
    else if(selectedIndex > 0 && InputUtil.isPreviousKey(keyCode, gameAction))
            selectedIndex--;
    int n;
    n = 0;
    // Only the selected bar gets the press, unless isSharedKey holds for keyCode, which sends it
    // to all three.
    if (selectedIndex == n || InputUtil.isSharedKey(keyCode))
            buildingBar.handleKey(keyCode, gameAction);
    n++;
    if (selectedIndex == n || InputUtil.isSharedKey(keyCode))
            unitBar.handleKey(keyCode, gameAction);
    n++;
    if (selectedIndex == n || InputUtil.isSharedKey(keyCode))
            powerBar.handleKey(keyCode, gameAction);
  }

  /**
   * Each bar hit-tests the point with its own method.
   */
  public final void handleTap(int x, int y)
  {

    // Taps go to all three bars regardless of selection.
    buildingBar.onPointerReleased(x, y);
    unitBar.selectItemAt(x, y);
    powerBar.handleTap(x, y);
  }

  public final boolean isCoinAnimIdle()
  {
    // This is the same test drawMenu uses to reset the counter, so 3 also counts as idle.
    return (coinAnimFrame < 0 || coinAnimFrame >= 3);
  }

  public final void startCoinAnim()
  {
    // Starting only when idle keeps a running blink from restarting; a call on step 3 starts a new
    // blink at once.
    if (isCoinAnimIdle())
      coinAnimFrame = 0;
  }

  public final boolean isPowerAnimIdle()
  {
    return (powerAnimFrame < 0 || powerAnimFrame >= 3);
  }

  public final void startPowerAnim()
  {
    if (isPowerAnimIdle())
      powerAnimFrame = 0;
  }

  public final boolean isEnergyAnimIdle()
  {
    return (energyAnimFrame < 0 || energyAnimFrame >= 3);
  }

  public final void startEnergyAnim()
  {
    if (isEnergyAnimIdle())
      energyAnimFrame = 0;
  }

  public final int getRowSpacing()
  {
    return rowSpacing;
  }

  /**
   * The slot icon width that drawMenu uses.
   */
  public final int getIconWidth()
  {
    return spriteSheet.getFrameWidth(21);
  }

  public final gfx.ImageBank getSpriteSheet()
  {
    return spriteSheet;
  }

}
