/*
 * Ends the game through GameContext.exitGame when the action runs.
 */
package game.base;

import app.core.Action;
import game.org.GameContext;

public class BackAction implements Action {
  public void execute() {
    GameContext.exitGame();
  }
}
