package app.core;

// Something a widget or a soft key runs when it is chosen
public interface Action
{


  /**
   * Called each time the widget or soft key is chosen; it takes and returns nothing.
   */
  public void execute();


}
