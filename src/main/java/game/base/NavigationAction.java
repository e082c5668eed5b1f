/*
 * Switches the slot machine UI to a stored target container. Slide-in is on only for the main
 * menu, and the right soft key action is cleared for the main and help menus. The lines, coins and
 * denomination items are re-enabled while the slot screen state is 0.
 */
package game.base;

import app.ui.Container;
import game.slots.SlotMachine;
import game.slots.SlotScreen;
import app.core.Action;

public class NavigationAction implements Action {
  protected Container target;

  public NavigationAction(Container target) {
    this.target = target;
  }

  public void execute() {

    if (target == SlotMachine.mainMenu) {
      SlotMachine.slideIn = true;
      SlotMachine.reelSet.returnTarget = SlotMachine.mainMenu;
      SlotMachine.rightSoftKey.action = null;
    } else {
      SlotMachine.slideIn = false;
    }

    if (target == SlotMachine.helpMenu) {
      SlotMachine.rightSoftKey.action = null;
    }

    if (SlotScreen.state == 0) {
      SlotMachine.linesItem.active = true;
      SlotMachine.coinsItem.active = true;
      SlotMachine.denominationItem.active = true;
    }

    SlotMachine.activeMenu = target;
    SlotMachine.selectMenu(target);
    SlotMachine.instance.onShow();
  }
}
