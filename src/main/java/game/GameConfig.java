/*
 * Supplies fixed layout numbers, colour values, glyph alphabets and character-group tables for a
 * 240 by 320 screen, and pushes them into the static state of the drawing, UI and audio classes.
 * configure allocates the 29-slot image, alphabet and table arrays in DrawContext, fills slot 11
 * and sets the widget defaults. loadResources then loads most other images and fills the remaining
 * slots, so it depends on configure having run first. initLineSegments rewrites lineSegments in
 * place and loads four panel images into GameContext. All state is static, so every caller shares
 * the same arrays and sees whatever the last method to run stored.
 */
package game;

import app.media.AudioPlayer;
import app.ui.BevelButton;
import app.ui.DrawContext;
import app.ui.MenuItem;
import app.ui.SoftKeyLabel;
import app.ui.TextEditor;

import game.org.GameCanvas;
import game.org.GameContext;

import javax.microedition.lcdui.Image;

/**
 * Has only static members and no instance state; its public arrays can be changed in place by any
 * code that reaches them, as initLineSegments does.
 */
public class GameConfig {
    // CONSTANTS
    public static final int BUTTON_OFFSET_X = 0x25; // 37
    public static final int MARKER_WIDTH = 0x7d; // 125
    public static final int LINE_SPACING = 0x54; // 84
    public static final int PANEL_HEIGHT = 0x8b; // 139
    public static final int PANEL_TOP = 0x55; // 85
    public static final int PANEL_BOTTOM = 0xab; // 171
    public static final int ICON_ROW_Y = 0x54; // 84
    public static final int ICON_ROW_HEIGHT = 0x95; // 149
    public static final int MENU_Y = 0x77; // 119
    public static final int FOOTER_Y = 0x103; // 259
    public static final int HELP_Y = 0x94; // 148
    public static final int FOOTER_HEIGHT = 0x103; // 259
    public static final int PAD_SMALL = 9;
    public static final int PAD_MEDIUM = 17;
    public static final int LABEL_WIDTH = 0x30; // 48
    public static final int MARKER_SPACING = 0x7d; // 125
    public static final int STEP_ONE = 3;
    public static final int STEP_TWO = 6;
    public static final int COLOR_YELLOW = 0xffff00; // 16776960
    public static final int LIST_Y = 0xa4; // 164
    public static final int LIST_HEIGHT = 0x6d; // 109

    // FLAGS
    public static final boolean SOUND_DEFAULT = false;
    public static final boolean FULL_SCREEN_DEFAULT = true;

    public static final int TOOLBAR_Y = 0x41; // 65
    public static final int TOOLBAR_MARGIN = 10;

    /**
     * Two values per entry, written in hex; the first entry is 27, 66 in decimal.
     */
    public static final int[][] bonusPagePositions = { // 9 entries
        {0x1b, 0x42}, {0x1c, 0x52}, {0x50, 0x4f}, {0x50, 0x5f}, {0x50, 0x6f}, {0x61, 0x4f}, {0x61, 0x5f}, {0x61, 0x6f}, {0x1c, 0x83}
    };

    /**
     * Entries come in pairs that share the first value and whose second values differ by 17, e.g.
     * {0x4a, 0x64} and {0x4a, 0x75} are 74, 100 and 74, 117.
     */
    public static final int[][] freeSpinsPagePositions = { // 11 entries
        {0x1c, 0x50}, {0x1c, 0x61}, {0x4a, 0x64}, {0x4a, 0x75}, {0x59, 0x64}, {0x59, 0x75}, {0x85, 0x64}, {0x85, 0x75}, {0x96, 0x64}, {0x98, 0x75}, {0x1a, 0x90}
    };

    /**
     * The last 18 of the 32 entries form six groups of three; within each group the second value
     * steps through 0xd3, 0xe2 and 0xf1 (211, 226, 241), 15 apart.
     */
    public static final int[][] wildPagePositions = { // 32 entries
        {0x1c, 0x43}, {0x1c, 0x52}, {0x53, 0x55}, {0x53, 0x66}, {0x62, 0x55}, {0x62, 0x66}, {0x97, 0x55}, {0x97, 0x66}, {0xaa, 0x55}, {0xaa, 0x66},
        {0x1c, 0x80}, {0x1c, 0xa2}, {0x5a, 0xa2}, {0x97, 0xa2}, {0x1d, 0xd3}, {0x1d, 0xe2}, {0x1d, 0xf1}, {0x2c, 0xd3}, {0x2c, 0xe2}, {0x2c, 0xf1},
        {0x5a, 0xd3}, {0x5a, 0xe2}, {0x5a, 0xf1}, {0x69, 0xd3}, {0x69, 0xe2}, {0x69, 0xf1}, {0x96, 0xd3}, {0x96, 0xe2}, {0x96, 0xf1},
        {0xa5, 0xd3}, {0xa5, 0xe2}, {0xa5, 0xf1}
    };

