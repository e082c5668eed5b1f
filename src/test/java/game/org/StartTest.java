/*
 * Starts the game once and checks where the start-up sequence stops: screen 1 with the main menu
 * active, its focus and highlight on item 0, labelled New Game.
 */
package game.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Game;
import game.slots.SlotMachine;

import org.junit.Test;

public class StartTest {

  @Test
  public void theMidletPlaysTheSplashAndEndsOnTheMainMenu() throws Exception {
    Game.start();
    assertEquals(1, GameContext.currentScreen);
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
    assertEquals(0, SlotMachine.mainMenu.focus);
    assertEquals("New Game", ((app.ui.MenuItem) SlotMachine.mainMenu.items[0]).label);
    assertTrue(SlotMachine.mainMenu.items[0].highlighted);
  }
}
