/*
 * Draws a small panel widget whose glyph depends on its mode: closed and picked show frame 0, and
 * opened shows frame 1 plus its text. A highlighted closed panel also animates a marker, either by
 * stepping a highlight font through a frame sequence or by drawing the menu marker image. The font
 * ids, scroll position and offsets table are static, so every panel shares one animation.
 */
package game.org;

import app.ui.DrawContext;
import app.ui.MenuItem;
import app.ui.Widget;

import javax.microedition.lcdui.Graphics;

public class MessagePanel extends Widget {
  public static final int MODE_CLOSED   = 0;
  public static final int MODE_PICKED   = 1;
  public static final int MODE_OPENED = 2;

  public int mode = 0;
  public String text = "";

  public static int fontId;
  public static int highlightFontId = -1;
  public static int scrollPos = 0;
  public static int[] scrollOffsets;

  public MessagePanel() {
    fontId = 12;
    anchor = Graphics.VCENTER | Graphics.HCENTER;
    height = DrawContext.images[fontId].getHeight();
    width = DrawContext.images[fontId].getWidth() / DrawContext.alphabets[fontId].length();
    // The offsets are built once, and only if a highlight font id is set. With n frames they run
    // up and then back down, e.g. n=4 gives 0,1,2,3,2,1, so the loop never shows an end frame
    // twice in a row.
    if (highlightFontId > -1 && scrollOffsets == null) {
      scrollOffsets = new int[(DrawContext.alphabets[highlightFontId].length() - 1) * 2];
      for (int i = 0; i < DrawContext.alphabets[highlightFontId].length(); i++) {
        scrollOffsets[i] = i;
      }
      for (int i = DrawContext.alphabets[highlightFontId].length(); i < scrollOffsets.length; i++) {
        scrollOffsets[i] = DrawContext.alphabets[highlightFontId].length() * 2 - i - 2;
      }
    }
  }

  public void paint() {
    if (highlighted) {
      DrawContext.drawChar(fontId, 2, 0, 0, Graphics.VCENTER | Graphics.HCENTER);
    }
    switch (mode) {
      case MODE_CLOSED:
      case MODE_PICKED:
        DrawContext.drawChar(fontId, 0, 0, 0, Graphics.VCENTER | Graphics.HCENTER);
        if (highlighted && mode == MODE_CLOSED) {
          if (highlightFontId > -1) {
            if (scrollPos >= scrollOffsets.length) {
              scrollPos = 0;
            }
            DrawContext.drawChar(highlightFontId, scrollOffsets[scrollPos], 0, 3, Graphics.VCENTER | Graphics.HCENTER);
            scrollPos++;
          } else {
            DrawContext.graphics.drawImage(MenuItem.marker, 0, 3, Graphics.VCENTER | Graphics.HCENTER);
          }
        }
        break;
      case MODE_OPENED:
        DrawContext.drawChar(fontId, 1, 0, 0, Graphics.VCENTER | Graphics.HCENTER);
        DrawContext.drawText(5, text, -1, 5, Graphics.VCENTER | Graphics.HCENTER);
        break;
    }
  }
}
