/*
 * Goes back to the owner of SlotMachine's active menu; a menu without an owner does nothing.
 */
package game.slots;

import app.core.Action;
import game.base.NavigationAction;

class CancelAction implements Action {
  public void execute() {
    if (SlotMachine.activeMenu.owner != null) {
      new NavigationAction(SlotMachine.activeMenu.owner).execute();
    }
  }
}
