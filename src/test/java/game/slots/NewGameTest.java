/*
 * Starts a new game from the menu and checks the starting bet texts, the reels and the button
 * states, then leaves with the left soft key.
 */
package game.slots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.Container;
import game.Game;
import game.org.GameContext;

import java.lang.reflect.Field;

import org.junit.Test;

public class NewGameTest {

  @Test
  public void newGameRefreshesTheCreditsAndTheMenuKeyReturns() throws Exception {
    Game.start();
    // Copied before Fire, so the reels can be compared with the pool as it stood when the game
    // began.
    int[] refreshReels = SlotScreen.SYMBOL_POOL.clone();
    Game.key(Container.keyFire);
    assertEquals(2, GameContext.currentScreen);
    Game.waitFor(() -> SlotScreen.state == 0, 5000);
    assertEquals("1000.00", GameContext.creditsText);
    assertEquals("15", SlotScreen.lineCountText);
    assertEquals("1", SlotScreen.betPerLineText);
    assertEquals("0.05", SlotScreen.coinValueText);
    // 15 lines × 1 coin × 0.05 = 0.75.
    assertEquals("0.75", SlotScreen.totalBetText);
    assertArrayEquals(refreshReels, SlotScreen.reelSymbols);
    // 15 lines: Line+ is off, Line- and Spin are on
    assertFalse(SlotScreen.mainButtons.items[1].active);
    assertTrue(SlotScreen.mainButtons.items[2].active);
    assertTrue(SlotScreen.mainButtons.items[3].active);
    // the keypad hint shows until a key is pressed
    Field idle = SlotScreen.class.getDeclaredField("idleCounter");
    idle.setAccessible(true);
    assertTrue(idle.getInt(null) > 0);
    Game.key(Container.keySoftLeft);
    assertEquals(0, idle.getInt(null));
    assertEquals(1, GameContext.currentScreen);
  }
}
