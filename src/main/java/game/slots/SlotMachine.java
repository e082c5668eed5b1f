/*
 * Builds a fixed tree of static menu containers once (main, options, help, sound, lines, coins,
 * denomination, a reusable message box and five cycling paytable pages) and then routes pointer
 * and key events to whichever container is held in activeMenu. Press handlers mostly set pressed
 * flags so the soft keys and focused item look pushed; release handlers clear those flags and run
 * the Action of the right soft key or focused item, so each press is meant to be paired with a
 * release. Painting draws the background, the soft keys and the active menu's items, optionally
 * sliding items in one per few frames. On legacy devices shorter than 200 pixels, input is ignored
 * and a keypad notice is painted instead.
 */
package game.slots;

import app.core.Action;
import app.ui.Container;
import app.ui.Control;
import app.ui.DrawContext;
import app.ui.Listener;
import app.ui.MenuItem;
import app.ui.SoftKeyLabel;
import app.ui.TextEditor;
import app.ui.TextLabel;
import app.ui.Widget;
import game.GameConfig;
import game.base.BackAction;
import game.base.ScreenSwitchAction;
import game.base.NavigationAction;
import game.base.ReelOptionAction;
import game.base.ReelSet;
import game.org.GameCanvas;
import game.org.GameContext;
import game.org.InputForm;
import game.org.NumberTile;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Every field is static and the containers are created at class load. Constructing a second
 * instance would run initMenus again against the same containers.
 */
public class SlotMachine extends Listener {

    public static SlotMachine instance;

    /**
     * The container that is drawn and receives all input. Every handler dereferences it and its
     * focused item, so it must stay non-null once the constructor has run.
     */
    public static Container activeMenu;

    /**
     * The first Container argument equals the largest number of items this class adds to that
     * container, e.g. helpMenu takes a title plus six entries, which is 8. The second argument is
     * the owner. Only containers without an owner, like mainMenu, hide the left soft key and skip
     * the corner image.
     */
    public static Container mainMenu = new Container(7);
    public static Container messageMenu = new Container(4, mainMenu);
    public static Container optionsMenu = new Container(6, mainMenu);
    public static Container helpMenu = new Container(8, mainMenu);
    public static Container coinsMenu = new Container(6, optionsMenu);
    public static Container denominationMenu = new Container(6, optionsMenu);
    public static Container linesMenu = new Container(16, optionsMenu);
    public static Container soundMenu = new Container(3, optionsMenu);
    /**
     * Filled by initPayTables. Item 0 of each page navigates to the next page, and page 4 goes
     * back to page 0.
     */
    public static Container[] paytablePages = new Container[5];

    /**
     * charIndex follows TextEditor.uppercase: 0 when upper case, 1 otherwise. The star key flips
     * both.
     */
    public static TextLabel infoLabel;
    /**
     * The left soft key starts inactive with mainMenuAction. The right soft key is always painted;
     * while its action is null, fire and right release run the focused item's action instead.
     */
    public static SoftKeyLabel leftSoftKey;
    public static SoftKeyLabel rightSoftKey;

    /**
     * Run when the pound or back key is released outside text input handling.
     */
    public static Action cancelAction;
    public static Action linesChosenAction;
    public static Action mainMenuAction;
    public static ReelSet reelSet;

    /**
     * slideFrame indexes slideOffsets for the item currently entering. shownItems counts items
     * already at rest. When slideIn is false, drawMenu shows every item at once.
     */
    public static int slideFrame = 0;
    public static int shownItems = 0;
    public static boolean slideIn = false;
    // vertical offsets used while the next item slides in
    public static final int[] slideOffsets = new int[]{-DrawContext.screenHeight, -4, 1, 0};

    public static int counter = 0;
    public static boolean autoPlay = false;

    /**
     * Option entries whose value strings show the current lines, coins and denomination choices.
     * soundItem is only created when the Sound app property is "1".
     */
    public static MenuItem linesItem;
    public static MenuItem coinsItem;
    public static MenuItem denominationItem;
    public static MenuItem newGameItem;
    public static MenuItem helpItem;
    public static MenuItem soundItem;

    public SlotMachine() {

        // The actions must exist before initMenus, because menu items and linkHandlers store
        // references to mainMenuAction and linesChosenAction at build time.
        instance = this;
        activeMenu = mainMenu;
        mainMenuAction = new NavigationAction(mainMenu);
        linesChosenAction = new ChangeCheck();
        cancelAction = new CancelAction();

        rightSoftKey = new SoftKeyLabel(2);
        leftSoftKey = new SoftKeyLabel(0);
        leftSoftKey.action = mainMenuAction;
        rightSoftKey.active = true;
        leftSoftKey.active = false;
        infoLabel = new TextLabel(TextEditor.uppercase ? 0 : 1, 23);

        initMenus();
    }

