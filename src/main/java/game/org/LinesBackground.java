/*
 * Draws horizontal lines in the menu highlight colour, one on every second pixel row, and sizes
 * the widget to fit them. For a count of 3, lines fall at y 0, 2 and 4 and the height is 5.
 */
package game.org;

import app.ui.DrawContext;
import app.ui.MenuItem;
import app.ui.Widget;

public class LinesBackground extends Widget {
    private int lineCount;

    public LinesBackground(int count) {
        lineCount = count;
        width = 195;
        height = (count * 2) - 1;
    }

    public void paint() {
        DrawContext.graphics.setColor(MenuItem.highlightColor);
        for (int i = 0; i < lineCount; i++) {
            DrawContext.graphics.drawLine(0, i * 2, width, i * 2);
        }
    }
}
