/*
 * Confirms a submenu choice by copying the focused item's value into the option item. Sound-menu
 * entries 1 and 2 connect or disconnect audio, and any other menu marks the bet changed. Finally
 * it navigates to the submenu's owner.
 */
package game.slots;

import app.ui.Container;
import app.ui.MenuItem;
import app.core.Action;
import game.base.NavigationAction;
import game.org.GameContext;

class MenuSelectAction extends NavigationAction implements Action {
  private Container source;
  private MenuItem optionItem;

  public MenuSelectAction(Container source, MenuItem optionItem) {
    super(source.owner);
    this.source = source;
    this.optionItem = optionItem;
  }

  public void execute() {
    source.setActive(true);
    optionItem.value = ((MenuItem) source.items[source.focus]).value;
    if (source == SlotMachine.soundMenu) {
      if (SlotMachine.soundMenu.focus == 1) {
        if (!GameContext.audio.isConnected()) {
          GameContext.audio.connect(GameContext.soundFiles);
        }
      } else if (SlotMachine.soundMenu.focus == 2) {
        GameContext.audio.disconnect();
      }
    } else {
      SlotScreen.betChanged = true;
    }
    super.execute();
  }
}