    /**
     * Two rows: the first three entries share the second value 0x49 (73) and the last two share
     * 0xa6 (166).
     */
    public static final int[][] symbolsPagePositions = { // 5 entries
        {0x1c, 0x49}, {0x5a, 0x49}, {0x96, 0x49}, {0x1c, 0xa6}, {0x51, 0xa6}
    };

    public static final int COUNT_A = 4;
    public static final int COUNT_B = 4;
    public static final int COUNT_C = 4;

    public static final int MODE_FLAG = 1;

    public static final int LONG_ROW_Y = 0x51; // 81
    public static final int ROW_Y = 0x4b;
    public static final int SCREEN_WIDTH_ALT = 0x130; // 304
    /**
     * Four x values, 31, 90, 149 and 208, evenly spaced 59 apart.
     */
    public static final int[] softKeyX = {0x1f, 0x5a, 0x95, 0xd0};
    public static final int BOTTOM_Y = 0xc3; // 195
    public static final int TEXT_OFFSET = 13;
    public static final int NEGATIVE_OFFSET = -3;
    public static final int COL_WIDTH = 30;
    public static final int PANEL_Y = 0x84; // 132
    public static final int ROW_HEIGHT = 0x82; // 130
    public static final int ITEM_Y = 100;
    public static final int ITEM_GAP = 4;
    public static final int ITEM_Y2 = 100;
    public static final int HALF_ROW = 75;
    public static final int SMALL_ROW = 46;
    public static final int BANNER_Y = 0x111; // 273
    public static final int ROW_Y_B = 0xb6; // 182
    public static final int ROW_Y_C = 0x97; // 151
    public static final int ROW_Y_D = 0x10b; // 267
    public static final int ROW_Y_E = 0xf6; // 246
    public static final int ROW_Y_F = 179;
    public static final int ROW_Y_G = 58;
    public static final int ROW_Y_H = 126;
    public static final int ROW_Y_I = 47;
    public static final int ROW_Y_J = 44;
    public static final int STEP_THREE = 3;
    public static final int STEP_ELEVEN = 11;
    public static final int[] layoutRow = {14, 0x9c, 0x95, 0xf};

    public static final int ROW_Y_K = 90;
    public static final int ROW_Y_L = 130;
    public static final int ROW_Y_M = 0xe5; // 229
    public static final int ROW_Y_N = 139;
    public static final int ROW_Y_O = 73;
    /**
     * Five x values, 4, 51, 98, 145 and 192, so entry i equals 4 + 47 * i.
     */
    public static final int[] reelX = {4, 0x33, 0x62, 0x91, 0xc0};
    public static final int ROW_Y_P = 128;
    public static final int ROW_Y_Q = 89;
    public static final int ROW_Y_R = 197;
    public static final int ROW_Y_S = 70;
    public static final int ROW_Y_T = 165;
    public static final int ROW_Y_U = 154;
    public static final int ROW_Y_V = 116;
    public static final int ROW_Y_W = 76;
    public static final int ROW_Y_X = 254;
    public static final int ROW_Y_Y = 41;
    public static final int ROW_Y_Z = 51;
    public static final int ROW_Y_AA = 10;
    public static final int ROW_Y_AB = 0x118; // 280

    public static final int COLOR_HINT_FILL = 0x6b5221; // 7033377
    public static final int COLOR_HINT_BORDER = 0xad6d04; // 11365636
    public static final int COLOR_KEY_OUTLINE = 0xffff99; // 16777113
    public static final int COLOR_RED = 0xff0000; // 16711680
    public static final int COLOR_DARK_RED = 0x660000; // 6684672

    public static final int COLOR_KEY_HIGHLIGHT = 0xcff7a7a;

