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

import javax.microedition.lcdui.Graphics;

public class SlotMachine extends Listener {

    public static SlotMachine instance;

    public static Container activeReel;

    public static Container baseReel = new Container(7);
    public static Container bonusReel = new Container(4, baseReel);
    public static Container mainReel = new Container(6, baseReel);
    public static Container spinReel = new Container(8, baseReel);
    public static Container lineReel = new Container(6, mainReel);
    public static Container betReel = new Container(6, mainReel);
    public static Container gridReel = new Container(16, mainReel);
    public static Container soundReel = new Container(3, mainReel);
    public static Container[] reels = new Container[5];

    public static TextLabel infoLabel;
    public static SoftKeyLabel leftCursor;
    public static SoftKeyLabel rightCursor;

    public static Action cancelHandler;
    public static Action idleHandler;
    public static Action defaultHandler;
    public static ReelSet reelSet;

    public static int frameIndex = 0;
    public static int reelIndex = 0;
    public static boolean pendingReset = false;
    // vertical offsets used while the next item slides in
    public static final int[] frameOffsets = new int[]{-1 * DrawContext.screenHeight, -4, 1, 0};

    public static int counter = 0;
    public static boolean autoPlay = false;

    public static MenuItem creditsButton;
    public static MenuItem betOneButton;
    public static MenuItem denomButton;
    public static MenuItem spinButton;
    public static MenuItem collectButton;
    public static MenuItem soundOnButton;

    public SlotMachine() {

        instance = this;
        activeReel = baseReel;
        defaultHandler = new NavigationAction(baseReel);
        idleHandler = new ChangeCheck();
        cancelHandler = new CancelAction();

        rightCursor = new SoftKeyLabel(2);
        leftCursor = new SoftKeyLabel(0);
        leftCursor.action = defaultHandler;
        rightCursor.active = true;
        leftCursor.active = false;
        infoLabel = new TextLabel(TextEditor.uppercase ? 0 : 1, 23);

        initGameAssets();
    }

