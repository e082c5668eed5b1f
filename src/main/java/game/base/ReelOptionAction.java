package game.base;

import app.core.Action;
import app.ui.Container;
import game.org.GameContext;
import game.slots.SlotMachine;

/**
 * Shows a help topic in the message container; OK returns to the list.
 */
public class ReelOptionAction implements Action {
  protected int topic;
  protected Action back;

  public ReelOptionAction(Container list, int topic) {
    this.topic = topic;
    // Built once here and reused by every prompt this action shows.
    this.back = new NavigationAction(list);
  }

  public void execute() {
    // topic indexes GameContext.helpTopics; entries 0 and 1 go to the prompt.
    SlotMachine.showPrompt(GameContext.helpTopics[topic][0], GameContext.helpTopics[topic][1], false, back);
  }
}
