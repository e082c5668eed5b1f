/*
 * Holds the graphics target and screen size that all painting shares, and draws text in bitmap
 * fonts numbered by their index into images, alphabets and alphabetTables. charWidth measures one
 * character, stringWidth sums those widths, and drawText uses the same widths both to align a
 * string and to step between glyphs, so measured and drawn text agree. wrapText breaks text into
 * lines by that width for drawLines. The number helpers convert between amounts in hundredths and
 * their text.
 */
package app.ui;

import game.org.GameContext;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/* Shared drawing state and the bitmap fonts
 * A font is an image strip cut into one equal cell per character of its
 * alphabet; a font with an alphabet table draws each character of table
 * group k k pixels narrower than a cell.
 */
public class DrawContext
{

  public static Graphics graphics;
  public static Image offscreen;

  // A frame is painted while true
  public static boolean dirty=false;

  public static int screenWidth;
  public static int screenHeight;

  public static Image[] images;
  public static String[] alphabets;
  public static String[][] alphabetTables;


  private static int cellWidth( int font )
  {
    return images[font].getWidth()/alphabets[font].length();
  }


  private static int charWidth( char c, int font )
  {
    int width=cellWidth( font );
    if ( alphabetTables[font]!=null )
    {
      for ( int k=0 ; k<alphabetTables[font].length ; k++ )
      {
        if ( alphabetTables[font][k].indexOf( c )>-1 )
        {
          // Example: with 8-pixel cells, a character found in table entry 2 is 6 pixels wide; the
          // first entry that holds it wins, and entry 0 keeps the full cell.
          return width-k;
        }
      }
    }
    return width;
  }


  public static int stringWidth( String text, int font )
  {
    int width=0;
    for ( int i=0 ; i<text.length() ; i++ )
    {
      width+=charWidth( text.charAt( i ), font );
    }
    return width;
  }


  private static int alignX( int x, int width, int anchor )
  {
    if ( ( anchor&Graphics.HCENTER )!=0 )
    {
      return x-( width>>1 );
    }
    if ( ( anchor&Graphics.RIGHT )!=0 )
    {
      return x-width;
    }
    return x;
  }


  private static int alignY( int y, int height, int anchor )
  {
    if ( ( anchor&Graphics.VCENTER )!=0 )
    {
      return y-( height>>1 );
    }
    if ( ( anchor&Graphics.BOTTOM )!=0 )
    {
      return y-height;
    }
    return y;
  }


  public static void drawChar( int font, int index, int x, int y, int anchor )
  {
    int width=cellWidth( font );
    int height=images[font].getHeight();
    if ( ( index<0 )||( index>=alphabets[font].length() ) )
    {
      return;
    }
    graphics.drawRegion( images[font], index*width, 0, width, height, Sprite.TRANS_NONE, alignX( x, width, anchor ), alignY( y, height, anchor ), Graphics.TOP|Graphics.LEFT );
  }


  public static void drawText( int font, String text, int x, int y, int anchor )
  {
    int height=images[font].getHeight();
    int cell=cellWidth( font );
    x=alignX( x, stringWidth( text, font ), anchor );
    y=alignY( y, height, anchor );
    for ( int i=0 ; i<text.length() ; i++ )
    {
      char c=text.charAt( i );
      int index=alphabets[font].indexOf( c );
      int width=charWidth( c, font );
      if ( index>-1 )
      {
        // The glyph is cut from its full-cell offset, but only width pixels of it are copied, so a
        // narrow character takes the left part of its cell.
        graphics.drawRegion( images[font], index*cell, 0, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP|Graphics.LEFT );
      }
      // A character missing from the alphabet draws nothing but still advances x by its charWidth.
      x+=width;
    }
  }


  // Lines one under another; the anchor places the whole block
  public static void drawLines( int font, String[] lines, int x, int y, int lineSpacing, int anchor )
  {
    int height=images[font].getHeight();
    // The block's height counts the spacing only between lines; for example 3 lines of height 10
    // with spacing 2 make 34, so VCENTER moves y up 17.
    y=alignY( y, lines.length*( height+lineSpacing )-lineSpacing, anchor );
    for ( int i=0 ; i<lines.length ; i++ )
    {
      // Each line is drawn from the top of its own row and keeps only the horizontal part of the
      // anchor.
      drawText( font, lines[i], x, y, ( anchor&( Graphics.HCENTER|Graphics.RIGHT ) )|Graphics.TOP );
      y+=height+lineSpacing;
    }
  }


  // Break text at spaces and new lines into lines no wider than width
  public static String[] wrapText( int font, String text, int width )
  {
    Vector lines=new Vector();
    int start=0;
    // The <= means an empty text, or one ending in a new line, still yields a final empty line.
    while ( start<=text.length() )
    {
      int end=text.indexOf( '\n', start );
      if ( end<0 )
      {
        end=text.length();
      }
      String line="";
      int word=start;
      while ( word<=end )
      {
        int space=text.indexOf( ' ', word );
        if ( ( space<0 )||( space>end ) )
        {
          space=end;
        }
        String next=line.length()==0 ? text.substring( word, space ) : line+" "+text.substring( word, space );
        // A word starts a new line only when the current line already holds something, so a single
        // word wider than width stays whole on a line of its own.
        if ( ( line.length()>0 )&&( stringWidth( next, font )>width ) )
        {
          lines.addElement( line );
          line=text.substring( word, space );
        }
        else
        {
          line=next;
        }
        // Consecutive spaces give empty words, and each one adds a space to the line.
        word=space+1;
      }
      lines.addElement( line );
      start=end+1;
    }
    String[] result=new String[lines.size()];
    lines.copyInto( result );
    return result;
  }


  // "0.05" gives 5, "15" gives 1500
  public static int parseNumber( String text )
  {
    int value=0;
    int decimals=-1;
    for ( int i=0 ; i<text.length() ; i++ )
    {
      char c=text.charAt( i );
      if ( c=='.' )
      {
        decimals=0;
      }
      else if ( ( c>='0' )&&( c<='9' )&&( decimals<2 ) )
      {
        value=value*10+( c-'0' );
        if ( decimals>-1 )
        {
          decimals++;
        }
      }
    }
    // Scales the result to hundredths: a whole number gains two zeros and one decimal digit gains
    // one, so "0.5" reads 5 and becomes 50.
    for ( int i=( decimals<0 ) ? 0 : decimals ; i<2 ; i++ )
    {
      value*=10;
    }
    return value;
  }


  // 77135 gives "771.35"
  public static String formatNumber( long hundredths )
  {
    long cents=hundredths%100;
    // The ".0" pads a remainder below 10, so 5 becomes "0.05".
    return ( hundredths/100 )+( ( cents<10 ) ? ".0" : "." )+cents;
  }


  public static String formatMoney( String text )
  {
    // The prefix is the symbol that GameContext gives for its current currency code.
    return GameContext.currencySymbol( GameContext.currencyCode )+text;
  }


}
