/*
 * Runs a five-reel, three-row slot game screen. paint is called every frame: it draws according to
 * `state` and advances the counters that drive the reel-stop and win-line animations, so several
 * state changes happen while painting. Key presses and touches become button presses, and the
 * button actions build commands for sendRequest. onResponse reads the '~'-separated reply in a
 * fixed field order and fills the shared static fields that painting reads. offlineResponse writes
 * replies in that same order from locally drawn reels. The constructor must run before any static
 * method, because it builds the containers those methods use.
 */
package game.slots;

import app.core.Action;
import app.net.MessageReader;
import app.net.NetConfig;
import app.net.ResponseHandler;
import app.ui.Container;
import app.ui.DrawContext;
import app.ui.MenuItem;
import app.ui.SoftKeyLabel;
import app.ui.Listener;
import game.GameConfig;
import game.base.ScreenSwitchAction;
import game.org.GameCanvas;
import game.org.GameContext;
import game.org.MessagePanel;
import game.org.NumberTile;
import game.org.SeededRandom;

import javax.microedition.lcdui.Canvas;

public class SlotScreen
   extends Listener
   implements ResponseHandler
{
  /**
   * Four soft-key buttons. Item 0 switches to the menu and item 3 spins. Items 1 and 2 share one
   * LinesAction, which adds or removes a line depending on which of them has focus.
   */
  protected static Container mainButtons;
  /**
   * Formatted win amount from the latest reply. It is held here until animateReelStop finishes, so
   * the result is not shown while the reels still spin.
   */
  private static String message = "";
  /**
   * Credits from the latest reply. They are copied to the display only when the reels have
   * stopped.
   */
  private static int pendingCredits;
  public static String totalBetText = "";
  public static String winText = "";
  public static boolean betChanged = false;
  protected static int[] lineBetOptions = {1, 2, 3, 4, 5};
  /**
   * Coin denominations. A refresh reply overwrites up to the first five and mirrors them into
   * denominationMenu items 1 to 5.
   */
  protected static int[] coinValueOptions = {5, 10, 20, 25, 50};
  /**
   * Holds one of the STATE_ constants. paint, the key handlers, sendRequest and offlineResponse
   * all branch on it.
   */
  public static int state = 0;
  public static final int STATE_IDLE = 0;
  private static final int STATE_REFRESHING = 1;
  public static final int STATE_SPINNING = 2;
  private static final int STATE_SPIN_RESULT = 3;
  private static final int STATE_BONUS = 4;
  /**
   * Frames since spinning or stopping began. animateReelStop stops one reel every 7 frames.
   */
  private static int reelStep = 0;
  /**
   * Displayed grid of 15 symbols stored row-major, so cell g sits in column g % 5 and row g / 5.
   */
  public static int[] reelSymbols;
  /**
   * Number of valid entries in winLineIds and winCells.
   */
  public static int winLineCount = 0;
  /**
   * For each win entry, the grid cells of the winning run, with -1 for reels outside it. For the
   * scatter entry the cells are mapped through NumberTile.cellOrder, and -1 ends the list.
   */
  public static int[][] winCells;
  /**
   * Pay line index for each win entry. -1 marks the scatter entry, and -100 marks a slot cleared
   * by clearWinLines.
   */
  public static int[] winLineIds;
  /**
   * Index of the win entry highlighted while lines are shown one at a time.
   */
  public static int winFrame = 0;
  /**
   * Frames per highlight cycle. drawWinLine sets it to the length of the blink pattern in use.
   */
  public static int frameCount = 8;
  /**
   * Frame within the current highlight cycle. It also drives the two-frames-on, two-frames-off
   * blink of line and cell frames.
   */
  public static int animTick = 0;
  /**
   * Free-spin phase read from replies. Modes 1 and 2 lock the line buttons and show the free-spin
   * counter. Mode 3 is forced when no free spins remain, and 0 is normal play.
   */
  public static int freeSpinMode = 0;
  public static int betPerLine = 1;
  public static int coinValue = 5;
  public static int lineCount = 15;
  public static String betPerLineText = "1";
  public static String coinValueText = "5";
  public static String lineCountText = "15";
  /**
   * Non-zero when a refresh or spin reply reports a bonus game.
   */
  public static int bonusActive = 0;
  /**
   * Picks allowed in the bonus grid. Subtracting bonusPicksMade gives the picks still open, and
   * drawBonus, BonusPickAction and animateReelStop all test that difference.
   */
  public static int bonusPicksTotal = 0;
  public static int bonusPicksMade = 0;
  /**
   * -1 when a bonus reply carries only the pick count. Any other value means the reply also
   * carries the running win and the opened tiles.
   */
  public static int bonusResult = -1;
  /**
   * Counter shown in place of the line buttons during free spins. SpinAction lowers it before each
   * free spin, and a free-spin reply in mode 2 or 3 replaces it.
   */
  public static int freeSpinsLeft = 10;
  /**
   * Grid of 12 pick tiles, four per row in three rows, indexed row by row.
   */
  public static Container bonusTiles;
  /**
   * Set when a spin or free spin wins the bonus game. animateWinLines switches to the bonus state
   * after one full highlight cycle.
   */
  public static int bonusPending = 0;
  public static boolean showFreeSpins = false;
  /**
   * Holds the same menu button object as mainButtons item 0, plus the pick button. The pick button
   * is inactive while a pick request awaits its reply.
   */
  public static Container bonusButtons;
  /**
   * 1 while an automatic free-spin chain runs. animateWinLines then fires the spin button after
   * each win display.
   */
  public static int freeSpinActive = 0;
  /**
   * True while every winning line is drawn at once. This lasts one cycle before the entries are
   * stepped through singly.
   */
  public static boolean showAllLines = false;
  /**
   * Frames left to show the key hint on keypad devices. Any key press sets it to 0, and nothing in
   * this class raises it again.
   */
  private static int idleCounter = 80;
  public static final int BLINK_FRAMES = 50;
  /**
   * Frames the win image has blinked. Starting above BLINK_FRAMES means no blink until a win
   * resets it to 0.
   */
  private static int blinkCounter = 51;
  /**
   * Number of progress squares to draw this frame. It is shared by drawLoading and
   * drawBonusLoading.
   */
  private static int loadingFrame = 0;
  private static ResetGameAction gameOverAction;
  private static MinBetAction minBetAction;
  private static ResetGameAction resetGameAction;
  private static BonusPickAction bonusPickAction;
  /**
   * Fixed starting grid used by the offline refresh reply. It holds a single 10.
   */
  public static final int[] SYMBOL_POOL = { 3, 4, 5, 6, 7, 8, 9, 10, 2, 2, 3, 4, 5, 6, 7 };
  /**
   * Offline grid, in the same row-major layout as reelSymbols.
   */
  public static int[] currentReel = new int[15];
  /**
   * Offline win entries, in the layout the client reads into winCells and winLineIds.
   * clearWinPositions fills them with -1 before each reply.
   */
  public static int[][] winSymbolPositions = new int[16][5];
  public static int[] winLineOrder = new int[16];
  /**
   * Offline counterpart of freeSpinMode. It is 1 when free spins are awarded, 2 during them and 3
   * after the last one.
   */
  public static int freeSpinState = 0;
  public static int freeSpinsRemaining = 0;
  /**
   * Set to 2 when a line starts with a run of bonus symbols. specialWinCount then holds the run
   * length, which becomes the number of bonus picks.
   */
  public static int specialWinKind = 0;
  public static int specialWinCount = 0;
  /**
   * Offline win for the reply being built. During free spins it accumulates across the run.
   */
  public static int spinWin = 0;
  /**
   * Pay multipliers indexed by symbol, then by run length minus 2, so column 0 pays a run of two
   * and column 3 a run of five. Row 10 is for scatters and pays on the whole bet. Other rows pay
   * on the bet of one line.
   */
  public static int[][] payTable = { { 5, 200, 2000, 7500 }, { 0, 15, 20, 25 }, { 0, 50, 100, 500 }, { 0, 20, 100, 500 }, { 0, 15, 75, 250 }, { 0, 10, 50, 125 }, { 0, 5, 50, 100 }, { 0, 5, 25, 100 }, { 0, 2, 15, 75 }, { 0, 2, 15, 75 }, { 2, 4, 50, 400 } };
  public static int scatterCount = 0;
  public static SeededRandom randomSource = null;
  
  /**
   * Builds both button containers and the bonus grid along the soft-key row at y 304. Item 0 of
   * mainButtons is also added to bonusButtons, so the same menu button object appears on both
   * screens.
   */
  public SlotScreen()
  {
    mainButtons = new Container(4);
    mainButtons.add(new SoftKeyLabel(0), GameConfig.softKeyX[0], 304);
    mainButtons.add(new SoftKeyLabel(6), GameConfig.softKeyX[1], 304);
    mainButtons.add(new SoftKeyLabel(7), GameConfig.softKeyX[2], 304);
    mainButtons.add(new SoftKeyLabel(9), GameConfig.softKeyX[3], 304);
    mainButtons.items[0].active = true;
    mainButtons.items[0].action = new ScreenSwitchAction(GameContext.SCREEN_MENU);
    mainButtons.items[3].action = new SpinAction();
    mainButtons.items[1].action = mainButtons.items[2].action = new LinesAction();
    mainButtons.refresh();
    gameOverAction = new ResetGameAction();
    minBetAction = new MinBetAction();
    resetGameAction = new ResetGameAction();
    reelSymbols = new int[15];
    winCells = new int[16][5];
    winLineIds = new int[16];
    clearWinLines();
    bonusPickAction = new BonusPickAction();
    bonusTiles = new Container(14);
    // Tile i sits at row i / 4 and column i % 4. Navigation steps are index offsets, so down is +4
    // and up is -4.
    for (int i = 0; i < 12; i++)
    {
      bonusTiles.add(new MessagePanel(), GameConfig.idolPositions[i][0], GameConfig.idolPositions[i][1]);
      bonusTiles.items[i].active = true;
      bonusTiles.items[i].action = bonusPickAction;
      bonusTiles.items[i].downStep = 4;
      bonusTiles.items[i].upStep = -4;
    }
    // the top and bottom rows wrap around vertically
    for (int i = 0; i < 4; i++)
    {
      // For example, tile 1 goes up to tile 9, and tile 9 goes down to tile 1.
      bonusTiles.items[i].upStep = 8;
      bonusTiles.items[i + 8].downStep = -8;
    }
    // the first and last columns wrap around horizontally
    for (int i = 0; i < 3; i++)
    {
      // For example, tile 4 goes left to tile 7, and tile 7 goes right to tile 4.
      bonusTiles.items[i * 4].leftStep = 3;
      bonusTiles.items[i * 4 + 3].rightStep = -3;
    }
    bonusButtons = new Container(2);
    bonusButtons.add(mainButtons.items[0], GameConfig.softKeyX[0], 304);
    bonusButtons.add(new SoftKeyLabel(2), GameConfig.softKeyX[3], 304);
    bonusButtons.items[1].active = true;
    bonusButtons.items[1].action = bonusPickAction;
    bonusButtons.select(1, false);
    resetBonusTiles();
  }
  
  /**
   * Closes and re-enables all 12 tiles. It runs before a new bonus game, and before a reply's
   * opened tiles are reapplied.
   */
  private static void resetBonusTiles()
  {
    for (int i = 0; i < 12; i++)
    {
      bonusTiles.items[i].active = true;
      ((MessagePanel) bonusTiles.items[i]).text = "";
      ((MessagePanel) bonusTiles.items[i]).mode = MessagePanel.MODE_CLOSED;
    }
    bonusTiles.refresh();
    // On touch devices the focused tile is reselected with a false second argument, as at every
    // other grid refresh in this class.
    if (GameCanvas.touchDevice) {
      bonusTiles.select(bonusTiles.focus, false);
    }
  }
  
  /**
   * Called each frame. Besides drawing, it moves the game forward: reelStep grows while the reels
   * spin or stop, and animateReelStop and animateWinLines change `state`.
   */
  public void paint()
  {
    DrawContext.dirty = true;
    if (state == STATE_BONUS) {
      drawBonusBackground();
    } else {
      drawMainScreen();
    }
    switch (state)
    {
    case STATE_IDLE:
      drawInfo();
      drawSymbols(5);
      animateWinLines();
      // Keypad devices get the hint for the first 80 idle frames, unless a key is pressed first.
      if (!GameCanvas.touchDevice && idleCounter > 0)
      {
        drawHint();
        idleCounter--;
      }
      break;
    case STATE_REFRESHING:
      drawLoading();
      break;
    case STATE_SPINNING:
      drawInfo();
      drawSpinningReels(0);
      // The counter keeps rising while the spin reply is awaited. animateReelStop starts from 0
      // only because onResponse resets it.
      reelStep++;
      break;
    case STATE_SPIN_RESULT:
      drawInfo();
      animateReelStop();
      reelStep++;
      break;
    case STATE_BONUS:
      drawBonus();
      break;
    default:
      break;
    }
  }
  
  public static void drawLoading()
  {
    // Translation and clip are reset first, because drawMainScreen leaves the graphics translated
    // to the last button it painted.
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
    DrawContext.graphics.setColor(4537375);
    DrawContext.graphics.fillRect(GameConfig.reelX[0], 73, 229, 139);
    DrawContext.drawText(17, GameContext.LOADING_SHORT_TEXT, DrawContext.screenWidth >> 1, 90, 3);
    // Draws loadingFrame squares, 9 pixels apart, starting at x 48.
    for (int i = 0; i < loadingFrame; i++)
    {
      DrawContext.graphics.setColor(GameConfig.COLOR_YELLOW);
      DrawContext.graphics.fillRect(i * 9 + 48, 130, 6, 6);
    }
    // The post-increment lets the counter reach 17 before it returns to 0, so rows of 0 to 17
    // squares cycle. The longest row ends at x 48 + 16 * 9 + 6 = 198.
    if (loadingFrame++ >= 17) {
      loadingFrame = 0;
    }
  }
  
  private static void drawBonus()
  {
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
    // The pick button is inactive between sending a pick and receiving its reply, and during that
    // gap the loading row replaces the text.
    if (bonusButtons.items[1].active)
    {
      // While picks remain, it shows how many are left. Once they are used up, it shows the total
      // bonus win.
      if (bonusPicksTotal - bonusPicksMade > 0)
      {
        DrawContext.drawText(17, GameContext.idolChooseText, DrawContext.screenWidth >> 1, 75, 17);
        DrawContext.drawText(5, "" + (bonusPicksTotal - bonusPicksMade), 128, 75, 17);
      }
      else
      {
        DrawContext.drawText(17, GameContext.totalBonusText, 89, 75, 17);
        DrawContext.drawText(5, winText, 197, 75, 17);
      }
    }
    else
    {
      drawBonusLoading();
    }
    bonusTiles.paint();
    bonusButtons.paint();
  }
  
  private void drawMainScreen()
  {
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
    DrawContext.graphics.drawImage(GameContext.headerImage, 0, 0, 20);
    // Anchors the panel just above the soft-key bar, whose height is taken as
    // GameConfig.softKeyBarColors.length.
    DrawContext.graphics.drawImage(GameContext.gamePanelImage, 0, DrawContext.screenHeight - GameConfig.softKeyBarColors.length - GameContext.gamePanelImage.getHeight(), 20);
    GameContext.drawSoftKeyBar();
    for (int i = 0; i < mainButtons.count; i++) {
      // Buttons 1 and 2 are painted only when the free-spin counter is not shown.
      if (i != 1 && i != 2 || !showFreeSpins)
      {
        DrawContext.graphics.translate(mainButtons.positions[i][0] - DrawContext.graphics.getTranslateX(), mainButtons.positions[i][1] - DrawContext.graphics.getTranslateY());
        mainButtons.items[i].paint();
      }
      else
      {
        // the line buttons are replaced by the free spin counter
        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
        DrawContext.graphics.setColor(4537375);
        // The shift binds after the subtraction, so the left edge sits half a button spacing left
        // of key 1. With keys at x 20, 80, 140 and 200, left is 80 - 30 = 50 and width is 200 - 80
        // = 120.
        int left = GameConfig.softKeyX[1] - (GameConfig.softKeyX[2] - GameConfig.softKeyX[1] >> 1);
        int width = GameConfig.softKeyX[3] - GameConfig.softKeyX[1];
        // The box height matches DrawContext.images[6], centred on y 304.
        DrawContext.graphics.fillRect(left, 304 - (DrawContext.images[6].getHeight() >> 1), width, DrawContext.images[6].getHeight());
        DrawContext.drawText(11, GameContext.freeSpinsText, left + 11, 304, 6);
        DrawContext.drawText(5, "" + freeSpinsLeft, left + width - 11, 304, 10);
      }
    }
  }
  
  private void drawBonusBackground()
  {
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
    DrawContext.graphics.drawImage(GameContext.bonusPanelImage, 0, DrawContext.screenHeight - GameConfig.softKeyBarColors.length - GameContext.bonusPanelImage.getHeight(), 20);
    DrawContext.graphics.drawImage(GameContext.headerImage, 0, 0, 20);
    // The corner image is optional. Anchor 40 places it by its bottom-right corner.
    if (GameContext.cornerImage != null) {
      DrawContext.graphics.drawImage(GameContext.cornerImage, DrawContext.screenWidth, DrawContext.screenHeight - GameConfig.softKeyBarColors.length, 40);
    }
    GameContext.drawSoftKeyBar();
  }
  
  /**
   * Called each idle frame after the symbols are drawn. Each time animTick reaches frameCount, one
   * of three things happens: the bonus game starts, the all-lines view ends, or the next win entry
   * is highlighted.
   */
  private static void animateWinLines()
  {
    if (animTick >= frameCount)
    {
      animTick = 0;
      // A won bonus waits one full animation cycle before the screen switches. Clearing
      // freeSpinActive stops the automatic free-spin chain.
      if (bonusPending > 0)
      {
        freeSpinActive = 0;
        state = STATE_BONUS;
        bonusPending = 0;
        return;
      }
      if (showAllLines) {
        showAllLines = false;
      } else {
        winFrame++;
      }
    }
    // After the last entry, it wraps round and shows all lines once more. The exception is a lone
    // scatter win, which has no pay line to draw.
    if (winFrame >= winLineCount)
    {
      winFrame = 0;
      if (winLineCount == 1 && winLineIds[0] == -1) {
        showAllLines = false;
      } else {
        showAllLines = true;
      }
      // With no win entries the wrap happens on every frame, so the next free spin starts on the
      // first idle frame. Otherwise it starts after a full cycle.
      if (freeSpinActive > 0)
      {
        if (freeSpinsLeft > 0)
        {
          // Runs SpinAction, which lowers freeSpinsLeft and sends the freespin command.
          mainButtons.items[3].action.execute();
          return;
        }
        // The chain has ended, so the spin and line buttons are handed back unless the spin button
        // is already active.
        freeSpinActive = 0;
        if (!mainButtons.items[3].active)
        {
          updateLineButtons();
          mainButtons.items[3].active = true;
          mainButtons.select(3, true);
        }
      }
    }
    if (winLineCount > 0) {
      if (bonusPending > 0) {
        showBonusLine();
      } else if (showAllLines) {
        // Scatter entries are skipped here because they have no pay line.
        for (int i = 0; i < winLineCount; i++) {
          if (winLineIds[i] != -1) {
            for (int reel = 0; reel < 5; reel++) {
              drawPayLine(winLineIds[i], reel, false);
            }
          }
        }
      } else {
        drawWinLine(winFrame);
      }
    }
    animTick++;
  }
  
  /**
   * Highlights only the first entry whose line starts on a bonus symbol, and draws nothing if none
   * does.
   */
  private static void showBonusLine()
  {
    int line = -1;
    for (int i = 0; i < winLineCount; i++) {
      if (winLineIds[i] >= 0 && reelSymbols[NumberTile.LINE_CELLS[winLineIds[i]][0]] == 1)
      {
        line = i;
        break;
      }
    }
    if (line == -1) {
      return;
    }
    drawWinLine(line);
  }
  
  /**
   * Highlights win entry `index` at frame animTick. A scatter entry animates each listed cell. A
   * line entry animates its wild and bonus cells, frames every cell in the run, and draws the pay
   * line across reels outside the run.
   */
  private static void drawWinLine(int index)
  {
    int[] pattern = GameConfig.lineBlink;
    if (winLineIds[index] == -1) {
      pattern = GameConfig.scatterBlink;
    } else if (reelSymbols[NumberTile.LINE_CELLS[winLineIds[index]][0]] == 1) {
      pattern = GameConfig.bonusBlink;
    }
    // Patterns differ in length, so a tick carried over from a longer pattern is reset to 0 before
    // indexing.
    if (animTick >= pattern.length) {
      animTick = 0;
    }
    // Feeding the length back into frameCount makes animateWinLines advance once per full pattern.
    frameCount = pattern.length;
    for (int reel = 0; reel < 5; reel++) {
      if (winLineIds[index] == -1)
      {
        // A -1 cell ends the scatter's cell list and stops drawing for this entry.
        if (winCells[index][reel] == -1) {
          return;
        }
        // A pattern value of 0 skips drawing. Any other value minus 1 picks the animation frame.
        if (pattern[animTick] > 0) {
          // Grid cell g is drawn at column g % 5 and y 73 + 47 * (g / 5). For g = 7 that is column
          // 2 at y 120.
          DrawContext.drawChar(20, pattern[animTick] - 1, GameConfig.reelX[NumberTile.cellOrder[winCells[index][reel]] % 5],
                  73 + 47 * (NumberTile.cellOrder[winCells[index][reel]] / 5), 20);
        }
      }
      else if (winCells[index][reel] != -1)
      {
        int cell = NumberTile.LINE_CELLS[winLineIds[index]][reel];
        // Only wild (0) and bonus (1) symbols get an animated overlay, but every cell in the run
        // gets the frame.
        if (reelSymbols[cell] == 0)
        {
          if (pattern[animTick] > 0) {
            DrawContext.drawChar(21, pattern[animTick] - 1, GameConfig.reelX[cell % 5], 73 + 47 * (cell / 5), 20);
          }
        }
        else if (reelSymbols[cell] == 1 && pattern[animTick] > 0) {
          DrawContext.drawChar(22, pattern[animTick] - 1, GameConfig.reelX[cell % 5], 73 + 47 * (cell / 5), 20);
        }
        drawCellFrame(NumberTile.lineColors[winLineIds[index]], cell);
      }
      else
      {
        // Reels past the run show that reel's blinking pay line segment instead.
        drawPayLine(winLineIds[index], reel, true);
      }
    }
  }
  
  /**
   * Draws the two segments of pay line `line` that cross reel `reel`. GameConfig.lineSegments
   * holds 8 values per reel: x1, y1, x2, y2 for each segment.
   */
  private static void drawPayLine(int line, int reel, boolean blink)
  {
    int[] segments = GameConfig.lineSegments[line];
    int color = NumberTile.lineColors[line];
    // When blinking, animTick % 4 of 2 or 3 draws in black, giving two frames on and two off.
    if (blink && animTick % 4 > 1) {
      color = 0;
    }
    DrawContext.graphics.setColor(color);
    // Level segments are stacked 3 pixels thick and sloped ones 4, each shifted 3 pixels down. A
    // level segment at y 100 covers rows 103 to 105.
    int thickness = segments[1 + reel * 8] == segments[3 + reel * 8] ? 3 : 4;
    for (int offset = 0; offset < thickness; offset++) {
      DrawContext.graphics.drawLine(segments[reel * 8], segments[1 + reel * 8] + offset + 3, segments[2 + reel * 8], segments[3 + reel * 8] + offset + 3);
    }
    int secondThickness = segments[5 + reel * 8] == segments[7 + reel * 8] ? 3 : 4;
    for (int offset = 0; offset < secondThickness; offset++) {
      DrawContext.graphics.drawLine(segments[4 + reel * 8], segments[5 + reel * 8] + offset + 3, segments[6 + reel * 8], segments[7 + reel * 8] + offset + 3);
    }
  }
  
  /**
   * Draws three nested squares around a cell, each one pixel further out. They are 42 wide at the
   * cell origin, then 44 and 46 wide at one and two pixels out. The colour blinks like a pay line.
   */
  private static void drawCellFrame(int color, int cell)
  {
    if (animTick % 4 > 1) {
      color = 0;
    }
    DrawContext.graphics.setColor(color);
    for (int border = 0; border < 3; border++) {
      DrawContext.graphics.drawRect(GameConfig.reelX[cell % 5] - border, 73 + 47 * (cell / 5) - border, 44 + 2 * border - 2, 44 + 2 * border - 2);
    }
  }
  
  /**
   * Draws reels 0 to reels - 1 in all three rows, clipped to the reel window. animateReelStop
   * passes a smaller count so that only the stopped reels show symbols.
   */
  private void drawSymbols(int reels)
  {
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(GameConfig.reelX[0] - 2, 71, 233, 143);
    for (int reel = 0; reel < reels; reel++) {
      for (int row = 0; row < 3; row++) {
        DrawContext.drawChar(19, reelSymbols[reel + row * 5], GameConfig.reelX[reel], 73 + row * 47, 20);
      }
    }
  }
  
  /**
   * Draws one spinning strip per reel, from `first` to 4. The frame (reelStep + reel) % 3 gives
   * neighbouring reels different frames of the three.
   */
  public void drawSpinningReels(int first)
  {
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(GameConfig.reelX[0], 73, 229, 139);
    for (int reel = first; reel < 5; reel++) {
      DrawContext.drawChar(15, (reelStep + reel) % 3, GameConfig.reelX[reel], 73, 20);
    }
  }
  
  /**
   * Called each frame of STATE_SPIN_RESULT. The reels stop left to right, one every 7 frames:
   * stopped = reelStep / 7 + 1. At reelStep 14, reels 0 to 2 are still and reels 3 and 4 spin. At
   * reelStep 28 all five have stopped and the result is applied.
   */
  public void animateReelStop()
  {
    int framesPerReel = 7;
    if (reelStep % framesPerReel == 0) {
      // A stop sound plays at every multiple of 7, including reelStep 0.
      GameContext.audio.play(1, 1);
    }
    int stopped = reelStep / framesPerReel + 1;
    if (stopped < 5)
    {
      drawSpinningReels(stopped);
      drawSymbols(stopped);
    }
    else
    {
      reelStep = 0;
      // Credits and win from the reply are revealed only now.
      GameContext.creditsText = DrawContext.formatNumber(pendingCredits);
      winText = message;
      if (winLineCount > 0)
      {
        // Starts the BLINK_FRAMES-frame blink of the win image in drawInfo.
        blinkCounter = 0;
        if (bonusPending == 0) {
          GameContext.audio.play(2, 1);
        } else {
          GameContext.audio.play(3, 1);
        }
        if (GameContext.audio.vibrationEnabled()) {
          // Vibration failures are caught and ignored.
          try
          {
            GameContext.display.vibrate(200);
          }
          catch (Exception e1) {}
        }
      }
      // Buttons come back only when no bonus picks are open and no free-spin chain runs. Otherwise
      // BonusPickAction or animateWinLines hands them back later.
      if (bonusPicksTotal - bonusPicksMade == 0 && freeSpinActive == 0)
      {
        updateLineButtons();
        mainButtons.items[3].active = true;
        mainButtons.select(3, true);
      }
      if (freeSpinMode != 1 && freeSpinMode != 2) {
        showFreeSpins = false;
      } else {
        showFreeSpins = true;
      }
      state = STATE_IDLE;
      // Draws the full grid this frame, because the idle branch of paint only runs from the next
      // frame.
      drawSymbols(5);
    }
  }
  
  /**
   * Draws the credit, line, bet-per-line and total-bet fields, the blinking win image and the win
   * amount.
   */
  private void drawInfo()
  {
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
    DrawContext.drawText(11, GameContext.creditsText, 46, 273, 6);
    DrawContext.drawText(11, lineCountText, 58, 246, 6);
    DrawContext.drawText(11, betPerLineText, 126, 246, 6);
    DrawContext.drawText(11, DrawContext.formatMoney(totalBetText), 179, 246, 6);
    // The win image shows on even counts for BLINK_FRAMES frames. It does not blink in free-spin
    // modes 1 and 2.
    if ((freeSpinMode == 0 || freeSpinMode == 3) && blinkCounter < BLINK_FRAMES)
    {
      if (blinkCounter % 2 == 0) {
        DrawContext.graphics.drawImage(GameContext.winImage, 151, 267, 20);
      }
      blinkCounter++;
    }
    if (winText.length() > 0) {
      DrawContext.drawText(11, winText, 182, 273, 6);
    }
  }
  
  /**
   * Fills a downward-pointing triangle with horizontal lines that shrink by one pixel at each end
   * per row. It stops when the ends cross or the row passes y3, and it uses y2 as the row after
   * the first line, so y1 must equal y2. For (86,280,106,280,96,290) it draws 11 rows, from x 86
   * to 106 at y 280 down to the single point 96 at y 290.
   */
  private void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
  {
    for (; x1 <= x2 && y1 <= y3; y1 = y2)
    {
      DrawContext.graphics.drawLine(x1, y1, x2, y2);
      x1++;
      x2--;
      y2++;
    }
  }
  
  /**
   * Runs each time the screen is shown. Bet values changed in the options menu are copied in
   * first. The first show of a game then sends a refresh, while later shows only recompute the
   * line buttons.
   */
  public void onShow()
  {
    if (betChanged)
    {
      // Line and coin item values are divided by 100 after parsing, while the denomination is used
      // as parsed.
      lineCount = DrawContext.parseNumber(SlotMachine.linesItem.value) / 100;
      betPerLine = DrawContext.parseNumber(SlotMachine.coinsItem.value) / 100;
      coinValue = DrawContext.parseNumber(SlotMachine.denominationItem.value);
      betPerLineText = "" + betPerLine;
      coinValueText = DrawContext.formatNumber(coinValue);
      lineCountText = "" + lineCount;
      // Total bet is lines × coins per line × denomination, so 15 × 1 × 5 gives 75.
      totalBetText = DrawContext.formatNumber(lineCount * betPerLine * coinValue);
      betChanged = false;
    }
    NetConfig.active = true;
    if (state == STATE_IDLE) {
      // refreshCount is 0 at start and after every game reset in checkCredits and ResetGameAction,
      // so a new game re-reads its state through a refresh.
      if (GameContext.refreshCount == 0)
      {
        GameContext.refreshCount++;
        NetConfig.timeout = 1000;
        sendRequest("refresh");
      }
      else
      {
        updateLineButtons();
      }
    }
    GameContext.setFrameDelay(50);
  }
  
  /**
   * Touch is ignored on legacy devices with screens under 200 pixels high. Otherwise the touch
   * goes to the item under it; in the bonus state tiles are checked before bonus buttons.
   */
  public void pointerPressed(int x, int y)
  {
    if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
      return;
    }
    if (state == STATE_BONUS)
    {
      int tile = bonusTiles.itemAt(x, y);
      if (tile > -1)
      {
        itemPressed(bonusTiles, tile);
        return;
      }
      int button = bonusButtons.itemAt(x, y);
      if (button > -1)
      {
        itemPressed(bonusButtons, button);
        return;
      }
    }
    else
    {
      int button = mainButtons.itemAt(x, y);
      if (button > -1)
      {
        itemPressed(mainButtons, button);
        return;
      }
    }
  }
  
  /**
   * Uses the same routing as pointerPressed, but feeds itemReleased.
   */
  public void pointerReleased(int x, int y)
  {
    if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
      return;
    }
    if (state == STATE_BONUS)
    {
      int tile = bonusTiles.itemAt(x, y);
      if (tile > -1)
      {
        itemReleased(bonusTiles, tile);
        return;
      }
      int button = bonusButtons.itemAt(x, y);
      if (button > -1)
      {
        itemReleased(bonusButtons, button);
        return;
      }
    }
    else
    {
      int button = mainButtons.itemAt(x, y);
      if (button > -1)
      {
        itemReleased(mainButtons, button);
        return;
      }
    }
  }
  
  /**
   * Turns a touch into the equivalent key press. The item is focused first so the fire key acts on
   * it. The two bonus buttons map to the soft keys instead.
   */
  public void itemPressed(Container container, int index)
  {
    container.select(index, true);
    if (container == bonusButtons)
    {
      if (index == 0) {
        keyPressed(Container.keySoftLeft);
      } else {
        keyPressed(Container.keySoftRight);
      }
    }
    else
    {
      keyPressed(Container.keyFire);
    }
  }
  
  public void itemReleased(Container container, int index)
  {
    if (container == bonusButtons)
    {
      if (index == 0) {
        keyReleased(Container.keySoftLeft);
      } else {
        keyReleased(Container.keySoftRight);
      }
      container.select(container.focus, false);
    }
    else
    {
      keyReleased(Container.keyFire);
    }
  }
  
  public void keyPressed(int key)
  {
    if (state == STATE_BONUS) {
      bonusKeyPressed(key);
    } else {
      mainKeyPressed(key);
    }
  }
  
  /**
   * A press only shows the pressed look, and the action runs on release. Key 3, the right soft key
   * and fire all press the pick button, but only while it is active.
   */
  private void bonusKeyPressed(int key)
  {
    if (key != Canvas.KEY_NUM3 && key != Container.keySoftRight && key != Container.keyFire)
    {
      if (key == Container.keySoftLeft)
      {
        bonusButtons.items[0].pressed = true;
        return;
      }
      return;
    }
    if (bonusButtons.items[1].active) {
      bonusButtons.items[1].pressed = true;
    }
  }
  
  private void mainKeyPressed(int key)
  {
    // Any key hides the keypad hint from now on.
    idleCounter = 0;
    if (key == Container.keyFire)
    {
      if (mainButtons.items[mainButtons.focus].active) {
        mainButtons.setPressed(true);
      }
    }
    else if (key == Container.keySoftLeft)
    {
      mainButtons.select(0, true);
      mainButtons.setPressed(true);
    }
    else if (key == Canvas.KEY_NUM1)
    {
      // Keys 1 and 2 are shortcuts for the line buttons, and key 3 and the right soft key for
      // spin. Each works only when its button is active.
      if (mainButtons.items[1].active)
      {
        mainButtons.select(1, true);
        mainButtons.setPressed(true);
      }
    }
    else if (key == Canvas.KEY_NUM2)
    {
      if (mainButtons.items[2].active)
      {
        mainButtons.select(2, true);
        mainButtons.setPressed(true);
      }
    }
    else if ((key == Canvas.KEY_NUM3 || key == Container.keySoftRight) && mainButtons.items[3].active)
    {
      mainButtons.select(3, true);
      mainButtons.setPressed(true);
    }
  }
  
  public void keyReleased(int key)
  {
    if (state == STATE_BONUS) {
      bonusKeyReleased(key);
    } else {
      mainKeyReleased(key);
    }
  }
  
  /**
   * The left soft key always runs the menu action. Every other key is ignored while a pick request
   * awaits its reply, because the pick button is inactive then.
   */
  private void bonusKeyReleased(int key)
  {
    if (key == Container.keySoftLeft)
    {
      bonusButtons.items[0].pressed = false;
      bonusButtons.items[0].action.execute();
      return;
    }
    if (bonusButtons.items[1].active)
    {
      if (key == Container.keyLeft)
      {
        // Arrows move focus by the step stored on the focused tile, so the edges wrap as set up in
        // the constructor.
        bonusTiles.move(bonusTiles.items[bonusTiles.focus].leftStep);
        return;
      }
      if (key == Container.keyRight)
      {
        bonusTiles.move(bonusTiles.items[bonusTiles.focus].rightStep);
        return;
      }
      if (key == Container.keyUp)
      {
        bonusTiles.move(bonusTiles.items[bonusTiles.focus].upStep);
        return;
      }
      if (key == Container.keyDown)
      {
        bonusTiles.move(bonusTiles.items[bonusTiles.focus].downStep);
        return;
      }
      // Fire picks the focused tile. Key 3 and the right soft key reach the same BonusPickAction
      // through the pick button, which also acts on the focused tile.
      if (key == Container.keyFire)
      {
        bonusButtons.items[1].pressed = false;
        bonusTiles.items[bonusTiles.focus].action.execute();
        return;
      }
      if (key == Canvas.KEY_NUM3 || key == Container.keySoftRight)
      {
        bonusButtons.items[1].pressed = false;
        bonusButtons.items[1].action.execute();
        return;
      }
    }
  }
  
  /**
   * Actions run on release. The pressed look is cleared first for every key. Left and right move
   * focus among the four buttons, and up and down do nothing.
   */
  private void mainKeyReleased(int key)
  {
    mainButtons.setPressed(false);
    if (key == Container.keyLeft)
    {
      mainButtons.move(-1);
      return;
    }
    if (key == Container.keyRight)
    {
      mainButtons.move(1);
      return;
    }
    if (key != Container.keyUp && key != Container.keyDown)
    {
      if (key == Container.keyFire)
      {
        if (mainButtons.items[mainButtons.focus].active) {
          mainButtons.items[mainButtons.focus].action.execute();
        }
        return;
      }
      if (key == Container.keySoftLeft)
      {
        mainButtons.items[0].action.execute();
        return;
      }
      if (key == Canvas.KEY_NUM3 || key == Container.keySoftRight)
      {
        if (mainButtons.items[3].active) {
          mainButtons.items[3].action.execute();
        }
        return;
      }
      if (key == Canvas.KEY_NUM1)
      {
        if (mainButtons.items[1].active) {
          mainButtons.items[1].action.execute();
        }
        return;
      }
      if (key == Canvas.KEY_NUM2 && mainButtons.items[2].active) {
        mainButtons.items[2].action.execute();
      }
    }
  }
  
  /**
   * Draws the keypad hint box: the help text plus three key icons 51 pixels apart, each with a
   * pointer triangle below it.
   */
  private void drawHint()
  {
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
    DrawContext.graphics.setColor(GameConfig.COLOR_HINT_FILL);
    DrawContext.graphics.fillRect(70, 165, 154, 116);
    DrawContext.graphics.setColor(GameConfig.COLOR_HINT_BORDER);
    DrawContext.graphics.drawRect(70, 165, 154, 116);
    DrawContext.graphics.drawRect(71, 166, 154, 116);
    DrawContext.drawLines(10, GameContext.keypadHelpLines, 147, 209, 1, 3);
    for (int i = 0; i < 3; i++)
    {
      DrawContext.graphics.setColor(GameConfig.COLOR_KEY_OUTLINE);
      DrawContext.graphics.drawRect(76 + 51 * i, 254, 41, 20);
      DrawContext.graphics.setColor(GameConfig.COLOR_HINT_BORDER);
      // Each pointer is built in layers: an outer triangle in the border colour, a smaller one in
      // the fill colour, then a red stem and a red core.
      drawTriangle(86 + 51 * i, 280, 106 + 51 * i, 280, 96 + 51 * i, 290);
      DrawContext.graphics.setColor(GameConfig.COLOR_HINT_FILL);
      drawTriangle(88 + 51 * i, 281, 104 + 51 * i, 281, 96 + 51 * i, 289);
      DrawContext.graphics.setColor(GameConfig.COLOR_RED);
      DrawContext.graphics.fillRect(80 + 51 * i, 258, 35, 14);
      DrawContext.graphics.fillRect(93 + 51 * i, 276, 8, 6);
      drawTriangle(90 + 51 * i, 282, 102 + 51 * i, 282, 96 + 51 * i, 288);
      DrawContext.graphics.setColor(GameConfig.COLOR_DARK_RED);
      DrawContext.graphics.drawLine(79 + 51 * i, 272, 115 + 51 * i, 272);
      DrawContext.graphics.drawLine(115 + 51 * i, 257, 115 + 51 * i, 271);
      DrawContext.graphics.setColor(GameConfig.COLOR_KEY_HIGHLIGHT);
      DrawContext.graphics.drawLine(79 + 51 * i, 257, 115 + 51 * i, 257);
      DrawContext.graphics.drawLine(79 + 51 * i, 257, 79 + 51 * i, 271);
      DrawContext.drawChar(5, i + 52, 97 + 51 * i, 265, 3);
    }
  }
  
  /**
   * Returns true when a spin may be placed. Zero credits end the game. A total bet above the
   * credits also ends it when even the first denomination entry costs more than the credits;
   * otherwise a minimum bet is offered. Every false path except the minimum-bet offer resets
   * credits and refreshCount.
   */
  private boolean checkCredits()
  {
    int credits = DrawContext.parseNumber(GameContext.creditsText);
    if (credits == 0)
    {
      SlotMachine.showPrompt(GameContext.GAME_OVER_TEXT, GameContext.PRESS_OK_NEW_GAME, false, gameOverAction);
      GameContext.creditsText = GameContext.startCredits;
      GameContext.refreshCount = 0;
      SlotMachine.newGameItem.charIndex = 1;
      return false;
    }
    if (DrawContext.parseNumber(totalBetText) > credits)
    {
      // Item 1 is the first denomination entry, since refresh replies fill items 1 to 5 in order.
      if (DrawContext.parseNumber(((MenuItem) SlotMachine.denominationMenu.items[1]).value) > credits)
      {
        SlotMachine.showPrompt(GameContext.CREDITS_EXCEED_TEXT,
                GameContext.NOT_ENOUGH_CREDITS_TEXT, false,
                gameOverAction);
        GameContext.creditsText = GameContext.startCredits;
        GameContext.refreshCount = 0;
        SlotMachine.newGameItem.charIndex = 1;
      }
      else
      {
        // Offers MinBetAction or a full reset.
        SlotMachine.showMessage(GameContext.BET_EXCEED_TEXT,
                GameContext.BET_TOO_HIGH_TEXT,
                false, minBetAction, resetGameAction);
      }
      return false;
    }
    return true;
  }
  
  /**
   * Wraps `command` as spin4~token~command~. It also sets the state in which the reply is
   * expected: refreshing, with the line and spin buttons locked, or spinning. Other commands, such
   * as bonuspick, leave `state` unchanged.
   */
  public void sendRequest(String command)
  {
    String request = "spin4~" + GameContext.sessionToken + "~" + command + "~";
    if (command.startsWith("refresh"))
    {
      state = STATE_REFRESHING;
      showFreeSpins = false;
      freeSpinActive = 0;
      bonusPending = 0;
      mainButtons.items[1].active = false;
      mainButtons.items[2].active = false;
      mainButtons.items[3].active = false;
      // Stops any win-image blink.
      blinkCounter = BLINK_FRAMES;
    }
    else if (command.startsWith("spin") || command.startsWith("freespin"))
    {
      state = STATE_SPINNING;
    }
    try
    {
      GameContext.connection.send(request, this);
    }
    catch (Exception e1)
    {
      // If sending throws, the screen falls back to idle.
      state = STATE_IDLE;
    }
  }
  
  /**
   * Parses one reply. The reader is sequential, so fields must be read in exactly the order they
   * were written, and each branch reads every field of its kind, even ones it discards. Spin and
   * free-spin credits go to pendingCredits and appear when the reels stop. Refresh and pick
   * replies show credits at once.
   */
  public void onResponse(String response)
  {
    MessageReader reader = new MessageReader(response);
    String status = reader.nextString();
    if ("refresh-ok".equals(status))
    {
      // Values beyond the five known denominations are still read, to keep the reader aligned.
      int coinCount = reader.nextInt();
      for (int i = 0; i < coinCount; i++) {
        if (i < coinValueOptions.length)
        {
          coinValueOptions[i] = reader.nextInt();
          ((MenuItem) SlotMachine.denominationMenu.items[i + 1]).value = DrawContext.formatNumber(coinValueOptions[i]);
        }
        else
        {
          reader.nextInt();
        }
      }
      pendingCredits = reader.nextInt();
      GameContext.creditsText = DrawContext.formatNumber(pendingCredits);
      message = DrawContext.formatNumber(reader.nextInt());
      winText = message;
      betPerLineText = "" + betPerLine;
      coinValueText = DrawContext.formatNumber(coinValue);
      lineCountText = "" + lineCount;
      totalBetText = DrawContext.formatNumber(lineCount * betPerLine * coinValue);
      applyBetSettings();
      bonusActive = reader.nextInt();
      bonusPicksTotal = 0;
      bonusPicksMade = 0;
      freeSpinsLeft = 0;
      for (int i = 0; i < 15; i++) {
        reelSymbols[i] = reader.nextInt();
      }
      winLineCount = reader.nextInt();
      clearWinLines();
      // Each win entry is a line id, -1 for the scatter, followed by five cells, with -1 for reels
      // outside the run.
      for (int i = 0; i < winLineCount; i++)
      {
        winLineIds[i] = reader.nextInt();
        for (int reel = 0; reel < 5; reel++) {
          winCells[i][reel] = reader.nextInt();
        }
      }
      // A bonus in progress resumes. With bonusResult -1, only the pick count follows. Otherwise
      // the running win, both pick counts and each opened tile follow, each tile as an index and a
      // prize in coins that is shown multiplied by coinValue.
      if (bonusActive != 0)
      {
        bonusResult = reader.nextInt();
        if (bonusResult == -1)
        {
          bonusPicksTotal = reader.nextInt();
          resetBonusTiles();
        }
        else
        {
          message = DrawContext.formatNumber(reader.nextInt());
          winText = message;
          bonusPicksTotal = reader.nextInt();
          bonusPicksMade = reader.nextInt();
          resetBonusTiles();
          for (int i = 0; i < bonusPicksMade; i++)
          {
            int tile = reader.nextInt();
            ((MessagePanel) bonusTiles.items[tile]).text = DrawContext.formatNumber(reader.nextInt() * coinValue);
            ((MessagePanel) bonusTiles.items[tile]).mode = MessagePanel.MODE_OPENED;
            ((MessagePanel) bonusTiles.items[tile]).active = false;
          }
        }
        bonusTiles.refresh();
        if (GameCanvas.touchDevice) {
          bonusTiles.select(bonusTiles.focus, false);
        }
        // With no picks left, every tile is disabled, so only the pick button acts;
        // BonusPickAction then returns to idle.
        if (bonusPicksTotal - bonusPicksMade == 0) {
          for (int i = 0; i < 12; i++)
          {
            bonusTiles.items[i].active = false;
          }
        }
        bonusButtons.items[1].active = true;
        state = STATE_BONUS;
      }
      // The free-spin mode comes next. Modes 1 and 2 also carry the remaining count.
      freeSpinMode = reader.nextInt();
      switch (freeSpinMode)
      {
      case 0:
        showFreeSpins = false;
        break;
      case 1:
      case 2:
        freeSpinsLeft = reader.nextInt();
        showFreeSpins = true;
        break;
      case 3:
        showFreeSpins = false;
        break;
      default:
        break;
      }
      reelStep = 0;
      if (bonusActive == 0) {
        state = STATE_IDLE;
      }
      // The spin button is re-enabled here even when the bonus state was entered.
      updateLineButtons();
      mainButtons.items[3].active = true;
      mainButtons.select(3, true);
    }
    else if ("spin-ok".equals(status))
    {
      // A spin reply carries credits, win, grid and win entries. Then comes either the free-spin
      // mode, with a count in mode 1, or the bonus pick count.
      pendingCredits = reader.nextInt();
      message = DrawContext.formatNumber(reader.nextInt());
      for (int i = 0; i < 15; i++) {
        reelSymbols[i] = reader.nextInt();
      }
      winLineCount = reader.nextInt();
      clearWinLines();
      for (int i = 0; i < winLineCount; i++)
      {
        winLineIds[i] = reader.nextInt();
        for (int reel = 0; reel < 5; reel++) {
          winCells[i][reel] = reader.nextInt();
        }
      }
      bonusActive = reader.nextInt();
      if (bonusActive == 0)
      {
        freeSpinMode = reader.nextInt();
        if (freeSpinMode == 1) {
          freeSpinsLeft = reader.nextInt();
        }
      }
      else
      {
        bonusPicksTotal = reader.nextInt();
        // The bonus starts only after the reels stop and animateWinLines has shown the win once.
        bonusPending = 1;
        bonusPicksMade = 0;
        resetBonusTiles();
      }
      reelStep = 0;
      // Hands off to animateReelStop, starting from reelStep 0.
      state = STATE_SPIN_RESULT;
    }
    else if ("bonuspick-ok".equals(status))
    {
      pendingCredits = reader.nextInt();
      GameContext.creditsText = DrawContext.formatNumber(pendingCredits);
      // The field after the credits is read and discarded.
      reader.nextInt();
      bonusResult = reader.nextInt();
      if (bonusResult != -1)
      {
        message = DrawContext.formatNumber(reader.nextInt());
        winText = message;
        bonusPicksTotal = reader.nextInt();
        bonusPicksMade = reader.nextInt();
        // Tiles opened so far, including this pick, are reapplied from the reply.
        for (int i = 0; i < bonusPicksMade; i++)
        {
          int tile = reader.nextInt();
          ((MessagePanel) bonusTiles.items[tile]).text = DrawContext.formatNumber(reader.nextInt() * coinValue);
          ((MessagePanel) bonusTiles.items[tile]).mode = MessagePanel.MODE_OPENED;
          ((MessagePanel) bonusTiles.items[tile]).active = false;
        }
      }
      else
      {
        bonusPicksTotal = reader.nextInt();
      }
      bonusTiles.refresh();
      if (GameCanvas.touchDevice) {
        bonusTiles.select(bonusTiles.focus, false);
      }
      if (bonusPicksTotal - bonusPicksMade == 0) {
        for (int i = 0; i < 12; i++)
        {
          bonusTiles.items[i].active = false;
        }
      }
      // Re-enables the pick button, which ends the loading display.
      bonusButtons.items[1].active = true;
    }
    else if ("freespin-ok".equals(status))
    {
      // A free-spin reply carries credits, win, the bonus flag (with a pick count) and the mode.
      // For modes 2 and 3 it also carries the remaining count, the grid and the win entries.
      pendingCredits = reader.nextInt();
      message = DrawContext.formatNumber(reader.nextInt());
      bonusActive = reader.nextInt();
      if (bonusActive != 0)
      {
        bonusPicksTotal = reader.nextInt();
        bonusPending = 1;
        bonusPicksMade = 0;
        resetBonusTiles();
      }
      freeSpinMode = reader.nextInt();
      if (freeSpinMode == 2 || freeSpinMode == 3)
      {
        freeSpinsLeft = reader.nextInt();
        // A count of 0 forces mode 3. The counter is then hidden when the reels stop, and
        // animateWinLines ends the chain.
        if (freeSpinsLeft == 0) {
          freeSpinMode = 3;
        }
        for (int i = 0; i < 15; i++) {
          reelSymbols[i] = reader.nextInt();
        }
        winLineCount = reader.nextInt();
        clearWinLines();
        for (int i = 0; i < winLineCount; i++)
        {
          winLineIds[i] = reader.nextInt();
          for (int reel = 0; reel < 5; reel++) {
            winCells[i][reel] = reader.nextInt();
          }
        }
        reelStep = 0;
        state = STATE_SPIN_RESULT;
      }
    }
    else
    {
      onError(GameContext.compatibilityMessage);
      state = STATE_IDLE;
    }
    // Every reply restarts the highlight cycle. A lone scatter win starts in single-entry mode,
    // because it has no line to show with the others.
    winFrame = 0;
    animTick = 0;
    if (winLineCount == 1 && winLineIds[0] == -1) {
      showAllLines = false;
    } else {
      showAllLines = true;
    }
  }
  
  /**
   * Pushes lineCount, betPerLine and coinValue to the options menus. The denomination is matched
   * by its formatted text; if no entry matches, that menu keeps its selection.
   */
  protected static void applyBetSettings()
  {
    SlotMachine.setLineCount(lineCount);
    SlotMachine.coinsMenu.select(betPerLine, true);
    SlotMachine.coinsMenu.setActive(true);
    SlotMachine.coinsItem.value = "" + betPerLine;
    for (int i = 1; i < SlotMachine.denominationMenu.count; i++) {
      if (DrawContext.formatNumber(coinValue).equals(((MenuItem) SlotMachine.denominationMenu.items[i]).value))
      {
        SlotMachine.denominationMenu.select(i, true);
        SlotMachine.denominationMenu.setActive(true);
        SlotMachine.denominationItem.value = ((MenuItem) SlotMachine.denominationMenu.items[i]).value;
        break;
      }
    }
    updateLineButtons();
  }
  
  /**
   * Marks every slot unused. Id -100 is neither a line index nor the -1 scatter marker, and a -1
   * first cell marks an empty cell list.
   */
  private void clearWinLines()
  {
    for (int i = 0; i < winCells.length; i++)
    {
      winCells[i][0] = -1;
      winLineIds[i] = -100;
    }
  }
  
  /**
   * In normal play, sets the line buttons from the lines menu focus. At focus 1 only button 1
   * (more lines) is active, at the last entry only button 2 (fewer lines), and in between both.
   * Free-spin modes 1 and 2 disable both.
   */
  private static void updateLineButtons()
  {
    updateLines();
    if (freeSpinMode != 1 && freeSpinMode != 2)
    {
      if (SlotMachine.linesMenu.focus == 1)
      {
        mainButtons.items[1].active = true;
        mainButtons.items[2].active = false;
        mainButtons.select(1, true);
      }
      else
      {
        mainButtons.items[2].active = true;
      }
      if (SlotMachine.linesMenu.focus == SlotMachine.linesMenu.count - 1)
      {
        mainButtons.items[1].active = false;
        mainButtons.items[2].active = true;
        mainButtons.select(2, true);
      }
      else
      {
        mainButtons.items[1].active = true;
      }
      return;
    }
    mainButtons.items[1].active = false;
    mainButtons.items[2].active = false;
  }
  
  public void onError(String text)
  {
    // Stops audio, resets the start time and re-enables the options, then shows a failure prompt.
    // The compatibility message replaces a null text.
    GameContext.audio.stop();
    GameContext.startTime = 0L;
    SlotMachine.enableOptions();
    if (text == null) {
      text = GameContext.compatibilityMessage;
    }
    SlotMachine.showPrompt(GameContext.OPERATION_FAILURE_TEXT, text, true, null);
  }
  
  // Builds a server-style reply from locally generated reels.
  public String offlineResponse()
  {
    // Marks the game as refreshed, so onShow does not request one. The reply kind follows `state`:
    // refreshing gives refresh-ok, spinning gives spin-ok or freespin-ok according to
    // freeSpinState, and bonus gives bonuspick-ok. Any other state gives an empty string.
    GameContext.refreshCount = 1;
    String response = "";
    int lines = 0;
    clearWinPositions();
    switch (state)
    {
    case STATE_REFRESHING:
      {
        spinWin = 0;
        response += "refresh-ok~";
        // No denominations follow, so the client keeps its own.
        response += "0~";
        System.arraycopy(SYMBOL_POOL, 0, currentReel, 0, currentReel.length);
        // Appends the characters 00 to the start credits text.
        response += GameContext.startCredits + "00~";
        response += "0~";
        // Sent in the field the client reads as bonusActive.
        response += specialWinKind + "~";
        for (int cell = 0; cell < currentReel.length; cell++) {
          response += currentReel[cell] + "~";
        }
        int found = evaluateWins(lines);
        response += found + "~";
        for (int i = 0; i < found; i++)
        {
          response += winLineOrder[i] + "~";
          for (int reel = 0; reel < 5; reel++) {
            response += winSymbolPositions[i][reel] + "~";
          }
        }
        response += freeSpinState + "~";
        break;
      }
    case STATE_SPINNING:
      {
        // A finished free-spin run (state 3) returns to normal spins.
        if (freeSpinState == 3) {
          freeSpinState = 0;
        }
        if (freeSpinState == 0)
        {
          spinWin = 0;
          response += "spin-ok~";
          generateReels();
          int found = evaluateWins(lines);
          // The displayed credits already have the bet taken off by SpinAction, so only the win is
          // added.
          int credits = DrawContext.parseNumber(GameContext.creditsText) + spinWin;
          response += credits + "~";
          response += spinWin + "~";
          for (int cell = 0; cell < currentReel.length; cell++) {
            response += currentReel[cell] + "~";
          }
          response += found + "~";
          for (int i = 0; i < found; i++)
          {
            response += winLineOrder[i] + "~";
            for (int reel = 0; reel < 5; reel++) {
              response += winSymbolPositions[i][reel] + "~";
            }
          }
          response += specialWinKind + "~";
          // A bonus run sends its length as the pick count. Otherwise the free-spin state follows,
          // with the remaining count when spins were just awarded.
          if (specialWinKind != 2)
          {
            response += freeSpinState + "~";
            if (freeSpinState == 1) {
              response += freeSpinsRemaining + "~";
            }
            break;
          }
          response += specialWinCount + "~";
          break;
        }
        response += "freespin-ok~";
        generateReels();
        // The reply's win field accumulates over the free-spin run, starting from the spin that
        // awarded it, while credits add only this spin's win. A 20 award spin followed by a 30
        // free spin reports 50.
        int previousWin = spinWin;
        spinWin = 0;
        // evaluateWins runs before the decrement, so the last free spin still sees
        // freeSpinsRemaining above 0 and is tripled.
        int found = evaluateWins(lines);
        int credits = DrawContext.parseNumber(GameContext.creditsText) + spinWin;
        spinWin += previousWin;
        response += credits + "~";
        response += spinWin + "~";
        response += specialWinKind + "~";
        if (specialWinKind > 0) {
          response += specialWinCount + "~";
        }
        // After the tenth of ten free spins the count reaches 0, and the state becomes 3.
        if (--freeSpinsRemaining == 0) {
          freeSpinState = 3;
        } else {
          freeSpinState = 2;
        }
        response += freeSpinState + "~";
        response += freeSpinsRemaining + "~";
        for (int cell = 0; cell < currentReel.length; cell++) {
          response += currentReel[cell] + "~";
        }
        response += found + "~";
        for (int i = 0; i < found; i++)
        {
          response += winLineOrder[i] + "~";
          for (int reel = 0; reel < 5; reel++) {
            response += winSymbolPositions[i][reel] + "~";
          }
        }
        break;
      }
    case STATE_BONUS:
      {
        spinWin = 0;
        int credits = DrawContext.parseNumber(GameContext.creditsText);
        // The pick count comes first, this pick included. Then, in tile order, each opened or
        // just-picked tile follows as an index and a prize in coins.
        String picks = (bonusPicksMade + 1) + "~";
        for (int i = 0; i < bonusTiles.count; i++) {
          if (((MessagePanel) bonusTiles.items[i]).mode == MessagePanel.MODE_OPENED)
          {
            picks += i + "~";
            // An opened tile's prize is recovered from its text, which holds coins × coinValue.
            int prize = DrawContext.parseNumber(((MessagePanel) bonusTiles.items[i]).text) / coinValue;
            spinWin += prize;
            picks += prize + "~";
          }
          else if (((MessagePanel) bonusTiles.items[i]).mode == MessagePanel.MODE_PICKED)
          {
            picks += i + "~";
            // The just-picked tile gets nextBounded(range - 5) + 5, times the total bet, divided
            // by coinValue to give coins. The range comes from the bonus row by pick count: 3
            // picks use payTable[1][1] = 15, so the factor is 5 plus nextBounded(10).
            int range = payTable[1][specialWinCount - 2];
            int prize = (randomSource.nextBounded(range - 5) + 5) * DrawContext.parseNumber(totalBetText) / coinValue;
            spinWin += prize;
            picks += prize + "~";
          }
        }
        // Converts the prize total from coins back to credits.
        spinWin *= coinValue;
        // Credits rise only on the final pick, which also clears specialWinKind.
        if (specialWinCount - (bonusPicksMade + 1) == 0)
        {
          specialWinKind = 0;
          credits += spinWin;
        }
        response += "bonuspick-ok~" + credits + "~";
        // The discarded field and a bonusResult of 0. Since 0 is not -1, the client goes on to
        // read the pick list.
        response += "0~";
        response += "0~";
        response += spinWin + "~";
        response += specialWinCount + "~";
        response += picks;
        break;
      }
    default:
      break;
    }
    return response;
  }
  
  private int evaluateWins(int count)
  {
    // Scores currentReel for the offline reply and returns the win-entry count, starting from
    // `count`. Scatters pay first and take entry 0, whose line id stays -1 from clearWinPositions;
    // the client reads that as the scatter marker. Each active line is then scored left to right.
    // Wins add to spinWin and are tripled while free spins remain.
    int scatters = 0;
    for (int cell = 0; cell < currentReel.length; cell++) {
      if (currentReel[cell] == 10)
      {
        // Scatter cells are mapped through NumberTile.cellOrder, unlike line cells.
        winSymbolPositions[0][scatters] = NumberTile.cellOrder[cell];
        scatters++;
      }
    }
    // Scatters pay on the whole bet, so with a 75 total bet three scatters pay 75 ×
    // payTable[10][1] = 300. generateReels allows each symbol at most once per reel, so there are
    // at most five scatters and the column index stays within 0 to 3.
    if (scatters > 1)
    {
      count++;
      int win = DrawContext.parseNumber(totalBetText) * payTable[10][scatters - 2];
      if (freeSpinsRemaining > 0) {
        win *= 3;
      }
      spinWin += win;
    }
    for (int line = 0; line < lineCount; line++)
    {
      int matched = 1;
      int symbol = -1;
      // A line starting on a scatter is not scored.
      if (currentReel[NumberTile.LINE_CELLS[line][0]] < 10) {
        symbol = currentReel[NumberTile.LINE_CELLS[line][0]];
      }
      if (symbol >= 0)
      {
        // symbol 0 is wild, symbol 1 starts the bonus game
        for (int reel = 1; reel < 5 && currentReel[NumberTile.LINE_CELLS[line][reel]] != 10; reel++) {
          // A run ends at a scatter or a mismatch. A leading wild takes on the first other symbol
          // it meets, unless that is the bonus symbol. Later wilds extend any run except a bonus
          // run.
          if (symbol == currentReel[NumberTile.LINE_CELLS[line][reel]])
          {
            matched++;
          }
          else if (symbol == 0)
          {
            if (currentReel[NumberTile.LINE_CELLS[line][reel]] == 1) {
              break;
            }
            symbol = currentReel[NumberTile.LINE_CELLS[line][reel]];
            matched++;
          }
          else
          {
            if (currentReel[NumberTile.LINE_CELLS[line][reel]] != 0 || symbol == 1) {
              break;
            }
            matched++;
          }
        }
        // A run of wilds alone needs 2 cells, and any other run needs 3.
        int minimum = 3;
        if (symbol == 0) {
          minimum = 2;
        }
        if (matched >= minimum)
        {
          // A bonus run pays nothing here. Its length becomes the number of bonus picks.
          if (symbol == 1)
          {
            specialWinKind = 2;
            specialWinCount = matched;
          }
          else
          {
            // Line wins pay on one line's bet. With a total bet of 75 over 15 lines, a run of five
            // of symbol 5 pays 75 × 125 / 15 = 625.
            int win = DrawContext.parseNumber(totalBetText) * payTable[symbol][matched - 2] / lineCount;
            if (symbol != 0)
            {
              // If the leading wilds alone pay more, they replace the run. For W W W 5 5, three
              // wilds pay 75 × 200 / 15 = 1000 against 625, so the entry shrinks to three cells.
              int wilds = 0;
              for (int reel = 0; reel < matched && currentReel[NumberTile.LINE_CELLS[line][reel]] == 0; reel++) {
                wilds++;
              }
              if (wilds > 1)
              {
                int wildWin = DrawContext.parseNumber(totalBetText) * payTable[0][wilds - 2] / lineCount;
                if (wildWin > win)
                {
                  win = wildWin;
                  matched = wilds;
                }
              }
            }
            if (freeSpinsRemaining > 0) {
              win *= 3;
            }
            spinWin += win;
          }
          // Cells beyond the run keep -1, which tells the client to draw the pay line there.
          winLineOrder[count] = line;
          for (int reel = 0; reel < matched; reel++) {
            winSymbolPositions[count][reel] = NumberTile.LINE_CELLS[line][reel];
          }
          count++;
        }
      }
    }
    // Free spins are added after this grid's wins, so the spin that awards them is not tripled.
    // Three or more scatters add 10 spins.
    if (scatters > 2)
    {
      freeSpinState = 1;
      freeSpinsRemaining += 10;
    }
    return count;
  }
  
  private void clearWinPositions()
  {
    for (int i = 0; i < winSymbolPositions.length; i++)
    {
      winLineOrder[i] = -1;
      for (int reel = 0; reel < 5; reel++) {
        winSymbolPositions[i][reel] = -1;
      }
    }
  }
  
  private void generateReels()
  {
    // Fills currentReel row by row. scatterCount restarts for each grid, so randomSymbol's scatter
    // damping applies within one grid only.
    scatterCount = 0;
    for (int row = 0; row < 3; row++) {
      for (int reel = 0; reel < 5; reel++) {
        if (row != 0)
        {
          // no symbol may appear twice on the same reel
          for (;;)
          {
            int symbol = randomSymbol();
            boolean unique = true;
            // Rows 1 and 2 redraw until the symbol differs from every symbol above it in the same
            // reel.
            for (int above = 0; above < row; above++) {
              if (currentReel[above * 5 + reel] == symbol)
              {
                unique = false;
                break;
              }
            }
            if (unique)
            {
              currentReel[row * 5 + reel] = symbol;
              break;
            }
          }
        }
        else
        {
          currentReel[row * 5 + reel] = randomSymbol();
        }
      }
    }
  }
  
  public static int randomSymbol()
  {
    // Draws a symbol with nextBounded(11), creating the generator on first use. Once the grid
    // holds a scatter, a further 10 is kept only if a second draw exceeds 5. Otherwise a third
    // draw replaces it, and that draw may itself be 10.
    if (randomSource == null) {
      randomSource = new SeededRandom();
    }
    int symbol = randomSource.nextBounded(11);
    if (symbol == 10 && scatterCount > 0) {
      if (randomSource.nextBounded(11) > 5) {
        symbol = 10;
      } else {
        symbol = randomSource.nextBounded(11);
      }
    }
    if (symbol == 10) {
      scatterCount++;
    }
    return symbol;
  }
  
  public String replaceField(String text, int field, String value)
  {
    // Replaces the text of one '~'-separated field and keeps its separators, returning null if the
    // field does not exist. For example, putting x in field 1 of a~bc~d gives a~x~d.
    String result = null;
    int start = fieldStart(text, field);
    if (start > -1)
    {
      int end = fieldStart(text, field + 1);
      StringBuffer buffer = new StringBuffer(text);
      if (end > -1) {
        buffer.delete(start, end - 1);
      } else {
        buffer.delete(start, text.length());
      }
      buffer.insert(start, value);
      result = buffer.toString();
    }
    return result;
  }
  
  public String getField(String text, int field)
  {
    // Returns one '~'-separated field, or null if it is absent. Field 1 of a~bc~d is bc, and field
    // 2 is d.
    String result = null;
    int start = fieldStart(text, field);
    if (start > -1)
    {
      int end = fieldStart(text, field + 1);
      if (end > -1) {
        result = text.substring(start, end - 1);
      } else {
        result = text.substring(start);
      }
    }
    return result;
  }
  
  // Position of the given '~'-separated field, or -1 if the text is shorter.
  public int fieldStart(String text, int field)
  {
    // Counts separators from the start and stops just past the field-th one, so field 0 starts at
    // 0 and field 2 of a~bc~d at 5. A text ending in '~' yields its length for the field after
    // that separator, which reads as an empty last field.
    int seen = 0;
    int pos = 0;
    while (seen < field)
    {
      if (pos >= text.length())
      {
        pos = -1;
        break;
      }
      if (text.charAt(pos) == '~') {
        seen++;
      }
      pos++;
    }
    return pos;
  }
  
  private static void drawBonusLoading()
  {
    // Draws the same kind of progress row in the bonus header, cycling 0 to 10 squares from x 130.
    // It shares loadingFrame with drawLoading.
    DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
    DrawContext.drawText(17, GameContext.LOADING_SHORT_TEXT, 48, 75, 20);
    for (int i = 0; i < loadingFrame; i++)
    {
      DrawContext.graphics.setColor(GameConfig.COLOR_YELLOW);
      DrawContext.graphics.fillRect(i * 9 + 130, 79, 6, 6);
    }
    if (loadingFrame++ >= 10) {
      loadingFrame = 0;
    }
  }
  
  public static void updateLines()
  {
    SlotMachine.setLineCount(lineCount);
  }
  
  /**
   * Starts a new game. It restores the start credits, clears refreshCount so the next onShow
   * refreshes, and returns to the menu with the main-menu soft key action.
   */
  class ResetGameAction implements Action
  {
    public void execute()
    {
      GameContext.creditsText = GameContext.startCredits;
      GameContext.refreshCount = 0;
      SlotMachine.newGameItem.charIndex = 1;
      SlotMachine.mainMenuAction.execute();
      GameContext.switchScreen(GameContext.SCREEN_MENU);
      SlotMachine.leftSoftKey.action = SlotMachine.mainMenuAction;
    }
  }
  
  /**
   * Drops the bet to 1 line × 1 coin × 5, a total of 5. It pushes that to the menus and returns to
   * the slot screen.
   */
  class MinBetAction implements Action
  {
    public void execute()
    {
      lineCount = 1;
      betPerLine = 1;
      coinValue = 5;
      betPerLineText = "" + betPerLine;
      coinValueText = DrawContext.formatNumber(coinValue);
      lineCountText = "" + lineCount;
      totalBetText = DrawContext.formatNumber(lineCount * betPerLine * coinValue);
      applyBetSettings();
      SlotMachine.mainMenuAction.execute();
      GameContext.switchScreen(GameContext.SCREEN_SLOTS);
      SlotMachine.leftSoftKey.action = SlotMachine.mainMenuAction;
    }
  }
  
  /**
   * Shared by buttons 1 and 2. With button 1 focused it adds a line; otherwise it removes one. The
   * lines menu focus index is the line count, kept between 1 and its last entry.
   */
  class LinesAction implements Action
  {
    public void execute()
    {
      updateLines();
      if (1 == mainButtons.focus)
      {
        if (SlotMachine.linesMenu.focus >= SlotMachine.linesMenu.count - 1) {
          return;
        }
        SlotMachine.linesMenu.move(1);
      }
      else
      {
        if (SlotMachine.linesMenu.focus <= 1) {
          return;
        }
        SlotMachine.linesMenu.move(-1);
      }
      SlotMachine.setLineCount(SlotMachine.linesMenu.focus);
      lineCount = SlotMachine.linesMenu.focus;
      lineCountText = "" + SlotMachine.linesMenu.focus;
      // For example, 5 lines × 2 coins × 10 gives 100.
      totalBetText = DrawContext.formatNumber(lineCount * betPerLine * coinValue);
      updateLineButtons();
    }
  }
  
  /**
   * With picks left, it marks the focused tile as picked, locks the pick button until the reply,
   * and sends bonuspick~tile. With none left, it leaves the bonus screen for idle with the spin
   * button focused.
   */
  class BonusPickAction implements Action
  {
    public void execute()
    {
      if (bonusPicksTotal - bonusPicksMade > 0)
      {
        bonusButtons.items[1].active = false;
        ((MessagePanel) bonusTiles.items[bonusTiles.focus]).mode = MessagePanel.MODE_PICKED;
        sendRequest("bonuspick~" + bonusTiles.focus);
      }
      else
      {
        updateLineButtons();
        mainButtons.items[3].active = true;
        mainButtons.select(3, true);
        state = STATE_IDLE;
      }
    }
  }
  
  /**
   * In normal play, it checks credits, locks the bet items and buttons, and takes the bet off the
   * displayed credits at once. It then sends spin~betPerLine~coinValue followed by every active
   * line index, so 3 lines at bet 2 and coin 10 give spin~2~10~0~1~2. In free-spin modes 1 and 2
   * it sends freespin and marks the chain active.
   */
  class SpinAction implements Action
  {
    public void execute()
    {
      if (freeSpinMode != 1 && freeSpinMode != 2)
      {
        // The bet items are switched on before the check and stay on when it fails.
        SlotMachine.linesItem.active = true;
        SlotMachine.coinsItem.active = true;
        SlotMachine.denominationItem.active = true;
        if (!checkCredits()) {
          return;
        }
        int remaining = DrawContext.parseNumber(GameContext.creditsText) - DrawContext.parseNumber(totalBetText);
        SlotMachine.linesItem.active = false;
        SlotMachine.coinsItem.active = false;
        SlotMachine.denominationItem.active = false;
        SlotMachine.optionsMenu.refresh();
        mainButtons.items[1].active = false;
        mainButtons.items[2].active = false;
        mainButtons.items[3].active = false;
        GameContext.creditsText = DrawContext.formatNumber(remaining);
        blinkCounter = BLINK_FRAMES;
        String request = "spin~" + betPerLine + "~" + coinValue;
        for (int line = 0; line < lineCount; line++) {
          request += "~" + line;
        }
        GameContext.audio.play(0, 1);
        sendRequest(request);
        winText = "";
        return;
      }
      SlotMachine.linesItem.active = false;
      SlotMachine.coinsItem.active = false;
      SlotMachine.denominationItem.active = false;
      SlotMachine.optionsMenu.refresh();
      mainButtons.items[1].active = false;
      mainButtons.items[2].active = false;
      mainButtons.items[3].active = false;
      blinkCounter = BLINK_FRAMES;
      // The displayed counter drops before the reply. A reply in mode 2 or 3 then replaces it.
      freeSpinsLeft--;
      freeSpinActive = 1;
      GameContext.audio.play(0, 1);
      sendRequest("freespin");
    }
  }
}
