package game;

import app.ui.TextLabel;
import app.ui.Widget;
import game.org.GameContext;
import game.org.SeededRandom;
import game.slots.SlotMachine;
import game.slots.SlotScreen;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.microemu.app.Headless;

/**
 * The real MIDlet, started once in MicroEmulator's headless host, and ways to
 * reach it from a test: code run on its event thread, keys, pen taps.
 */
public class Game {

  /**
   * Started once per JVM, so every test class shares one running game.
   */
  private static boolean started = false;

  /** Starts the MIDlet as the README does, and waits for the main menu. */
  public static synchronized void start() throws Exception {
    if (started) {
      return;
    }
    started = true;
    // Needs the packaged jad under target; the resizable device gives a 240 by 320 screen.
    Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/SP_TombRaider.jad",
        "--resizableDevice", "240", "320", "game.org.SP_TombRaider"});
    waitFor(() -> GameContext.currentScreen == 1 && GameContext.screens[3] == null, 60000);
  }

  /** Waits until the condition holds on the event thread; fails after millis. */
  public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    // Each check runs on the event thread, so it sees state between frames; polls every 20 ms.
    while (!call(condition)) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out after " + millis + " ms");
      }
      Thread.sleep(20);
    }
  }

  /** Runs code on the event thread, between frames, and returns its result. */
  public static <T> T call(final Callable<T> code) throws Exception {
    final AtomicReference<Object> result = new AtomicReference<Object>();
    final Object done = new Object();
    // The lock is held while posting, so the code cannot notify before this thread waits.
    synchronized (done) {
      GameContext.display.callSerially(() -> {
        Object value;
        try {
          value = code.call();
        } catch (Throwable e) {
          value = e;
        }
        synchronized (done) {
          // A null result is stored as done so it still ends the wait. A thrown Throwable is
          // stored and rethrown on the caller's thread.
          result.set(value == null ? done : value);
          done.notify();
        }
      });
      while (result.get() == null) {
        // Waits in 10 s slices with no overall limit.
        done.wait(10000);
      }
    }
    Object value = result.get();
    if (value instanceof Exception) {
      throw (Exception) value;
    }
    if (value instanceof Error) {
      throw (Error) value;
    }
    @SuppressWarnings("unchecked")
    T typed = value == done ? null : (T) value;
    return typed;
  }

  public static void run(final Runnable code) throws Exception {
    call(() -> {
      code.run();
      return null;
    });
  }

  /** Presses and releases a key on the game canvas. */
  public static void key(final int code) throws Exception {
    run(() -> {
      GameContext.canvas.keyPressed(code);
      GameContext.canvas.keyReleased(code);
    });
  }

  /** Presses and lifts the pen at a point of the game canvas. */
  public static void tap(final int x, final int y) throws Exception {
    run(() -> {
      GameContext.canvas.pointerPressed(x, y);
      GameContext.canvas.pointerReleased(x, y);
    });
  }

  /** Seeds the reels and presses Spin (3); returns the slot screen's state right after. */
  public static int spin(final long seed) throws Exception {
    return call(() -> {
      // The source is replaced before the key, so this spin uses the given seed.
      SlotScreen.randomSource = new SeededRandom(seed);
      // Press and release run in one event-thread call, so the state is read before any further
      // frame.
      GameContext.canvas.keyPressed('3');
      GameContext.canvas.keyReleased('3');
      return SlotScreen.state;
    });
  }

  /** Back to the main menu on the menu screen. */
  public static void home() throws Exception {
    run(() -> {
      GameContext.switchScreen(1);
      SlotMachine.mainMenuAction.execute();
      SlotMachine.mainMenu.select(0, true);
    });
  }

  /** The text a TextLabel shows, its lines joined with spaces. */
  public static String text(Widget label) throws Exception {
    // lines is private in TextLabel, so it is read by reflection.
    Field lines = TextLabel.class.getDeclaredField("lines");
    lines.setAccessible(true);
    StringBuilder text = new StringBuilder();
    for (String line : (String[]) lines.get(label)) {
      text.append(text.length() > 0 ? " " : "").append(line);
    }
    return text.toString();
  }
}
