package game.slots;

import static org.junit.Assert.assertEquals;

import game.Game;
import game.org.GameContext;

import org.junit.Test;

public class ExitTest {

  @Test
  public void exitDestroysTheMidlet() throws Exception {
    Game.start();
    // A digit runs the main menu item of that number, and 4 is Exit.
    Game.key('4');
    // the frame loop stops, and MicroEmulator is told the MIDlet is destroyed
    assertEquals(-1, GameContext.frameDelay);
  }
}
