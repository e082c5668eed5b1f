/*
 * Receives the MIDP canvas callbacks and passes each one to the current screen,
 * GameContext.screens[GameContext.currentScreen]. Each input callback also sets DrawContext.dirty,
 * so the next paint re-renders. Key input goes through a one-key latch held in
 * GameContext.pressedKey: a press is delivered only when no key is latched, and a release only for
 * the key that is latched. The constructor sets the shared static device flags from the platform
 * property before the first paint, and those flags then decide how paint puts the frame on screen.
 */
package game.org;

import app.ui.Container;
import app.ui.DrawContext;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas {

    /**
     * Set by pointerPressed and read back by pointerReleased, so the coordinates passed to the
     * screen on release are those of the preceding press.
     */
    private int lastPointerX = 0;
    private int lastPointerY = 0;

    /**
     * Each entry is compared with startsWith, so a platform string that begins with one of these
     * and has any suffix still matches.
     */
    private static final String[] PHONE_MODELS = {
            "SonyEricssonP900",
            "SonyEricssonP910",
            "SonyEricssonP800" };

    /**
     * These flags are static and shared by every instance. The constructor only ever turns
     * fullScreen off and turns the other three flags on, and it never resets them.
     */
    public static boolean fullScreen = true;
    public static boolean touchDevice = false;
    public static boolean legacyDevice = false;
    public static boolean releaseSoftKeysOnPress = false;
    /**
     * When true, screens draw straight into the Graphics handed to paint. When false, paint copies
     * DrawContext.offscreen onto the canvas on every call.
     */
    public static boolean useDoubleBuffer = false;

    public GameCanvas() {
        try {
            for (int i = 0; i < PHONE_MODELS.length; i++) {
                // getProperty can return null. startsWith then throws a NullPointerException,
                // which the empty catch swallows, and the flags keep their previous values.
                if (System.getProperty("microedition.platform").startsWith(PHONE_MODELS[i])) {
                    fullScreen = false;
                    touchDevice = true;
                    legacyDevice = true;
                    break;
                }
            }
        } catch (Exception e) {
        }

        if (fullScreen) {
            setFullScreenMode(true);
        }

        // Marks the state dirty so the very first paint asks the current screen to render.
        DrawContext.dirty = true;
    }

    protected void paint(Graphics g) {
        // When nothing is dirty, the screen is not asked to paint again. Repeated repaints with no
        // input in between therefore cost only the copy below.
        if (DrawContext.dirty) {
            DrawContext.dirty = false;

            if (useDoubleBuffer) {
                // This has to happen before the screen paints, because this Graphics is only valid
                // for the duration of this paint call.
                DrawContext.graphics = g;
            }

            GameContext.screens[GameContext.currentScreen].paint();
        }

        if (!useDoubleBuffer) {
            // This runs even when nothing was re-rendered, so a repaint requested by the system
            // still shows the last frame.
            g.drawImage(DrawContext.offscreen, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    public void keyPressed(int keyCode) {
        // ignore key events if not a game key
        if (!isGameKey(keyCode)) {
            return;
        }
        // ignore key events if another key is already pressed
        if (GameContext.pressedKey != GameContext.NO_KEY) {
            // Any second key pressed while one is held is dropped, not queued. Its later release
            // is dropped too, by the matching check in keyReleased.
            return;
        }
        // The latch is set before the screen is called, so any further press that arrives while
        // the screen handles this one is ignored.
        GameContext.pressedKey = keyCode;
        GameContext.screens[GameContext.currentScreen].keyPressed(keyCode);
        DrawContext.dirty = true;

        if (releaseSoftKeysOnPress) {
            if (keyCode == Container.keySoftLeft
                    || keyCode == Container.keySoftRight) {
                // Soft keys are released straight after the press. The call goes through the
                // normal checks in keyReleased, clears the latch and delivers keyReleased to the
                // screen, so these keys never stay latched.
                keyReleased(keyCode);
            }
        }
    }

    /**
     * Accepts the eight Container key codes, the digit keys 0 to 9 by range, '#' and '*'. For
     * example, KEY_NUM5 passes the range check. Codes that fail here are ignored by both key
     * handlers.
     */
    private boolean isGameKey(int keyCode) {
        boolean result = false;
        if (keyCode == Container.keyUp
                || keyCode == Container.keyDown
                || keyCode == Container.keyLeft
                || keyCode == Container.keyRight
                || keyCode == Container.keyFire
                || keyCode == Container.keyBack
                || keyCode == Container.keySoftLeft
                || keyCode == Container.keySoftRight) {
            result = true;
        } else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            result = true;
        } else if (keyCode == Canvas.KEY_POUND
                || keyCode == Canvas.KEY_STAR) {
            result = true;
        }
        return result;
    }

    public void keyReleased(int keyCode) {
        // ignore key events if not a game key
        if (!isGameKey(keyCode)) {
            return;
        }
        // ignore key events if no key has been pressed
        if (GameContext.pressedKey == GameContext.NO_KEY) {
            return;
        }
        // ignore key events if the current key is not the same as the pressed key
        if (keyCode != GameContext.pressedKey) {
            return;
        }
        // The latch is cleared before the screen is notified, so a press that the screen triggers
        // in response is accepted.
        GameContext.pressedKey = GameContext.NO_KEY;

        GameContext.screens[GameContext.currentScreen].keyReleased(keyCode);
        DrawContext.dirty = true;
    }

    public void pointerPressed(int x, int y) {
        // This turns touch handling on at the first touch, even on a device that the constructor
        // did not match.
        touchDevice = true;
        lastPointerX = x;
        lastPointerY = y;
        GameContext.screens[GameContext.currentScreen].pointerPressed(x, y);
        DrawContext.dirty = true;
    }

    public void pointerReleased(int x, int y) {
        // the release is reported at the position of the press
        GameContext.screens[GameContext.currentScreen].pointerReleased(lastPointerX,
                lastPointerY);
        DrawContext.dirty = true;
        // This also clears the key latch, so a touch ends a key press whose release was never
        // delivered.
        GameContext.pressedKey = GameContext.NO_KEY;
    }

    public void sizeChanged(int width, int height) {
        // Screens are not told about the new size. Only the next paint re-renders at whatever size
        // DrawContext holds.
        DrawContext.dirty = true;
    }


}
