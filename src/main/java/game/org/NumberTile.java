/*
 * Draws a menu row for choosing a payline: the number as text, a small grid miniature, and that
 * payline's cells filled in its own colour. The value must be 1 to 15, because value-1 indexes
 * both LINE_CELLS and lineColors. When selected, the number uses another font and gets a border;
 * when highlighted, the row is filled and the marker is drawn.
 */
package game.org;

import app.ui.DrawContext;
import app.ui.MenuItem;
import app.ui.Widget;

import javax.microedition.lcdui.Graphics;

public class NumberTile extends Widget {

  public static final int[] cellOrder = {
    10, 11, 12, 13, 14,
    5, 6, 7, 8, 9,
    0, 1, 2, 3, 4
  };
  /** Cells of each line, one per column */
  public static final int[][] LINE_CELLS = {
    {5, 6, 7, 8, 9},
    {0, 1, 2, 3, 4},
    {10, 11, 12, 13, 14},
    {0, 6, 12, 8, 4},
    {10, 6, 2, 8, 14},
    {5, 1, 2, 3, 9},
    {5, 11, 12, 13, 9},
    {0, 1, 7, 13, 14},
    {10, 11, 7, 3, 4},
    {5, 11, 7, 3, 9},
    {5, 1, 7, 13, 9},
    {0, 6, 7, 8, 4},
    {10, 6, 7, 8, 14},
    {0, 6, 2, 8, 4},
    {10, 6, 12, 8, 14}
  };
  public static final int[] lineColors = {
    0xFFFF00,
    0x009900,
    0x00CC00,
    0x00CCFF,
    0xCC00CC,
    0x0066FF,
    0xFF33FF,
    0xFF9900,
    0xFF3300,
    0xFFFFFF,
    0x990066,
    0xFF99FF,
    0x00FF99,
    0xFFFF66,
    0xCC0000
  };

  public int value;

  public static final int BORDER_COLOR = 0xFFCC00;
  public static final int CELL_BACKGROUND_COLOR = 0x594526;
  public static final int GRID_COLOR = 0x6A5B3E;
  public static int selectedFont;
  public static int normalFont;
  public boolean selected;

  public NumberTile(int value) {
    this.value = value;
    selectedFont = 5;
    normalFont = 0;
    selected = false;
    width = 56;
    height = MenuItem.defaultHeight + 3;
  }
  
  public void paint() {
    if (highlighted) {
      DrawContext.graphics.setColor(MenuItem.highlightColor);
      DrawContext.graphics.fillRect(0, 0, width, height);
    }

    // text

    if (selected) {
      DrawContext.drawText(selectedFont, "" + value, 4*2, (height >> 1) + 1, Graphics.VCENTER | Graphics.HCENTER);
      DrawContext.graphics.setColor(BORDER_COLOR);
      DrawContext.graphics.drawRect(17, 1, 22, 14);
    } else {
      DrawContext.drawText(normalFont, "" + value, 4*2, (height >> 1) + 1, Graphics.VCENTER | Graphics.HCENTER);
    }

    // background

    DrawContext.graphics.setColor(CELL_BACKGROUND_COLOR);
    DrawContext.graphics.fillRect(18, 2, 20, 12);

    // grid

    DrawContext.graphics.setColor(GRID_COLOR);
    // Four horizontal and six vertical lines at 4-pixel spacing split the 20-by-12 background into
    // 5 columns by 3 rows of cells.
    for (int row = 0; row < 4; row++) {
      DrawContext.graphics.drawLine(18, 2 + row*4, 38, 2 + row*4);
    }
    for (int column = 0; column < 6; column++) {
      DrawContext.graphics.drawLine(18 + column*4, 2, 18 + column*4, 14);
    }

    // lines

    DrawContext.graphics.setColor(lineColors[value-1]);
    for (int i = 0; i < 5; i++) {
      int x = 18 + i*4 + 1;
      // Cells are numbered row by row in fives, so cell/5 is the row. For value 4, cells
      // 0,6,12,8,4 give rows 0,1,2,1,0, a V of 3-pixel squares, each set inside its grid cell.
      int y = 2 + LINE_CELLS[value-1][i]/5 * 4 + 1;
      DrawContext.graphics.fillRect(x, y, 3, 3);
    }

    if (highlighted) {
      DrawContext.graphics.drawImage(MenuItem.marker, width + 2, height >> 1, Graphics.VCENTER | Graphics.RIGHT);
    }
  }
}
