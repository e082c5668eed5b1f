/*
 * Base for drawable UI items: shared state flags, focus steps to neighbouring items, a size, and
 * an anchor saying which point of the box the drawing origin marks. getOffsetX and getOffsetY give
 * the shift from that point to the top-left corner. applyAnchor applies both shifts to the shared
 * Graphics.
 */
package app.ui;

import app.core.Action;
import javax.microedition.lcdui.Graphics;

public abstract class Widget
{

  public Action action=null;

  public boolean highlighted=false;
  public boolean active=false;
  public boolean hasIcon=false;
  public boolean pressed=false;
  public boolean editable=false;

  // Index into character table for drawing
  public int charIndex=( -1 );
  // Focus steps to the item above, below, left and right
  public byte upStep=( -1 );
  public byte downStep=1;
  public byte leftStep=( -1 );

  public byte rightStep=1;
  public int width=0;
  public int height=0;

  public int anchor=Graphics.TOP|Graphics.LEFT;

  public Widget()
  {
  }


  public abstract void paint();


  public int getOffsetY()
  {
    int offsetY=0;
    if ( ( anchor&Graphics.VCENTER )==Graphics.VCENTER )
    {
      offsetY-=height>>1;
    }
    else if ( ( anchor&Graphics.BOTTOM )==Graphics.BOTTOM )
    {
      offsetY-=height;
    }
    return offsetY;
  }


  public int getOffsetX()
  {
    int offsetX=0;
    // HCENTER is tested first, so it wins if RIGHT is also set; e.g. width 41 gives -20.
    if ( ( anchor&Graphics.HCENTER )==Graphics.HCENTER )
    {
      offsetX-=width>>1;
    }
    else if ( ( anchor&Graphics.RIGHT )==Graphics.RIGHT )
    {
      offsetX-=width;
    }
    return offsetX;
  }


  public void applyAnchor()
  {
    int xOffset=0;
    int yOffset=0;

    // Horizontal anchor
    if ( ( anchor&Graphics.HCENTER )==Graphics.HCENTER )
    {
      xOffset-=width>>1;
    }
    else if ( ( anchor&Graphics.RIGHT )==Graphics.RIGHT )
    {
      xOffset-=width;
    }

    // Vertical anchor
    if ( ( anchor&Graphics.VCENTER )==Graphics.VCENTER )
    {
      yOffset-=height>>1;
    }
    else if ( ( anchor&Graphics.BOTTOM )==Graphics.BOTTOM )
    {
      yOffset-=height;
    }

    // Graphics translations add to any earlier ones, so each call moves the origin again by these
    // offsets.
    DrawContext.graphics.translate( xOffset, yOffset );
  }


}
