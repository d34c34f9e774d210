package app.menu;

import com.garlevel.baseballvszombies.GameScreen;
import com.garlevel.zombivsbaseball.Utility.GameConfig;
import com.garlevel.zombivsbaseball.Utility.InputUtil;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen
{
  private gfx.ImageBank   spriteSheet;
  private gfx.TextRenderer font;

  private int           labelOffsetX;
  private int           labelSpan;

  public BuildingRequirement           firstButton;
  public ToggleButton       secondButton;
  public UpgradeBar          thirdButton;
  private int           originX = 0;
  private int           originY = 0;
  private int           panelWidth;
  private int           rowSpacing;
  public static boolean           ready           = false;
  public static int             buttonGap       = 40;

  private int           firstAnimFrame  = -1;
  private int           secondAnimFrame = -1;
  private int           thirdAnimFrame  = -1;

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

    int[] pInfo = new int[4];
    GameScreen gm = GameScreen.getInstance();
    spriteSheet = gm.getCostBoxSprite();
    // In frame 21's rect, index 0 is used as the label's x offset and index 2 as its width.
    spriteSheet.getFrameBounds(21, pInfo, 0);
    labelOffsetX = pInfo[0];
    labelSpan = pInfo[2];

    // Row height is the frame height plus twice its eighth: 40 px gives 40 + 10 = 50.
    rowSpacing = spriteSheet.getFrameHeight(21)
        + ((spriteSheet.getFrameHeight(21) >> 3) << 1);


    firstButton = new BuildingRequirement(0, 20);
    secondButton = new ToggleButton(0, 50);
    thirdButton = new UpgradeBar(0, 80);
    // ready is static, so constructing any menu switches every instance to the side-by-side layout
    // and the plain paint.
    ready = true;
  }

  public final void layoutButtons()
  {
    int btnW = GameConfig.buttonFrameImage.getImage().getWidth();
    int btnW1 = GameConfig.buttonFrameImage.getImage().getWidth();
    // Gap is three sixteenths of the button width; 64 gives 8 + 4 = 12.
    int gap = (btnW >> 3) + (btnW1 >> 4);
    {
      {
      firstButton.originX = 0;
      firstButton.setScrollOffset(0);
      firstButton.setTop(rowSpacing);
      // The top field is mirrored after every setTop; keep the two in sync.
      firstButton.originY = firstButton.getTop();
      firstButton.relayout();
      }

      if (ready)
      {
          // Buttons side by side on one row
          final MainMenuScreen mainMenuScreen = this;
          int i = 0;
         // Second is placed before the others because first and third take their top from it and
         // their left from its width.
         mainMenuScreen.secondButton.relayout();
         mainMenuScreen.firstButton.relayout();
         mainMenuScreen.thirdButton.relayout();
         mainMenuScreen.secondButton.originX = gap >> 1;
         mainMenuScreen.secondButton.setOffsetX(gap);
         mainMenuScreen.secondButton.setTop(mainMenuScreen.rowSpacing + gap);
         mainMenuScreen.secondButton.originY = mainMenuScreen.secondButton.getTop();
         mainMenuScreen.secondButton.relayout();
         mainMenuScreen.thirdButton.relayout();
        
        // i is the width that second and third leave free; a 240 screen with both 60 wide gives i
        // = 120.
        i = GameConfig.screenWidth - (mainMenuScreen.secondButton.getWidth() + mainMenuScreen.thirdButton.getWidth());
         // With those numbers, first starts at 60 + 60 - 30 = 90.
         mainMenuScreen.firstButton.setOriginX(mainMenuScreen.secondButton.getWidth() + (i >> 1) - (mainMenuScreen.secondButton.getWidth() >> 1));
         mainMenuScreen.firstButton.setScrollOffset(mainMenuScreen.firstButton.getOriginX() + (gap >> 1));
         mainMenuScreen.firstButton.setTop(mainMenuScreen.secondButton.getTop());
         mainMenuScreen.firstButton.originY = mainMenuScreen.firstButton.getTop();
         mainMenuScreen.firstButton.relayout();
        
         // Right-aligned with half a gap of margin: 240 - (60 + 6) = 174 with gap 12.
         mainMenuScreen.thirdButton.setOriginX(GameConfig.screenWidth - (mainMenuScreen.thirdButton.getWidth() + (gap >> 1)));
         mainMenuScreen.thirdButton.setScrollX(mainMenuScreen.thirdButton.getOriginX() + (gap >> 1));
         mainMenuScreen.thirdButton.setTop(mainMenuScreen.secondButton.getTop());
         mainMenuScreen.thirdButton.originY = mainMenuScreen.thirdButton.getTop();
         mainMenuScreen.thirdButton.relayout();
        
      }
      else
      {
        // Buttons stacked one below the other
        secondButton.setTop(firstButton.getTop() + GameConfig.buttonFrameImage.getImage().getHeight()
            + GameScreen.getInstance().getCostBoxSprite().getFrameHeight(0));
        secondButton.originY = secondButton.getTop();
        secondButton.relayout();
        // Stacked rows step by one button frame height plus the height of cost box frame 0.
        thirdButton.setTop(secondButton.getTop() + GameConfig.buttonFrameImage.getImage().getHeight()
            + GameScreen.getInstance().getCostBoxSprite().getFrameHeight(0));
        thirdButton.originY = thirdButton.getTop();
        thirdButton.relayout();

      }

    }

  }

  
  public final void update()
  {
    firstButton.applyItemEffects();
    secondButton.updateItems();
    thirdButton.updateSlots();
    
  }
  // Draw on screen buttons
  public final void drawMenu(Graphics g)
  {
    font.setPalette(0);
    int iconW = spriteSheet.getFrameWidth(21);
    int iconH = spriteSheet.getFrameHeight(21);
    int colW = panelWidth / 3;
    int slotX = originX + ((colW >> 1) - (iconW >> 1));
    int slotY = originY + ((rowSpacing >> 1) - (iconH >> 1));

    if (firstAnimFrame == -1)
    {
      spriteSheet.drawFrame(g, 21, slotX, slotY, 0);
      String valueText = "" + GameScreen.getInstance().getCoins();
      // Text is centred within the label span that starts labelOffsetX past the slot, and
      // vertically within the icon.
      font.drawString(g,
          valueText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(valueText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    else if (firstAnimFrame % 2 == 0)
    {
      spriteSheet.drawFrame(g, 23, slotX, slotY, 0);
      String valueText = "" + GameScreen.getInstance().getCoins();
      font.drawString(g,
          valueText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(valueText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    // After a start, frames 0 and 2 draw the alternate sprite and frames 1 and 3 draw nothing, so
    // four draws flash twice before -1 restores the normal sprite.
    firstAnimFrame =
        (firstAnimFrame < 0 || firstAnimFrame >= 3) ? -1 : firstAnimFrame + 1;


    // Shift binds looser than minus, so this adds twice the icon's side margin: colW 80 and iconW
    // 30 give 30 + 50 = 80, one column per step.
    slotX += (iconW + ((colW >> 1) - (iconW >> 1) << 1));

    if (secondAnimFrame == -1)
    {
      spriteSheet.drawFrame(g, 20, slotX, slotY, 0);
      // The escaped backslash prints one backslash between current and maximum power.
      String unitText = "" + GameScreen.getInstance().getPower()+"\\"+GameScreen.getInstance().getMaxPower();
      font.drawString(g,
          unitText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(unitText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    else if (secondAnimFrame % 2 == 0)
    {
      spriteSheet.drawFrame(g, 22, slotX, slotY, 0);
      String unitText = "" + GameScreen.getInstance().getPower()+"\\"+GameScreen.getInstance().getMaxPower();
      font.drawString(g,
          unitText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(unitText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    secondAnimFrame =
        (secondAnimFrame < 0 || secondAnimFrame >= 3) ? -1
            : secondAnimFrame + 1;

    slotX += (iconW + ((colW >> 1) - (iconW >> 1) << 1));

    if (thirdAnimFrame == -1)
    {
      spriteSheet.drawFrame(g, 19, slotX, slotY, 0);
      String energyText = "" + GameScreen.getInstance().getEnergy();
      font.drawString(g,
          energyText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(energyText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    else if (thirdAnimFrame % 2 == 0)
    {
      spriteSheet.drawFrame(g, 24, slotX, slotY, 0);
      String energyText = "" + GameScreen.getInstance().getEnergy();
      font.drawString(g,
          energyText,
          slotX + labelOffsetX
              + ((labelSpan >> 1) - (font.getStringWidth(energyText) >> 1)),
          slotY + ((iconH >> 1) - (font.getHeight() >> 1)), 0);
    }
    thirdAnimFrame =
        (thirdAnimFrame < 0 || thirdAnimFrame >= 3) ? -1 : thirdAnimFrame + 1;

    final String language =
                (GameScreen.getState() == 14) ?
                    (new StringBuffer().append(locale.LocaleStrings.getInstance().getAlternateLabel()).append(" ").toString()) :
                    (new StringBuffer().append(locale.LocaleStrings.getInstance().getLabel()).append(" ").toString());
    if (ready)
    {
      firstButton.paint(g);
      secondButton.paint(g);
      thirdButton.paint(g);
    }
    else
    {
      final MainMenuScreen mainMenuScreen = this;
      mainMenuScreen.firstButton.paint(g);
      // Layer order is button, enabled or disabled backing, selection highlight, then the icon on
      // top. The first button always gets the enabled backing.
      g.drawImage(GameConfig.buttonEnabledImage.getImage(), mainMenuScreen.firstButton.originX, mainMenuScreen.firstButton.originY, 0);
      if(mainMenuScreen.selectedIndex == 0)
      {
        g.drawImage(GameConfig.selectionImage.getImage(), mainMenuScreen.firstButton.originX, mainMenuScreen.firstButton.originY, 0);
      }
      g.drawImage(GameConfig.firstIconImage.getImage(), mainMenuScreen.firstButton.originX, mainMenuScreen.firstButton.originY, 0);
      
      mainMenuScreen.secondButton.paint(g);
      if(mainMenuScreen.secondButton.canAffordFirst())
        g.drawImage(GameConfig.buttonEnabledImage.getImage(), mainMenuScreen.secondButton.originX, mainMenuScreen.secondButton.originY, 0);
      else
        g.drawImage(GameConfig.buttonDisabledImage.getImage(), mainMenuScreen.secondButton.originX, mainMenuScreen.secondButton.originY, 0);
      if(mainMenuScreen.selectedIndex == 1)
        g.drawImage(GameConfig.selectionImage.getImage(), mainMenuScreen.secondButton.originX, mainMenuScreen.secondButton.originY, 0);
      g.drawImage(GameConfig.secondIconImage.getImage(), mainMenuScreen.secondButton.originX, mainMenuScreen.secondButton.originY, 0);
      
      mainMenuScreen.thirdButton.paint(g);
      if(UpgradeBar.canUnlockFirst())
         g.drawImage(GameConfig.buttonEnabledImage.getImage(), mainMenuScreen.thirdButton.originX, mainMenuScreen.thirdButton.originY, 0);
      else
         g.drawImage(GameConfig.buttonDisabledImage.getImage(), mainMenuScreen.thirdButton.originX, mainMenuScreen.thirdButton.originY, 0);
      if(mainMenuScreen.selectedIndex == 2)
        g.drawImage(GameConfig.selectionImage.getImage(), mainMenuScreen.thirdButton.originX, mainMenuScreen.thirdButton.originY, 0);
      g.drawImage(GameConfig.thirdIconImage.getImage(), mainMenuScreen.thirdButton.originX, mainMenuScreen.thirdButton.originY, 0);
    }


  }

  public final void fireSelected(int wx, int wy)
  {
      // Any index outside 0..2 activates nothing.
      if (selectedIndex == 0)   firstButton.resetSelection();
      else if(selectedIndex == 1) secondButton.setIdleState();
      else if(selectedIndex == 2) thirdButton.onTouchStart();
  }

  public final void handleKey(int cx, int cy)
  {
    // The index stays within 0..2; next is checked before previous, so one call moves at most one
    // step.
    if(selectedIndex < 2 && InputUtil.isNextKey(cx, cy))
            selectedIndex++;
    else if(selectedIndex > 0 && InputUtil.isPreviousKey(cx, cy))
            selectedIndex--;
    int n;
    n = 0;
    // Only the selected button gets the press, unless isSharedKey holds for cx, which sends it to
    // all three.
    if (selectedIndex == n || InputUtil.isSharedKey(cx))
            firstButton.onPointerPressed(cx, cy);
    n++;
    if (selectedIndex == n || InputUtil.isSharedKey(cx))
            secondButton.onPointerPressed(cx, cy);
    n++;
    if (selectedIndex == n || InputUtil.isSharedKey(cx))
            thirdButton.handlePointer(cx, cy);
  }

  public final void dragButtons(int dragX, int dragY)
  {

    // Drags go to all three buttons regardless of selection.
    firstButton.onPointerReleased(dragX, dragY);
    secondButton.selectItemAt(dragX, dragY);
    thirdButton.handleTap(dragX, dragY);
  }

  public final boolean isFirstIdle()
  {
    return (firstAnimFrame < 0 || firstAnimFrame >= 3);
  }

  /**
   * Restarts only when idle or on the last frame, so a blink in progress is not cut short.
   */
  public final void startFirstAnim()
  {
    if (isFirstIdle())
      firstAnimFrame = 0;
  }

  public final boolean isSecondIdle()
  {
    return (secondAnimFrame < 0 || secondAnimFrame >= 3);
  }

  public final void startSecondAnim()
  {
    if (isSecondIdle())
      secondAnimFrame = 0;
  }

  public final boolean isThirdIdle()
  {
    return (thirdAnimFrame < 0 || thirdAnimFrame >= 3);
  }

  public final void startThirdAnim()
  {
    if (isThirdIdle())
      thirdAnimFrame = 0;
  }

  public final int getRowSpacing()
  {
    return rowSpacing;
  }

  public final int getBarWidth()
  {
    return spriteSheet.getFrameWidth(21);
  }

  public final gfx.ImageBank getArrowSprites()
  {
    return spriteSheet;
  }

}
