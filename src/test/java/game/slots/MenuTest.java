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
    Game.home();
  }

  private static MenuItem item(Container c, int i) {
    return (MenuItem) c.items[i];
  }

  @Test
  public void keysAndPenMoveTheFocusAndRunTheItems() throws Exception {
    Game.key(Container.keyDown);
    assertEquals(1, SlotMachine.baseReel.focus);
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    // the main menu does not loop
    assertEquals(0, SlotMachine.baseReel.focus);
    // a digit runs the item of that number: 1 is Options
    Game.key('1');
    assertSame(SlotMachine.mainReel, SlotMachine.activeReel);
    // # goes back to the owner
    Game.key('#');
    assertSame(SlotMachine.baseReel, SlotMachine.activeReel);
    // Fire on the focused item, still Options
    Game.key(Container.keyFire);
    assertSame(SlotMachine.mainReel, SlotMachine.activeReel);
    // the Back/Clear key
    Game.key(Container.keyBack);
    assertSame(SlotMachine.baseReel, SlotMachine.activeReel);
    // a pen tap on Help (row 3 of the main menu)
    int[] help = SlotMachine.baseReel.positions[3];
    Game.tap(help[0] + 5, help[1] + 5);
    assertSame(SlotMachine.spinReel, SlotMachine.activeReel);
    // the left soft key leads back to the main menu
    assertTrue(SlotMachine.leftCursor.active);
    Game.key(Container.keySoftLeft);
    assertSame(SlotMachine.baseReel, SlotMachine.activeReel);
    assertFalse(SlotMachine.leftCursor.active);
  }

  @Test
  public void optionsLinesSetsTheLineCountFromTheGrid() throws Exception {
    Game.key('1');
    Game.key('2');
    assertSame(SlotMachine.gridReel, SlotMachine.activeReel);
    assertEquals(15, SlotMachine.gridReel.focus);
    // up from the bottom row, then right from the right column wraps to the left
    Game.key(Container.keyUp);
    assertEquals(12, SlotMachine.gridReel.focus);
    Game.key(Container.keyRight);
    assertEquals(10, SlotMachine.gridReel.focus);
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    Game.key(Container.keyFire);
    assertEquals("4", item(SlotMachine.mainReel, 2).value);
    assertTrue(((NumberTile) SlotMachine.gridReel.items[4]).selected);
    assertFalse(((NumberTile) SlotMachine.gridReel.items[5]).selected);
    // the top row wraps up to the bottom row
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    assertEquals(13, SlotMachine.gridReel.focus);
    Game.key(Container.keyDown);
    Game.key(Container.keyDown);
    // OK on the count already chosen returns to Options
    Game.key(Container.keyFire);
    assertSame(SlotMachine.mainReel, SlotMachine.activeReel);
    assertEquals("4", item(SlotMachine.mainReel, 2).value);
  }

  @Test
  public void optionsCoinsTicksTheChoiceAndShowsItsNumber() throws Exception {
    Game.key('1');
    Game.key('3');
    assertSame(SlotMachine.lineReel, SlotMachine.activeReel);
    Game.key('3');
    assertTrue(SlotMachine.lineReel.items[3].hasIcon);
    assertFalse(SlotMachine.lineReel.items[1].hasIcon);
    assertSame(SlotMachine.mainReel, SlotMachine.activeReel);
    assertEquals("3", SlotMachine.betOneButton.value);
  }

  @Test
  public void optionsDenominationLoopsAndMarksTheBetChanged() throws Exception {
    SlotScreen.betChanged = false;
    Game.key('1');
    Game.key('4');
    assertSame(SlotMachine.betReel, SlotMachine.activeReel);
    // the list loops: up from 0.05 past the header to 0.50, then 0.25
    Game.key(Container.keyUp);
    assertEquals(5, SlotMachine.betReel.focus);
    Game.key(Container.keyUp);
    Game.key(Container.keyFire);
    assertSame(SlotMachine.mainReel, SlotMachine.activeReel);
    assertEquals("0.25", SlotMachine.denomButton.value);
    assertTrue(SlotScreen.betChanged);
  }

  @Test
  public void helpShowsATopicAndOkReturnsToTheList() throws Exception {
    Game.key('3');
    Game.key('5');
    assertSame(SlotMachine.bonusReel, SlotMachine.activeReel);
    assertEquals("COPYRIGHT", Game.text(SlotMachine.bonusReel.items[0]));
    assertTrue(Game.text(SlotMachine.bonusReel.items[1]).startsWith("Lara Croft"));
    Game.key(Container.keySoftRight);
    assertSame(SlotMachine.spinReel, SlotMachine.activeReel);
    assertNull(SlotMachine.rightCursor.action);
    Game.key(Container.keySoftLeft);
    assertSame(SlotMachine.baseReel, SlotMachine.activeReel);
  }

  @Test
  public void paytableStepsThroughFivePagesAndBack() throws Exception {
    Game.key('2');
    for (int page = 0; page < 5; page++) {
      assertSame(SlotMachine.reels[page], SlotMachine.activeReel);
      assertEquals(page < 4 ? 4 : 2, SlotMachine.rightCursor.charIndex);
      Game.key(Container.keySoftRight);
    }
    assertSame(SlotMachine.reels[0], SlotMachine.activeReel);
    Game.key(Container.keySoftLeft);
    assertSame(SlotMachine.baseReel, SlotMachine.activeReel);
  }

  @Test
  public void inactiveItemsAreNeverFocused() throws Exception {
    Game.key('1');
    Game.run(() -> {
      SlotMachine.creditsButton.active = false;
      SlotMachine.betOneButton.active = false;
      SlotMachine.denomButton.active = false;
    });
    // from Sound, down skips Lines, Coins and Denomination
    Game.key(Container.keyDown);
    assertEquals(5, SlotMachine.mainReel.focus);
    // up skips them, and the header, and stays: Options does not loop
    Game.key(Container.keyUp);
    Game.key(Container.keyUp);
    assertEquals(1, SlotMachine.mainReel.focus);
    Game.run(() -> SlotMachine.refreshButtons());
  }
}
