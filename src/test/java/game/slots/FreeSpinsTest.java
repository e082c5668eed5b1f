/*
 * Spins into free spins, then starts them with one key and lets them play out, waiting on
 * SlotScreen's static fields. The waits grow to 120000 because all ten spins run without further
 * keys.
 */
package game.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.Container;
import game.Game;

import org.junit.Test;

public class FreeSpinsTest {

  @Test
  public void threeScattersGiveTenFreeSpinsThatPlayByThemselves() throws Exception {
    Game.start();
    Game.key(Container.keyFire);
    Game.waitFor(() -> SlotScreen.state == 0, 5000);
    Game.spin(6);
    Game.waitFor(() -> SlotScreen.state == 0 && SlotScreen.mainButtons.items[3].active, 20000);
    assertEquals(1, SlotScreen.freeSpinMode);
    assertEquals(10, SlotScreen.freeSpinsLeft);
    // the counter stands where Line+ and Line- were
    assertTrue(SlotScreen.showFreeSpins);
    assertFalse(SlotScreen.mainButtons.items[1].active);
    assertFalse(SlotScreen.mainButtons.items[2].active);
    Game.key('3');
    Game.waitFor(() -> SlotScreen.freeSpinsLeft < 8, 30000);
    assertTrue(SlotScreen.showFreeSpins);
    Game.waitFor(() -> SlotScreen.freeSpinMode == 3 && SlotScreen.mainButtons.items[3].active, 120000);
    assertEquals(0, SlotScreen.freeSpinsLeft);
    assertFalse(SlotScreen.showFreeSpins);
    // One line button can stay off at the 1 or 15 line limit, so the test only requires that at
    // least one of them is back on.
    assertTrue(SlotScreen.mainButtons.items[1].active || SlotScreen.mainButtons.items[2].active);
  }
}
