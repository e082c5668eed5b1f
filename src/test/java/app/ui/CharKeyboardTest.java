package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import game.Game;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Which key CharKeyboard finds under a point; its images need the started host. */
public class CharKeyboardTest {

  @BeforeClass
  public static void images() throws Exception {
    // Images are created on the emulator's event thread, after the host has started.
    Game.start();
    Game.run(() -> {
      // These sizes fix the layout hitTest uses; the expected indexes depend on them.
      CharKeyboard.background = Image.createImage(206, 55);
      CharKeyboard.keyImage = Image.createImage(16, 12);
      CharKeyboard.spaceImage = Image.createImage(40, 12);
    });
  }

  /** hitTest of each point, on a new keyboard. */
  private static int[] hits(boolean lowerCase, int[][] points) throws Exception {
    return Game.call(() -> {
      CharKeyboard keyboard = new CharKeyboard(lowerCase);
      int[] keys = new int[points.length];
      for (int i = 0; i < points.length; i++) {
        keys[i] = keyboard.hitTest(points[i][0], points[i][1]);
      }
      return keys;
    });
  }

  // '1', '#', 'Q', 'A', 'M', the far end of space, the gap after '1', above the rows
  private static final int[][] POINTS = {{13, 8}, {190, 8}, {22, 22}, {31, 35}, {148, 47}, {190, 47}, {22, 8}, {100, 0}};

  @Test
  public void theFullKeyboardFindsEachRowsKeysAndSpace() throws Exception {
    // Indexes follow the keyboard's characters: 0 to 10 the top row, 11 on the letter rows, 37
    // space. The gap and the point above the rows give -1.
    assertArrayEquals(new int[] {0, 10, 11, 21, 36, 37, -1, -1}, hits(false, POINTS));
  }

  @Test
  public void aSecondKeyboardLeavesTheFirstOnesKeys() throws Exception {
    int key = Game.call(() -> {
      CharKeyboard full = new CharKeyboard(false);
      // Building a second keyboard must not change which keys the first one finds.
      new CharKeyboard(true);
      return full.hitTest(22, 22);
    });
    assertEquals(11, key);
  }

  @Test
  public void theLowerCaseKeyboardHasOnlyTheTopRow() throws Exception {
    // Every point below the top row misses on the lower-case keyboard.
    assertArrayEquals(new int[] {0, 10, -1, -1, -1, -1, -1, -1}, hits(true, POINTS));
  }
}
