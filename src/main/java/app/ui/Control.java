package app.ui;

import javax.microedition.lcdui.Image;

// A widget of a given size that may show an icon when it has the focus
public abstract class Control extends Widget
{

  public Image iconImage;


  /**
   * Container uses width and height for layout and hit tests.
   */
  public Control(int width,int height,Image iconImage)
  {
    this.width=width;
    this.height=height;
    this.iconImage=iconImage;
  }


}
