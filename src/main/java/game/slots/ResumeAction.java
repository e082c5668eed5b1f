package game.slots;

import app.ui.Container;
import app.ui.MenuItem;
import app.core.Action;
import game.base.NavigationAction;

class ResumeAction extends NavigationAction implements Action {
  private Container source;
  private MenuItem target2;

  public ResumeAction(Container source, MenuItem target2) {
    super(source.owner);
    this.source = source;
    this.target2 = target2;
  }

  public void execute() {
    source.setActive(true);
    target2.value = ((MenuItem) source.items[source.focus]).numberText;
    SlotScreen.betChanged = true;
    super.execute();
  }
}