    public void paint() {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            drawHelpScreen();
        } else {
            drawReels();
        }
    }

    public static void drawHelpScreen() {
        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
        DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
        DrawContext.graphics.drawImage(GameContext.imageOne, 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(GameContext.imageTwo, 0, DrawContext.screenHeight - GameConfig.paletteColors.length - GameContext.imageTwo.getHeight(), Graphics.TOP | Graphics.LEFT);

        if (GameContext.soundNames == null) {
            GameContext.soundNames = DrawContext.wrapText(11,
                "In order to play Tomb Raider, you must hide your keypad.\nTo hide, " +
                "go to menu option 'View' and select 'Hide keypad'.",
                195);
        }

        DrawContext.drawLines(11, GameContext.soundNames, 32, 81, 2, 20);
    }

    private static void drawGameScreen() {

        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
        DrawContext.graphics.setClip(0, 0, DrawContext.screenWidth, DrawContext.screenHeight);
        DrawContext.graphics.drawImage(GameContext.imageOne, 0, 0, Graphics.TOP | Graphics.LEFT);
        DrawContext.graphics.drawImage(GameContext.imageTwo, 0, DrawContext.screenHeight - GameConfig.paletteColors.length - GameContext.imageTwo.getHeight(), Graphics.TOP | Graphics.LEFT);

        if (activeReel.owner != null) {
            if (GameContext.imageOne != null) {
                DrawContext.graphics.drawImage(GameContext.imageOne, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            if (GameContext.imageThree != null) {
            DrawContext.graphics.drawImage(GameContext.imageThree, DrawContext.screenWidth, DrawContext.screenHeight - GameConfig.paletteColors.length, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }

        GameContext.drawMenuLines();

        DrawContext.graphics.translate(GameConfig.spriteOffsets[0] - DrawContext.graphics.getTranslateX(), 304 - DrawContext.graphics.getTranslateY());
        if (leftCursor.active) {
            leftCursor.paint();
        }

        DrawContext.graphics.translate(GameConfig.spriteOffsets[3] - DrawContext.graphics.getTranslateX(), 304 - DrawContext.graphics.getTranslateY());
        SlotMachine.rightCursor.paint();

        DrawContext.graphics.translate(-DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY());
    }

    public void pointerPressed(int x, int y) {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            return;
        }

        int index = -1;
        index = activeReel.itemAt(x, y);

        if (index > -1) {
            handleReelTouch(activeReel, index, x, y);
            return;
        }

        int w = DrawContext.images[6].getWidth() / 4;
        int h = DrawContext.images[6].getHeight();

        x += (w >> 1);
        y += (h >> 1);

        // bottom left
        if (x >= GameConfig.spriteOffsets[0] && y >= 304 && x <= GameConfig.spriteOffsets[0] + w && y <= 304 + h && leftCursor.active) {
            keyPressed(Container.keySoftLeft);
            return;
        }

        // bottom right
        if (x >= GameConfig.spriteOffsets[3] && y >= 304 && x <= GameConfig.spriteOffsets[3] + w && y <= 304 + h && rightCursor.active) {
            keyPressed(Container.keySoftRight);
            return;
        }
    }

    public void pointerReleased(int x, int y) {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            return;
        }

        int index = -1;
        index = activeReel.itemAt(x, y);

        if (index > -1) {
            handleReelEmpty(activeReel, index, x, y);
            return;
        }

        int w = DrawContext.images[6].getWidth() / 4;
        int h = DrawContext.images[6].getHeight();

        x += (w >> 1);
        y += (h >> 1);

        // bottom left
        if (x >= GameConfig.spriteOffsets[0] && y >= 304 && x <= GameConfig.spriteOffsets[0] + w && y <= 304 + h && leftCursor.active) {
            keyReleased(Container.keySoftLeft);
            return;
        }

        // bottom right
        if (x >= GameConfig.spriteOffsets[3] && y >= 304 && x <= GameConfig.spriteOffsets[3] + w && y <= 304 + h && rightCursor.active) {
            keyReleased(Container.keySoftRight);
            return;
        }
    }

    public void handleReelTouch(Container reel, int index, int screenX, int screenY) {

        if (reel.items[index] instanceof Control || reel.items[index] instanceof MenuItem || reel.items[index] instanceof SoftKeyLabel || reel.items[index] instanceof NumberTile) {
            reel.select(index, true);
            keyPressed(Container.keyFire);
        } else if (reel.items[index].editable) {
            if ((reel.focus != index) && (reel.items[reel.focus].editable)) {
                ((TextEditor)reel.items[reel.focus]).endEdit();
            }
            ((TextEditor)reel.items[index]).beginEdit(0);
            reel.select(index, true);
            reel.cursor = index;
            ((TextEditor)reel.items[index]).setCursorFromX(screenX - reel.positions[index][0]);
        }
    }

    public void handleReelEmpty(Container reel, int index, int screenX, int screenY) {

        if (reel.items[reel.focus].editable) {
            InputForm.show(((TextEditor)reel.items[reel.focus]));
        } else if (reel.items[index] instanceof Control || reel.items[index] instanceof MenuItem || reel.items[index] instanceof SoftKeyLabel || reel.items[index] instanceof NumberTile) {
            keyReleased(Container.keyFire);
        }
    }

    public void keyPressed(int code) {
        if (GameCanvas.legacyDevice && GameContext.canvas.getHeight() < 200) {
            return;
        }

        if (code == Container.keySoftLeft) {
            if (leftCursor.active) {
                leftCursor.pressed = true;
                if ((6 == activeReel.items[activeReel.count - 1].charIndex) || (10 == activeReel.items[activeReel.count - 1].charIndex)) {
                    activeReel.select(activeReel.count - 1, true);
                    activeReel.setPressed(true);
                }
            }

            return;
        } else if (code == Container.keySoftRight) {
            rightCursor.pressed = true;

            if (rightCursor.action == null) {
                activeReel.setPressed(true);
            }

            return;
        } else if (code == Container.keyFire) {

            activeReel.setPressed(true);
            if ((activeReel.items[activeReel.focus].action == rightCursor.action) || (rightCursor.action == null) || (activeReel == bonusReel)) {
                rightCursor.pressed = true;
            }

            return;
        } else if (((code >= 48) && (code <= 57)) || (code == 35) || (code == Container.keyBack)) {

            int key = code - 48;
            if ((code == 35) || (code == Container.keyBack)) {
                key = 35;
            }

            int idx = activeReel.findKey(key);
            if (idx > -1 && activeReel.items[idx].active) {
                activeReel.select(idx, true);
                activeReel.setPressed(true);
                if (((idx + 1) == activeReel.count) && (6 == activeReel.items[activeReel.count - 1].charIndex)) {
                    leftCursor.pressed = true;
                    return;
                }

                if (rightCursor.action == null) {
                    rightCursor.pressed = true;
                }
            }

            return;
        }
    }

    public void keyReleased(int code) {
        leftCursor.pressed = false;
        rightCursor.pressed = false;
        activeReel.setPressed(false);

        if (code == Container.keySoftLeft) {
            if (leftCursor.active) {
                leftCursor.action.execute();
            }

            return;
        } else if (code == Container.keySoftRight) {

            if (rightCursor.action != null) {
                rightCursor.action.execute();
                return;
            }

            if (activeReel.items[activeReel.focus].action != null) {
                activeReel.items[activeReel.focus].action.execute();
            }

            return;
        } else if (code == Container.keyFire) {
            if (activeReel.items[activeReel.focus].action != null) {
                activeReel.items[activeReel.focus].action.execute();
            }

            return;
        }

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
                int i = activeReel.findKey(code - '0');

                if (i > -1) {
                    if ((i == activeReel.focus) && (activeReel.items[activeReel.focus].action != null)) {
                        activeReel.items[activeReel.focus].action.execute();
                    }
                } else if (activeReel.items[activeReel.cursor].editable) {
                    if (((TextEditor)activeReel.items[activeReel.cursor]).inputMultitap((char)code)) {
                        if (!activeReel.tryMove(Container.keyRight)) {
                            activeReel.select(activeReel.cursor, true);
                        }
                    }
                }

                return;
            default:
                if (code == Container.keyUp) {
                    activeReel.move(activeReel.items[activeReel.focus].upStep);
                    if (activeReel.items[activeReel.focus].editable) {
                        activeReel.tryMove(Container.keyUp);
                    }

                    return;
                } else if (code == Container.keyDown) {
                    activeReel.move(activeReel.items[activeReel.focus].downStep);
                    if (activeReel.items[activeReel.focus].editable) {
                        activeReel.tryMove(Container.keyDown);
                    }

                    return;
                } else if (code == Container.keyLeft) {
                    if (activeReel.items[activeReel.focus].editable) {
                        if (activeReel.tryMove(Container.keyLeft)) {
                            return;
                        }
                    }

                    activeReel.move(activeReel.items[activeReel.focus].leftStep);
                    return;
                } else if (code == Container.keyRight) {
                    if (activeReel.items[activeReel.focus].editable) {
                        if (activeReel.tryMove(Container.keyRight)) {
                            return;
                        }
                    }

                    activeReel.move(activeReel.items[activeReel.focus].rightStep);
                    return;
                }

                // #
                if ((code == 35) || (code == Container.keyBack)) {
                    cancelHandler.execute();
                // * toggles upper case for text input
                } else if ((code == 42) && (activeReel.items[activeReel.focus] instanceof TextEditor)) {
                    TextEditor.uppercase = !TextEditor.uppercase;
                    infoLabel.charIndex = TextEditor.uppercase ? 0 : 1;
                }

                return;
        }
    }

    public static final String[][] payoutTable = new String[][]{
        {"125", "50", "10"},
        {"100", "50", "5"},
        {"100", "25", "5"},
        {"75", "15", "2"},
        {"75", "15", "2"}
    };

    public static final int[] lineIndices = new int[]{5, 6, 7, 8, 9};

    public void onShow() {

        reelIndex = 0;
        frameIndex = 0;
        GameContext.setFrameDelay(1);
        DrawContext.dirty = true;
    }

    public static void drawReels() {
        drawGameScreen();

        if (!pendingReset) {
            reelIndex = activeReel.count;
        }

        for (int i = reelIndex - 1; i > -1; --i) {
            DrawContext.graphics.translate(activeReel.positions[i][0] - DrawContext.graphics.getTranslateX(), activeReel.positions[i][1] - DrawContext.graphics.getTranslateY());
            activeReel.items[i].paint();
        }

        // the next item slides in over several frames
        if (reelIndex < activeReel.count) {
            DrawContext.graphics.translate(activeReel.positions[reelIndex][0] - DrawContext.graphics.getTranslateX(), activeReel.positions[reelIndex][1] - DrawContext.graphics.getTranslateY() + frameOffsets[frameIndex]);
            activeReel.items[reelIndex].paint();

            if (++frameIndex >= frameOffsets.length) {
                frameIndex = 0;
                ++reelIndex;
            }

            DrawContext.dirty = true;
        }
    }

    public static void refreshButtons() {
        creditsButton.active = true;
        betOneButton.active = true;
        denomButton.active = true;
        mainReel.finish();
        baseReel.finish();
    }

    public static void selectReel(Container reel) {
        rightCursor.charIndex = 2;
        if (null == reel.owner) {
            leftCursor.active = false;
        } else {
            leftCursor.active = true;
        }

        for (int i = 0; i < reels.length - 1; ++i) {
            if (reel == reels[i]) {
                rightCursor.charIndex = 4;
                break;
            }
        }
    }

    private static void initGameAssets() {

        int i;

        spinReel.add(new TextLabel(GameContext.menuLabels[6], 195, 17), DrawContext.screenWidth >> 1, spinReel.count);
        spinReel.items[0].anchor = 3;

        spinReel.add(new MenuItem(28, 0, null), 0, spinReel.count);
        spinReel.items[spinReel.count - 1].action = new ReelOptionAction(spinReel, 0);
        spinReel.add(new MenuItem(29, 0, null), 0, spinReel.count);
        spinReel.items[spinReel.count - 1].action = new ReelOptionAction(spinReel, 1);
        spinReel.add(new MenuItem(37, 0, null), 0, spinReel.count);
        spinReel.items[spinReel.count - 1].action = new ReelOptionAction(spinReel, 3);
        spinReel.add(new MenuItem(31, 0, null), 0, spinReel.count);
        spinReel.items[spinReel.count - 1].action = new ReelOptionAction(spinReel, 4);
        spinReel.add(new MenuItem(38, 0, null), 0, spinReel.count);
        spinReel.items[spinReel.count - 1].action = new ReelOptionAction(spinReel, 6);
        spinReel.add(new MenuItem(10, 0, null), 0, spinReel.count);
        spinReel.items[spinReel.count - 1].action = defaultHandler;

        for (i = 1; i < spinReel.count; i++) {
            spinReel.items[i].active = true;
        }

        spinReel.layout();
        spinReel.arrange();
        spinReel.setOrigin(32, 5);
        spinReel.setSpacing(75, 4);
        spinReel.finish();

        reelSet = new ReelSet();
        reelSet.base = baseReel;

        initPayTables();

        soundReel.add(new TextLabel(GameContext.menuLabels[3], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, soundReel.count);
        soundReel.items[0].anchor = 3;

        soundReel.add(new MenuItem(-1, 1, "0N", true), 0, soundReel.count); // on
        soundReel.add(new MenuItem(-1, 2, "0FF", true), 0, soundReel.count); // off
        soundReel.items[1].active = true;
        soundReel.items[2].active = true;

        soundReel.arrange();
        soundReel.setOrigin(32, 5);
        soundReel.setSpacing(75, 4);
        soundReel.select(1, true);
        soundReel.setLooping(true);

        gridReel.add(new TextLabel(GameContext.menuLabels[15], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, gridReel.count);
        gridReel.items[0].anchor = 3;

        int j;
        for (i = 0; i < 5; i++) {
            for (j = 0; j < 3; j++) {

                NumberTile item = new NumberTile(1 + (i * 3) + j);
                item.active = true;
                item.downStep = 3;
                item.upStep = -3;
                gridReel.add(item, j, i + 1);
            }
        }

        for (i = 0; i < 5; i++) {
            gridReel.items[(i * 3) + 1].leftStep = 2;
            gridReel.items[(i * 3) + 3].rightStep = -2;
        }

        for (i = 0; i < 3; i++) {
            gridReel.items[i + 1].upStep = 12;
            gridReel.items[i + 13].downStep = -12;
        }

        gridReel.select(15, true);

        gridReel.setOrigin(24, 5);
        gridReel.setSpacing(75, 9);

        betReel.add(new TextLabel(GameContext.menuLabels[2], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, betReel.count);
        betReel.items[0].anchor = 3;

        betReel.add(new MenuItem(-1, 0, "0.05", true), 0, betReel.count);
        betReel.add(new MenuItem(-1, 0, "0.10", true), 0, betReel.count);
        betReel.add(new MenuItem(-1, 0, "0.20", true), 0, betReel.count);
        betReel.add(new MenuItem(-1, 0, "0.25", true), 0, betReel.count);
        betReel.add(new MenuItem(-1, 0, "0.50", true), 0, betReel.count);

        for (i = 1; i < betReel.count; i++) {
            betReel.items[i].active = true;
        }

        betReel.layout();
        betReel.arrange();
        betReel.setOrigin(32, -3);
        betReel.setSpacing(75, 4);
        betReel.finish();
        betReel.setLooping(true);

        lineReel.add(new TextLabel(GameContext.menuLabels[1], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, lineReel.count);
        lineReel.items[0].anchor = 3;

        lineReel.add(new MenuItem(11, 0, null, true), 0, lineReel.count);
        lineReel.add(new MenuItem(12, 0, null, true), 0, lineReel.count);
        lineReel.add(new MenuItem(34, 0, null, true), 0, lineReel.count);
        lineReel.add(new MenuItem(35, 0, null, true), 0, lineReel.count);
        lineReel.add(new MenuItem(36, 0, null, true), 0, lineReel.count);

        for (i = 1; i < lineReel.count; i++) {
            lineReel.items[i].active = true;
        }

        lineReel.layout();
        lineReel.arrange();
        lineReel.setOrigin(32, -3);
        lineReel.setSpacing(75, 4);
        lineReel.finish();
        lineReel.setLooping(true);

        mainReel.add(new TextLabel(GameContext.menuLabels[0], DrawContext.screenWidth, 17), DrawContext.screenWidth >> 1, mainReel.count);
        mainReel.items[0].anchor = 3;

        String sound =  GameContext.midlet.getAppProperty("Sound");
        if (null ==  sound) {
            sound =  "0";
        }
        if (sound.equals("1")) {
            soundOnButton = new MenuItem(9, 0, "0N");
            mainReel.add(soundOnButton, 0, mainReel.count);
            soundOnButton.active = true;
            GameContext.audio.loadSounds(GameContext.soundFiles);
            soundOnButton.action = new NavigationAction(soundReel);
        }

        creditsButton = new MenuItem(33, 0, "15");
        mainReel.add(creditsButton, 0, mainReel.count);

        betOneButton = new MenuItem(7, 0, "1");
        mainReel.add(betOneButton, 0, mainReel.count);

        denomButton = new MenuItem(8, 0, "0.05");
        mainReel.add(denomButton, 0, mainReel.count);

        mainReel.add(new MenuItem(10, 0, null), 0, mainReel.count);
        mainReel.items[mainReel.count - 1].action = defaultHandler;

        for (i = 1; i < mainReel.count; i++) {
            mainReel.items[i].active = true;
        }

        mainReel.layout();
        mainReel.arrange();
        mainReel.refresh();
        mainReel.setOrigin(32, -3);
        mainReel.setSpacing(75, 4);
        mainReel.finish();

        spinButton = new MenuItem(1, 0, null);
        baseReel.add(spinButton, 0, baseReel.count);

        baseReel.items[baseReel.count - 1].action = new ScreenSwitchAction(2);

        baseReel.add(new MenuItem(3, 0, null), 0, baseReel.count);
        baseReel.items[baseReel.count - 1].action = new NavigationAction(mainReel);

        collectButton = new MenuItem(4, 0, null);
        collectButton.action = new NavigationAction(spinReel);
        baseReel.add(new MenuItem(5, 0, null), 0, baseReel.count);
        baseReel.items[baseReel.count - 1].action = new NavigationAction(reels[0]);

        baseReel.add(collectButton, 0, baseReel.count);
        baseReel.add(new MenuItem(6, 0, null), 0, baseReel.count);
        baseReel.items[baseReel.count - 1].action = new BackAction();

        for (i = 0; i < baseReel.count; i++) {
            baseReel.items[i].active = true;
        }

        baseReel.layout();
        baseReel.arrange();
        baseReel.setOrigin(32, -3);
        baseReel.setSpacing(81, 4);

        creditsButton.active = true;
        betOneButton.active = true;
        denomButton.active = true;
        mainReel.finish();
        baseReel.finish();
        setLineCount(15);
        GameContext.shiftSprites(baseReel, GameContext.selectedLine);
        GameContext.shiftSprites(spinReel, GameContext.selectedLine);
        GameContext.shiftSprites(mainReel, GameContext.selectedLine);
        GameContext.shiftSprites(betReel, GameContext.selectedLine);
        GameContext.shiftSprites(lineReel, GameContext.selectedLine);
        creditsButton.active = true;
        betOneButton.active = true;
        denomButton.active = true;
        mainReel.finish();
        baseReel.finish();
        linkHandlers();
    }

    public static void setLineCount(int lineCount) {

        for (int i = 1; i < gridReel.count; i++) {

            NumberTile item = (NumberTile)gridReel.items[i];
            if (i > lineCount) {
                item.selected = false;
            } else {
                item.selected = true;
                gridReel.select(i, true);
            }
        }

        creditsButton.value = "" + lineCount;
    }

    private static void initPayTables() {

        int i;
        TextLabel label;
        reels[0] = new Container(10, baseReel);

        i = 0;
        reels[0].add(new TextLabel(GameContext.bonusHelpStrings[i++], 195, 17), GameConfig.boardPositions[0][0], GameConfig.boardPositions[0][1]);
        reels[0].add(new TextLabel(1, 19), GameConfig.boardPositions[1][0], GameConfig.boardPositions[1][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 0);
        reels[0].add(label, GameConfig.boardPositions[2][0], GameConfig.boardPositions[2][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 0);
        reels[0].add(label, GameConfig.boardPositions[3][0], GameConfig.boardPositions[3][1]);
        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 0);
        reels[0].add(label, GameConfig.boardPositions[4][0], GameConfig.boardPositions[4][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 5);
        reels[0].add(label, GameConfig.boardPositions[5][0], GameConfig.boardPositions[5][1]);
        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 5);
        reels[0].add(label, GameConfig.boardPositions[6][0], GameConfig.boardPositions[6][1]);
        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 5);
        reels[0].add(label, GameConfig.boardPositions[7][0], GameConfig.boardPositions[7][1]);

        label = new TextLabel(GameContext.bonusHelpStrings[i++], 195, 11, 1);
        reels[0].add(label, GameConfig.boardPositions[8][0], GameConfig.boardPositions[8][1]);

        label = new TextLabel("1/5", 60, 5);
        label.anchor = 3;
        reels[0].add(label, GameConfig.spriteOffsets[1], 304);

        i = 0;
        reels[1] = new Container(12, baseReel);
        reels[1].add(new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 17), GameConfig.buttonPositions[0][0], GameConfig.buttonPositions[0][1]);
        reels[1].add(new TextLabel(10, 19), GameConfig.buttonPositions[1][0], GameConfig.buttonPositions[1][1]);

        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        reels[1].add(label, GameConfig.buttonPositions[2][0], GameConfig.buttonPositions[2][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        reels[1].add(label, GameConfig.buttonPositions[3][0], GameConfig.buttonPositions[3][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        reels[1].add(label, GameConfig.buttonPositions[4][0], GameConfig.buttonPositions[4][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        reels[1].add(label, GameConfig.buttonPositions[5][0], GameConfig.buttonPositions[5][1]);

        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        reels[1].add(label, GameConfig.buttonPositions[6][0], GameConfig.buttonPositions[6][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 0);
        reels[1].add(label, GameConfig.buttonPositions[7][0], GameConfig.buttonPositions[7][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        reels[1].add(label, GameConfig.buttonPositions[8][0], GameConfig.buttonPositions[8][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 5);
        reels[1].add(label, GameConfig.buttonPositions[9][0], GameConfig.buttonPositions[9][1]);
        label = new TextLabel(GameContext.freeSpinsHelpStrings[i++], 195, 11, 1);
        reels[1].add(label, GameConfig.buttonPositions[10][0], GameConfig.buttonPositions[10][1]);

        label = new TextLabel("2/5", 60, 5);
        label.anchor = 3;
        reels[1].add(label, GameConfig.spriteOffsets[1], 304);

        i = 0;
        reels[2] = new Container(33, baseReel);
        reels[2].add(new TextLabel(GameContext.wildHelpStrings[i++], 195, 17), GameConfig.menuPositions[0][0], GameConfig.menuPositions[0][1]);
        reels[2].add(new TextLabel(0, 19), GameConfig.menuPositions[1][0], GameConfig.menuPositions[1][1]);
        for (int j = 0; j < 8; j++) {
            label = new TextLabel(GameContext.wildHelpStrings[i++], 195, j % 4 > 1 ? 0 : 5);
            reels[2].add(label, GameConfig.menuPositions[j + 2][0], GameConfig.menuPositions[j + 2][1]);
        }
        label = new TextLabel(GameContext.wildHelpStrings[i++], 195, 11, 1);
        reels[2].add(label, GameConfig.menuPositions[10][0], GameConfig.menuPositions[10][1]);

        reels[2].add(new TextLabel(2, 19), GameConfig.menuPositions[11][0], GameConfig.menuPositions[11][1]);
        reels[2].add(new TextLabel(3, 19), GameConfig.menuPositions[12][0], GameConfig.menuPositions[12][1]);
        reels[2].add(new TextLabel(4, 19), GameConfig.menuPositions[13][0], GameConfig.menuPositions[13][1]);
        for (int j = 0; j < 18; j++) {
            label = new TextLabel(GameContext.wildHelpStrings[(j % 6) + 10], 195, j % 6 > 2 ? 0 : 5);
            reels[2].add(label, GameConfig.menuPositions[j + 14][0], GameConfig.menuPositions[j + 14][1]);
        }

        label = new TextLabel("3/5", 60, 5);
        label.anchor = 3;
        reels[2].add(label, GameConfig.spriteOffsets[1], 304);

        reels[3] = new Container(36, baseReel);
        for (int j = 0; j < 5; j++) {
            reels[3].add(new TextLabel(lineIndices[j], 19), GameConfig.cursorPositions[j][0], GameConfig.cursorPositions[j][1]);
            int line_height = DrawContext.images[0].getHeight() - 2;
            for (int k = 0; k < 3; k++) {
                reels[3].add(new TextLabel("" + (5 - k), 195, 0), GameConfig.cursorPositions[j][0], GameConfig.cursorPositions[j][1] + 47 + (k * line_height));
                reels[3].add(new TextLabel(payoutTable[j][k], 195, 5), GameConfig.cursorPositions[j][0] + 15, GameConfig.cursorPositions[j][1] + 47 + (k * line_height));
            }
        }

        label = new TextLabel("4/5", 60, 5);
        label.anchor = 3;
        reels[3].add(label, GameConfig.spriteOffsets[1], 304);

        reels[4] = new Container(2, baseReel);

        label = new TextLabel("All wins multiplied by credits staked per line except scatters.\nAll wins pay left to right except scatters which pay any.\nOnly highest win paid per line.\nScatters wins are multiplied by the total number of credits staked and are added to the payline wins.", 195, 11, 1);
        reels[4].add(label, 32, GameConfig.buttonPositions[0][1]);
        label = new TextLabel("5/5", 60, 5);
        label.anchor = 3;
        reels[4].add(label, GameConfig.spriteOffsets[1], 304);

        reels[0].items[0].action = new NavigationAction(reels[1]);
        reels[1].items[0].action = new NavigationAction(reels[2]);
        reels[2].items[0].action = new NavigationAction(reels[3]);
        reels[3].items[0].action = new NavigationAction(reels[4]);
        reels[4].items[0].action = new NavigationAction(reels[0]);
    }

    public static void linkHandlers() {
        lineReel.items[0].action = new ResumeAction(lineReel, betOneButton);
        betReel.items[0].action = new MenuSelectAction(betReel, denomButton);
        soundReel.items[1].action = new MenuSelectAction(soundReel, soundOnButton);
        soundReel.items[2].action = new MenuSelectAction(soundReel, soundOnButton);

        for (int i = 0; i < gridReel.count; i++) {
            gridReel.items[i].action = idleHandler;
        }

        for (int i = 1; i < lineReel.count; i++) {
            lineReel.items[i].action = lineReel.items[0].action;
        }

        for (int i = 1; i < betReel.count; i++) {
            betReel.items[i].action = betReel.items[0].action;
        }

        creditsButton.action = new NavigationAction(gridReel);
        betOneButton.action = new NavigationAction(lineReel);
        denomButton.action = new NavigationAction(betReel);
    }

    public static void showPrompt(String prompt, String message, boolean dummy, Action callback) {
        showMessage(prompt, message, dummy, callback, null);
    }

    public static void showMessage(String prompt, String message, boolean dummy, Action callback, Action leftCallback) {

        bonusReel.count = 0;
        bonusReel.add(new TextLabel(prompt, 195, 17), DrawContext.screenWidth >> 1, bonusReel.count);
        bonusReel.items[0].anchor = 3;
        bonusReel.items[0].action = defaultHandler;
        bonusReel.add(new TextLabel(message, 195, 11, 1), 0, bonusReel.count);

        bonusReel.setOrigin(32, 5);
        bonusReel.setSpacing(75, 4);
        activeReel = bonusReel;
        selectReel(activeReel);

        if (null != callback) {
            Widget item = bonusReel.items[0];
            rightCursor.action = callback;
            item.action = callback;
            if (leftCallback != null) {
                leftCursor.action = leftCallback;
            }
        }

        pendingReset = false;
        GameContext.switchScreen(1);
    }
}
