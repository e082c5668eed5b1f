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

  public static final String[] splashNames = {
      "bg", "spin3logo_all", "s", "p", "i", "n", "3", "tm",
      "poweredbymg", "bringsyou", "spin3-50", "spin3logo_fadeout",
      "baba", "shot", "stone1", "stone2"
  };

  public static Image[] images = null;

  // STAGES

  public static final int STATE_0  = 0;
  public static final int STATE_1  = 1;
  public static final int STATE_2  = 2;
  public static final int STATE_3  = 3;
  public static final int STATE_4  = 4;
  public static final int STATE_5  = 5;
  public static final int STATE_6  = 6;
  public static final int STATE_7  = 7;
  public static final int STATE_8  = 8;
  public static final int STATE_9  = 9;
  public static final int STATE_10 = 10;
  public static final int STATE_11 = 11;

  /** Length of time (ms) that each stage has to complete */
  public static final int[] STAGE_DELAYS = new int[] {
      1000, 75, 75, 100, 2000, 100, 100, 100, 1000, 20, 1, 10
  };
  public static long startTime = 0;
  public static int stage = 0;

  /** Temporary buffer used to build Strings */
  public static StringBuffer tempBuffer;

  public static int index = 0;
  public static int mask = 0;
  public static int charIndex = 0;

  public static int[] trotters = null;
  public static int[] offsets = null;

  public SplashScreen() {
    stage = 0;
    tempBuffer = new StringBuffer();
    loadImages();
    startTime = 0;
  }

  public void paint() {
    DrawContext.dirty = true;
    switch (stage) {
      case STATE_0:
        // first screen
        if (isFrameDue()) {
          stage = STATE_1;
        } else {
          DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        break;

      case STATE_1:
        // spin3 logo frames
        if (isFrameDue()) {
          index++;
          if (index > 6) {
            index--;
            stage = STATE_2;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(24, index, 37, 125, Graphics.TOP | Graphics.LEFT);
        break;

      case STATE_2:
        // letters s, p, i, n, 3 appear
        if (isFrameDue()) {
          mask++;
          if (mask > 12) {
            stage = STATE_3;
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

      case STATE_3:
        // "powered by mg"
        if (isFrameDue()) {
          charIndex++;
          if (charIndex >= DrawContext.alphabets[25].length()) {
            charIndex--;
            stage = STATE_4;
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

      case STATE_4:
        // hold the full logo
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.drawChar(24, index, 37, 125, Graphics.TOP | Graphics.LEFT);
        x = 84;
        for (int i = 0; i < mask >> 1; i++) {
          DrawContext.graphics.drawImage(images[IMG_S + i], x, 139, Graphics.TOP | Graphics.LEFT);
          x += images[IMG_S + i].getWidth();
        }
        DrawContext.drawChar(25, charIndex, 85, 171, Graphics.TOP | Graphics.LEFT);
        if (isFrameDue()) {
          stage = STATE_5;
          charIndex--;
          index = mask = 0;
        }
        break;

      case STATE_5:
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
            stage = STATE_6;
          }
        }
        break;

      case STATE_6:
        DrawContext.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
        if (isFrameDue()) {
          index = 0;
          stage = STATE_7;
        }
        break;

      case STATE_7:
        // "brings you"
        DrawContext.drawChar(26, index, DrawContext.screenWidth >> 1, DrawContext.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        if (isFrameDue()) {
          index++;
          if (index >= DrawContext.alphabets[26].length()) {
            index--;
            stage = STATE_8;
          }
        }
        break;

      case STATE_8:
        // wait a moment
        if (isFrameDue()) {
          stage = STATE_9;
          index = 0;
        }
        break;

      case STATE_9:
        // stones slide in
        if (isFrameDue()) {
          index++;
          if (index >= trotters.length) {
            stage = STATE_10;
            index = DrawContext.screenWidth;
            mask = 0;
            break;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_STONE1], 0, 0 - trotters[9 - index], Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(images[IMG_STONE2], 0, DrawContext.screenHeight - 1 + offsets[9 - index], Graphics.BOTTOM | Graphics.LEFT);
        break;

      case STATE_10:
        // baba travels
        if (images[IMG_BABA] == null) {
          finish();
          break;
        }
        if (isFrameDue()) {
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

      case STATE_11:
        // stones slide out over the game screen
        SlotMachine.instance.paint();
        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY()); // hack
        if (isFrameDue()) {
          index++;
          if (index >= trotters.length) {
            GameContext.switchScreen(1);
            GameContext.screens[3] = null;
            break;
          }
        }
        DrawContext.graphics.drawImage(images[IMG_STONE1], 0, 0 - trotters[index], Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(images[IMG_STONE2], 0, DrawContext.screenHeight - 1 + offsets[index], Graphics.BOTTOM | Graphics.LEFT);
        break;
    }
  }

  private void finish() {
    for (int i = 0; i < 14; i++) {
      images[i] = null;
    }
    for (int i = 24; i < DrawContext.images.length; i++) {
      DrawContext.images[i] = null;
    }
    stage = STATE_11;
    index = 0;
    System.gc();
    loadGameResources();
  }

  /**
   * <p>Returns if the current frame delay has gone off.</p>
   * <p>Side effect: initializes frame timer if this is the first time called.</p>
   */
  private boolean isFrameDue() {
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
    GameConfig.initFrameTables();
    GameConfig.loadResources();
    GameContext.screens[2] = new SlotScreen();
    GameContext.screens[1] = new SlotMachine();
    SlotMachine.pendingReset = false;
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

    trotters = new int[(int) 10L];
    offsets = new int[(int) 10L];
    for (int i = 0; i < trotters.length; i++) {
      offsets[i] = i*i;
      trotters[i] = offsets[i] * images[IMG_STONE1].getHeight() / images[IMG_STONE2].getHeight();
    }
  }
}
