/*
 * Drives whole spins, bet changes and error replies through keys and direct onResponse calls. Each
 * test starts from a fresh game, so the static SlotScreen and GameContext fields set by earlier
 * tests do not carry over. Timed steps wait on SlotScreen.state instead of sleeping.
 */
package game.slots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.Container;
import game.Game;
import game.org.GameContext;
import game.org.NumberTile;

import org.junit.Before;
import org.junit.Test;

public class SlotScreenTest {

  /** A new game at 15 lines, one coin of 0.05 and 1000.00 credits, the reels at rest. */
  @Before
  public void newGame() throws Exception {
    Game.start();
    Game.home();
    // Set through Game.run before Fire, so the new game begins from these values; refreshCount is
    // zeroed here for backFromBetExceedResetsTheGame to check.
    Game.run(() -> {
      GameContext.refreshCount = 0;
      SlotScreen.lineCount = 15;
      SlotScreen.betPerLine = 1;
      SlotScreen.coinValue = 5;
    });
    Game.key(Container.keyFire);
    Game.waitFor(() -> SlotScreen.state == 0, 5000);
  }

  private static String title() throws Exception {
    return Game.text(SlotMachine.messageMenu.items[0]);
  }

  @Test
  public void aSpinTakesTheBetStopsTheReelsAndPaysTheWin() throws Exception {
    assertEquals(2, Game.spin(8));
    // 1000.00 − 15 × 1 × 0.05 = 999.25 is already taken before the reels stop.
    assertEquals("999.25", GameContext.creditsText);
    Game.waitFor(() -> SlotScreen.state == 3, 5000);
    Game.waitFor(() -> SlotScreen.state == 0, 10000);
    // line 6 holds 7 7 wild 7 7: five sevens pay 100 a line credit
    assertArrayEquals(new int[] {3, 7, 0, 7, 4, 7, 5, 9, 5, 7, 1, 6, 10, 2, 6}, SlotScreen.reelSymbols);
    assertEquals(1, SlotScreen.winLineCount);
    assertEquals(5, SlotScreen.winLineIds[0]);
    // 100 line credits × 0.05 = 5.00, and 999.25 + 5.00 = 1004.25.
    assertEquals("5.00", SlotScreen.winText);
    assertEquals("1004.25", GameContext.creditsText);
    assertTrue(SlotScreen.mainButtons.items[3].active);
  }

  @Test
  public void aReplyWithScattersAndAllFifteenLinesShowsEachWin() throws Exception {
    StringBuilder reply = new StringBuilder("spin-ok~99925~2000~");
    for (int cell = 0; cell < 15; cell++) {
      reply.append(cell == 4 || cell == 14 ? 10 : 2).append('~');
    }
    reply.append("16~-1~4~14~-1~-1~-1~");
    for (int line = 0; line < 15; line++) {
      reply.append(line).append('~');
      for (int reel = 0; reel < 5; reel++) {
        reply.append(reel < 4 ? NumberTile.LINE_CELLS[line][reel] : -1).append('~');
      }
    }
    Game.run(() -> ((SlotScreen) GameContext.screens[2]).onResponse(reply.append("0~0~").toString()));
    assertEquals(16, SlotScreen.winLineCount);
    assertEquals(14, SlotScreen.winLineIds[15]);
    Game.waitFor(() -> SlotScreen.state == 0, 10000);
  }

  @Test
  public void lineButtonsStepBetweenOneAndFifteen() throws Exception {
    // Fourteen presses of key 2 step from 15 lines down to 1; a fifteenth leaves it at 1.
    for (int i = 0; i < 14; i++) {
      Game.key('2');
    }
    assertEquals("1", SlotScreen.lineCountText);
    assertEquals("0.05", SlotScreen.totalBetText);
    assertFalse(SlotScreen.mainButtons.items[2].active);
    assertTrue(SlotScreen.mainButtons.items[1].active);
    Game.key('2');
    assertEquals("1", SlotScreen.lineCountText);
    assertEquals("1", SlotMachine.linesItem.value);
    Game.key('1');
    assertEquals("2", SlotScreen.lineCountText);
    // 2 × 1 × 0.05 = 0.10, and the Options Lines value follows the screen.
    assertEquals("0.10", SlotScreen.totalBetText);
    assertEquals("2", SlotMachine.linesItem.value);
  }

