package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Single-line editor. Most paths keep cursor within 0..maxLength-1, and text never grows past
 * maxLength.
 */
public class TextEditor extends Widget
{

  private static final int MODE_NUMERIC=0;
  private static final int MODE_MULTITAP_UPPER=1;
  private static final int MODE_MULTITAP_LOWER=2;
  private static final int MODE_EXTENDED=3;

  /**
   * Recomputed from alphaEnabled and shiftOn by updateMode before every input, so assigning it
   * directly has no lasting effect.
   */
  private int mode=MODE_NUMERIC;

  public int cursor=0;

  public StringBuffer text=null;

  public int maxLength=4;

  public boolean masked=false;

  public static boolean uppercase=false;

  public boolean alphaEnabled=true;

  public boolean shiftOn=false;

  // Allow decimal point input
  public boolean decimalAllowed=false;

  // Multitap timeout in milliseconds
  public int multitapTimeout=1200;

  // Maximum number of characters visible at any time; negative means maxLength
  public int visibleLength=( -1 );

  int blinkCounter=0;

  // Line is active
  private boolean editing=false;

  private long lastKeyTime=0L;
  private long lastEditTime=0L;
  private int lastKey=0;
  private int lastCursor=0;
  
  private int multitapIndex=0;

  private boolean pendingAdvance=false;

  public boolean readOnly=false;

  // Text input tables
  private static final String[][] letterTables={
    {"1","ABC2","DEF3","GHI4","JKL5","MNO6","PQRS7","TUV8","WXYZ9"," 0"},
    {"1","abc2","def3","ghi4","jkl5","mno6","pqrs7","tuv8","wxyz9"," 0"}
  };

  private static final String[][] extendedTables={
    {".,?!1@\'-_():;&/%*#+<=>\"$\u00A3\u00A7\u00A5\u00A4\u00A1\u00BF","ABC2\u00C4\u00C6\u00C5\u00C0\u00C1\u00C2\u00C3\u00C7","DEF3\u00C8\u00C9\u00CA\u00CB\u00D0","GHI4\u00CC\u00CD\u00CE\u00CF","JKL5","MNO6\u00D6\u00D8\u00D2\u00D3\u00D4\u00D5\u00D1","PQRS7\u00DF","TUV8\u00D9\u00DA\u00DB\u00DC","WXYZ9\u00DD"," 0"},
    {".,?!1@\'-_():;&/%*#+<=>\"$\u00A3\u00A7\u00A5\u00A4\u00A1\u00BF","abc2\u00E4\u00E6\u00E5\u00E0\u00E1\u00E2\u00E3\u00E7","def3\u00E8\u00E9\u00EA\u00EB\u00F0","ghi4\u00EC\u00ED\u00EE\u00EF","jkl5","mno6\u00F6\u00F8\u00F2\u00F3\u00F4\u00F5\u00F1","pqrs7\u00DF","tuv8\u00F9\u00FA\u00FB\u00FC","wxyz9\u00FD"," 0"}
  };

  /**
   * Static, like uppercase, so every editor shares the table selection.
   */
  private static String[] currentTable=letterTables[0];

  /**
   * Index k matches table column k. NUM1 is column 0 and NUM0 is column 9 (" 0").
   */
  private static final int[] keyCodes={
    Canvas.KEY_NUM1,Canvas.KEY_NUM2,Canvas.KEY_NUM3,Canvas.KEY_NUM4,
    Canvas.KEY_NUM5,Canvas.KEY_NUM6,Canvas.KEY_NUM7,Canvas.KEY_NUM8,
    Canvas.KEY_NUM9,Canvas.KEY_NUM0
  };

  public static int fontId;


  public TextEditor()
  {
    text=new StringBuffer( "" ); // For easy appending
    editable=true;
    active=true;
    width=61;
    height=21;
  }


  /**
   * Activate the line from idle state
   *
   * @param key Key that caused state change
   */
  public boolean beginEdit( int key )
  {
    boolean changed=false;
    pendingAdvance=false;
    if ( !( editing ) )
    {
      editing=true;
      // With maxLength 4 and text "1234", Left puts cursor at 4, which the next step pulls back to
      // 3.
      if ( key==Container.keyLeft )
      {
        cursor=text.length();
      }
      else
      {
        // Any other key
        cursor=0;
      }

      // Check cursor position
      if ( cursor==maxLength )
      {
        // At end
        cursor--;
      }
      // Resetting lastKeyTime below ensures that entering the field never continues an earlier
      // multitap cycle.
      changed=true;
      lastCursor=cursor;
    }
    else
    {
      // Already active
      lastCursor=cursor;
      if ( moveCursor( key ) )
      {
        changed=true;
      }
    }
    lastKeyTime=0; // Next key starts a new multitap sequence
    return changed;
  }


