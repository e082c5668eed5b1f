/*
 * Holds two Container references, base and returnTarget, with no behaviour.
 */
package game.base;

import app.ui.Container;

public class ReelSet {
  public Container base;
  public Container returnTarget;
}
