package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one row from left to right: icon, number, count, label and value, with a marker near the
 * right edge when highlighted.
 */
public class MenuItem extends Widget
{

  private boolean inline=false;

  public String numberText;
  public int count=( -1 );
  public String label=null;
  public String value;

  public static Image marker;
  public static Image icon;
  public static String[] labels;

  public static int defaultIconX;
  public static int defaultNumberX;
  public static int defaultCountX;
  public static int defaultLabelX;
  public static int defaultValueX;
  public static int defaultMarkerX;
  public static int markerY=2;
  public static int defaultPadding=5; // Gap between drawn elements
  public static int highlightColor;
  public static int defaultWidth;
  public static int defaultHeight;

  public int iconX;
  public int numberX;
  public int countX;
  public int labelX;
  public int valueX;
  public int markerX;

  public int padding;

  public boolean laidOut=false; // Call layout() if the label changes

  public static int numberFontActive;
  public static int numberFont;
  public static int labelFont;
  public static int labelFontInactive;
  public static int valueFont;
  public static int longValueFont; // Used for long values without icon and label
  public static int countFont;

  /**
   * All public constructors pass through here so that every position starts from the shared
   * defaults.
   */
  private MenuItem()
  {
    this.iconX=defaultIconX;
    this.numberX=defaultNumberX;
    this.countX=defaultCountX;
    this.labelX=defaultLabelX;
    this.valueX=defaultValueX;
    this.markerX=defaultMarkerX;
    this.width=defaultWidth;
    this.height=defaultHeight;
    this.padding=defaultPadding;
    anchor=Graphics.TOP|Graphics.LEFT;
  }


  public MenuItem(int label_index,int number,String value)
  {
    this();
    this.charIndex=label_index;
    // An index of -1 leaves label null. charIndex is kept so that paint can pick up a replaced
    // entry in labels.
    if ( label_index>( -1 ) )
    {
      this.label=labels[label_index];
    }
    // Any text that starts with "-" hides the number, so a negative number is never drawn.
    this.numberText=Integer.toString( number );
    this.value=value;
  }


  public MenuItem(String label,int number,String value)
  {
    this();
    this.charIndex=( -1 );
    this.numberText=Integer.toString( number );
    this.value=value;
    this.label=label;
  }


  public MenuItem(int label_index,int number,String value,boolean inline)
  {
    this(label_index,number,value);
    this.inline=inline;
  }


  public MenuItem(String label,int number,String value,boolean inline)
  {
    this(label,number,value);
    this.inline=inline;
  }


  /**
   * Calculate positions for icon, number, count, label, value, etc
   * If changing a property that impacts the layout, call it again
   * to readjust.
   */
  public void layout()
  {
    // Each later position depends on the earlier ones, so the order of steps matters.
    iconX=padding;
    numberX=padding;
    countX=padding;

    // Calculate image positions, text positions, etc.
    if ( inline )
    {
      // With padding 5 and a 16-pixel icon, numberX becomes 5+5+16=26 and countX starts there too.
      countX=numberX+=( iconX+icon.getWidth() );
    }

    // Indent the count if there is a number
    if ( !( numberText.startsWith( "-" ) ) )
    {
      // This reserves one character cell of the font strip (strip width divided by alphabet
      // length), whatever the length of numberText.
      countX=numberX+( DrawContext.images[numberFontActive].getWidth()/DrawContext.alphabets[numberFontActive].length() )+padding;
    }

    labelX=countX;

    // Indent the label if there is a count
    if ( count>( -1 ) )
    {
      labelX=labelX+( DrawContext.images[countFont].getWidth()/DrawContext.alphabets[countFont].length() )+padding;
    }

    valueX=labelX;

    // Indent the value if there is a label
    if ( label!=null )
    {
      valueX=valueX+DrawContext.stringWidth( label, labelFont )+padding;
    }

    // markerX is measured from width, so it must be recomputed if width changes.
    markerX=( width-padding );
  }


  public void paint()
  {
    applyAnchor();

    // Items constructed with a label index may have a new label assigned
    // Adjust the layout if necessary
    if ( ( charIndex>( -1 ) ) && ( label!=MenuItem.labels[charIndex] ) )
    {
      // The check above compares references, so only a replaced array entry triggers this update.
      label=MenuItem.labels[charIndex];
      if ( laidOut )
      {
        layout();
      }
    }

    if ( highlighted )
    {
      DrawContext.graphics.setColor( highlightColor );
      DrawContext.graphics.fillRect( 0, 0, width, height );
    }

    // Draw the icon if there is one
    if ( hasIcon )
    {
      DrawContext.graphics.drawImage( icon, iconX, 1, Graphics.TOP|Graphics.LEFT );
    }

    if ( !( numberText.startsWith( "-" ) ) )
    {
      // Draw the number
      DrawContext.drawText( ( active ) ? numberFontActive : numberFont, numberText, numberX, 1, Graphics.TOP|Graphics.LEFT );
    }

    if ( count>( -1 ) )
    {
      // Draw the count
      DrawContext.drawChar( countFont, count, countX, 1, Graphics.TOP|Graphics.LEFT );
    }

    // Draw the label
    if ( label!=null )
    {
      DrawContext.drawText( ( active ) ? labelFont : labelFontInactive, label, labelX, 1, Graphics.TOP|Graphics.LEFT );
    }

    if ( value!=null )
    {
      // Without an icon or label, a value longer than 10 characters switches to longValueFont and
      // starts at labelX.
      if ( hasIcon||( label!=null ) )
      {
        DrawContext.drawText( valueFont, value, valueX, 1, Graphics.TOP|Graphics.LEFT );
      }
      else
      {
        if ( value.length()>10 )
        {
          DrawContext.drawText( longValueFont, value, labelX, 1, Graphics.TOP|Graphics.LEFT );
        }
        else
        {
          DrawContext.drawText( labelFont, value, valueX, 1, Graphics.TOP|Graphics.LEFT );
        }
      }
    }

    if ( highlighted )
    {
      DrawContext.graphics.drawImage( marker, markerX, markerY, Graphics.TOP|Graphics.LEFT );
    }
  }


}
