/*
 * Checks the Sound option against GameContext.audio and, with a recording player swapped in, the
 * order of sound indices that a winning spin asks for.
 */
package game.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.media.AudioPlayer;
import app.ui.Container;
import game.Game;
import game.org.GameContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SoundTest {

  @Before
  public void mainMenu() throws Exception {
    Game.start();
    Game.home();
  }

  @Test
  public void optionsSoundSwitchesThePlayersOffAndOn() throws Exception {
    assertEquals("0N", SlotMachine.soundItem.value);
    assertTrue(GameContext.audio.isConnected());
    // From the main menu, 1 opens Options, 1 opens Sound and 2 picks its item 2; the next 1, 1
    // picks item 1 again.
    Game.key('1');
    Game.key('1');
    Game.key('2');
    assertFalse(GameContext.audio.isConnected());
    assertEquals("0FF", SlotMachine.soundItem.value);
    assertTrue(SlotMachine.soundMenu.items[2].hasIcon);
    Game.key('1');
    Game.key('1');
    assertTrue(GameContext.audio.isConnected());
    assertEquals("0N", SlotMachine.soundItem.value);
  }

  @Test
  public void aWinningSpinAsksForItsSounds() throws Exception {
    final List<Integer> played = new ArrayList<Integer>();
    final AudioPlayer audio = GameContext.audio;
    // The subclass records each index and still plays it. The original player is put back at the
    // end, because GameContext.audio is static and later tests share it.
    Game.run(() -> GameContext.audio = new AudioPlayer() {
      public void play(int index, int loops) {
        played.add(index);
        super.play(index, loops);
      }
    });
    Game.key('0');
    Game.waitFor(() -> SlotScreen.state == 0, 5000);
    Game.spin(8);
    Game.waitFor(() -> SlotScreen.state == 0 && SlotScreen.mainButtons.items[3].active, 10000);
    // the spin, each reel as it stops, the win
    assertEquals("[0, 1, 1, 1, 1, 1, 2]", Game.call(() -> played.toString()));
    Game.run(() -> GameContext.audio = audio);
  }
}
