/*
 * Draws a soft key as a frame from an icon font with a text label on top. The frame and label font
 * are chosen from the widget's active, pressed and highlighted flags. Its size is one glyph cell
 * of the icon font, and both glyph and label are centred on the origin.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

// Raster soft key button with text label
public class SoftKeyLabel extends Widget
{


  // Shared attributes
  // Icon font index
  public static int iconFont;
  // Label fonts
  public static int focusedLabelFont;
  public static int normalLabelFont;
  public static int disabledLabelFont;
  // Text labels
  public static String[] labels;

  // Frame indices in the icon font for each button state
  public static final int STATE_NORMAL=0;
  public static final int STATE_HIGHLIGHT=1;
  public static final int STATE_PRESSED=2;
  public static final int STATE_DISABLED=3;

  public SoftKeyLabel(int index)
  {
    charIndex=index;
    // The font image is treated as equal-width cells, so cell width is image width over alphabet
    // length, e.g. 240 over 4 gives 60.
    width=DrawContext.images[iconFont].getWidth()/DrawContext.alphabets[iconFont].length();
    height=DrawContext.images[iconFont].getHeight();
    anchor=Graphics.HCENTER|Graphics.VCENTER;
  }


  public void paint()
  {
    // An inactive key always shows the disabled frame; otherwise pressed takes priority over
    // highlighted.
    if ( active )
    {
      if ( pressed )
      {
        DrawContext.drawChar( iconFont, STATE_PRESSED, 0, 0, Graphics.HCENTER|Graphics.VCENTER );
        // The pressed label sits one pixel right and down from the usual 0,1 offset so it looks
        // pushed in.
        DrawContext.drawText( focusedLabelFont,labels[charIndex],1,2,Graphics.HCENTER|Graphics.VCENTER );
      }
      else if ( highlighted )
      {
        DrawContext.drawChar( iconFont, STATE_HIGHLIGHT, 0, 0, Graphics.HCENTER|Graphics.VCENTER );
        DrawContext.drawText( focusedLabelFont,labels[charIndex],0,1,Graphics.HCENTER|Graphics.VCENTER );
      }
      else // Normal
      {
        DrawContext.drawChar( iconFont, STATE_NORMAL, 0, 0, Graphics.HCENTER|Graphics.VCENTER );
        DrawContext.drawText( normalLabelFont,labels[charIndex],0,1,Graphics.HCENTER|Graphics.VCENTER );
      }
    }
    else // Disabled
    {
      DrawContext.drawChar( iconFont, STATE_DISABLED, 0, 0, Graphics.HCENTER|Graphics.VCENTER );
      DrawContext.drawText( disabledLabelFont,labels[charIndex],0,1,Graphics.HCENTER|Graphics.VCENTER );
    }
  }


}
