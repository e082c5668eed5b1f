/*
 * Holds the program's shared state as static fields and is never instantiated. Its state covers
 * the display and canvas, the screens array and the index of the current screen (which GameCanvas
 * passes painting and input to), the one latched key, session and spin results, and fixed text
 * tables for the screens. switchScreen calls the new screen's onShow before making it current and
 * resets frameDelay to its default of 150. exitGame stores -1 in frameDelay before destroying the
 * MIDlet. loadImage turns a failed load into null, and currencySymbol turns an unknown code into
 * an empty string; neither throws.
 */
package game.org;

import app.media.AudioPlayer;
import app.media.Connection;
import app.ui.Container;
import app.ui.DrawContext;
import app.ui.Listener;
import app.ui.MenuItem;
import game.GameConfig;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

// Global game state and shared utilities
public class GameContext {

    /**
     * exitGame calls this directly, so it must be assigned before exitGame runs, or a
     * NullPointerException follows.
     */
    public static SP_TombRaider midlet;
    public static AudioPlayer audio;

    // Navigation
    public static Listener[] screens = null;
    /**
     * GameCanvas indexes screens with this on every paint and input event, so it must always be a
     * valid index. switchScreen changes it only after the new screen's onShow has returned.
     */
    public static int currentScreen = 0;
    /**
     * Screen ids run from 0 to 3. switchScreen indexes screens directly, so passing any of these
     * ids needs screens to hold at least four entries.
     */
    public static final int SCREEN_NONE = 0;
    public static final int SCREEN_MENU = 1;
    public static final int SCREEN_SLOTS = 2;
    public static final int SCREEN_SPLASH = 3;

    public static int keyCodeSet = 0;
    // SlotMachine shifts the menu markers by it
    public static int markerShift = 0;
    /**
     * A sentinel meaning "no key latched". GameCanvas.keyPressed accepts a press only while
     * pressedKey equals this value, and keyReleased and pointerReleased set it back.
     */
    public static final int NO_KEY = -255;
    /**
     * Starts as NO_KEY so the first press after launch is accepted. If a release never arrives,
     * the key stays latched and blocks all keys until the matching release or any pointer release.
     */
    public static int pressedKey = NO_KEY;

    // Key code sets
    public static final int[][] keyCodeTable = {
            {-1, -2, -3, -4, -5, -6, -7, -8},
            {1, 6, 2, 5, 20, 21, 22, 35},
            {-1, -6, -2, -5, -20, -21, -22, 35} };

    /**
     * InputForm switches the display between its form and the canvas through these two fields, so
     * both must be set before InputForm.show is called.
     */
    public static Display display;
    public static GameCanvas canvas;

    // Game state
    public static int denomination = 0;
    public static String lastResponse;
    public static String pendingRequest;
    public static boolean loggedIn = false;
    public static boolean demoMode = false;
    public static int coinsBet = 0;
    public static int[] reelPositions = null;
    public static String[] messageLines = null;
    public static int[] lineWins = null;
    public static int[] winLines = null;
    public static int[] winAmounts = null;
    public static int linesPlayed = 0;
    public static int[] bonusValues = null;
    public static int[] stopPositions = null;

    // Strings
    public static String statusText = "";
    public static String[] menuButtonLabels;
    public static String sessionToken;
    public static String accountId;
    public static String accountPassword;
    public static String buildVersion;
    public static String userName;

    // Timing
    public static long startTime = 0L;
    public static long elapsedTime = 0L;
    /**
     * 175000 ms is 2 minutes 55 seconds.
     */
    public static final long SESSION_TIMEOUT_MS = 175000L;

    // Credits
    public static String startCredits = "1000";
    /**
     * This starts out as the same String object as startCredits. Assigning a new value to
     * startCredits later does not change creditsText.
     */
    public static String creditsText = startCredits;

    // UI positions/flags
    public static String errorText = "";
    /**
     * Written through setFrameDelay, which turns a request for 0 into 150. exitGame writes -1.
     */
    public static int frameDelay = 0;
    public static boolean started = false;

    public static final int STATE_ACTIVE = 1;

    // Currency
    public static String currencyCode;

    // Support
    public static String supportPhoneText =
        "0800-000-0000 from within the UK or " +
        "(+44) 000-000-0000 for customers outside the UK.";

    /**
     * Rows of currency code then symbol, searched in order by currencySymbol. To support another
     * currency, add a row with the code first.
     */
    private static final String[][] currencySymbols = {
            {"USD", "\u0024"},
            {"EUR", "\u20AC"},
            {"GBP", "\u00A3"} };