  /**
   * Leave the editing state
   */
  public void endEdit()
  {
    editing=false;
    pendingAdvance=false;
  }


  /**
   * Move cursor in direction of key return true if cursor moves
   */
  boolean moveCursor( int key )
  {
    boolean changed=false;
    pendingAdvance=false;
    lastKeyTime=0; // Next key starts a new multitap sequence
    if ( key==Container.keyLeft )
    {
      if ( cursor>0 )
      {
        cursor--;
        changed=true;
      }
    }
    else if ( key==Container.keyRight )
    {
      // Right stops at the end of the text and at the last cell, maxLength-1.
      if ( ( cursor<text.length() ) && ( cursor<maxLength-1 ) )
      {
        cursor++;
        changed=true;
      }
    }
    return changed;
  }


  /**
   * Update entry mode per character table mode and case flags
   */
  private void updateMode()
  {
    // alpha with shift gives upper multitap and alpha alone gives numeric. Without alpha, shift
    // gives lower multitap and no shift gives the extended table.
    if ( alphaEnabled )
    {
      if ( shiftOn )
      {
        mode=MODE_MULTITAP_UPPER;
      }
      else
      {
        mode=MODE_NUMERIC;
      }
    }
    else
    {
      if ( shiftOn )
      {
        mode=MODE_MULTITAP_LOWER;
      }
      else
      {
        mode=MODE_EXTENDED;
      }
    }
    switch ( mode )
    {
      case MODE_EXTENDED:
        // Columns differ in length between the two table families, so switching family restarts
        // the cycle at the first character.
        if ( ( currentTable==letterTables[0] )||( currentTable==letterTables[1] ) )
        {
          multitapIndex=0;
        }
        // Case comes from the static uppercase flag, not from the mode.
        currentTable=( uppercase ) ? extendedTables[0] : extendedTables[1];
        break;
      case MODE_MULTITAP_LOWER:
      case MODE_MULTITAP_UPPER:
      case MODE_NUMERIC:
      default:
        if ( ( currentTable==extendedTables[0] )||( currentTable==extendedTables[1] ) )
        {
          multitapIndex=0;
        }
        currentTable=( uppercase ) ? letterTables[0] : letterTables[1];
        break;
    }
  }


  /**
   * Input character in multitap mode
   * Given ASCII numeric character pressed: the same key within the
   * multitap timeout cycles the character at the cursor; otherwise a
   * pending character is committed and the key's first character is
   * written at the cursor.
   * In numeric mode returns the result of inputChar, otherwise false.
   */
  public boolean inputMultitap( char ckey )
  {
    // Choose the table for the current entry mode
    updateMode();

    if ( mode==MODE_NUMERIC )
    {
      // Bypass multitap and just append a key
      return inputChar( ckey );
    }

    // Find key code in table matching ASCII value
    int code=( -1 );
    // MIDP digit key codes equal the ASCII digits, so ckey is compared against them directly.
    for ( int k=0 ; k<keyCodes.length ; k++ )
    {
      if ( keyCodes[k]==ckey )
      {
        code=k;
        break;
      }
    }

    // In this mode the trailing digit is left out of the cycle
    int skipLast=0;
    // Lower mode cycles letters only. Key 1 in the lower table has just the digit, so it writes
    // nothing.
    if ( mode==MODE_MULTITAP_LOWER )
    {
      skipLast=1;
      if ( currentTable[code].length()==1 )
      {
        // If only one character, i.e. the digit, do nothing
        return false;
      }
    }

    // Check that same character pressed
    if ( ( lastKey==ckey )&&( ( System.currentTimeMillis()-lastKeyTime )<multitapTimeout ) )
    {
      // A repeat within the timeout overwrites the same cell. With "abc2" in lower mode the cycle
      // is a, b, c, a.
      multitapIndex++;
      // Wraparound
      if ( multitapIndex>=( currentTable[code].length()-skipLast ) )
      {
        multitapIndex=0;
      }
      text.setCharAt( cursor, currentTable[code].charAt( multitapIndex ) );
    }
    else
    {
      // First tap or timed out
      if ( ( pendingAdvance )&&( cursor<text.length() )&&( cursor<maxLength-1 ) )
      {
        // A new key commits the pending character by moving right. At the text end or the last
        // cell it overwrites in place instead.
        cursor++;
      }
      multitapIndex=0;
      if ( cursor<text.length() )
      {
        text.setCharAt( cursor, currentTable[code].charAt( multitapIndex ) );
      }
      else
      {
        // Appending to end
        if ( cursor<maxLength )
        {
          text.append( currentTable[code].charAt( multitapIndex ) );
        }
      }
    }

    // Reset key timestamp
    lastKeyTime=System.currentTimeMillis();
    lastKey=keyCodes[code];
    pendingAdvance=true;
    lastCursor=cursor;
    lastEditTime=System.currentTimeMillis();
    // Multitap entry never reports the editor as full.
    return false;
  }


