package game.slots;

import app.ui.Container;
import app.ui.MenuItem;
import app.core.Action;
import game.base.NavigationAction;
import game.org.GameContext;

class MenuSelectAction extends NavigationAction implements Action {
  private Container source;
  private MenuItem target3;

  public MenuSelectAction(Container source, MenuItem target3) {
    super(source.owner);
    this.source = source;
    this.target3 = target3;
  }

  public void execute() {
    source.setActive(true);
    target3.value = ((MenuItem) source.items[source.focus]).value;
    if (source == SlotMachine.soundReel) {
      if (SlotMachine.soundReel.focus == 1) {
        if (!GameContext.audio.isConnected()) {
          GameContext.audio.connect(GameContext.soundFiles);
        }
      } else if (SlotMachine.soundReel.focus == 2) {
        GameContext.audio.disconnect();
      }
    } else {
      SlotScreen.betChanged = true;
    }
    super.execute();
  }
}
