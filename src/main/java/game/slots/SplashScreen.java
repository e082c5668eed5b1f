/*
 * Plays the intro as a stage machine driven by paint. Each call draws the current stage and, once
 * that stage's delay has passed, advances a frame counter or moves to the next stage. The static
 * counters index, mask and charIndex are reused by several stages with different meanings, so each
 * transition resets the ones the next stage reads. Splash images are loaded once and registered as
 * glyph strips 24 to 28. Near the end the splash images are released and the game screens are
 * built, and the last stage slides the stones apart over the slot machine before switching to the
 * menu screen.
 */
package game.slots;

import app.ui.DrawContext;
import app.ui.Listener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.GameConfig;
import game.org.GameContext;

/**
 * Intro splash animation.
 */
public class SplashScreen extends Listener {

  // IMAGES

  public static final int IMG_BG           = 0;
  public static final int IMG_SPIN3_LOGO_ALL = 1;
  public static final int IMG_S            = 2;
  public static final int IMG_P            = 3;
  public static final int IMG_I            = 4;
  public static final int IMG_N            = 5;
  public static final int IMG_3            = 6;
  public static final int IMG_TM           = 7;
  public static final int IMG_POWERED_BY_MG = 8;
  public static final int IMG_BRINGS_YOU   = 9;
  public static final int IMG_SPIN3_50     = 10;
  public static final int IMG_SPIN3_LOGO_FADEOUT = 11;
  public static final int IMG_BABA         = 12;
  public static final int IMG_SHOT         = 13;
  public static final int IMG_STONE1       = 14;
  public static final int IMG_STONE2       = 15;

  /**
   * These names are in the same order as the IMG_ constants, so an IMG_ value indexes both this
   * array and images.
   */
  public static final String[] splashNames = {
      "bg", "spin3logo_all", "s", "p", "i", "n", "3", "tm",
      "poweredbymg", "bringsyou", "spin3-50", "spin3logo_fadeout",
      "baba", "shot", "stone1", "stone2"
  };

  public static Image[] images = null;

  // STAGES

  public static final int STAGE_BACKGROUND = 0;
  public static final int STAGE_LOGO       = 1;
  public static final int STAGE_LETTERS    = 2;
  public static final int STAGE_POWERED_BY = 3;
  public static final int STAGE_HOLD       = 4;
  public static final int STAGE_DISAPPEAR  = 5;
  public static final int STAGE_BLANK      = 6;
  public static final int STAGE_BRINGS_YOU = 7;
  public static final int STAGE_WAIT       = 8;
  public static final int STAGE_STONES_IN  = 9;
  public static final int STAGE_BABA       = 10;
  public static final int STAGE_STONES_OUT = 11;

  /** Length of time (ms) that each stage has to complete */
  public static final int[] STAGE_DELAYS = new int[] {
      1000, 75, 75, 100, 2000, 100, 100, 100, 1000, 20, 1, 10
  };
  /**
   * A value of 0 means the current stage's timer is not running; isFrameDue starts it on its first
   * call and clears it when the delay expires.
   */
  public static long startTime = 0;
  public static int stage = 0;

  /** Temporary buffer used to build Strings */
  public static StringBuffer tempBuffer;

  public static int index = 0;
  public static int mask = 0;
  public static int charIndex = 0;

  public static int[] topStoneOffsets = null;
  public static int[] bottomStoneOffsets = null;

  public SplashScreen() {
    stage = 0;
    tempBuffer = new StringBuffer();
    loadImages();
    startTime = 0;
  }