    public static final String PASSWORD_HINT = "15 characters";

    // Indices into menuLabels
    public static final int CMD_ZERO     = 0;     // OPTIONS
    /**
     * Together with CMD_ZERO, these run from 0 to 20 and index menuLabels. The trailing comment on
     * each one names the label at that index, so both lists must change together.
     */
    public static final int CMD_ONE      = 1;     // COINS BET
    public static final int CMD_TWO      = 2;     // DENOMINATION
    public static final int CMD_THREE    = 3;     // SOUND
    public static final int CMD_FOUR     = 4;     // BANKING
    public static final int CMD_FIVE     = 5;     // LOGIN
    public static final int CMD_SIX      = 6;     // HELP
    public static final int CMD_SEVEN    = 7;     // NO CARDS FOUND
    public static final int CMD_EIGHT    = 8;     // PAYTABLE
    public static final int CMD_NINE     = 9;     // INPUT ERROR
    public static final int CMD_TEN      = 10;    // LOGIN FAILURE
    public static final int CMD_ELEVEN   = 11;    // PLEASE NOTE
    public static final int CMD_TWELVE   = 12;    // DEPOSIT
    public static final int CMD_THIRTEEN = 13;    // WITHDRAW
    public static final int CMD_FOURTEEN = 14;    // CALLBACK
    public static final int CMD_FIFTEEN  = 15;    // LINES
    public static final int CMD_SIXTEEN  = 16;    // COPYRIGHT
    public static final int CMD_SEVENTEEN = 17;   // OPERATION FAILURE
    public static final int CMD_EIGHTEEN = 18;    // THANK YOU
    public static final int CMD_NINETEEN = 19;    // ERROR
    public static final int CMD_TWENTY   = 20;    // HELP

    /**
     * There are 21 entries, one for each CMD_ value. "HELP" appears at both 6 and 20, so a search
     * by text finds index 6 first.
     */
    public static final String[] menuLabels = {
            "OPTIONS",
            "COINS BET",
            "DENOMINATION",
            "SOUND",
            "BANKING",
            "LOGIN",
            "HELP",
            "NO CARDS FOUND",
            "PAYTABLE",
            "INPUT ERROR",
            "LOGIN FAILURE",
            "PLEASE NOTE",
            "DEPOSIT",
            "WITHDRAW",
            "CALLBACK",
            "LINES",
            "COPYRIGHT",
            "OPERATION FAILURE",
            "THANK YOU",
            "ERROR",
            "HELP" };

    // Label indices
    public static final int LBL_ZERO       = 0;
    /**
     * LBL_ZERO through LBL_FORTYSEVEN cover 0 to 47, which is one value for each of the 48 entries
     * in helpMenuLabels.
     */
    public static final int LBL_ONE        = 1;
    public static final int LBL_TWO        = 2;
    public static final int LBL_THREE      = 3;
    public static final int LBL_FOUR       = 4;
    public static final int LBL_FIVE       = 5;
    public static final int LBL_SIX        = 6;
    public static final int LBL_SEVEN      = 7;
    public static final int LBL_EIGHT      = 8;
    public static final int LBL_NINE       = 9;
    public static final int LBL_TEN        = 10;
    public static final int LBL_ELEVEN     = 11;
    public static final int LBL_TWELVE     = 12;
    public static final int LBL_THIRTEEN   = 13;
    public static final int LBL_FOURTEEN   = 14;
    public static final int LBL_FIFTEEN    = 15;
    public static final int LBL_SIXTEEN    = 16;
    public static final int LBL_SEVENTEEN  = 17;
    public static final int LBL_EIGHTEEN   = 18;
    public static final int LBL_NINETEEN   = 19;
    public static final int LBL_TWENTY     = 20;
    public static final int LBL_TWENTYONE  = 21;
    public static final int LBL_TWENTYTWO  = 22;
    public static final int LBL_TWENTYTHREE = 23;
    public static final int LBL_TWENTYFOUR = 24;
    public static final int LBL_TWENTYFIVE = 25;
    public static final int LBL_TWENTYSIX  = 26;
    public static final int LBL_TWENTYSEVEN = 27;
    public static final int LBL_TWENTYEIGHT = 28;
    public static final int LBL_TWENTYNINE = 29;
    public static final int LBL_THIRTY     = 30;
    public static final int LBL_THIRTYONE  = 31;
    public static final int LBL_THIRTYTWO  = 32;
    public static final int LBL_THIRTYTHREE = 33;
    public static final int LBL_THIRTYFOUR = 34;
    public static final int LBL_THIRTYFIVE = 35;
    public static final int LBL_THIRTYSIX  = 36;
    public static final int LBL_THIRTYSEVEN = 37;
    public static final int LBL_THIRTYEIGHT = 38;
    public static final int LBL_THIRTYNINE = 39;
    public static final int LBL_FORTY      = 40;
    public static final int LBL_FORTYONE   = 41;
    public static final int LBL_FORTYTWO   = 42;
    public static final int LBL_FORTYTHREE = 43;
    public static final int LBL_FORTYFOUR  = 44;
    public static final int LBL_FORTYFIVE  = 45;
    public static final int LBL_FORTYSIX   = 46;
    public static final int LBL_FORTYSEVEN = 47;

