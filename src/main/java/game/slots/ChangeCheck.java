/*
 * Applies the focused line count and marks the bet changed, or, if the count is unchanged, just
 * returns to the options menu.
 */
package game.slots;

import app.core.Action;

class ChangeCheck implements Action {
  public void execute() {
    if (SlotMachine.linesItem.value.equals("" + SlotMachine.linesMenu.focus)) {
      SlotMachine.activeMenu = SlotMachine.optionsMenu;
    } else {
      SlotMachine.setLineCount(SlotMachine.linesMenu.focus);
      SlotScreen.betChanged = true;
    }
  }
}
