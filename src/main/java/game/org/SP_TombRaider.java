/*
 * Starts the MIDlet and runs its frame loop. The constructor fills GameContext with the display,
 * the canvas and a four-entry screen table. startApp sets up audio, configuration, the drawing
 * target and key mapping, shows the splash screen and calls run. Each run waits out the frame
 * delay, handles the session timeout, repaints and queues itself again with callSerially, so every
 * frame runs as a serial display event.
 */
package game.org;

import app.ui.Container;
import app.ui.DrawContext;
import app.ui.Listener;
import app.media.AudioPlayer;
import app.media.Connection;
import game.GameConfig;
import game.slots.SlotMachine;
import game.slots.SplashScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Manages the MIDlet side of the application.
 */
public class SP_TombRaider extends MIDlet implements Runnable {

  protected Thread thread;

  public SP_TombRaider() {
    GameContext.midlet = this;
    GameContext.display = Display.getDisplay(this);
    GameContext.screens = new Listener[4];
    AudioPlayer.enabled = true;
    GameContext.demoMode = false;
    GameContext.canvas = new GameCanvas();
  }

  /**
   * MIDlet calls startApp() to signal the active state.
   */
  public void startApp() {
    // MIDP calls startApp again on resume after a pause; the started flag keeps the setup and the
    // loop from starting twice.
    if (GameContext.started) {
      return;
    }
    GameContext.started = true;
    GameContext.audio = new AudioPlayer();
    GameConfig.configure();
    GameContext.connection = new Connection();

    GameCanvas.useDoubleBuffer = GameContext.canvas.isDoubleBuffered();
    // draw into an offscreen image when the canvas is not double buffered
    if (!GameCanvas.useDoubleBuffer) {
      DrawContext.offscreen = Image.createImage(DrawContext.screenWidth, DrawContext.screenHeight);
      DrawContext.graphics = DrawContext.offscreen.getGraphics();
    }

    // Each row of keyCodeTable is a candidate key layout. The first row whose fifth code the
    // canvas maps to FIRE is installed, and rows that throw are skipped.
    for (int i = 0; i < GameContext.keyCodeTable.length; i++) {
      try {
        if (Canvas.FIRE == GameContext.canvas.getGameAction(GameContext.keyCodeTable[i][4])) {
          GameContext.keyCodeSet = i;
          Container.keyUp = GameContext.keyCodeTable[i][0];
          Container.keyDown = GameContext.keyCodeTable[i][1];
          Container.keyLeft = GameContext.keyCodeTable[i][2];
          Container.keyRight = GameContext.keyCodeTable[i][3];
          Container.keyFire = GameContext.keyCodeTable[i][4];
          Container.keySoftLeft = GameContext.keyCodeTable[i][5];
          Container.keySoftRight = GameContext.keyCodeTable[i][6];
          Container.keyBack = GameContext.keyCodeTable[i][7];
          break;
        }
      } catch (Exception ignored) {}
    }

    GameContext.screens[GameContext.SCREEN_SPLASH] = new SplashScreen();
    GameContext.switchScreen(GameContext.SCREEN_SPLASH);

    GameContext.display.setCurrent(GameContext.canvas);
    GameContext.setFrameDelay(1);
    run();
  }

  /**
   * MIDlet calls pauseApp() to signal a paused state.
   */
  public void pauseApp() {
  }

  /**
   * MIDlet calls destroyApp() to signal a destroyed state.
   */
  public void destroyApp(boolean unconditional) {
  }

  public void run() {
    if (GameContext.frameDelay < 0) {
      return;
    }

    // Sleeps in 1 ms steps until the clock is strictly past elapsedTime plus frameDelay; with a
    // delay of 1, frames start at least 2 ms apart.
    while (GameContext.elapsedTime + GameContext.frameDelay >= System.currentTimeMillis()) {
      try {
        Thread.sleep(1);
      } catch (InterruptedException ignored) {}
    }
    GameContext.elapsedTime = System.currentTimeMillis();

    // A startTime of 0 means no timed session. Resetting it to 0 makes the timeout fire only once,
    // and the prompt shows only on the slots screen.
    if (0 < GameContext.startTime && System.currentTimeMillis() - GameContext.startTime > GameContext.SESSION_TIMEOUT_MS) {
      GameContext.startTime = 0;
      SlotMachine.enableOptions();
      SlotMachine.drawMenu();
      if (GameContext.currentScreen == GameContext.SCREEN_SLOTS) {
        SlotMachine.showPrompt("", GameContext.sessionTimeoutText, true, null);
      }
      DrawContext.dirty = true;
    }

    GameContext.canvas.repaint();
    GameContext.display.callSerially(this);
  }

}
