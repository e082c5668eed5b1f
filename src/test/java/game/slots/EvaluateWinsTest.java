/*
 * Calls SlotScreen's private evaluateWins through reflection on boards built cell by cell, then
 * reads the wins it leaves in SlotScreen's static fields. Those fields outlive each call, so the
 * setup clears the free-spin and special-win state before every test, and evaluate clears the win
 * lists before every board.
 */
package game.slots;

import static org.junit.Assert.assertEquals;

import game.Game;
import game.org.GameContext;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/** The rules of SlotScreen.evaluateWins on one played line, the middle row, at 0.10 a line. */
public class EvaluateWinsTest {

  private int found;

  @Before
  public void onePlayedLine() throws Exception {
    Game.start();
    SlotScreen.lineCount = 1;
    SlotScreen.totalBetText = "0.10";
    SlotScreen.freeSpinsRemaining = 0;
    SlotScreen.freeSpinState = 0;
    SlotScreen.specialWinKind = 0;
  }

  /** Evaluates the board given by its three rows. */
  private void evaluate(int[] top, int[] middle, int[] bottom) throws Exception {
    // The board is row-major, five cells a row: top is cells 0 to 4, middle 5 to 9, bottom 10 to
    // 14.
    int[] board = new int[15];
    System.arraycopy(top, 0, board, 0, 5);
    System.arraycopy(middle, 0, board, 5, 5);
    System.arraycopy(bottom, 0, board, 10, 5);
    SlotScreen.currentReel = board;
    SlotScreen.spinWin = 0;
    // Results from an earlier board in the same test would still be in these slots, so each is
    // marked -1 as unused.
    for (int i = 0; i < SlotScreen.winLineOrder.length; i++) {
      SlotScreen.winLineOrder[i] = -1;
      SlotScreen.winSymbolPositions[i][3] = -1;
    }
    Method evaluate = SlotScreen.class.getDeclaredMethod("evaluateWins", int.class);
    evaluate.setAccessible(true);
    found = Game.call(() -> (Integer) evaluate.invoke(GameContext.screens[2], 0));
  }

  /**
   * No wild (0), idol (1) or scatter (10) appears here, so the top and bottom rows add no win of
   * their own.
   */
  private static final int[] PLAIN = {2, 3, 4, 5, 6};

  @Test
  public void aWildStandsForTheSymbolsAroundIt() throws Exception {
    evaluate(PLAIN, new int[] {7, 0, 7, 3, 8}, PLAIN);
    assertEquals(1, found);
    assertEquals(0, SlotScreen.winLineOrder[0]);
    // three sevens pay 5 a line credit
    assertEquals(50, SlotScreen.spinWin);
    // spinWin is counted in hundredths: 5 line credits × 10 for 0.10 gives 50, and position 3
    // stays -1 because only three cells win.
    assertEquals(-1, SlotScreen.winSymbolPositions[0][3]);
  }

  @Test
  public void leadingWildsPayAsWildsWhenThatPaysMore() throws Exception {
    // three wilds (200) beat four eights (15)
    evaluate(PLAIN, new int[] {0, 0, 0, 8, 2}, PLAIN);
    // 200 × 10 = 2000; the win stops at three cells, so position 3 is -1 even though the eight
    // would have made four.
    assertEquals(2000, SlotScreen.spinWin);
    assertEquals(-1, SlotScreen.winSymbolPositions[0][3]);
    // two wilds alone win; a wild never stands for a bonus idol
    evaluate(PLAIN, new int[] {0, 0, 1, 8, 2}, PLAIN);
    assertEquals(50, SlotScreen.spinWin);
    evaluate(PLAIN, new int[] {1, 0, 1, 1, 2}, PLAIN);
    assertEquals(0, found);
  }

  @Test
  public void scattersPayAnywhereAndThreeGiveTenFreeSpins() throws Exception {
    evaluate(new int[] {10, 2, 3, 4, 5}, new int[] {6, 7, 8, 9, 2}, new int[] {3, 10, 5, 6, 10});
    assertEquals(1, found);
    assertEquals(-1, SlotScreen.winLineOrder[0]);
    // The scatters sit in cells 0, 11 and 14, off any single line, so the win has no line (-1) and
    // pays 4 × 10 = 40.
    assertEquals(40, SlotScreen.spinWin);
    assertEquals(1, SlotScreen.freeSpinState);
    assertEquals(10, SlotScreen.freeSpinsRemaining);
  }

  @Test
  public void theSpinThatWinsFreeSpinsPaysItsLinesOnce() throws Exception {
    evaluate(new int[] {10, 2, 3, 4, 5}, new int[] {7, 0, 7, 3, 8}, new int[] {3, 10, 5, 6, 10});
    // three scatters (4 x 10) and three sevens (5 x 10), neither tripled
    assertEquals(40 + 50, SlotScreen.spinWin);
    assertEquals(10, SlotScreen.freeSpinsRemaining);
  }

  @Test
  public void winsAreTripledInFreeSpins() throws Exception {
    // Remaining free spins make evaluateWins triple its wins; in the previous test the count was 0
    // before the call, so nothing was tripled.
    SlotScreen.freeSpinsRemaining = 4;
    evaluate(new int[] {10, 2, 3, 4, 5}, new int[] {7, 0, 7, 3, 8}, new int[] {3, 10, 5, 6, 2});
    // two scatters (2 x 10) and three sevens (5 x 10), each tripled
    assertEquals(3 * 20 + 3 * 50, SlotScreen.spinWin);
    assertEquals(2, found);
  }

  @Test
  public void threeIdolsOnAPlayedLineStartTheBonus() throws Exception {
    evaluate(PLAIN, new int[] {1, 1, 1, 3, 4}, PLAIN);
    assertEquals(2, SlotScreen.specialWinKind);
    assertEquals(3, SlotScreen.specialWinCount);
    assertEquals(0, SlotScreen.spinWin);
    // idols off the played lines start nothing
    SlotScreen.specialWinKind = 0;
    evaluate(new int[] {1, 1, 1, 3, 4}, new int[] {7, 8, 9, 2, 3}, PLAIN);
    assertEquals(0, SlotScreen.specialWinKind);
  }
}
