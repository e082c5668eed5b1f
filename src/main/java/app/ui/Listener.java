package app.ui;

// Receives key and pointer events; subclasses override the ones they need
public abstract class Listener
{


  public void onKey( int key )
  {
  }


  public void onKeyDown( int key )
  {
  }


  public void onPointerDown( int x,int y )
  {
  }


  public void onPointer( int x,int y )
  {
  }


  public abstract void onPointerUp();


  public abstract void onSelect();


}
