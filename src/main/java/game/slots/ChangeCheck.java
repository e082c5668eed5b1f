package game.slots;

import app.action.Action;

class ChangeCheck implements Action {
  public void execute() {
    if (SlotMachine.creditsButton.value.equals("" + SlotMachine.gridReel.lineCount)) {
      SlotMachine.activeReel = SlotMachine.mainReel;
    } else {
      SlotMachine.setLineCount(SlotMachine.gridReel.lineCount);
      SlotScreen.betChanged = true;
    }
  }
}