    public static final int ROW_Y_AC = 10;
    public static final int ROW_Y_AD = 130;
    public static final int ROW_Y_AE = 79;
    public static final int STEP_FOUR = 3;
    public static final int ROW_Y_AF = 48;

    /**
     * Each blink table is a step sequence that rises from 0 to a peak and falls back, with zeros
     * held at the ends; this one peaks at 5 across 14 steps.
     */
    public static final int[] scatterBlink = {0, 0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0, 0, 0};
    /**
     * Each value is repeated twice and the peak is 3 across 14 steps, so the value changes half as
     * often as in scatterBlink.
     */
    public static final int[] lineBlink = {0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1, 0, 0};
    /**
     * Peaks at 4 across 11 steps, one step per value with no repeats.
     */
    public static final int[] bonusBlink = {0, 0, 1, 2, 3, 4, 3, 2, 1, 0, 0};
    public static final int ROW_Y_AG = 22;
    public static final int ROW_Y_AH = 80;

    /**
     * Written as three rows of four, with the second values growing row by row, from 119–133 in
     * the first row to 224–240 in the last.
     */
    public static final int[][] idolPositions = { // 12 entries (x, y pairs)
        {0x2d, 0x7c}, {0x5b, 0x77}, {0x86, 0x85}, {0xb6, 0x7c},
        {0x36, 0xb1}, {0x60, 0xac}, {0x8d, 0xb3}, {0xbf, 0xb7},
        {0x2b, 0xe1}, {0x53, 0xec}, {0x80, 0xe0}, {0xb2, 0xf0}
    };

    public static final int ROW_Y_AI = 18;
    public static final int ROW_Y_AJ = 2;
    public static final int ROW_Y_AK = 38;
    public static final int ROW_Y_AL = 14;
    public static final int RIGHT_PAD = 8;
    public static final int ROW_Y_AM = 56;
    public static final int ROW_Y_AN = 24;
    public static final int ROW_Y_AO = 5;
    public static final int ROW_Y_AP = 9;
    public static final int FIRST_INDEX = 0;
    public static final int THIRD_INDEX = 3;