    /**
     * Unlike the other label tables this array is not final, so the whole array can be replaced at
     * run time. Entries must stay in the order the LBL_ values assume: "Resume game" at 0 and
     * "Resume Game" at 18 are different entries.
     */
    public static String[] helpMenuLabels = {
            "Resume game",
            "New Game",
            "Banking",
            "Options",
            "Help",
            "Paytable",
            "Exit",
            "Coins",
            "Denomination",
            "Sound",
            "Back",
            "One Coin",
            "Two Coins",
            "Credit Card",
            "Debit Card",
            "U-Kash",
            "Password:",
            "Login Failure!",
            "Resume Game",
            "Register",
            "Deposit",
            "Withdraw",
            "New Card",
            "Visa",
            "Mastercard",
            "Callback",
            "Web site",
            "Phone number",
            "About the game",
            "Game objective",
            "Payout",
            "Playing the game",
            "Help",
            "Lines",
            "Three coins",
            "Four coins",
            "Five coins",
            "Using the keypad",
            "Copyright",
            "More info",
            "Withdrawal options",
            "Withdraw: Callback",
            "Withdraw: Web",
            "Withdraw: Support",
            "Account ID",
            "Password",
            "Use # for Backspace",
            "* Toggle CAPS"
    };

    // Button indices
    public static final int BTN_ZERO    = 0;
    /**
     * Together with BTN_ZERO, these run from 0 to 12, which is one value for each of the 13
     * entries in buttonLabels.
     */
    public static final int BTN_ONE     = 1;
    public static final int BTN_TWO     = 2;
    public static final int BTN_THREE   = 3;
    public static final int BTN_FOUR    = 4;
    public static final int BTN_FIVE    = 5;
    public static final int BTN_SIX     = 6;
    public static final int BTN_SEVEN   = 7;
    public static final int BTN_EIGHT   = 8;
    public static final int BTN_NINE    = 9;
    public static final int BTN_TEN     = 10;
    public static final int BTN_ELEVEN  = 11;
    public static final int BTN_TWELVE  = 12;

    public static final String[] buttonLabels = {
            "Menu",
            "Back",
            "OK",
            "Prev",
            "Next",
            "Play",
            "Line+",
            "Line-",
            "Exit",
            "Spin",
            "Game",
            "Show",
            "Call Me" };

    // Loading text
    public static final String LOADING_TEXT = "L O A D I N G";
    public static final String PLEASE_WAIT_TEXT = "PLEASE WAIT";

    /**
     * Holds one empty string instead of being zero-length, so reading element 0 gets a value, not
     * an exception.
     */
    public static final String[] emptyList = {""};

    public static final String[] processingMessage = {
            "Your request",
            "is being processed"
    };

    public static final String[] sendingMessage = {
            "Your request",
            "is being sent"
    };

    public static final String compatibilityMessage =
            "Please check your phone compatibility and try to restart the game. " +
            "If the problem is not solved, contact your game supplier.";

    /**
     * These are written with the digit zero, not the letter O, so a comparison against "ON" or
     * "OFF" spelled with the letter does not match.
     */
    public static final String ON_TEXT = "0N";
    public static final String OFF_TEXT = "0FF";

