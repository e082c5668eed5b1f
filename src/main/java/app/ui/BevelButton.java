/*
 * Draws a rectangular push button with a bevelled edge, a centred glyph legend, and an optional
 * red outline or focus marker, on top of the control state it inherits. Each instance copies the
 * static default colours, font and icon offset when it is constructed. Those defaults must be set
 * beforehand, and later changes to them reach only buttons built afterwards. paint reads the
 * inherited pressed and highlighted flags to choose a raised or sunken bevel and how focus is
 * shown.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class BevelButton extends Control
{

  // Defaults
  public static int defaultButtonWidth;
  public static int defaultButtonHeight;
  public static int defaultLightColor;
  public static int defaultShadowColor;
  public static int defaultFaceColor;
  public static int defaultDarkColor;
  public static int defaultBottomColor;
  public static int defaultPressedColor;
  public static int defaultPressedBottomColor;
  public static int defaultPressedLightColor;
  public static int defaultFontId;
  
  /**
   * Negative, so the focus icon sits 11 pixels left of the button's right edge.
   */
  public static int defaultIconOffset=-11;
  /**
   * Added to the height before halving to find the legend's vertical centre, e.g. height 20 gives
   * y 11 rather than 10.
   */
  public static int textBaselineOffset=2;

  // Face of button
  public int lightColor;
  public int shadowColor;
  public int faceColor;
  public int darkColor;
  public int bottomColor;

  // Face of button down
  public int pressedFaceColor;
  public int pressedShadowColor;
  public int pressedLightColor;

  // Font id for text index legend
  public int fontId;

  /**
   * 0 shows focus as the red rectangle only, 1 as the icon only, and any other value as both.
   */
  public int focusMode=0;

  public int iconOffset;

  public boolean outlined=false;

  public BevelButton(int width,int height)
  {
    super(width,height,null);
    initDefaults();
  }


  public BevelButton(String label,int height)
  {
    // Width 0 makes initDefaults fall back to the default button width.
    super(0,height,null);
    initDefaults();
    // fontId was filled in by initDefaults on the line above, so the label is looked up in the
    // default font's alphabet. A label that is not found leaves the inherited character index
    // unchanged.
    int index=DrawContext.alphabets[fontId].indexOf( label );
    if ( index>-1 )
    {
      charIndex=index;
    }
  }


  private void initDefaults()
  {
    active=true;
    // Sizes of zero or less from the constructor are replaced by the defaults.
    width=( width>0 ) ? width : defaultButtonWidth;
    height=( height>0 ) ? height : defaultButtonHeight;
    lightColor=defaultLightColor;
    shadowColor=defaultShadowColor;
    faceColor=defaultFaceColor;
    darkColor=defaultDarkColor;
    bottomColor=defaultBottomColor;
    pressedFaceColor=defaultPressedColor;
    pressedShadowColor=defaultPressedBottomColor;
    pressedLightColor=defaultPressedLightColor;
    fontId=defaultFontId;
    iconOffset=defaultIconOffset;
  }


  public void paint()
  {
    // Raised look: light edges on top and left and shadow on bottom and right, each two pixels
    // deep.
    if ( !( pressed ) )
    {
      // Face
      DrawContext.graphics.setColor( faceColor );
      DrawContext.graphics.fillRect( 0, 0, width, height );

      // Light
      DrawContext.graphics.setColor( lightColor );
      DrawContext.graphics.drawLine( 0, 0, 0, height-1 );
      DrawContext.graphics.drawLine( 0, 0, width-1, 0 );

      // Dark
      DrawContext.graphics.setColor( darkColor );
      DrawContext.graphics.drawLine( 1, 1, 1, height-3 );
      DrawContext.graphics.drawLine( 1, 1, width-3, 1 );

      // Shadow
      DrawContext.graphics.setColor( shadowColor );
      DrawContext.graphics.drawLine( 1, height-1, width-1, height-1 );
      DrawContext.graphics.drawLine( width-1, 1, width-1, height-1 );

      // Bottom
      DrawContext.graphics.setColor( bottomColor );
      DrawContext.graphics.drawLine( 2, height-2, width-2, height-2 );
      DrawContext.graphics.drawLine( width-2, 2, width-2, height-2 );
    }
    else
    {
      // Pressed

      // Face
      DrawContext.graphics.setColor( pressedFaceColor );
      DrawContext.graphics.fillRect( 0, 0, width, height );

      // Shadow
      DrawContext.graphics.setColor( shadowColor );
      // Sunken look swaps the edge colours, putting shadow on top and left and light on bottom and
      // right. The legend drawn afterwards also moves one pixel right and down while pressed.
      DrawContext.graphics.drawLine( 0, 0, 0, height-2 );
      DrawContext.graphics.drawLine( 0, 0, width-2, 0 );

      // Dark
      DrawContext.graphics.setColor( pressedLightColor );
      DrawContext.graphics.drawLine( 1, 1, 1, height-3 );
      DrawContext.graphics.drawLine( 1, 1, width-3, 1 );

      // Bright
      DrawContext.graphics.setColor( lightColor );
      DrawContext.graphics.drawLine( 0, height-1, width-1, height-1 );
      DrawContext.graphics.drawLine( width-1, 0, width-1, height-1 );

      // Bottom
      DrawContext.graphics.setColor( pressedShadowColor );
      DrawContext.graphics.drawLine( 1, height-2, width-2, height-2 );
      DrawContext.graphics.drawLine( width-2, 1, width-2, height-2 );
    }

    // Draw the text legend as per text index property
    DrawContext.drawChar( fontId, charIndex, ( width>>1 )+(( pressed ) ? 1:0), ( (height+textBaselineOffset)>>1 )+( ( pressed ) ? 1 : 0 ),Graphics.HCENTER|Graphics.VCENTER);

    // Bounding box if outlined property true
    if ( outlined )
    {
      DrawContext.graphics.setColor( 0xff0000 );
      // The outline sits one pixel outside the button on every side, the same rectangle used for
      // focus.
      DrawContext.graphics.drawRect( -1, -1, width+1, height+1 );
    }

    // Selection indicators when highlighted
    if ( highlighted )
    {
      if ( focusMode!=1 )
      {
        DrawContext.graphics.setColor( 0xff0000 );
        DrawContext.graphics.drawRect( -1, -1, width+1, height+1 );
      }
      if ( focusMode!=0 )
      {
        // The icon is the inherited iconImage, drawn 4 pixels below the top at width plus
        // iconOffset.
        DrawContext.graphics.drawImage( iconImage,width+iconOffset,4,Graphics.TOP|Graphics.LEFT );
      }
    }
  }


}