    /**
     * Each of the 15 rows holds 40 ints as alternating x, y values, 20 points in all.
     * initLineSegments adds 3 to every y in place. Before that shift, the first three rows are
     * level at y 140, 94 and 186, and x runs from 4 to 236.
     */
    public static int[][] lineSegments = { // 15 entries
        {4, 0x8c, 0x31, 0x8c, 4, 0x8c, 0x31, 0x8c, 0x31, 0x8c, 0x5e, 0x8c, 0x31, 0x8c, 0x5e, 0x8c, 0x5e, 0x8c, 0x8d, 0x8c, 0x5e, 0x8c, 0x8d, 0x8c, 0x8d, 0x8c, 0xbc, 0x8c, 0x8d, 0x8c, 0xbc, 0x8c, 0xbc, 0x8c, 0xee, 0x8c, 0xbc, 0x8c, 0xec, 0x8c},
        {4, 0x5e, 0x31, 0x5e, 4, 0x5e, 0x31, 0x5e, 0x31, 0x5e, 0x5e, 0x5e, 0x31, 0x5e, 0x5e, 0x5e, 0x5e, 0x5e, 0x8d, 0x5e, 0x5e, 0x5e, 0x8d, 0x5e, 0x8d, 0x5e, 0xbc, 0x5e, 0x8d, 0x5e, 0xbc, 0x5e, 0xbc, 0x5e, 0xee, 0x5e, 0xbc, 0x5e, 0xec, 0x5e},
        {4, 0xba, 0x31, 0xba, 4, 0xba, 0x31, 0xba, 0x31, 0xba, 0x5e, 0xba, 0x31, 0xba, 0x5e, 0xba, 0x5e, 0xba, 0x8d, 0xba, 0x5e, 0xba, 0x8d, 0xba, 0x8d, 0xba, 0xbc, 0xba, 0x8d, 0xba, 0xbc, 0xba, 0xbc, 0xba, 0xee, 0xba, 0xbc, 0xba, 0xec, 0xba},
        {4, 0x52, 0x11, 0x52, 0x11, 0x52, 0x2e, 0x6f, 0x2e, 0x6f, 0x3f, 0x80, 0x3f, 0x80, 0x5f, 0xa0, 0x5f, 0xa0, 0x78, 0xb9, 0x78, 0xb9, 0x8d, 0xa4, 0x8d, 0xa4, 0xac, 0x85, 0xac, 0x85, 0xbc, 0x75, 0xbc, 0x75, 0xdf, 0x52, 0xdf, 0x52, 0xec, 0x52},
        {4, 0xc4, 0x11, 0xc4, 0x12, 0xc3, 0x2e, 0xa7, 0x2e, 0xa7, 0x4c, 0x89, 0x4c, 0x89, 0x5f, 0x76, 0x5f, 0x76, 0x78, 0x5d, 0x78, 0x5d, 0x88, 0x6d, 0x88, 0x6d, 0xac, 0x91, 0xac, 0x91, 0xbe, 0xa3, 0xbe, 0xa3, 0xde, 0xc3, 0xdf, 0xc4, 0xec, 0xc4},
        {4, 0x87, 0x16, 0x87, 0x17, 0x86, 0x2e, 0x6f, 0x2e, 0x6f, 0x4b, 0x52, 0x4b, 0x52, 0x62, 0x52, 0x62, 0x52, 0x78, 0x52, 0x78, 0x52, 0x8f, 0x52, 0x8f, 0x52, 0x9f, 0x52, 0x9f, 0x52, 0xc1, 0x74, 0xc1, 0x74, 0xd3, 0x86, 0xd4, 0x87, 0xec, 0x87},
        {4, 0x92, 0x17, 0x92, 0x17, 0x92, 0x2e, 0xa9, 0x2e, 0xa9, 0x4a, 0xc5, 0x4b, 0xc7, 0x62, 0xc7, 0x62, 0xc7, 0x78, 0xc7, 0x78, 0xc7, 0x8f, 0xc7, 0x8f, 0xc7, 0x9f, 0xc7, 0xa0, 0xc6, 0xbe, 0xa8, 0xbe, 0xa8, 0xd3, 0x93, 0xd3, 0x93, 0xec, 0x93},
        {4, 0x61, 0x12, 0x61, 0x12, 0x61, 0x2e, 0x61, 0x2e, 0x61, 0x46, 0x61, 0x46, 0x61, 0x62, 0x7d, 0x62, 0x7d, 0x7b, 0x96, 0x7b, 0x96, 0x81, 0x9c, 0x81, 0x9c, 0x9a, 0xb5, 0x9a, 0xb5, 0xbd, 0xb5, 0xbd, 0xb5, 0xc8, 0xb5, 0xc8, 0xb5, 0xec, 0xb5},
        {4, 0xb5, 0x12, 0xb5, 0x12, 0xb5, 0x2e, 0xb5, 0x2e, 0xb5, 0x46, 0xb5, 0x47, 0xb4, 0x62, 0x99, 0x62, 0x99, 0x7b, 0x80, 0x7b, 0x80, 0x8c, 0x6f, 0x8c, 0x6f, 0x9a, 0x61, 0x9a, 0x61, 0xbd, 0x61, 0xbd, 0x61, 0xc8, 0x61, 0xc8, 0x61, 0xec, 0x61},
        {4, 0x7d, 0xe, 0x7d, 0xe, 0x7d, 0x2e, 0x9d, 0x2e, 0x9d, 0x48, 0xb7, 0x48, 0xb7, 0x60, 0x9f, 0x60, 0x9f, 0x7b, 0x84, 0x7b, 0x84, 0x8e, 0x71, 0x8e, 0x71, 0xa8, 0x57, 0xa8, 0x57, 0xbd, 0x6c, 0xbd, 0x6c, 0xd9, 0x88, 0xda, 0x89, 0xec, 0x89},
        {4, 0x96, 0x12, 0x96, 0x11, 0x95, 0x2e, 0x78, 0x2e, 0x78, 0x49, 0x5d, 0x49, 0x5d, 0x62, 0x76, 0x62, 0x76, 0x7b, 0x8f, 0x7b, 0x8f, 0x88, 0x9c, 0x88, 0x9c, 0xa5, 0xb9, 0xa5, 0xb9, 0xbb, 0xa3, 0xbb, 0xa3, 0xcf, 0x8f, 0xcf, 0x8f, 0xec, 0x8f},
        {4, 0x5a, 0x14, 0x5a, 0x14, 0x5a, 0x2e, 0x74, 0x2e, 0x74, 0x40, 0x86, 0x41, 0x87, 0x62, 0x87, 0x62, 0x87, 0x6b, 0x87, 0x6b, 0x87, 0x91, 0x87, 0x91, 0x87, 0xa1, 0x87, 0xa2, 0x86, 0xb9, 0x6f, 0xb9, 0x6f, 0xce, 0x5a, 0xce, 0x5a, 0xec, 0x5a},
        {4, 0xbc, 0x14, 0xbc, 0x15, 0xbb, 0x2e, 0xa2, 0x2e, 0xa2, 0x41, 0x8f, 0x41, 0x8f, 0x63, 0x8f, 0x63, 0x8f, 0x82, 0x8f, 0x82, 0x8f, 0x8e, 0x8f, 0x8e, 0x8f, 0xa2, 0x8f, 0xa2, 0x8f, 0xb4, 0xa1, 0xb4, 0xa1, 0xce, 0xbb, 0xcf, 0xbc, 0xec, 0xbc},
        {4, 0x55, 0x22, 0x55, 0x22, 0x55, 0x2e, 0x61, 0x2e, 0x61, 0x4b, 0x7e, 0x4b, 0x7e, 0x57, 0x72, 0x57, 0x72, 0x78, 0x51, 0x78, 0x51, 0x8f, 0x68, 0x8f, 0x68, 0xa4, 0x7d, 0xa4, 0x7d, 0xae, 0x73, 0xae, 0x73, 0xcc, 0x55, 0xcc, 0x55, 0xec, 0x55},
        {4, 0xc0, 0x22, 0xc0, 0x23, 0xbf, 0x2e, 0xb4, 0x2e, 0xb4, 0x4b, 0x97, 0x4b, 0x97, 0x55, 0xa1, 0x55, 0xa1, 0x78, 0xc4, 0x78, 0xc4, 0x8e, 0xae, 0x8e, 0xae, 0xa4, 0x98, 0xa4, 0x98, 0xaf, 0xa3, 0xaf, 0xa3, 0xcb, 0xbf, 0xcc, 0xc0, 0xec, 0xc0}
    };