  /**
   * Input a character
   * Append or change at cursor position and increment cursor
   * Return true if editor contents full
   */
  public boolean inputChar( char c )
  {
    // Check mode and filter out non-numeric if decimal not allowed
    updateMode();
    // In numeric mode only digits and, if decimalAllowed, one point are accepted.
    if ( mode==MODE_NUMERIC )
    {
      // Allow one decimal point, not as the first character
      if ( decimalAllowed&&( c=='.' ) )
      {
        // If first character screen
        if ( cursor==0 )
        {
          return false;
        }

        // If previous points exist then screen
        int p=text.toString().indexOf( "." );
        // A point may only replace the existing point.
        if ( ( p>-1 )&&( p!=cursor ) )
        {
          return false;
        }

        // If too many characters follow the cursor screen
        if ( cursor<( text.length()-3 ) )
        {
          // With "12345", a point at cursor 1 is refused, while at cursor 2 it overwrites '3' to
          // give "12.45".
          return false;
        }
        
      }
      else
      {
        if ( ( c<'0' )||( c>'9' ) )
        {
          return false;
        }
        // Check position of decimal point
        if ( decimalAllowed )
        {
          int p=text.toString().indexOf( "." );
          // Digits are allowed at most two places after the point. For "1.2" (point at 1), cursor
          // 3 is accepted and cursor 4 is refused.
          if ( ( p>-1 )&&( cursor>( p+2 ) ) )
          {
            return false;
          }
        }
      }
    }

    lastCursor=cursor;
    lastEditTime=System.currentTimeMillis();
    if ( cursor<text.length() )
    {
      // Change character at cursor position
      text.setCharAt( cursor, c );
    }
    else
    {
      // Append to end if fits within maxLength
      if ( cursor<maxLength )
      {
        text.append( c );
      }
    }
    // With maxLength 4, a write at cursor 3 moves it to 4, pulls it back to 3 and returns true.
    cursor++;
    if ( cursor<maxLength )
    {
      return false;
    }
    // Editor full, keep cursor on the last position
    cursor--;
    return true;
  }


  // Remove a character before cursor
  public void backspace()
  {
    if ( cursor>0 )
    {
      // Keeps the leading digit of "X.…" so the text never begins with the point.
      if ( ( decimalAllowed )&&( cursor==1 )&&( text.length()>1 )&&( text.charAt( 1 )=='.' ) )
      {
        // Don't remove zeroth character if decimal point
        return;
      }

      cursor--;
      text.deleteCharAt( cursor );
    }
  }


  // Draw given character from text
  private void drawChar( int x, int y, int i, boolean masked )
  {
    // The last edited character stays readable for multitapTimeout ms after the edit, even when
    // masked.
    if ( masked&&( i==lastCursor )&&( ( System.currentTimeMillis()-lastEditTime )<multitapTimeout ) )
    {
      masked=false;
    }
    if ( masked )
    {
      DrawContext.drawText( fontId, "*", x, y, Graphics.HCENTER|Graphics.VCENTER );
    }
    else
    {
      DrawContext.drawChar( fontId, DrawContext.alphabets[fontId].indexOf( text.charAt( i ) ), x, y, Graphics.HCENTER|Graphics.VCENTER );
    }
  }


