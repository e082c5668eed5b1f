package game.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.Container;
import app.ui.MenuItem;
import game.Game;
import game.org.NumberTile;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

  @Before
  public void mainMenu() throws Exception {
    Game.start();
    // Each test starts from the main menu.
    Game.home();
  }

  /**
   * The items are held as the base type; the menu tests need the MenuItem fields.
   */
  private static MenuItem item(Container c, int i) {
    return (MenuItem) c.items[i];
  }

  @Test
  public void keysAndPenMoveTheFocusAndRunTheItems() throws Exception {
    Game.key(Container.keyDown);
    assertEquals(1, SlotMachine.mainMenu.focus);
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    // the main menu does not loop
    assertEquals(0, SlotMachine.mainMenu.focus);
    // a digit runs the item of that number: 1 is Options
    Game.key('1');
    assertSame(SlotMachine.optionsMenu, SlotMachine.activeMenu);
    // # goes back to the owner
    Game.key('#');
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
    // Fire on the focused item, still Options
    Game.key(Container.keyFire);
    assertSame(SlotMachine.optionsMenu, SlotMachine.activeMenu);
    // the Back/Clear key
    Game.key(Container.keyBack);
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
    // a pen tap on Help (row 3 of the main menu)
    int[] help = SlotMachine.mainMenu.positions[3];
    Game.tap(help[0] + 5, help[1] + 5);
    assertSame(SlotMachine.helpMenu, SlotMachine.activeMenu);
    // the left soft key leads back to the main menu
    assertTrue(SlotMachine.leftSoftKey.active);
    Game.key(Container.keySoftLeft);
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
    assertFalse(SlotMachine.leftSoftKey.active);
  }

  @Test
  public void optionsLinesSetsTheLineCountFromTheGrid() throws Exception {
    Game.key('1');
    Game.key('2');
    assertSame(SlotMachine.linesMenu, SlotMachine.activeMenu);
    // Tiles hold the counts 1-15 at their own indexes, three to a row: 1-3 on top and 13-15 at the
    // bottom. Focus starts on the current count, 15.
    assertEquals(15, SlotMachine.linesMenu.focus);
    // up from the bottom row, then right from the right column wraps to the left
    Game.key(Container.keyUp);
    assertEquals(12, SlotMachine.linesMenu.focus);
    Game.key(Container.keyRight);
    // 12 is the right end of the row 10-12, so right wraps to 10.
    assertEquals(10, SlotMachine.linesMenu.focus);
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    // Up from 10 twice goes 7 then 4, so Fire picks four lines and the grid stays open.
    Game.key(Container.keyFire);
    assertEquals("4", item(SlotMachine.optionsMenu, 2).value);
    assertTrue(((NumberTile) SlotMachine.linesMenu.items[4]).selected);
    assertFalse(((NumberTile) SlotMachine.linesMenu.items[5]).selected);
    // the top row wraps up to the bottom row
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    // From 4, up reaches 1, and a second up wraps to 13.
    assertEquals(13, SlotMachine.linesMenu.focus);
    // Down from 13 wraps to 1, then moves on to 4.
    Game.key(Container.keyDown);
    Game.key(Container.keyDown);
    // OK on the count already chosen returns to Options
    Game.key(Container.keyFire);
    assertSame(SlotMachine.optionsMenu, SlotMachine.activeMenu);
    assertEquals("4", item(SlotMachine.optionsMenu, 2).value);
  }

  @Test
  public void optionsCoinsTicksTheChoiceAndShowsItsNumber() throws Exception {
    Game.key('1');
    Game.key('3');
    // 1 opens Options and 3 its Coins item; a further 3 picks three coins and returns at once.
    assertSame(SlotMachine.coinsMenu, SlotMachine.activeMenu);
    Game.key('3');
    // The icon is the tick, shown on the chosen row only.
    assertTrue(SlotMachine.coinsMenu.items[3].hasIcon);
    assertFalse(SlotMachine.coinsMenu.items[1].hasIcon);
    assertSame(SlotMachine.optionsMenu, SlotMachine.activeMenu);
    assertEquals("3", SlotMachine.coinsItem.value);
  }

  @Test
  public void optionsDenominationLoopsAndMarksTheBetChanged() throws Exception {
    // Cleared first, so the flag can come only from this choice.
    SlotScreen.betChanged = false;
    Game.key('1');
    Game.key('4');
    assertSame(SlotMachine.denominationMenu, SlotMachine.activeMenu);
    // the list loops: up from 0.05 past the header to 0.50, then 0.25
    Game.key(Container.keyUp);
    // Row 0 is the header, row 1 is 0.05 and row 5 is 0.50, so the next up lands on 0.25 at row 4.
    assertEquals(5, SlotMachine.denominationMenu.focus);
    Game.key(Container.keyUp);
    Game.key(Container.keyFire);
    assertSame(SlotMachine.optionsMenu, SlotMachine.activeMenu);
    assertEquals("0.25", SlotMachine.denominationItem.value);
    assertTrue(SlotScreen.betChanged);
  }

  @Test
  public void helpShowsATopicAndOkReturnsToTheList() throws Exception {
    // 3 opens Help, then 5 runs the topic of that number.
    Game.key('3');
    Game.key('5');
    assertSame(SlotMachine.messageMenu, SlotMachine.activeMenu);
    assertEquals("COPYRIGHT", Game.text(SlotMachine.messageMenu.items[0]));
    assertTrue(Game.text(SlotMachine.messageMenu.items[1]).startsWith("Lara Croft"));
    Game.key(Container.keySoftRight);
    assertSame(SlotMachine.helpMenu, SlotMachine.activeMenu);
    // Back on the Help list the right soft key has no action.
    assertNull(SlotMachine.rightSoftKey.action);
    Game.key(Container.keySoftLeft);
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
  }

  @Test
  public void paytableStepsThroughFivePagesAndBack() throws Exception {
    Game.key('2');
    for (int page = 0; page < 5; page++) {
      assertSame(SlotMachine.paytablePages[page], SlotMachine.activeMenu);
      // charIndex is 4 on pages 0-3 and 2 on the last page, from which the right key wraps to page
      // 0.
      assertEquals(page < 4 ? 4 : 2, SlotMachine.rightSoftKey.charIndex);
      Game.key(Container.keySoftRight);
    }
    assertSame(SlotMachine.paytablePages[0], SlotMachine.activeMenu);
    Game.key(Container.keySoftLeft);
    assertSame(SlotMachine.mainMenu, SlotMachine.activeMenu);
  }

  @Test
  public void inactiveItemsAreNeverFocused() throws Exception {
    Game.key('1');
    Game.run(() -> {
      SlotMachine.linesItem.active = false;
      SlotMachine.coinsItem.active = false;
      SlotMachine.denominationItem.active = false;
    });
    // from Sound, down skips Lines, Coins and Denomination
    Game.key(Container.keyDown);
    // Lines, Coins and Denomination are rows 2-4, so down from Sound at row 1 lands on 5.
    assertEquals(5, SlotMachine.optionsMenu.focus);
    // up skips them, and the header, and stays: Options does not loop
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    assertEquals(1, SlotMachine.optionsMenu.focus);
    // These fields are static, so the items are enabled again for the tests that run after this
    // one.
    Game.run(() -> SlotMachine.enableOptions());
  }
}