    /**
     * 15 characters: three groups of four asterisks, each followed by a space.
     */
    public static final String blankMaskText = "**** **** **** ";

    public static final int ROW_Y_AQ = 21;
    public static final int ROW_Y_AR = 45;
    public static final int ROW_Y_AS = 105;
    public static final int ROW_Y_AT = 10;
    public static final int ROW_Y_AU = 60;
    public static final int ROW_Y_AV = 32;

    /**
     * Assigned as the table for slot 11 in configure and slot 10 in loadResources, both of which
     * use alphabetExtendedSymbols.
     */
    public static final String[] smallFontNarrowing = { // 8 entries
        "€#©®",
        "ABCDGHKNOPQRSTUVXY23456890?@$£+¥",
        "EFJLZabcdeghknopqrsuvxy7-/_=",
        "z1*<>",
        "ft",
        "()\" ",
        "j,;",
        "Iil.:!'"
    };

    /**
     * Shared by slots 0, 1, 5, 17 and 18.
     */
    public static final String[] mainFontNarrowing = { // 6 entries
        "EFLZabcdeghknopquvxy23567890?$£",
        "rsz/*",
        "f-()",
        "jt1",
        " .,;:!",
        "Iil'"
    };

    /**
     * Shared by slots 7, 8 and 9, which all use alphabetLowerPlus; the last group begins with a
     * space.
     */
    public static final String[] softKeyFontNarrowing = { // 6 entries
        "EFLZabcdeghknopquvxy",
        "rsz+-",
        "f",
        "jt",
        ".",
        " Iil"
    };

    /**
     * Used only for slot 16. Its groups together cover every character of that slot's alphabet
     * "1234567890GAMETUR." plus the space, and the three empty strings keep " ." at index 7.
     */
    public static final String[] numberFontNarrowing = { // 8 entries
        "M",
        "T",
        "234567890GAUR",
        "1E",
        "",
        "",
        "",
        " ."
    };

    /**
     * Alphabet for slots 0, 1, 5 and 18.
     */
    public static final String alphabetFull = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£*";

