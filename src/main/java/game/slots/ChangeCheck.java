package game.slots;

import app.core.Action;

class ChangeCheck implements Action {
  public void execute() {
    if (SlotMachine.creditsButton.value.equals("" + SlotMachine.gridReel.focus)) {
      SlotMachine.activeReel = SlotMachine.mainReel;
    } else {
      SlotMachine.setLineCount(SlotMachine.gridReel.focus);
      SlotScreen.betChanged = true;
    }
  }
}