    /**
     * Each entry is a pair: a title, then a body in which "\n" marks forced line breaks. The
     * trailing comma after the last pair is legal in a Java array initializer, so there are seven
     * topics.
     */
    public static String[][] helpTopics = {
            {
                    "ABOUT THE GAME",
                    "Tomb Raider is a five reel, fifteen payline and up to seventy-five coin slot machine.\n" +
                    "For more information, see the Paytable in the main menu.\n" +
                    "This game is played for virtual credit and not for real money."
            },
            {
                    "GAME OBJECTIVE",
                    "The objective is to spin the reels so the symbols form a winning " +
                    "combination on the selected paylines."
            },
            {
                    "PAYOUTS",
                    "Tomb Raider has a wild, multiplier symbol and the maximum payout is 7,500 coins. " +
                    "Please see the Paytable information in the main menu options for more details on game payouts."
            },
            {
                    "USING THE KEYPAD",
                    "To operate the game's buttons, use joystick and/or numbers on the keypad. " +
                    "'Menu' - Phone's left upper button. " +
                    "'LINE+' (increase bet) - Phone's numeric key 1. " +
                    "'LINE-' (decrease bet) - Phone's numeric key 2. " +
                    "'SPIN' - Phone's right upper button or numeric key 3."
            },
            {
                    "PLAYING THE GAME",
                    "Press Spin to start playing Tomb Raider. The reels start spinning.\n" +
                    "The multiple paylines increase your chances of winning. Press Line+ or Line- to change your bet."
            },
            {
                    "BANKING INFO",
                    "Register your Credit or Debit Card in the Banking section. " +
                    "Once registered, you can deposit in the Casino Lobby or games." +
                    "For more payment options and withdrawals contact Customer Support or visit the Banking section on our site www.casino.example"
            },
            {
                    "COPYRIGHT",
                    "Lara Croft, Tomb Raider, the Tomb Raider logo and Core are trademarks of Core Limited.\n" +
                    "All rights reserved."
            },
    };

    public static final String sessionTimeoutText =
            "Session timeout.\nPlease re-login.";

    /**
     * The opening sentence of the keypad help topic, split in advance into five short lines.
     */
    public static final String[] keypadHelpLines = {
            "To operate the",
            "game's buttons,",
            "use joystick",
            "and / or numbers",
            "on the keypad"
    };

    public static final String GAME_OVER_TEXT = "GAME OVER";
    public static final String PRESS_OK_NEW_GAME = "Press OK to start a new game";
    public static final String CREDITS_EXCEED_TEXT = "CREDITS EXCEED";
    public static final String BET_EXCEED_TEXT = "BET EXCEED";

    public static final String NOT_ENOUGH_CREDITS_TEXT =
            "You do not have enough credits to place the minimum bet. " +
            "Press OK to start a new game";

    public static final String BET_TOO_HIGH_TEXT =
            "Your bet exceeds the amount of your credits.\n" +
            "Press OK to decrease the bet to the minimal bet";

    public static final String OPERATION_FAILURE_TEXT = "OPERATION FAILURE";

    public static final String LOADING_SHORT_TEXT = "LOADING";

    /**
     * Three fragments that are joined around two version strings, in this order: fragment 0, the
     * installed version, fragment 1, the offered version, fragment 2.
     */
    public static final String[] updateMessages = {
            "A new version of the Tomb Raider is available to download. To exit and start downloading press 'OK'.\n\n" +
            "You have version ",
            "\nVersion ", " is available." };

    /**
     * The layout is a title, then six short numeric strings, then the rule text, for eight entries
     * in all.
     */
    public static final String[] bonusHelpStrings = {
            "BONUS",
            "5", "4", "3", "60-2500", "48-2000", "36-1500",
            "3, 4 or 5 bonus idols on active payline trigger TOMB BONUS. " +
            "Bonus wins are not multiplied by 3. " +
            "Can be triggered during free spins. " +
            "Bonus wins added to payline wins. " +
            "Wins shown in bonus have already been multiplied by initiating line bet"
    };

    /**
     * The layout is a title, then eight short numeric strings, then the rule text, for ten entries
     * in all.
     */
    public static final String[] freeSpinsHelpStrings = {
            "FREE SPINS",
            "5", "4", "400", "50", "3", "2", "4", "2",
            "Win 10 FREE SPINS with 3, 4 or 5 scatters. " +
            "All wins tripled in free spins. " +
            "Free spins can be retriggered. " +
            "All bet and lines played are the same as the game that started the free spins."
    };

    /**
     * The layout is a title, eight numeric strings, the substitution rule, then six more numeric
     * strings, for sixteen entries in all.
     */
    public static final String[] wildHelpStrings = {
            "WILD",
            "5", "4", "7500", "2000", "3", "2", "200", "5",
            "Substitutes for all symbols except scatters and bonus idol.",
            "5", "4", "3", "500", "100", "50"
    };