    /**
     * Matches alphabetFull up to '@', then has D, E, P where alphabetFull has '$', '€', '£'; both
     * end in '*'. Used for slot 17.
     */
    public static final String alphabetWithSymbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@DEP*";

    public static final String alphabetLowerPlus = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+-.";

    /**
     * Alphabet for slot 13, which gets no character-group table; configure sets TextEditor.fontId
     * to this same number, 13.
     */
    public static final String extendedCharset = ".,?!1@'-_():;&/%*#+<=>\"$£§¥¤¡¿ABC2ÄÆÅÀÁÂÃÇabc2äæåàáâãçDEF3ÈÉÊËÐdef3èéêëðGHI4ÌÍÎÏghi4ìíîïJKL5jkl5MNO6ÖØÒÓÔÕÑmno6öøòóôõñPQRS7ßpqrs7ßTUV8ÙÚÛÜtuv8ùúûüWXYZ9Ýwxyz9ý0";

    /**
     * Alphabet for slots 10 and 11.
     */
    public static final String alphabetExtendedSymbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£+#_%*<=>\"©™®¥";

    /**
     * 29 constants, 0 through 28, one for each slot of the arrays that configure allocates with
     * length 29.
     */
    public static final int INDEX_0 = 0, INDEX_1 = 1, INDEX_2 = 2, INDEX_3 = 3, INDEX_4 = 4,
            INDEX_5 = 5, INDEX_6 = 6, INDEX_7 = 7, INDEX_8 = 8, INDEX_9 = 9,
            INDEX_10 = 10, INDEX_11 = 11, INDEX_12 = 12, INDEX_13 = 13, INDEX_14 = 14,
            INDEX_15 = 15, INDEX_16 = 16, INDEX_17 = 17, INDEX_18 = 18, INDEX_19 = 19,
            INDEX_20 = 20, INDEX_21 = 21, INDEX_22 = 22, INDEX_23 = 23, INDEX_24 = 24,
            INDEX_25 = 25, INDEX_26 = 26, INDEX_27 = 27, INDEX_28 = 28;

    /**
     * 32 colour values in 0xRRGGBB form.
     */
    public static final int[] softKeyBarColors = {
        0x2e2833, 0xb2975c, 0xdfc174, 0xdfc783, 0xe0cd92, 0xe7daaa, 0xeae1b8, 0xe3d3a3,
        0xdbc17d, 0xd2b062, 0xc49947, 0xb88426, 0xb1760f, 0xb27811, 0xb98420, 0xbc8928,
        0xbf8f30, 0xc29537, 0xc39844, 0xc39f52, 0xcfaa55, 0xceaa58, 0xc39f52, 0xb8934b,
        0xb08a46, 0xa68040, 0x9f743a, 0x996633, 0x8d5e2e, 0x7e5528, 0x674225, 0x44302a
    };

    /**
     * Shifts every lineSegments row in place, then stores four loaded images into GameContext
     * statics, replacing what those fields held. Nothing stops a second call, and each call shifts
     * again: the first y of row 0, 0x8c (140), becomes 143 after one call and 146 after two.
     */
    public static final void initLineSegments() {
        // shift every y coordinate of the line segments down by 3 pixels
        for (int i = 0; i < GameConfig.lineSegments.length; i++) {
            int[] row = GameConfig.lineSegments[i];
            // Starting at 1 with a step of 2 visits indexes 1, 3, …, 39 of a 40-int row, which is
            // the y of each pair; starting at 0 would move the x values instead.
            for (int j = 1; j < row.length; j += 2) {
                row[j] += 3;
            }
        }
         GameContext.headerImage = GameContext.loadImage("/h.r", false);
         GameContext.menuPanelImage = GameContext.loadImage("/m_bg.r", false);
         GameContext.cornerImage = GameContext.loadImage("/bg_r.r", false);
         GameContext.bonusPanelImage = GameContext.loadImage("/cr.r", false);
    }