  @Test
  public void theBetChosenInOptionsIsPlayedWhenTheGameShowsAgain() throws Exception {
    // To the menu, then Options (1), Coins (3) choosing 3, and Denomination (4) choosing item 4,
    // which is 0.25; # goes back to the main menu and 0 runs New Game.
    Game.key(Container.keySoftLeft);
    Game.key('1');
    Game.key('3');
    Game.key('3');
    Game.key('4');
    Game.key('4');
    Game.key('#');
    Game.key('0');
    assertEquals(2, GameContext.currentScreen);
    assertEquals("3", SlotScreen.betPerLineText);
    assertEquals("0.25", SlotScreen.coinValueText);
    // 15 × 3 × 0.25 = 11.25.
    assertEquals("11.25", SlotScreen.totalBetText);
  }

  @Test
  public void noCreditsIsGameOverAndOkStartsAfresh() throws Exception {
    Game.run(() -> GameContext.creditsText = "0.00");
    Game.spin(1);
    assertEquals(1, GameContext.currentScreen);
    assertEquals("GAME OVER", title());
    Game.key(Container.keySoftRight);
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
    Game.key('0');
    Game.waitFor(() -> SlotScreen.state == 0, 5000);
    assertEquals("1000.00", GameContext.creditsText);
  }

  @Test
  public void aBetAboveTheCreditsOffersTheMinimalBet() throws Exception {
    // 0.50 is below the 0.75 bet, so one line at 0.05 is offered; 0.03 is below even that minimal
    // bet.
    Game.run(() -> GameContext.creditsText = "0.50");
    Game.spin(1);
    assertEquals("BET EXCEED", title());
    Game.key(Container.keySoftRight);
    assertEquals(2, GameContext.currentScreen);
    assertEquals("1", SlotScreen.lineCountText);
    assertEquals("0.05", SlotScreen.totalBetText);
    // where even the minimal bet is too high
    Game.run(() -> GameContext.creditsText = "0.03");
    Game.spin(1);
    assertEquals("CREDITS EXCEED", title());
  }

  @Test
  public void backFromBetExceedResetsTheGame() throws Exception {
    Game.run(() -> GameContext.creditsText = "0.50");
    Game.spin(1);
    Game.key(Container.keySoftLeft);
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
    assertEquals(0, GameContext.refreshCount);
  }

  @Test
  public void aSessionTimesOutAfter175Seconds() throws Exception {
    // 176 seconds back passes the 175-second limit, and startTime is zeroed once the message
    // shows.
    Game.run(() -> GameContext.startTime = System.currentTimeMillis() - 176000);
    Game.waitFor(() -> SlotMachine.activeMenu == SlotMachine.messageMenu, 5000);
    assertEquals(1, GameContext.currentScreen);
    assertEquals("Session timeout. Please re-login.", Game.text(SlotMachine.messageMenu.items[1]));
    assertEquals(0, GameContext.startTime);
  }

  @Test
  public void anUnknownReplyIsAnOperationFailure() throws Exception {
    Game.run(() -> {
      // Lines is switched off first, to check that the failure turns it back on.
      SlotMachine.linesItem.active = false;
      ((SlotScreen) GameContext.screens[2]).onResponse("spin-error~");
    });
    assertEquals("OPERATION FAILURE", title());
    assertTrue(Game.text(SlotMachine.messageMenu.items[1]).startsWith("Please check your phone compatibility"));
    assertTrue(SlotMachine.linesItem.active);
    assertEquals(0, SlotScreen.state);
  }
}
