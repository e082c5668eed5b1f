/*
 * Shows an on-screen keyboard image and maps touch points to characters of the chars string, one
 * key per character index. The constructor lays out each key's top-left corner from fixed pixel
 * offsets. hitTest turns a local point into a key index, and paint overlays a pressed key image at
 * the selected index. The static images must be assigned before any instance is built, since the
 * widget size and hit areas come from them.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CharKeyboard extends Widget
{

  public static Image background;
  public static Image keyImage;
  public static Image spaceImage;
  /**
   * Index order matches keyPositions: 11 keys in the first row, then 10, 9 and 8, 38 in all, with
   * space last.
   */
  public static String chars="1234567890#QWERTYUIOPASDFGHJKLZXCVBNM ";

  /**
   * Index into chars of the key shown pressed; -1 means none.
   */
  public int selected=( -1 );

  public int[][] keyPositions;

  
  public CharKeyboard(boolean digitsOnly)
  {
    width=background.getWidth();
    height=background.getHeight();

    int length=chars.length();
    // Digits-only keeps just the first row of 11 keys and cuts the height to that row's 15 pixels.
    if ( digitsOnly )
    {
      height=15;
      length=11;
    }
    keyPositions=new int[length][2];

    // Key spacing and row positions in pixels
    final int KEY_SPACING=18;
    final int FIRST_ROW=2;
    final int ROW2_Y=16;
    final int ROW3_Y=29;
    final int ROW4_Y=41;
    final int ROW2_INDENT=14;
    final int ROW3_INDENT=23;
    final int ROW4_INDENT=32;

    // Assign keyboard button positions
    // First row is: 1 2 3 4 5 6 7 8 9 0 #
    // Second row is: Q W E R T Y U I O P
    // Third row is: A S D F G H J K L
    // Fourth row is: Z X C V B N M [space]
    int index=0;
    // Example: 'M' is index 36, column 6 of the fourth row, so x=32+6*18=140 and y=41.
    for ( int col=0 ; col<11 ; col++ )
    {
      keyPositions[index][0]=5+col*KEY_SPACING;
      keyPositions[index][1]=FIRST_ROW;
      index++;
    }
    if ( !digitsOnly )
    {
      for ( int col=0 ; col<10 ; col++ )
      {
        keyPositions[index][0]=ROW2_INDENT+col*KEY_SPACING;
        keyPositions[index][1]=ROW2_Y;
        index++;
      }
      for ( int col=0 ; col<9 ; col++ )
      {
        keyPositions[index][0]=ROW3_INDENT+col*KEY_SPACING;
        keyPositions[index][1]=ROW3_Y;
        index++;
      }
      for ( int col=0 ; col<8 ; col++ )
      {
        keyPositions[index][0]=ROW4_INDENT+col*KEY_SPACING;
        keyPositions[index][1]=ROW4_Y;
        index++;
      }
    }
  }


  public void paint()
  {
    int clipX=DrawContext.graphics.getClipX();
    int clipY=DrawContext.graphics.getClipY();
    int clipHeight=DrawContext.graphics.getClipHeight();
    int clipWidth=DrawContext.graphics.getClipWidth();
    // The clip limits drawing to the keyboard's own height across the screen; the caller's clip is
    // restored afterwards.
    DrawContext.graphics.setClip( 0, 0, DrawContext.screenWidth, height );
    DrawContext.graphics.drawImage( background, 0, 0, Graphics.TOP|Graphics.LEFT );
    if ( ( pressed ) && ( selected>( -1 ) ) && ( selected<keyPositions.length ) )
    {
      if ( chars.charAt( selected )==' ' )
      {
        DrawContext.graphics.drawImage( spaceImage, keyPositions[selected][0], keyPositions[selected][1], Graphics.TOP|Graphics.LEFT );
      }
      else
      {
        DrawContext.graphics.drawImage( keyImage, keyPositions[selected][0], keyPositions[selected][1], Graphics.TOP|Graphics.LEFT );
      }
    }
    DrawContext.graphics.setClip( clipX, clipY, clipWidth, clipHeight );
  }


  // Given local position determine key number if any
  public int hitTest( int x, int y )
  {
    for ( int index=0 ; index<keyPositions.length ; index++ )
    {
      // Edges are inclusive, so a box spans its image width plus one pixel. Space uses its own
      // image width, but every key uses the key image height. Scanning from index 0 means the
      // lower index wins where boxes overlap.
      boolean test=( ( x>=keyPositions[index][0] ) && ( x<=( keyPositions[index][0]+( ( chars.charAt( index )==' ' ) ? spaceImage.getWidth() : keyImage.getWidth() ) ) ) );
      test=test&&( ( y>=keyPositions[index][1] ) && ( y<=keyPositions[index][1]+keyImage.getHeight() ) );
      if ( test )
      {
        return index;
      }
    }
    return ( -1 );
  }


}
