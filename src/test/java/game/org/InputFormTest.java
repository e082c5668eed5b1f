/*
 * Opens InputForm for a fresh TextEditor holding 12 on the started game's event thread, then takes
 * the current displayable as the form, with the text field as its first item. The field must start
 * with the editor's text and have PASSWORD set exactly when the editor is masked. The test types
 * into the field, fires the chosen command through commandAction, and expects the game canvas to
 * be current again afterwards.
 */
package game.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ui.TextEditor;
import game.Game;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** InputForm over the started game: the field it shows and what OK and Cancel leave in the editor. */
public class InputFormTest {

  @BeforeClass
  public static void start() throws Exception {
    Game.start();
  }

  /** Shows the form for an editor holding "12", types into its field and chooses a command. */
  private static TextEditor edit(boolean masked, int passwordFlag, String typed, String command) throws Exception {
    TextEditor editor = new TextEditor();
    editor.masked = masked;
    editor.text.append("12");
    Game.run(() -> InputForm.show(editor));
    Game.run(() -> {
      InputForm form = (InputForm) GameContext.display.getCurrent();
      TextField field = (TextField) form.get(0);
      assertEquals("12", field.getString());
      assertEquals(passwordFlag, field.getConstraints() & TextField.PASSWORD);
      field.setString(typed);
      try {
        // The commands are static fields, found by name and read through reflection.
        Field chosen = InputForm.class.getDeclaredField(command);
        chosen.setAccessible(true);
        form.commandAction((Command) chosen.get(null), form);
      } catch (ReflectiveOperationException e) {
        throw new AssertionError(e);
      }
    });
    assertSame(GameContext.canvas, Game.call(() -> GameContext.display.getCurrent()));
    return editor;
  }

  @Test
  public void okCopiesTheMaskedFieldIntoTheEditor() throws Exception {
    TextEditor editor = edit(true, TextField.PASSWORD, "345", "okCommand");
    assertEquals("345", editor.text.toString());
    // OK replaces the editor's text with the field's text and puts the cursor at 0.
    assertEquals(0, editor.cursor);
  }

  @Test
  public void cancelLeavesTheEditor() throws Exception {
    assertEquals("12", edit(false, 0, "999", "cancelCommand").text.toString());
  }
}
