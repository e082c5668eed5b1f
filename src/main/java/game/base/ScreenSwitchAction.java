/*
 * Switches GameContext to the screen number given at construction each time it runs.
 */
package game.base;

import app.core.Action;
import game.org.GameContext;

public class ScreenSwitchAction implements Action {
  protected int screen;

  public ScreenSwitchAction(int screen) {
    this.screen = screen;
  }

  public void execute() {
    GameContext.switchScreen(screen);
  }
}