    /**
     * Sets the screen size to 240 wide by 320 high, allocates the font slot arrays and fills slot
     * 11, then writes default geometry, colours and font numbers into MenuItem, BevelButton,
     * TextEditor and SoftKeyLabel, and the error prefix into AudioPlayer. A repeat call replaces
     * the three arrays with fresh ones, which drops everything loadResources stored in them.
     */
    public static void configure() {
        DrawContext.screenHeight = 320;
        DrawContext.screenWidth = 240;
        // loadResources writes slots up to index 23 into these three arrays, so it has to run
        // after this allocation.
        DrawContext.images = new Image[29];
        DrawContext.alphabets = new String[29];
        DrawContext.alphabetTables = new String[29][];
        // Slot 11 is the only font slot filled here, so it is set up before loadResources runs.
        DrawContext.alphabets[11] = alphabetExtendedSymbols;
        DrawContext.images[11] = GameContext.loadImage("/ws.r", true);
        DrawContext.alphabetTables[11] = smallFontNarrowing;
        MenuItem.highlightColor = 0xc57721;
        // Icon and number start at x 30 and the label at 42; the value at 117 and the marker at
        // 142 both fall inside the 185-wide default item.
        MenuItem.defaultIconX = 30;
        MenuItem.defaultNumberX = 30;
        MenuItem.defaultLabelX = 42;
        MenuItem.defaultValueX = 117;
        MenuItem.defaultMarkerX = 142;
        MenuItem.markerY = -5;
        MenuItem.defaultHeight = 17;
        MenuItem.defaultWidth = 185;
        // Each font number set in this method is also a slot that configure or loadResources
        // fills. Slots 3, 4, 0, 1 and 5 have their own images, and slot 18 is given slot 0's
        // image, alphabet and table.
        MenuItem.numberFontActive = 3;
        MenuItem.numberFont = 4;
        MenuItem.labelFont = 0;
        MenuItem.labelFontInactive = 1;
        MenuItem.valueFont = 5;
        MenuItem.longValueFont = 18;
        // Stores the array reference GameContext holds at this moment. Reassigning
        // GameContext.helpMenuLabels later does not reach MenuItem, but changes made inside the
        // same array do.
        MenuItem.labels = GameContext.helpMenuLabels;
        BevelButton.defaultButtonWidth = 22;
        BevelButton.defaultButtonHeight = 23;
        BevelButton.defaultLightColor = 0xffffff;
        BevelButton.defaultShadowColor = 0;
        BevelButton.defaultFaceColor = 0xcc6600;
        BevelButton.defaultDarkColor = 0xe5b17d;
        BevelButton.defaultBottomColor = 0x7a3d00;
        BevelButton.defaultPressedColor = 0x7a3d00;
        BevelButton.defaultPressedBottomColor = 0xe5b17d;
        BevelButton.defaultPressedLightColor = 0x5a3d00;
        BevelButton.defaultFontId = 0;
        TextEditor.fontId = 13;
        // Slot 6 has alphabet "1234" and no table, while slots 7 to 9 share alphabetLowerPlus and
        // softKeyFontNarrowing.
        SoftKeyLabel.iconFont = 6;
        SoftKeyLabel.focusedLabelFont = 8;
        SoftKeyLabel.normalLabelFont = 7;
        SoftKeyLabel.disabledLabelFont = 9;
        // Same as the labels above: the reference is captured now, so a later reassignment in
        // GameContext does not reach SoftKeyLabel.
        SoftKeyLabel.labels = GameContext.buttonLabels;
        AudioPlayer.connectionErrorText = "connection error:";
    }

