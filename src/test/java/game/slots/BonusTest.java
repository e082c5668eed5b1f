/*
 * Plays a new game into the bonus round and checks its picks and payout. Keys go in through
 * Game.key, and each step waits on SlotScreen's static fields before the next key. The credits are
 * read before any pick, so the end check can compare them with that value plus the sum of every
 * opened idol.
 */
package game.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.Container;
import app.ui.DrawContext;
import game.Game;
import game.org.GameContext;
import game.org.MessagePanel;

import org.junit.Test;

public class BonusTest {

  @Test
  public void threeIdolsOpenTheBonusAndItsPicksAreAddedToTheCredits() throws Exception {
    Game.start();
    Game.key(Container.keyFire);
    Game.waitFor(() -> SlotScreen.state == 0, 5000);
    // line 14 holds three idols
    Game.spin(14);
    Game.waitFor(() -> SlotScreen.state == 4, 20000);
    assertEquals(3, SlotScreen.bonusPicksTotal);
    // The spin button, item 3 of the main buttons, stays off while the bonus is open.
    assertFalse(SlotScreen.mainButtons.items[3].active);
    int credits = DrawContext.parseNumber(GameContext.creditsText);
    // the arrows wrap: left from the first idol is the last of its row
    Game.key(Container.keyLeft);
    assertEquals(3, SlotScreen.bonusTiles.focus);
    Game.key(Container.keyFire);
    // Item 1 of the bonus buttons becoming active is the signal the test waits for after each pick
    // before pressing on.
    Game.waitFor(() -> SlotScreen.bonusButtons.items[1].active, 5000);
    MessagePanel picked = (MessagePanel) SlotScreen.bonusTiles.items[3];
    assertEquals(2, picked.mode);
    assertFalse(picked.active);
    assertTrue(DrawContext.parseNumber(picked.text) > 0);
    // the focus has left the opened idol
    assertTrue(SlotScreen.bonusTiles.focus != 3);
    Game.key(Container.keyDown);
    Game.key(Container.keyFire);
    Game.waitFor(() -> SlotScreen.bonusButtons.items[1].active, 5000);
    Game.key(Container.keySoftRight);
    Game.waitFor(() -> SlotScreen.bonusPicksMade == 3, 5000);
    // Tiles in mode 2, the mode an opened idol showed above, add their number; every other tile
    // adds 0, and all twelve must be inactive by now.
    int bonus = 0;
    for (int i = 0; i < 12; i++) {
      MessagePanel idol = (MessagePanel) SlotScreen.bonusTiles.items[i];
      assertFalse(idol.active);
      bonus += idol.mode == 2 ? DrawContext.parseNumber(idol.text) : 0;
    }
    assertEquals(DrawContext.formatNumber(bonus), SlotScreen.winText);
    assertEquals(DrawContext.formatNumber(credits + bonus), GameContext.creditsText);
    // OK returns to the reels
    Game.key(Container.keySoftRight);
    assertEquals(0, SlotScreen.state);
    assertTrue(SlotScreen.mainButtons.items[3].active);
  }
}