    public static final String paylineRulesText =
            "All wins multiplied by credits staked per line except scatters.\n" +
            "All wins pay left to right except scatters which pay any.\n" +
            "Only highest win paid per line.\n" +
            "Scatters wins are multiplied by the total number of credits staked and are added to the payline wins.";

    public static final String idolChooseText = "CHOOSE     IDOLS";
    public static final String totalBonusText = "TOTAL BONUS WIN";

    public static final String freeSpinsText = "Free spins";

    public static int refreshCount = 0;

    public static Image headerImage;
    public static Image menuPanelImage;
    public static Image cornerImage;
    public static Image gamePanelImage;
    public static Image winImage;
    public static Image bonusPanelImage;

    public static final int SYMBOL_ZERO  = 0;
    public static final int SYMBOL_ONE   = 1;
    public static final int SYMBOL_TWO   = 2;
    public static final int SYMBOL_THREE = 3;
    public static final int SYMBOL_FOUR  = 4;

    /**
     * Seventeen rows of two ints. The first column counts 0 to 16, so row i starts with i. The
     * second column is -1 except in rows 9 to 13, which hold 1, 0, 4, 3 and 2.
     */
    public static final int[][] paylineTable = {
            {0, -1},
            {1, -1},
            {2, -1},
            {3, -1},
            {4, -1},
            {5, -1},
            {6, -1},
            {7, -1},
            {8, -1},
            {9, 1},
            {10, 0},
            {11, 4},
            {12, 3},
            {13, 2},
            {14, -1},
            {15, -1},
            {16, -1} };

    public static final String keypadHideText =
            "In order to play Tomb Raider, you must hide your keypad.\n" +
            "To hide, go to menu option 'View' and select 'Hide keypad'.";

    public static String[] keypadHideLines = null;
    public static Connection connection = null;

    public static final int MODE_ZERO  = 0;
    public static final int MODE_ONE   = 1;
    public static final int MODE_TWO   = 2;
    public static final int MODE_THREE = 3;

    /**
     * Each path starts with '/', so Class.getResourceAsStream-style lookups resolve it from the
     * root of the application's resources, not from this package.
     */
    public static final String[] soundFiles = {
            "/r.wav",
            "/s.wav",
            "/w.wav",
            "/b.wav"
    };

    /**
     * Fixed reply strings, each a run of fields separated by '~' that opens with a tag naming the
     * kind of reply. Every entry but the last ends with '~'. The last one carries free text,
     * including line breaks, after its tag.
     */
    public static final String[] serverReplies = {
            "refresh-ok~5~5~10~20~25~50~77135~0~1~5~14~0~1~5~8~3~8~7~2~2~6~1~8~8~7~9~3~0~0~",

            "spin-ok~77060~0~7~9~7~3~4~8~1~1~5~5~3~6~9~7~3~0~0~0~",

            "spin-ok~76470~110~8~4~9~2~5~3~0~3~6~7~9~1~2~4~3~2~0~5~6~7~-1~-1~4~0~6~12~-1~-1~0~0~",

            "spin-ok~75490~10~1~9~1~4~0~9~1~9~3~9~7~6~3~7~1~2~10~5~11~7~-1~-1~13~10~6~12~-1~-1~2~3~",

            "bonuspick-ok~75490~2~2~90~3~1~0~18~",

            "bonuspick-ok~75490~2~2~265~3~2~0~18~5~35~",

            "bonuspick-ok~75815~2~2~325~3~3~0~18~5~35~1~12~",

            "spin-ok~75515~200~0~5~5~2~6~10~4~7~6~10~6~9~1~4~9~2~-1~5~9~-1~-1~-1~1~10~11~12~-1~-1~0~0~",

            "spin-ok~73425~3750~10~10~10~7~8~6~6~9~3~6~5~5~6~5~10~1~-1~4~10~11~12~-1~0~1~10~",

            "freespin-ok~73425~3750~0~2~9~2~5~7~2~2~4~2~1~9~1~1~8~9~10~5~0~",
            "freespin-ok~73425~3750~0~2~8~1~4~6~4~6~4~9~7~7~2~3~1~3~2~1~0~",
            "freespin-ok~73425~3750~0~2~7~1~9~3~5~1~7~1~2~7~3~8~6~8~2~5~0~",
            "freespin-ok~73425~3750~0~2~6~7~8~8~1~9~5~4~7~7~1~1~0~1~6~8~0~",
            "freespin-ok~73425~3750~0~2~5~6~3~9~6~8~2~5~3~5~6~4~9~2~1~10~0~",
            "freespin-ok~73425~3750~0~2~4~1~7~4~4~7~9~9~8~9~6~7~5~2~8~2~0~",
            "freespin-ok~73575~3900~0~2~3~10~8~9~8~7~6~4~5~7~6~5~0~4~3~2~1~8~0~1~7~-1~-1~",
            "freespin-ok~73575~3900~0~2~2~9~9~2~5~6~7~10~7~4~2~0~6~5~6~4~0~",
            "freespin-ok~73575~3900~0~2~1~1~6~8~5~5~6~3~5~4~9~2~7~7~6~4~0~",
            "freespin-ok~73575~3900~0~2~0~5~7~10~2~3~1~8~9~4~7~4~4~6~3~6~0~",

            "spin-ok~70830~375~9~9~8~7~7~7~7~0~2~3~0~2~9~9~2~4~0~5~6~7~-1~-1~7~10~11~7~3~-1~8~0~1~7~-1~-1~12~0~6~7~-1~-1~0~0~",

            "demo-over~Thank you for taking our game tour. We hope you enjoyed it.\n\nTo play for real, press the OK button."
    };