    /**
     * Loads the game panel and win images, the MenuItem marker and icon, and the font images. It
     * then gives each filled slot its alphabet and table, and finally sets a GameCanvas flag. It
     * indexes the arrays that configure allocates, and its result is always true.
     */
    public static final boolean loadResources() {
        
        // 1. Game background images
        GameContext.gamePanelImage = GameContext.loadImage("/g_bg.r", false);
        GameContext.winImage = GameContext.loadImage("/w.r", true);
        
        // 2. Global UI Components (Via MenuItem static fields)
        MenuItem.marker = GameContext.loadImage("/c.r", true);
        MenuItem.icon = GameContext.loadImage("/v.r", true);

        // 3. Font images (Via DrawContext.images array)
        DrawContext.images[0] = GameContext.loadImage("/bw.r", true);
        DrawContext.images[1] = GameContext.loadImage("/bg.r", true);
        DrawContext.images[3] = GameContext.loadImage("/e_n.r", true);
        DrawContext.images[4] = GameContext.loadImage("/d_n.r", true);
        DrawContext.images[5] = GameContext.loadImage("/by.r", true);
        DrawContext.images[10] = GameContext.loadImage("/ys.r", true);
        DrawContext.images[6] = GameContext.loadImage("/b.r", false);
        DrawContext.images[7] = GameContext.loadImage("/b0.r", false);
        DrawContext.images[8] = GameContext.loadImage("/b1.r", false);
        DrawContext.images[9] = GameContext.loadImage("/b2.r", false);

        DrawContext.images[12] = GameContext.loadImage("/pt.r", true);
        DrawContext.images[13] = GameContext.loadImage("/bn.r", false);
        DrawContext.images[15] = GameContext.loadImage("/ww.r", true);
        DrawContext.images[16] = GameContext.loadImage("/gn.r", true);
        DrawContext.images[17] = GameContext.loadImage("/b3.r", true);

        // 4. Aliases and remaining images
        DrawContext.images[18] = DrawContext.images[0];
        DrawContext.images[19] = GameContext.loadImage("/rl.r", false);
        DrawContext.images[20] = GameContext.loadImage("/wild.r", true);
        DrawContext.images[21] = GameContext.loadImage("/wild_tr.r", true);
        DrawContext.images[22] = GameContext.loadImage("/bonus.r", true);
        DrawContext.images[23] = GameContext.loadImage("/ul.r", false);

        DrawContext.alphabets[0] = alphabetFull;

        DrawContext.alphabets[1] = alphabetFull;

        // Slots 3 and 4 list the digits 1 to 9 and then 0, while slots 19 to 22 begin at 0; each
        // string is stored exactly as written.
        DrawContext.alphabets[3] = "1234567890";

        DrawContext.alphabets[4] = "1234567890";

        DrawContext.alphabets[5] = alphabetFull;

        DrawContext.alphabets[10] = alphabetExtendedSymbols;

        DrawContext.alphabets[6] = "1234";

        DrawContext.alphabets[7] = alphabetLowerPlus;

        DrawContext.alphabets[8] = alphabetLowerPlus;

        DrawContext.alphabets[9] = alphabetLowerPlus;

        DrawContext.alphabets[12] = "123";

        DrawContext.alphabets[13] = extendedCharset;

        DrawContext.alphabets[14] = "12345";

        DrawContext.alphabets[15] = "123";

        DrawContext.alphabets[16] = "1234567890GAMETUR.";

        DrawContext.alphabets[17] = alphabetWithSymbols;

        DrawContext.alphabets[18] = alphabetFull;

        DrawContext.alphabets[19] = "0123456789a";

        DrawContext.alphabets[20] = "01234";

        DrawContext.alphabets[21] = "012";

        DrawContext.alphabets[22] = "0123";

        DrawContext.alphabets[23] = "12";

        // Tables are assigned slot by slot to match the alphabets above; slots 20 to 23 get an
        // alphabet but no table entry in this method.
        DrawContext.alphabetTables[0] = mainFontNarrowing;
        DrawContext.alphabetTables[1] = mainFontNarrowing;
        // Null marks a slot without character groups. This applies to slots 3, 4, 6, 12 to 15 and
        // 19: the digit and short number alphabets, plus extendedCharset in slot 13.
        DrawContext.alphabetTables[3] = null;
        DrawContext.alphabetTables[4] = null;
        DrawContext.alphabetTables[5] = mainFontNarrowing;
        DrawContext.alphabetTables[10] = smallFontNarrowing;
        DrawContext.alphabetTables[6] = null;
        DrawContext.alphabetTables[7] = softKeyFontNarrowing;
        DrawContext.alphabetTables[8] = softKeyFontNarrowing;
        DrawContext.alphabetTables[9] = softKeyFontNarrowing;
        DrawContext.alphabetTables[12] = null;
        DrawContext.alphabetTables[13] = null;
        DrawContext.alphabetTables[14] = null;
        DrawContext.alphabetTables[15] = null;
        // The only slot given numberFontNarrowing, matching its alphabet "1234567890GAMETUR.".
        DrawContext.alphabetTables[16] = numberFontNarrowing;
        DrawContext.alphabetTables[17] = mainFontNarrowing;
        DrawContext.alphabetTables[18] = mainFontNarrowing;
        DrawContext.alphabetTables[19] = null;

        // Set only after every image and alphabet slot above is in place.
        GameCanvas.releaseSoftKeysOnPress = true;
        return true;
    }
}
