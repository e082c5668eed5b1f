package app.ui;

// Receives key and pointer events; subclasses override the ones they need
public abstract class Listener
{


  public void keyPressed( int key )
  {
  }


  public void keyReleased( int key )
  {
  }


  public void pointerPressed( int x,int y )
  {
  }


  public void pointerReleased( int x,int y )
  {
  }


  /**
   * Every subclass must supply these, unlike the empty event handlers.
   */
  public abstract void paint();


  public abstract void onShow();


}