  public void paint()
  {
    // paint text editor at xPos,yPos
    DrawContext.dirty=true;
    // Resolved at the first paint and stored, so later changes to maxLength do not update it.
    if ( visibleLength<0 )
    {
      visibleLength=maxLength;
    }
    int xPos=0;
    int yPos=0;
    applyAnchor();
    if ( highlighted )
    {
      DrawContext.graphics.setColor( 0xFF0000 );
      DrawContext.graphics.fillRoundRect( xPos-2, yPos-2, width+4, height+4, 3, 3 );
    }
    // Background
    DrawContext.graphics.setColor( 0xFFFFFF );
    DrawContext.graphics.fillRoundRect( xPos, yPos, width, height, 3, 3 );
    int clipX=DrawContext.graphics.getClipX();
    int clipY=DrawContext.graphics.getClipY();
    int clipHeight=DrawContext.graphics.getClipHeight();
    int clipWidth=DrawContext.graphics.getClipWidth();
    DrawContext.graphics.setClip( xPos, yPos, width, height );
    int charWidth=( DrawContext.images[fontId].getWidth()/DrawContext.alphabets[fontId].length() );
    int windowStart=getWindowStart();
    int pos=0;
    while ( ( pos<visibleLength )&&( windowStart<text.length() ) )
    {
      // Cells are spread evenly. With width 61 and 4 visible cells, x is 12, 24, 36 and 48.
      int x=width*( pos+1 )/( visibleLength+1 );
      drawChar( x, yPos+( height>>1 ), windowStart, masked );
      windowStart++;
      pos++;
    }
    DrawContext.graphics.setClip( clipX, clipY, clipWidth, clipHeight );



    if ( editing )
    {

      // The counter cycles 0..10 and the underscore shows for values 4..10, i.e. 7 of every 11
      // paints.
      if ( blinkCounter>3 )
      {
        DrawContext.graphics.setColor( 0 );
        int xAdj=0;
        if ( visibleLength>text.length() )
        {
          xAdj=cursor;
        }
        else
        {
          // Converts cursor into its column inside the window returned by getWindowStart.
          xAdj=visibleLength-text.length()+cursor;
          if ( cursor==text.length() )
          {
            xAdj=xAdj-1;
          }
        }
        if ( xAdj<0 )
        {
          xAdj=0;
        }
        int x=width*( xAdj+1 )/( visibleLength+1 );
        // Blink underscore at cursor
        DrawContext.graphics.fillRect( x-( charWidth>>1 ), yPos+height-3, charWidth, 2 );
      }

      // Advance blink counter
      blinkCounter++;
      if ( blinkCounter>10 )
      {
        blinkCounter=0;
      }
    }

    // Commit pending multitap character once the timeout has passed
    if ( ( mode!=MODE_NUMERIC )&&( pendingAdvance ) )
    {
      // The pending character is committed here, so it only advances while the editor keeps being
      // painted.
      if ( ( System.currentTimeMillis()-lastKeyTime )>multitapTimeout )
      {
        pendingAdvance=false;
        if ( ( cursor<text.length() )&&( cursor<maxLength-1 ) )
        {
          cursor++;
        }
      }
    }
  }


  public int getWindowStart()
  {
    int windowStart;
    // With 6 characters and 4 visible cells, cursor 1 starts the window at 1. Cursor 6 starts it
    // at 3, leaving the last cell free for the cursor.
    if ( text.length()-cursor>visibleLength )
    {
      windowStart=cursor;
    }
    else
    {
      windowStart=text.length()-visibleLength;
      if ( cursor==text.length() )
      {
        windowStart++;
      }
    }
    if ( windowStart<0 )
    {
      windowStart=0;
    }
    return windowStart;
  }


  /**
   * Convert pen X position to cursor position
   *
   * @param x Position relative to text field start
   */
  public void setCursorFromX( int x )
  {
    updateMode();
    int pos;
    if ( mode==MODE_NUMERIC )
    {
      // Cursor can be up to maxLength
      pos=x*maxLength/width;
    }
    else
    {
      // Cursor can be at up to visibleLength
      pos=( x*( visibleLength )/width )+getWindowStart();
    }
    // For numeric mode with width 61 and maxLength 4, x 30 gives 1. A position past the text end
    // leaves cursor unchanged.
    if ( pos<=text.length() )
    {
      cursor=pos;
    }
  }


}
