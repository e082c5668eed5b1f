/*
 * Starts a MIDlet that sets up the game's shared context, configuration and canvas, then puts a
 * background, a BevelButton, a TextEditor and a CharKeyboard into one Container. A timer repaints
 * the canvas every 100 ms. The Screen listener, the only entry in GameContext.screens, drives the
 * editor and the keyboard directly and paints the container. Without a double-buffered canvas,
 * painting goes to an offscreen image the size of the screen.
 */
package example;

import app.ui.BevelButton;
import app.ui.CharKeyboard;
import app.ui.Container;
import app.ui.DrawContext;
import app.ui.Listener;
import app.ui.TextEditor;
import game.GameConfig;
import game.org.GameCanvas;
import game.org.GameContext;
import game.org.InputForm;
import game.org.LinesBackground;

import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/* The app.ui widgets the game does not place, on the game's canvas
 * Keys go to the editor: digits type (multitap after *, numeric again after
 * another *), # or the right soft key erases, left and right move the
 * cursor. The pen presses the button or a keyboard key; a keyboard key types
 * its character, a tap on the editor places the cursor and a tap elsewhere
 * opens InputForm.
 */
public class WidgetsExample extends MIDlet
{

  private final Container widgets=new Container( 4 );
  private BevelButton button;
  private CharKeyboard keyboard;
  private TextEditor editor;
  private final Timer timer=new Timer();


  public void startApp()
  {
    // startApp can run again after a pause, and a non-null editor shows that setup is done, so a
    // resume only returns.
    if ( editor!=null )
    {
      return;
    }
    GameContext.display=Display.getDisplay( this );
    GameContext.screens=new Listener[] { new Screen() };
    GameConfig.configure();
    GameConfig.loadResources();
    GameContext.canvas=new GameCanvas();
    GameCanvas.useDoubleBuffer=GameContext.canvas.isDoubleBuffered();
    if ( !GameCanvas.useDoubleBuffer )
    {
      // Only without a double buffer does this method set DrawContext.graphics, so that drawing
      // goes into an image the size of the screen.
      DrawContext.offscreen=Image.createImage( DrawContext.screenWidth, DrawContext.screenHeight );
      DrawContext.graphics=DrawContext.offscreen.getGraphics();
    }
    // the key codes of the row whose fire key the canvas knows
    for ( int i=0 ; i<GameContext.keyCodeTable.length ; i++ )
    {
      int[] keys=GameContext.keyCodeTable[i];
      try
      {
        // Rows are tried in order. The first row whose code at index 4 maps to FIRE supplies the
        // left, right and right soft key codes. A row whose lookup throws is skipped, and if no
        // row matches, those Container codes keep their earlier values.
        if ( GameContext.canvas.getGameAction( keys[4] )==Canvas.FIRE )
        {
          Container.keyLeft=keys[2];
          Container.keyRight=keys[3];
          Container.keySoftRight=keys[6];
          break;
        }
      }
      catch ( Exception ignored )
      {
      }
    }
    CharKeyboard.background=GameContext.loadImage( "/example/keyboard.png", true );
    CharKeyboard.keyImage=GameContext.loadImage( "/example/key.png", true );
    CharKeyboard.spaceImage=GameContext.loadImage( "/example/space.png", true );
    button=new BevelButton( "A", 0 );
    button.highlighted=true;
    // false builds the keyboard with all its rows; as CharKeyboardTest shows, true gives only the
    // top row.
    keyboard=new CharKeyboard( false );
    editor=new TextEditor();
    editor.beginEdit( 0 );
    // The order of these adds fixes the indices Screen relies on: 1 for the button, 2 for the
    // editor and 3 for the keyboard.
    widgets.add( new LinesBackground( 40 ), 22, 20 );
    widgets.add( button, 40, 40 );
    widgets.add( editor, 100, 41 );
    widgets.add( keyboard, 17, 120 );
    GameContext.display.setCurrent( GameContext.canvas );
    // Repaints start at once and repeat every 100 ms until destroyApp cancels the timer.
    timer.schedule( new TimerTask()
    {
      public void run()
      {
        GameContext.canvas.repaint();
      }
    }, 0, 100 );
  }


  public void pauseApp()
  {
  }


  public void destroyApp( boolean unconditional )
  {
    timer.cancel();
  }


  private class Screen extends Listener
  {

    public void keyPressed( int key )
    {
      if ( ( key>=Canvas.KEY_NUM0 )&&( key<=Canvas.KEY_NUM9 ) )
      {
        // KEY_NUM0 to KEY_NUM9 equal the codes of '0' to '9', so the cast gives the digit
        // character.
        editor.inputMultitap( (char)key );
      }
      else if ( ( key==Canvas.KEY_POUND )||( key==Container.keySoftRight ) )
      {
        editor.backspace();
      }
      else if ( key==Canvas.KEY_STAR )
      {
        editor.shiftOn=!editor.shiftOn;
      }
      else if ( ( key==Container.keyLeft )||( key==Container.keyRight ) )
      {
        editor.beginEdit( key );
      }
    }


    public void pointerPressed( int x, int y )
    {
      // hitTest expects a point relative to the keyboard, so the keyboard's position is
      // subtracted; it returns -1 when no key is under the point.
      keyboard.selected=keyboard.hitTest( x-widgets.positions[3][0], y-widgets.positions[3][1] );
      keyboard.pressed=true;
      // The button shows pressed only while the pen came down on item 1.
      button.pressed=( widgets.itemAt( x, y )==1 );
    }


    public void pointerReleased( int x, int y )
    {
      // The release acts on the key found when the pen went down, not on the key under the release
      // point.
      if ( keyboard.selected>( -1 ) )
      {
        editor.inputChar( CharKeyboard.chars.charAt( keyboard.selected ) );
      }
      else if ( widgets.itemAt( x, y )==2 )
      {
        // The editor gets x relative to its own position.
        editor.setCursorFromX( x-widgets.positions[2][0] );
      }
      else
      {
        InputForm.show( editor );
      }
      // Both pressed states are cleared on every release, whichever branch ran.
      keyboard.pressed=false;
      button.pressed=false;
    }


    public void paint()
    {
      // The whole screen is cleared to black before the widgets paint over it.
      DrawContext.graphics.setColor( 0 );
      DrawContext.graphics.fillRect( 0, 0, DrawContext.screenWidth, DrawContext.screenHeight );
      widgets.paint();
    }


    public void onShow()
    {
    }

  }


}
