/*
 * Confirms a numeric submenu choice: copies the focused item's numberText into the option item,
 * marks the bet changed and navigates to the submenu's owner.
 */
package game.slots;

import app.ui.Container;
import app.ui.MenuItem;
import app.core.Action;
import game.base.NavigationAction;

class ResumeAction extends NavigationAction implements Action {
  private Container source;
  private MenuItem optionItem;

  public ResumeAction(Container source, MenuItem optionItem) {
    super(source.owner);
    this.source = source;
    this.optionItem = optionItem;
  }

  public void execute() {
    source.setActive(true);
    optionItem.value = ((MenuItem) source.items[source.focus]).numberText;
    SlotScreen.betChanged = true;
    super.execute();
  }
}
