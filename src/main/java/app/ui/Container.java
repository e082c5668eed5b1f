package app.ui;

import javax.microedition.lcdui.Graphics;

/* Widgets at screen positions with one of them focused
 * Items are numbered for the keypad; a container with an owner goes back
 * to it.
 */
public class Container
{

  // Key codes of the device, set by the MIDlet
  public static int keyUp;
  public static int keyDown;
  public static int keyLeft;
  public static int keyRight;
  public static int keyFire;
  public static int keySoftLeft;
  public static int keySoftRight;
  public static int keyBack;

  public Widget[] items;
  public int[][] positions;
  public int count=0;
  public int focus=0;
  // Item receiving text input
  public int cursor=0;
  public Container owner=null;

  private boolean looping=false;
  private int originX=0;
  private int originY=0;


  /**
   * Capacity is fixed; adding past it throws ArrayIndexOutOfBoundsException.
   */
  public Container(int capacity)
  {
    items=new Widget[capacity];
    positions=new int[capacity][2];
  }


  public Container(int capacity,Container owner)
  {
    this(capacity);
    this.owner=owner;
  }


  // x and y are a screen position, or a column and row until setSpacing
  public void add( Widget widget, int x, int y )
  {
    items[count]=widget;
    positions[count][0]=x;
    positions[count][1]=y;
    count++;
  }


  public void layout()
  {
    for ( int i=0 ; i<count ; i++ )
    {
      if ( items[i] instanceof MenuItem )
      {
        ( (MenuItem)items[i] ).layout();
        ( (MenuItem)items[i] ).laidOut=true;
      }
    }
  }


  // Number the items by their index for the keypad
  public void arrange()
  {
    // Numbers equal the index in items, so inactive items still use up a number, and items from 10
    // on get two-digit numbers.
    for ( int i=0 ; i<count ; i++ )
    {
      if ( items[i] instanceof MenuItem )
      {
        ( (MenuItem)items[i] ).numberText=Integer.toString( i );
      }
    }
  }


  public void setOrigin( int x, int y )
  {
    originX=x;
    originY=y;
  }


  /* Turn the columns and rows given to add into screen positions: rows
   * from top down with gap between them, columns from the origin; a
   * horizontally centred item (a header) keeps its x.
   */
  public void setSpacing( int top, int gap )
  {
    // Call this once: afterwards positions hold pixels. It needs at least one slot, and items of a
    // row must be added one after another, since a new row is seen only when the row value
    // changes. Example: top 10, gap 4, row 0 items 20 high put row 1 at y=34. Column 2 of width 60
    // lands at originX+128.
    int y=top;
    int rowHeight=0;
    int row=positions[0][1];
    for ( int i=0 ; i<count ; i++ )
    {
      Widget item=items[i];
      if ( positions[i][1]!=row )
      {
        row=positions[i][1];
        y+=rowHeight+gap;
        rowHeight=0;
      }
      if ( item.height>rowHeight )
      {
        rowHeight=item.height;
      }
      if ( ( item.anchor&Graphics.HCENTER )!=0 )
      {
        // A centred item ignores originY and keeps the x it was given.
        positions[i][1]=y-item.getOffsetY();
      }
      else
      {
        positions[i][0]=originX+positions[i][0]*( item.width+gap )-item.getOffsetX();
        positions[i][1]=y+originY-item.getOffsetY();
      }
    }
  }


  // Focus and highlight the first active item
  public void finish()
  {
    for ( int i=0 ; i<count ; i++ )
    {
      if ( items[i].active )
      {
        select( i, true );
        return;
      }
    }
  }


  // Keep the focus on an active item
  public void refresh()
  {
    if ( ( count==0 )||( items[focus].active ) )
    {
      return;
    }
    for ( int i=1 ; i<count ; i++ )
    {
      int index=( focus+i )%count;
      if ( items[index].active )
      {
        // The old item's highlight is read before select clears it, so the new focus inherits it.
        // With no active item the focus stays.
        select( index, items[focus].highlighted );
        return;
      }
    }
  }


  public void setLooping( boolean looping )
  {
    this.looping=looping;
  }


  // Tick the focused item as the chosen value
  public void setActive( boolean active )
  {
    for ( int i=0 ; i<count ; i++ )
    {
      // Only the focused item shows its icon, and only while active is true.
      items[i].hasIcon=active&&( i==focus );
    }
  }


  public void select( int index, boolean highlight )
  {
    // The old item is cleared first, so selecting the current index just sets its highlight.
    items[focus].highlighted=false;
    focus=index;
    items[focus].highlighted=highlight;
  }


  // Move the focus by step to the next active item
  public void move( int step )
  {
    // Without looping, a step that leaves the list keeps the focus. If no other item is active,
    // the search stops back at the focus.
    int index=focus;
    if ( step==0 )
    {
      return;
    }
    do
    {
      index+=step;
      if ( ( index<0 )||( index>=count ) )
      {
        if ( !looping )
        {
          return;
        }
        // The double modulo keeps negative indexes in range: -1 with count 5 gives 4. Looping with
        // count 0 divides by zero.
        index=( ( index%count )+count )%count;
      }
    }
    while ( ( !items[index].active )&&( index!=focus ) );
    select( index, true );
  }


  public void setPressed( boolean pressed )
  {
    items[focus].pressed=pressed;
  }


  // Index of the item with the given keypad number, or -1
  public int findKey( int number )
  {
    for ( int i=0 ; i<count ; i++ )
    {
      // Matches only numbers stored as the same decimal string, as arrange does.
      if ( ( items[i] instanceof MenuItem )&&( ( (MenuItem)items[i] ).numberText.equals( Integer.toString( number ) ) ) )
      {
        return i;
      }
    }
    return ( -1 );
  }


  // Move the cursor of the focused text editor
  public boolean tryMove( int key )
  {
    if ( items[focus] instanceof TextEditor )
    {
      return ( (TextEditor)items[focus] ).moveCursor( key );
    }
    return false;
  }


  // Index of the active item under a screen point, or -1
  public int itemAt( int x, int y )
  {
    for ( int i=0 ; i<count ; i++ )
    {
      // Offsets turn the painted position back into the item's top-left; inactive items are never
      // hit.
      int left=positions[i][0]+items[i].getOffsetX();
      int top=positions[i][1]+items[i].getOffsetY();
      if ( ( items[i].active )&&( x>=left )&&( x<left+items[i].width )&&( y>=top )&&( y<top+items[i].height ) )
      {
        return i;
      }
    }
    return ( -1 );
  }


  public void paint()
  {
    for ( int i=0 ; i<count ; i++ )
    {
      // Translate to the item's position whatever translation is in force, so each item paints
      // around its own origin.
      DrawContext.graphics.translate( positions[i][0]-DrawContext.graphics.getTranslateX(), positions[i][1]-DrawContext.graphics.getTranslateY() );
      items[i].paint();
    }
    // Translation goes back to zero so later drawing uses screen coordinates.
    DrawContext.graphics.translate( -DrawContext.graphics.getTranslateX(), -DrawContext.graphics.getTranslateY() );
  }


}