    /**
     * Small legacy screens get only the keypad notice. The same height test makes every input
     * handler return early, so no menu is shown or driven there.
     */
    public void paint() {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            drawKeypadNotice();
        } else {
            drawMenu();
        }
    }

    public static void drawKeypadNotice() {
        // Resets the translation to the origin and clips to the whole screen, so earlier per-item
        // translations cannot shift the background.
        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
        DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
        DrawContext.graphics.drawImage(GameContext.headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The panel's bottom edge sits above the soft key bar, offset by the number of entries in
        // softKeyBarColors.
        DrawContext.graphics.drawImage(GameContext.menuPanelImage, 0, DrawContext.screenHeight - GameConfig.softKeyBarColors.length - GameContext.menuPanelImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        // The wrapped lines are computed on first paint and cached in GameContext, so later frames
        // skip rewrapping.
        if (GameContext.keypadHideLines == null) {
            GameContext.keypadHideLines = DrawContext.wrapText(11, GameContext.keypadHideText, 195);
        }

        DrawContext.drawLines(11, GameContext.keypadHideLines, 32, 81, 2, 20);
    }

    /**
     * Shared by every menu. Submenus, meaning those with an owner, also get the header redrawn and
     * the corner image anchored bottom-right just above the soft key bar. Both soft keys are drawn
     * at y 304 and their softKeyX columns, and the translation is reset at the end.
     */
    private static void drawMenuBackground() {

        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
        DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
        DrawContext.graphics.drawImage(GameContext.headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(GameContext.menuPanelImage, 0, DrawContext.screenHeight - GameConfig.softKeyBarColors.length - GameContext.menuPanelImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        if (activeMenu.owner != null) {
            if (GameContext.headerImage != null) {
                DrawContext.graphics.drawImage(GameContext.headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            if (GameContext.cornerImage != null) {
            DrawContext.graphics.drawImage(GameContext.cornerImage, DrawContext.screenWidth, DrawContext.screenHeight - GameConfig.softKeyBarColors.length, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }

        GameContext.drawSoftKeyBar();

        DrawContext.graphics.translate(GameConfig.softKeyX[0] - DrawContext.graphics.getTranslateX(), 304 - DrawContext.graphics.getTranslateY());
        // The right key below is painted unconditionally, but the left key only while active,
        // which selectMenu decides by the menu's owner.
        if (leftSoftKey.active) {
            leftSoftKey.paint();
        }

        DrawContext.graphics.translate(GameConfig.softKeyX[3] - DrawContext.graphics.getTranslateX(), 304 - DrawContext.graphics.getTranslateY());
        rightSoftKey.paint();

        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    }

    public void pointerPressed(int x, int y) {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            return;
        }

        // Menu items are hit-tested first. A tap on an item never reaches the soft key tests
        // below.
        int index = activeMenu.itemAt(x, y);

        if (index > -1) {
            itemPressed(activeMenu, index, x, y);
            return;
        }

        // The soft key hit box is a quarter of images[6]'s width wide and its full height tall.
        int w = DrawContext.images[6].getWidth() / 4;
        int h = DrawContext.images[6].getHeight();

        // Shifting the point by half the box moves the hit area up and left by half a button. With
        // w 40 and h 20, a tap at softKeyX[0] - 10, y 300 becomes softKeyX[0] + 10, 310, which is
        // inside.
        x += (w >> 1);
        y += (h >> 1);

        // bottom left
        if (x >= GameConfig.softKeyX[0] && y >= 304 && x <= GameConfig.softKeyX[0] + w && y <= 304 + h && leftSoftKey.active) {
            keyPressed(Container.keySoftLeft);
            return;
        }

        // bottom right
        if (x >= GameConfig.softKeyX[3] && y >= 304 && x <= GameConfig.softKeyX[3] + w && y <= 304 + h && rightSoftKey.active) {
            keyPressed(Container.keySoftRight);
            return;
        }
    }

    /**
     * Mirrors pointerPressed with the same hit tests, so the release reaches the item or soft key
     * the press marked as pushed.
     */
    public void pointerReleased(int x, int y) {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            return;
        }

        int index = activeMenu.itemAt(x, y);

        if (index > -1) {
            itemReleased(activeMenu, index, x, y);
            return;
        }

        int w = DrawContext.images[6].getWidth() / 4;
        int h = DrawContext.images[6].getHeight();

        x += (w >> 1);
        y += (h >> 1);

        // bottom left
        if (x >= GameConfig.softKeyX[0] && y >= 304 && x <= GameConfig.softKeyX[0] + w && y <= 304 + h && leftSoftKey.active) {
            keyReleased(Container.keySoftLeft);
            return;
        }

        // bottom right
        if (x >= GameConfig.softKeyX[3] && y >= 304 && x <= GameConfig.softKeyX[3] + w && y <= 304 + h && rightSoftKey.active) {
            keyReleased(Container.keySoftRight);
            return;
        }
    }

    /**
     * Selectable widgets are focused and treated like a fire press. An editable editor ends any
     * other editor that has focus, begins editing, and places its text cursor from the tap offset
     * inside the item. For example, screenX 100 on an item whose left is at 32 gives offset 68.
     * Other widgets ignore the press.
     */
    public void itemPressed(Container menu, int index, int screenX, int screenY) {

        if (menu.items[index] instanceof Control || menu.items[index] instanceof MenuItem || menu.items[index] instanceof SoftKeyLabel || menu.items[index] instanceof NumberTile) {
            menu.select(index, true);
            keyPressed(Container.keyFire);
        } else if (menu.items[index].editable) {
            if ((menu.focus != index) && (menu.items[menu.focus].editable)) {
                ((TextEditor)menu.items[menu.focus]).endEdit();
            }
            ((TextEditor)menu.items[index]).beginEdit(0);
            menu.select(index, true);
            menu.cursor = index;
            ((TextEditor)menu.items[index]).setCursorFromX(screenX - menu.positions[index][0]);
        }
    }

    /**
     * The editor test uses the focused item, not the released one. If focus is on an editor, any
     * release on an item opens the InputForm for that editor. Otherwise a release on a selectable
     * widget acts as a fire release.
     */
    public void itemReleased(Container menu, int index, int screenX, int screenY) {

        if (menu.items[menu.focus].editable) {
            InputForm.show(((TextEditor)menu.items[menu.focus]));
        } else if (menu.items[index] instanceof Control || menu.items[index] instanceof MenuItem || menu.items[index] instanceof SoftKeyLabel || menu.items[index] instanceof NumberTile) {
            keyReleased(Container.keyFire);
        }
    }

    public void keyPressed(int code) {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            return;
        }

        if (code == Container.keySoftLeft) {
            if (leftSoftKey.active) {
                leftSoftKey.pressed = true;
                // When the last item's charIndex is 6 or 10, that item is selected and drawn
                // pressed together with the left soft key.
                if ((6 == activeMenu.items[activeMenu.count - 1].charIndex) || (10 == activeMenu.items[activeMenu.count - 1].charIndex)) {
                    activeMenu.select(activeMenu.count - 1, true);
                    activeMenu.setPressed(true);
                }
            }

            return;
        } else if (code == Container.keySoftRight) {
            rightSoftKey.pressed = true;

            // Without its own action, the right soft key will run the focused item on release, so
            // that item is drawn pressed too.
            if (rightSoftKey.action == null) {
                activeMenu.setPressed(true);
            }

            return;
        } else if (code == Container.keyFire) {

            activeMenu.setPressed(true);
            // The right soft key is shown pressed when it would do the same as fire: it shares the
            // focused item's action, has no action, or the message box is open.
            if ((activeMenu.items[activeMenu.focus].action == rightSoftKey.action) || (rightSoftKey.action == null) || (activeMenu == messageMenu)) {
                rightSoftKey.pressed = true;
            }

            return;
        } else if (((code >= Canvas.KEY_NUM0) && (code <= Canvas.KEY_NUM9)) || (code == Canvas.KEY_POUND) || (code == Container.keyBack)) {

            // Digit codes become 0 to 9; KEY_NUM3 (51), for example, gives 3. Pound and back map
            // to KEY_POUND (35), so findKey can locate an item bound to the pound key.
            int key = code - Canvas.KEY_NUM0;
            if ((code == Canvas.KEY_POUND) || (code == Container.keyBack)) {
                key = Canvas.KEY_POUND;
            }

            int idx = activeMenu.findKey(key);
            // Inactive items, such as menu titles, are never selected by shortcut.
            if (idx > -1 && activeMenu.items[idx].active) {
                activeMenu.select(idx, true);
                activeMenu.setPressed(true);
                // A shortcut to the last item whose charIndex is 6 highlights the left soft key
                // instead of the right one.
                if (((idx + 1) == activeMenu.count) && (6 == activeMenu.items[activeMenu.count - 1].charIndex)) {
                    leftSoftKey.pressed = true;
                    return;
                }

                if (rightSoftKey.action == null) {
                    rightSoftKey.pressed = true;
                }
            }

            return;
        }
    }

    public void keyReleased(int code) {
        // Every release clears all pressed highlights first, whatever key it is.
        leftSoftKey.pressed = false;
        rightSoftKey.pressed = false;
        activeMenu.setPressed(false);

        if (code == Container.keySoftLeft) {
            if (leftSoftKey.active) {
                // Runs mainMenuAction unless showMessage installed a left callback.
                leftSoftKey.action.execute();
            }

            return;
        } else if (code == Container.keySoftRight) {

            // A soft key action set by showMessage takes precedence over the focused item's
            // action.
            if (rightSoftKey.action != null) {
                rightSoftKey.action.execute();
                return;
            }

            if (activeMenu.items[activeMenu.focus].action != null) {
                activeMenu.items[activeMenu.focus].action.execute();
            }

            return;
        } else if (code == Container.keyFire) {
            if (activeMenu.items[activeMenu.focus].action != null) {
                activeMenu.items[activeMenu.focus].action.execute();
            }

            return;
        }

        // The char cases '0' to '9' equal Canvas.KEY_NUM0 to KEY_NUM9, which are the codes 48 to
        // 57.
        switch (code) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                int i = activeMenu.findKey(code - '0');

                if (i > -1) {
                    // The action runs only if the keyed item already has focus. keyPressed
                    // selected it, so a normal press and release of a shortcut digit runs it.
                    if ((i == activeMenu.focus) && (activeMenu.items[activeMenu.focus].action != null)) {
                        activeMenu.items[activeMenu.focus].action.execute();
                    }
                } else if (activeMenu.items[activeMenu.cursor].editable) {
                    // A digit with no bound item feeds multitap text entry into the editor at the
                    // cursor. When inputMultitap returns true, the cursor tries to move right, and
                    // focus stays on the editor if it cannot.
                    if (((TextEditor)activeMenu.items[activeMenu.cursor]).inputMultitap((char)code)) {
                        if (!activeMenu.tryMove(Container.keyRight)) {
                            activeMenu.select(activeMenu.cursor, true);
                        }
                    }
                }

                return;
            default:
                if (code == Container.keyUp) {
                    // Vertical moves use each item's own step, for example ±3 or ±12 in the lines
                    // grid. An editor that gains focus then gets the same direction passed to
                    // tryMove.
                    activeMenu.move(activeMenu.items[activeMenu.focus].upStep);
                    if (activeMenu.items[activeMenu.focus].editable) {
                        activeMenu.tryMove(Container.keyUp);
                    }

                    return;
                } else if (code == Container.keyDown) {
                    activeMenu.move(activeMenu.items[activeMenu.focus].downStep);
                    if (activeMenu.items[activeMenu.focus].editable) {
                        activeMenu.tryMove(Container.keyDown);
                    }

                    return;
                } else if (code == Container.keyLeft) {
                    // An editor consumes left and right while tryMove succeeds. Only then does
                    // focus jump by the item's horizontal step.
                    if (activeMenu.items[activeMenu.focus].editable) {
                        if (activeMenu.tryMove(Container.keyLeft)) {
                            return;
                        }
                    }

                    activeMenu.move(activeMenu.items[activeMenu.focus].leftStep);
                    return;
                } else if (code == Container.keyRight) {
                    if (activeMenu.items[activeMenu.focus].editable) {
                        if (activeMenu.tryMove(Container.keyRight)) {
                            return;
                        }
                    }

                    activeMenu.move(activeMenu.items[activeMenu.focus].rightStep);
                    return;
                }

                // #
                if ((code == Canvas.KEY_POUND) || (code == Container.keyBack)) {
                    cancelAction.execute();
                // * toggles upper case for text input
                } else if ((code == Canvas.KEY_STAR) && (activeMenu.items[activeMenu.focus] instanceof TextEditor)) {
                    TextEditor.uppercase = !TextEditor.uppercase;
                    infoLabel.charIndex = TextEditor.uppercase ? 0 : 1;
                }

                return;
        }
    }

    /**
     * Rows follow payoutSymbols. Columns are payouts for 5, 4 and 3 matches, in that order, as
     * initPayTables labels them with 5 - k. For example, row 0, column 2 shows "10" beside "3".
     */
    public static final String[][] payoutTable = new String[][]{
        {"125", "50", "10"},
        {"100", "50", "5"},
        {"100", "25", "5"},
        {"75", "15", "2"},
        {"75", "15", "2"}
    };

    /**
     * Passed as the first TextLabel argument for the symbol images on paytable page 4.
     */
    public static final int[] payoutSymbols = new int[]{5, 6, 7, 8, 9};

    /**
     * Resets the slide so the menu builds up again each time it is shown. The dirty flag forces
     * the first repaint.
     */
    public void onShow() {

        shownItems = 0;
        slideFrame = 0;
        GameContext.setFrameDelay(1);
        DrawContext.dirty = true;
    }

    public static void drawMenu() {
        drawMenuBackground();

        // With the slide off, every item is at rest immediately.
        if (!slideIn) {
            shownItems = activeMenu.count;
        }

        // Items are painted from last to first, so where they overlap, earlier items end up on
        // top.
        for (int i = shownItems - 1; i > -1; --i) {
            DrawContext.graphics.translate(activeMenu.positions[i][0] - DrawContext.graphics.getTranslateX(), activeMenu.positions[i][1] - DrawContext.graphics.getTranslateY());
            activeMenu.items[i].paint();
        }

        // the next item slides in over several frames
        if (shownItems < activeMenu.count) {
            // With slideOffsets of four entries, an entering item is drawn first a full screen
            // height above its place, then 4 pixels above, 1 below, and finally at rest. After the
            // fourth frame shownItems advances, and dirty keeps frames coming until every item is
            // shown.
            DrawContext.graphics.translate(activeMenu.positions[shownItems][0] - DrawContext.graphics.getTranslateX(), activeMenu.positions[shownItems][1] - DrawContext.graphics.getTranslateY() + slideOffsets[slideFrame]);
            activeMenu.items[shownItems].paint();

            if (++slideFrame >= slideOffsets.length) {
                slideFrame = 0;
                ++shownItems;
            }

            DrawContext.dirty = true;
        }
    }

    /**
     * Repeats the activation and finish steps used at the end of initMenus for the three option
     * entries.
     */
    public static void enableOptions() {
        linesItem.active = true;
        coinsItem.active = true;
        denominationItem.active = true;
        optionsMenu.finish();
        mainMenu.finish();
    }

    /**
     * Updates only the soft keys. Callers must set activeMenu themselves. The loop stops before
     * the last paytable page, so pages 0 to 3 use charIndex 4 for the right key, while page 4 and
     * all other menus use 2.
     */
    public static void selectMenu(Container menu) {
        rightSoftKey.charIndex = 2;
        if (null == menu.owner) {
            leftSoftKey.active = false;
        } else {
            leftSoftKey.active = true;
        }

        for (int i = 0; i < paytablePages.length - 1; ++i) {
            if (menu == paytablePages[i]) {
                rightSoftKey.charIndex = 4;
                break;
            }
        }
    }

    /**
     * Order matters: initPayTables must run before the main menu entry that navigates to
     * paytablePages[0]. linkHandlers runs last because it reads coinsItem, denominationItem,
     * soundItem and items of the submenus.
     */
    private static void initMenus() {

        int i;

        helpMenu.add(new TextLabel(GameContext.menuLabels[6], 195, 17), DrawContext.screenWidth >> 1, helpMenu.count);
        // Each title label is centered at half the screen width using anchor 3.
        helpMenu.items[0].anchor = 3;

        helpMenu.add(new MenuItem(28, 0, null), 0, helpMenu.count);
        helpMenu.items[helpMenu.count - 1].action = new ReelOptionAction(helpMenu, 0);
        helpMenu.add(new MenuItem(29, 0, null), 0, helpMenu.count);
        helpMenu.items[helpMenu.count - 1].action = new ReelOptionAction(helpMenu, 1);
        helpMenu.add(new MenuItem(37, 0, null), 0, helpMenu.count);
        helpMenu.items[helpMenu.count - 1].action = new ReelOptionAction(helpMenu, 3);
        helpMenu.add(new MenuItem(31, 0, null), 0, helpMenu.count);
        helpMenu.items[helpMenu.count - 1].action = new ReelOptionAction(helpMenu, 4);
        helpMenu.add(new MenuItem(38, 0, null), 0, helpMenu.count);
        helpMenu.items[helpMenu.count - 1].action = new ReelOptionAction(helpMenu, 6);
        helpMenu.add(new MenuItem(10, 0, null), 0, helpMenu.count);
        helpMenu.items[helpMenu.count - 1].action = mainMenuAction;

        // Starting at 1 leaves the title inactive, so digit shortcuts never select it.
        for (i = 1; i < helpMenu.count; i++) {
            helpMenu.items[i].active = true;
        }

        helpMenu.layout();
        helpMenu.arrange();
        helpMenu.setOrigin(32, 5);
        helpMenu.setSpacing(75, 4);
        helpMenu.finish();

        reelSet = new ReelSet();
        // The reel set's base is the main menu.
        reelSet.base = mainMenu;

        initPayTables();

        // Sound submenu with on and off entries. Focus starts on the first, and setLooping is
        // enabled.
        soundMenu.add(new TextLabel(GameContext.menuLabels[3], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, soundMenu.count);
        soundMenu.items[0].anchor = 3;

        soundMenu.add(new MenuItem(-1, 1, GameContext.ON_TEXT, true), 0, soundMenu.count); // on
        soundMenu.add(new MenuItem(-1, 2, GameContext.OFF_TEXT, true), 0, soundMenu.count); // off
        soundMenu.items[1].active = true;
        soundMenu.items[2].active = true;

        soundMenu.arrange();
        soundMenu.setOrigin(32, 5);
        soundMenu.setSpacing(75, 4);
        soundMenu.select(1, true);
        soundMenu.setLooping(true);

        linesMenu.add(new TextLabel(GameContext.menuLabels[15], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, linesMenu.count);
        linesMenu.items[0].anchor = 3;

        int j;
        // A grid of five rows by three columns of tiles numbered 1 to 15. Because the title sits
        // at index 0, tile n is at index n; row 2, column 1, for example, holds tile 8 at index 8.
        // The ±3 steps move one row.
        for (i = 0; i < 5; i++) {
            for (j = 0; j < 3; j++) {

                NumberTile item = new NumberTile(1 + (i * 3) + j);
                item.active = true;
                item.downStep = 3;
                item.upStep = -3;
                linesMenu.add(item, j, i + 1);
            }
        }

        // Horizontal wrap: the first column's left step of +2 jumps to the third column of the
        // same row, and the third column's right step of -2 returns. In row 0, index 1 goes left
        // to 3, and index 3 goes right to 1.
        for (i = 0; i < 5; i++) {
            linesMenu.items[(i * 3) + 1].leftStep = 2;
            linesMenu.items[(i * 3) + 3].rightStep = -2;
        }

        // Vertical wrap for the top and bottom rows, replacing their ±3. Indices 1 to 3 go up by
        // 12 to 13 to 15, and back down by -12.
        for (i = 0; i < 3; i++) {
            linesMenu.items[i + 1].upStep = 12;
            linesMenu.items[i + 13].downStep = -12;
        }

        // Initial focus on tile 15 matches the default of 15 lines set later by setLineCount.
        linesMenu.select(15, true);

        linesMenu.setOrigin(24, 5);
        linesMenu.setSpacing(75, 9);

        denominationMenu.add(new TextLabel(GameContext.menuLabels[2], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, denominationMenu.count);
        denominationMenu.items[0].anchor = 3;

        denominationMenu.add(new MenuItem(-1, 0, "0.05", true), 0, denominationMenu.count);
        denominationMenu.add(new MenuItem(-1, 0, "0.10", true), 0, denominationMenu.count);
        denominationMenu.add(new MenuItem(-1, 0, "0.20", true), 0, denominationMenu.count);
        denominationMenu.add(new MenuItem(-1, 0, "0.25", true), 0, denominationMenu.count);
        denominationMenu.add(new MenuItem(-1, 0, "0.50", true), 0, denominationMenu.count);

        for (i = 1; i < denominationMenu.count; i++) {
            denominationMenu.items[i].active = true;
        }

        denominationMenu.layout();
        denominationMenu.arrange();
        denominationMenu.setOrigin(32, -3);
        denominationMenu.setSpacing(75, 4);
        denominationMenu.finish();
        denominationMenu.setLooping(true);

        coinsMenu.add(new TextLabel(GameContext.menuLabels[1], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, coinsMenu.count);
        coinsMenu.items[0].anchor = 3;

        coinsMenu.add(new MenuItem(11, 0, null, true), 0, coinsMenu.count);
        coinsMenu.add(new MenuItem(12, 0, null, true), 0, coinsMenu.count);
        coinsMenu.add(new MenuItem(34, 0, null, true), 0, coinsMenu.count);
        coinsMenu.add(new MenuItem(35, 0, null, true), 0, coinsMenu.count);
        coinsMenu.add(new MenuItem(36, 0, null, true), 0, coinsMenu.count);

        for (i = 1; i < coinsMenu.count; i++) {
            coinsMenu.items[i].active = true;
        }

        coinsMenu.layout();
        coinsMenu.arrange();
        coinsMenu.setOrigin(32, -3);
        coinsMenu.setSpacing(75, 4);
        coinsMenu.finish();
        coinsMenu.setLooping(true);

        optionsMenu.add(new TextLabel(GameContext.menuLabels[0], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, optionsMenu.count);
        optionsMenu.items[0].anchor = 3;

        // getAppProperty reads a MIDlet attribute. If it is missing, it counts as "0", and then
        // there is no sound entry and no sounds are loaded, leaving optionsMenu with five items
        // instead of six.
        String sound = GameContext.midlet.getAppProperty("Sound");
        if (null == sound) {
            sound = "0";
        }
        if (sound.equals("1")) {
            soundItem = new MenuItem(9, 0, GameContext.ON_TEXT);
            optionsMenu.add(soundItem, 0, optionsMenu.count);
            soundItem.active = true;
            GameContext.audio.loadSounds(GameContext.soundFiles);
            soundItem.action = new NavigationAction(soundMenu);
        }

        // The initial value "15" matches setLineCount(15) below, which rewrites it from the tile
        // state.
        linesItem = new MenuItem(33, 0, "15");
        optionsMenu.add(linesItem, 0, optionsMenu.count);

        coinsItem = new MenuItem(7, 0, "1");
        optionsMenu.add(coinsItem, 0, optionsMenu.count);

        denominationItem = new MenuItem(8, 0, "0.05");
        optionsMenu.add(denominationItem, 0, optionsMenu.count);

        optionsMenu.add(new MenuItem(10, 0, null), 0, optionsMenu.count);
        optionsMenu.items[optionsMenu.count - 1].action = mainMenuAction;

        for (i = 1; i < optionsMenu.count; i++) {
            optionsMenu.items[i].active = true;
        }

        optionsMenu.layout();
        optionsMenu.arrange();
        optionsMenu.refresh();
        optionsMenu.setOrigin(32, -3);
        optionsMenu.setSpacing(75, 4);
        optionsMenu.finish();

        newGameItem = new MenuItem(1, 0, null);
        // New game switches to the slots screen.
        mainMenu.add(newGameItem, 0, mainMenu.count);

        mainMenu.items[mainMenu.count - 1].action = new ScreenSwitchAction(GameContext.SCREEN_SLOTS);

        mainMenu.add(new MenuItem(3, 0, null), 0, mainMenu.count);
        mainMenu.items[mainMenu.count - 1].action = new NavigationAction(optionsMenu);

        // helpItem is created here but added after the paytable entry. The main menu order is
        // therefore new game, options, paytable, help, then the BackAction entry.
        helpItem = new MenuItem(4, 0, null);
        helpItem.action = new NavigationAction(helpMenu);
        mainMenu.add(new MenuItem(5, 0, null), 0, mainMenu.count);
        mainMenu.items[mainMenu.count - 1].action = new NavigationAction(paytablePages[0]);

        mainMenu.add(helpItem, 0, mainMenu.count);
        mainMenu.add(new MenuItem(6, 0, null), 0, mainMenu.count);
        mainMenu.items[mainMenu.count - 1].action = new BackAction();

        // The main menu has no title label, so the loop starts at 0 and activates all five
        // entries.
        for (i = 0; i < mainMenu.count; i++) {
            mainMenu.items[i].active = true;
        }

        mainMenu.layout();
        mainMenu.arrange();
        mainMenu.setOrigin(32, -3);
        mainMenu.setSpacing(81, 4);

        linesItem.active = true;
        coinsItem.active = true;
        denominationItem.active = true;
        optionsMenu.finish();
        mainMenu.finish();
        // Selects tiles 1 to 15 and leaves focus on tile 15.
        setLineCount(15);
        GameContext.shiftMarkers(mainMenu, GameContext.markerShift);
        GameContext.shiftMarkers(helpMenu, GameContext.markerShift);
        GameContext.shiftMarkers(optionsMenu, GameContext.markerShift);
        GameContext.shiftMarkers(denominationMenu, GameContext.markerShift);
        GameContext.shiftMarkers(coinsMenu, GameContext.markerShift);
        linesItem.active = true;
        coinsItem.active = true;
        denominationItem.active = true;
        optionsMenu.finish();
        mainMenu.finish();
        linkHandlers();
    }

    /**
     * Tiles 1 through lineCount are marked, and each is selected in turn, so focus ends on tile
     * lineCount. With 7, tiles 1 to 7 are marked, 8 to 15 are cleared, focus is on 7 and linesItem
     * shows "7". With 0, nothing is marked and focus is unchanged. Values above 15 mark every
     * tile. Indices from 1 up are cast to NumberTile.
     */
    public static void setLineCount(int lineCount) {

        for (int i = 1; i < linesMenu.count; i++) {

            NumberTile item = (NumberTile)linesMenu.items[i];
            if (i > lineCount) {
                item.selected = false;
            } else {
                item.selected = true;
                linesMenu.select(i, true);
            }
        }

        linesItem.value = "" + lineCount;
    }

    private static void initPayTables() {

        int i;
        TextLabel label;
        // Each page reads its help strings in order through i++, so the string arrays must list
        // entries in the same order as the position tables. Page 1 uses nine bonus strings at
        // positions 0 to 8.
        paytablePages[0] = new Container(10, mainMenu);

        i = 0;
        paytablePages[0].add(new TextLabel(GameContext.bonusHelpStrings[i++], 195, 17), GameConfig.bonusPagePositions[0][0], GameConfig.bonusPagePositions[0][1]);
        paytablePages[0].add(new TextLabel(1, 19), GameConfig.bonusPagePositions[1][0], GameConfig.bonusPagePositions[1][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 0);
        paytablePages[0].add(label, GameConfig.bonusPagePositions[2][0], GameConfig.bonusPagePositions[2][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 0);
        paytablePages[0].add(label, GameConfig.bonusPagePositions[3][0], GameConfig.bonusPagePositions[3][1]);
        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 0);
        paytablePages[0].add(label, GameConfig.bonusPagePositions[4][0], GameConfig.bonusPagePositions[4][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 5);
        paytablePages[0].add(label, GameConfig.bonusPagePositions[5][0], GameConfig.bonusPagePositions[5][1]);
        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 5);
        paytablePages[0].add(label, GameConfig.bonusPagePositions[6][0], GameConfig.bonusPagePositions[6][1]);
        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 5);
        paytablePages[0].add(label, GameConfig.bonusPagePositions[7][0], GameConfig.bonusPagePositions[7][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 11, 1);
        paytablePages[0].add(label, GameConfig.bonusPagePositions[8][0], GameConfig.bonusPagePositions[8][1]);

        // The page counter sits in the soft key row, at softKeyX[1] and y 304, on every page.
        label = new TextLabel("1/5", 60, 5);
        label.anchor = 3;
        paytablePages[0].add(label, GameConfig.softKeyX[1], 304);

        i = 0;
        // Page 2 uses ten free spin strings at positions 0 to 10.
        paytablePages[1] = new Container(12, mainMenu);
        paytablePages[1].add(new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 17), GameConfig.freeSpinsPagePositions[0][0], GameConfig.freeSpinsPagePositions[0][1]);
        paytablePages[1].add(new TextLabel(10, 19), GameConfig.freeSpinsPagePositions[1][0], GameConfig.freeSpinsPagePositions[1][1]);

        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[2][0], GameConfig.freeSpinsPagePositions[2][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[3][0], GameConfig.freeSpinsPagePositions[3][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[4][0], GameConfig.freeSpinsPagePositions[4][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[5][0], GameConfig.freeSpinsPagePositions[5][1]);

        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[6][0], GameConfig.freeSpinsPagePositions[6][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[7][0], GameConfig.freeSpinsPagePositions[7][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[8][0], GameConfig.freeSpinsPagePositions[8][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[9][0], GameConfig.freeSpinsPagePositions[9][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 11, 1);
        paytablePages[1].add(label, GameConfig.freeSpinsPagePositions[10][0], GameConfig.freeSpinsPagePositions[10][1]);

        label = new TextLabel("2/5", 60, 5);
        label.anchor = 3;
        paytablePages[1].add(label, GameConfig.softKeyX[1], 304);

        i = 0;
        paytablePages[2] = new Container(33, mainMenu);
        paytablePages[2].add(new TextLabel(GameContext.wildHelpStrings[i++], 195, 17), GameConfig.wildPagePositions[0][0], GameConfig.wildPagePositions[0][1]);
        paytablePages[2].add(new TextLabel(0, 19), GameConfig.wildPagePositions[1][0], GameConfig.wildPagePositions[1][1]);
        // Eight strings follow the title. The style is 5 for j of 0, 1, 4 and 5, and 0 for j of 2,
        // 3, 6 and 7.
        for (int j = 0; j < 8; j++) {
            label = new TextLabel(GameContext.wildHelpStrings[i++], 195, j % 4 > 1 ? 0 : 5);
            paytablePages[2].add(label, GameConfig.wildPagePositions[j + 2][0], GameConfig.wildPagePositions[j + 2][1]);
        }
        label = new TextLabel(GameContext.wildHelpStrings[i++], 195, 11, 1);
        paytablePages[2].add(label, GameConfig.wildPagePositions[10][0], GameConfig.wildPagePositions[10][1]);

        paytablePages[2].add(new TextLabel(2, 19), GameConfig.wildPagePositions[11][0], GameConfig.wildPagePositions[11][1]);
        paytablePages[2].add(new TextLabel(3, 19), GameConfig.wildPagePositions[12][0], GameConfig.wildPagePositions[12][1]);
        paytablePages[2].add(new TextLabel(4, 19), GameConfig.wildPagePositions[13][0], GameConfig.wildPagePositions[13][1]);
        // Eighteen labels cycle through wild strings 10 to 15 three times, at positions 14 to 31.
        // The first three of each cycle use style 5 and the last three style 0.
        for (int j = 0; j < 18; j++) {
            label = new TextLabel(GameContext.wildHelpStrings[(j % 6) + 10], 195, j % 6 > 2 ? 0 : 5);
            paytablePages[2].add(label, GameConfig.wildPagePositions[j + 14][0], GameConfig.wildPagePositions[j + 14][1]);
        }

        label = new TextLabel("3/5", 60, 5);
        label.anchor = 3;
        paytablePages[2].add(label, GameConfig.softKeyX[1], 304);

        paytablePages[3] = new Container(36, mainMenu);
        for (int j = 0; j < 5; j++) {
            paytablePages[3].add(new TextLabel(payoutSymbols[j], 19), GameConfig.symbolsPagePositions[j][0], GameConfig.symbolsPagePositions[j][1]);
            // Rows under each symbol start 47 pixels below it and step by the height of images[0]
            // minus 2. With a 12-pixel image, they land at +47, +57 and +67. The count label and
            // the payout 15 pixels to its right share a row.
            int lineHeight = DrawContext.images[0].getHeight() - 2;
            for (int k = 0; k < 3; k++) {
                paytablePages[3].add(new TextLabel("" + (5 - k), 195, 0), GameConfig.symbolsPagePositions[j][0], GameConfig.symbolsPagePositions[j][1] + 47 + (k * lineHeight));
                paytablePages[3].add(new TextLabel(payoutTable[j][k], 195, 5), GameConfig.symbolsPagePositions[j][0] + 15, GameConfig.symbolsPagePositions[j][1] + 47 + (k * lineHeight));
            }
        }

        label = new TextLabel("4/5", 60, 5);
        label.anchor = 3;
        paytablePages[3].add(label, GameConfig.softKeyX[1], 304);

        paytablePages[4] = new Container(2, mainMenu);

        label = new TextLabel(GameContext.paylineRulesText, 195, 11, 1);
        // The rules text reuses the y position of page 2's title row, with x fixed at 32.
        paytablePages[4].add(label, 32, GameConfig.freeSpinsPagePositions[0][1]);
        label = new TextLabel("5/5", 60, 5);
        label.anchor = 3;
        paytablePages[4].add(label, GameConfig.softKeyX[1], 304);

        // The title, item 0, on each page carries the page-turn action, linking pages in a loop.
        paytablePages[0].items[0].action = new NavigationAction(paytablePages[1]);
        paytablePages[1].items[0].action = new NavigationAction(paytablePages[2]);
        paytablePages[2].items[0].action = new NavigationAction(paytablePages[3]);
        paytablePages[3].items[0].action = new NavigationAction(paytablePages[4]);
        paytablePages[4].items[0].action = new NavigationAction(paytablePages[0]);
    }

    public static void linkHandlers() {
        // The action given to item 0 is copied to every coins and denomination entry below, so all
        // entries in each menu share a single action instance. The two sound entries get separate
        // instances.
        coinsMenu.items[0].action = new ResumeAction(coinsMenu, coinsItem);
        denominationMenu.items[0].action = new MenuSelectAction(denominationMenu, denominationItem);
        soundMenu.items[1].action = new MenuSelectAction(soundMenu, soundItem);
        soundMenu.items[2].action = new MenuSelectAction(soundMenu, soundItem);

        // Every lines entry, the title included, uses the same linesChosenAction.
        for (int i = 0; i < linesMenu.count; i++) {
            linesMenu.items[i].action = linesChosenAction;
        }

        for (int i = 1; i < coinsMenu.count; i++) {
            coinsMenu.items[i].action = coinsMenu.items[0].action;
        }

        for (int i = 1; i < denominationMenu.count; i++) {
            denominationMenu.items[i].action = denominationMenu.items[0].action;
        }

        linesItem.action = new NavigationAction(linesMenu);
        coinsItem.action = new NavigationAction(coinsMenu);
        denominationItem.action = new NavigationAction(denominationMenu);
    }

    /**
     * Same as showMessage without a left callback.
     */
    public static void showPrompt(String prompt, String message, boolean dummy, Action callback) {
        showMessage(prompt, message, dummy, callback, null);
    }

    public static void showMessage(String prompt, String message, boolean dummy, Action callback, Action leftCallback) {

        // Resetting count reuses the message box's slots on each call, so only the newest prompt
        // and message are shown.
        messageMenu.count = 0;
        messageMenu.add(new TextLabel(prompt, 195, 17), DrawContext.screenWidth >> 1, messageMenu.count);
        messageMenu.items[0].anchor = 3;
        // The title returns to the main menu unless a callback replaces it below.
        messageMenu.items[0].action = mainMenuAction;
        messageMenu.add(new TextLabel(message, 195, 11, 1), 0, messageMenu.count);

        messageMenu.setOrigin(32, 5);
        messageMenu.setSpacing(75, 4);
        activeMenu = messageMenu;
        // The message box's owner is mainMenu, so this activates the left soft key.
        selectMenu(activeMenu);

        // When callback is null, rightSoftKey.action is not changed here. A left callback is
        // applied only together with a callback; otherwise the left key keeps its previous action.
        if (null != callback) {
            Widget item = messageMenu.items[0];
            rightSoftKey.action = callback;
            item.action = callback;
            if (leftCallback != null) {
                leftSoftKey.action = leftCallback;
            }
        }

        // The message appears fully at once, without the slide.
        slideIn = false;
        GameContext.switchScreen(GameContext.SCREEN_MENU);
    }
}