  public void paint() {
    DrawContext.dirty = true;
    switch (stage) {
      // The first isFrameDue call in a stage only starts its timer, so the background shows for
      // about 1000 ms before the logo begins.
      case STAGE_BACKGROUND:
        // first screen
        if (isFrameDue()) {
          stage = STAGE_LOGO;
        } else {
          DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        break;

      case STAGE_LOGO:
        // spin3 logo frames
        if (isFrameDue()) {
          index++;
          // The logo strip has 7 frames (0 to 6), so index is stepped back to 6 and that last
          // frame stays drawn in later stages.
          if (index > 6) {
            index--;
            stage = STAGE_LETTERS;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(24, index, 37, 125, Graphics.TOP | Graphics.LEFT);
        break;

      case STAGE_LETTERS:
        // letters s, p, i, n, 3 appear
        if (isFrameDue()) {
          mask++;
          // mask>>1 images from IMG_S onward are drawn, at two steps per image, so mask 12 shows
          // six images through IMG_TM. Reaching 13 moves on with mask left at 13, which still
          // draws six.
          if (mask > 12) {
            stage = STAGE_POWERED_BY;
            break;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(24, index, 37, 125, Graphics.TOP | Graphics.LEFT);
        int x = 84;
        for (int i = 0; i < mask >> 1; i++) {
          // the newest letter sits one pixel further left on its first step
          if (i == (mask >> 1) - 1 && mask % 2 == 0) {
            x--;
          }
          DrawContext.graphics.drawImage(images[IMG_S + i], x, 139, Graphics.TOP | Graphics.LEFT);
          x += images[IMG_S + i].getWidth();
        }
        break;

      case STAGE_POWERED_BY:
        // "powered by mg"
        if (isFrameDue()) {
          charIndex++;
          if (charIndex >= DrawContext.alphabets[25].length()) {
            charIndex--;
            stage = STAGE_HOLD;
            break;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(24, index, 37, 125, Graphics.TOP | Graphics.LEFT);
        x = 84;
        for (int i = 0; i < mask >> 1; i++) {
          DrawContext.graphics.drawImage(images[IMG_S + i], x, 139, Graphics.TOP | Graphics.LEFT);
          x += images[IMG_S + i].getWidth();
        }
        DrawContext.drawChar(25, charIndex, 85, 171, Graphics.TOP | Graphics.LEFT);
        break;

      case STAGE_HOLD:
        // hold the full logo
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(24, index, 37, 125, Graphics.TOP | Graphics.LEFT);
        x = 84;
        for (int i = 0; i < mask >> 1; i++) {
          DrawContext.graphics.drawImage(images[IMG_S + i], x, 139, Graphics.TOP | Graphics.LEFT);
          x += images[IMG_S + i].getWidth();
        }
        DrawContext.drawChar(25, charIndex, 85, 171, Graphics.TOP | Graphics.LEFT);
        // After the 2000 ms hold, index and mask are reset to 0 to drive the fade strips, and
        // charIndex steps back from 3 to 2.
        if (isFrameDue()) {
          stage = STAGE_DISAPPEAR;
          charIndex--;
          index = mask = 0;
        }
        break;

      // The strips run together here: index and mask count up from 0 while charIndex counts down
      // from 2. After three steps charIndex reaches -1 and the stage ends, so frames 0 to 2 of the
      // three-frame strips 27 and 28 are used.
      case STAGE_DISAPPEAR:
        // disappear
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(28, index, 37, 125, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(27, mask, 84, 139, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(25, charIndex, 85, 171, Graphics.TOP | Graphics.LEFT);
        if (isFrameDue()) {
          index++;
          mask++;
          charIndex--;
          if (charIndex < 0) {
            stage = STAGE_BLANK;
          }
        }
        break;

      case STAGE_BLANK:
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        if (isFrameDue()) {
          index = 0;
          stage = STAGE_BRINGS_YOU;
        }
        break;

      case STAGE_BRINGS_YOU:
        // "brings you"
        DrawContext.drawChar(26, index, DrawContext.screenWidth >> 1, DrawContext.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        if (isFrameDue()) {
          index++;
          if (index >= DrawContext.alphabets[26].length()) {
            index--;
            stage = STAGE_WAIT;
          }
        }
        break;

      case STAGE_WAIT:
        // wait a moment
        if (isFrameDue()) {
          stage = STAGE_STONES_IN;
          index = 0;
        }
        break;

      case STAGE_STONES_IN:
        // stones slide in
        if (isFrameDue()) {
          index++;
          if (index >= topStoneOffsets.length) {
            stage = STAGE_BABA;
            index = DrawContext.screenWidth;
            mask = 0;
            break;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_STONE1], 0, -topStoneOffsets[9 - index], Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(images[IMG_STONE2], 0, DrawContext.screenHeight - 1 + bottomStoneOffsets[9 - index], Graphics.BOTTOM | Graphics.LEFT);
        break;

      case STAGE_BABA:
        // baba travels
        if (images[IMG_BABA] == null) {
          finish();
          break;
        }
        if (isFrameDue()) {
          // Each step moves the image 10 px left and bumps mask. mask>>2 lowers it one pixel every
          // four steps, and the shots appear at mask 18, 19, 24 and 25. Once it has fully passed
          // the left edge, the splash finishes.
          index -= 10;
          mask++;
          if (index < -images[IMG_BABA].getWidth()) {
            finish();
            break;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_STONE1], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(images[IMG_STONE2], 0, DrawContext.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
        DrawContext.graphics.drawImage(images[IMG_BABA], index, DrawContext.screenHeight - 1 + (mask >> 2), Graphics.BOTTOM | Graphics.LEFT);
        if (mask >> 1 == 9 || mask >> 1 == 12) {
          DrawContext.graphics.drawImage(images[IMG_SHOT], index + 119, DrawContext.screenHeight - 1 + (mask >> 2) - 259, Graphics.TOP | Graphics.LEFT);
          DrawContext.graphics.drawImage(images[IMG_SHOT], index + 148, DrawContext.screenHeight - 1 + (mask >> 2) - 259, Graphics.TOP | Graphics.LEFT);
        }
        break;

      case STAGE_STONES_OUT:
        // stones slide out over the game screen
        SlotMachine.instance.paint();
        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY()); // hack
        if (isFrameDue()) {
          index++;
          if (index >= topStoneOffsets.length) {
            GameContext.switchScreen(GameContext.SCREEN_MENU);
            GameContext.screens[GameContext.SCREEN_SPLASH] = null;
            break;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_STONE1], 0, -topStoneOffsets[index], Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(images[IMG_STONE2], 0, DrawContext.screenHeight - 1 + bottomStoneOffsets[index], Graphics.BOTTOM | Graphics.LEFT);
        break;
    }
  }

  /**
   * Releases splash images 0 to 13, keeping both stones for STAGE_STONES_OUT, and glyph strips
   * from 24 up. Garbage collection is requested before the game resources are loaded.
   */
  private void finish() {
    for (int i = 0; i < 14; i++) {
      images[i] = null;
    }
    for (int i = 24; i < DrawContext.images.length; i++) {
      DrawContext.images[i] = null;
    }
    stage = STAGE_STONES_OUT;
    index = 0;
    System.gc();
    loadGameResources();
  }

  /**
   * <p>Returns if the current frame delay has gone off.</p>
   * <p>Side effect: initializes frame timer if this is the first time called.</p>
   */
  private boolean isFrameDue() {
    // True only once the clock is strictly past startTime plus the stage's delay. Clearing
    // startTime makes the next call restart the timer rather than report true again.
    if (startTime > 0) {
      if (System.currentTimeMillis() > startTime + STAGE_DELAYS[stage]) {
        startTime = 0;
        return true;
      }
    } else {
      startTime = System.currentTimeMillis();
    }
    return false;
  }

  private void loadGameResources() {
    GameConfig.initLineSegments();
    GameConfig.loadResources();
    GameContext.screens[GameContext.SCREEN_SLOTS] = new SlotScreen();
    GameContext.screens[GameContext.SCREEN_MENU] = new SlotMachine();
    SlotMachine.slideIn = false;
  }

  public void onShow() {
    GameContext.setFrameDelay(1);
  }

  public static final void loadImages() {
    images = new Image[splashNames.length];
    for (int i = 0; i < splashNames.length; i++) {
      tempBuffer.setLength(0);
      tempBuffer.append("/splash/");
      tempBuffer.append(splashNames[i]);
      tempBuffer.append(".png");
      images[i] = GameContext.loadImage(tempBuffer.toString(), false);
    }
    // Registers five splash images as glyph strips 24 to 28; each alphabet's length is the frame
    // count its stage counts to: 7, 4, 4, 3 and 3.
    DrawContext.images[24] = images[IMG_SPIN3_LOGO_ALL];
    DrawContext.alphabets[24] = "1234567";
    DrawContext.images[25] = images[IMG_POWERED_BY_MG];
    DrawContext.alphabets[25] = "1234";
    DrawContext.images[26] = images[IMG_BRINGS_YOU];
    DrawContext.alphabets[26] = "1234";
    DrawContext.images[27] = images[IMG_SPIN3_50];
    DrawContext.alphabets[27] = "123";
    DrawContext.images[28] = images[IMG_SPIN3_LOGO_FADEOUT];
    DrawContext.alphabets[28] = "123";

    topStoneOffsets = new int[10];
    bottomStoneOffsets = new int[10];
    for (int i = 0; i < topStoneOffsets.length; i++) {
      // Bottom offsets grow as squares, 0,1,4,...,81, so the slide accelerates. Top offsets scale
      // these by the ratio of the two stone heights, e.g. a top stone twice as tall moves 162 px
      // at the last step.
      bottomStoneOffsets[i] = i*i;
      topStoneOffsets[i] = bottomStoneOffsets[i] * images[IMG_STONE1].getHeight() / images[IMG_STONE2].getHeight();
    }
  }
}