    /**
     * Returns null instead of throwing when Image.createImage fails, for example when the resource
     * is missing or cannot be decoded, so every caller must check the result for null.
     */
    public static final Image loadImage(String path, boolean checkError) {
        Image img = null;
        try {
            // Load image from resource path
            img = Image.createImage(path);
        } catch (Exception e) {
            // The message names the path and the exception, which is the only trace left of the
            // failure.
            System.out.println("no image:" + path + " err=" + e);
        }
        // Runs after every attempt, whether it succeeded or failed, asking the VM to reclaim
        // memory before the next load.
        System.gc();
        return img;
    }

    /**
     * A linear search of currencySymbols. A null code never matches, because String.equals(null)
     * is false, so null falls through to the empty string just as an unknown code does.
     */
    public static final String currencySymbol(String code) {
        for (int i = 0; i < currencySymbols.length; i++) {
            if (currencySymbols[i][0].equals(code)) {
                return currencySymbols[i][1];
            }
        }
        return "";
    }

    // Exit the game and release resources
    public static void exitGame() {
        // -1 is stored as given, because setFrameDelay only replaces 0.
        setFrameDelay(-1);
        // MIDP does not call destroyApp after notifyDestroyed. Cleanup therefore has to be invoked
        // explicitly, and before the MIDlet announces that it is destroyed.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    /**
     * onShow runs while currentScreen still names the old screen. Any paint or input that arrives
     * during onShow therefore still goes to the old screen. A bad index throws
     * ArrayIndexOutOfBoundsException before currentScreen is changed.
     */
    public static void switchScreen(int index) {
        setFrameDelay(0);
        screens[index].onShow();
        currentScreen = index;
    }

    // Set the frame delay; 0 selects the default of 150
    public static void setFrameDelay(int millis) {
        // For example, setFrameDelay(40) stores 40 and setFrameDelay(-1) stores -1. Only 0 is
        // replaced.
        if (millis == 0) {
            frameDelay = 150;
        } else {
            frameDelay = millis;
        }
    }

    /**
     * Draws one full-width horizontal line per colour, stacked against the bottom edge. With n
     * colours, colour i goes on row screenHeight - n + i: for n = 3 and a height of 208, that is
     * rows 205, 206 and 207, with the last colour on the bottom row. DrawContext.graphics must be
     * set when this is called.
     */
    public static void drawSoftKeyBar() {
        for (int i = 0; i < GameConfig.softKeyBarColors.length; i++) {
            DrawContext.graphics.setColor(GameConfig.softKeyBarColors[i]);
            DrawContext.graphics.drawLine(
                    0,
                    DrawContext.screenHeight - GameConfig.softKeyBarColors.length + i,
                    DrawContext.screenWidth,
                    DrawContext.screenHeight - GameConfig.softKeyBarColors.length + i);
        }
    }

    /**
     * Adds dx to markerX of each MenuItem among the first owner.count items. Other widget types,
     * and slots at or beyond count, are not touched. The shift adds up over repeated calls, so
     * undoing it takes a call with -dx.
     */
    public static void shiftMarkers(Container owner, int dx) {
        for (int i = 0; i < owner.count; i++) {
            if (owner.items[i] instanceof MenuItem) {
                ((MenuItem) owner.items[i]).markerX += dx;
            }
        }
    }


}
