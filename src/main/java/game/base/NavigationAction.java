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

    if (target == SlotMachine.baseReel) {
      SlotMachine.pendingReset = true;
      SlotMachine.reelSet.returnTarget = SlotMachine.baseReel;
      SlotMachine.rightCursor.action = null;
    } else {
      SlotMachine.pendingReset = false;
    }

    if (target == SlotMachine.spinReel) {
      SlotMachine.rightCursor.action = null;
    }

    if (SlotScreen.state == 0) {
      SlotMachine.creditsButton.active = true;
      SlotMachine.betOneButton.active = true;
      SlotMachine.denomButton.active = true;
    }

    SlotMachine.activeReel = target;
    SlotMachine.selectReel(target);
    SlotMachine.instance.onShow();
  }
}
