/*
 * Lets the player type into a TextEditor through a native MIDP Form holding one TextField. show
 * builds a fresh field from the editor's current text, length limit and masking, then switches the
 * display to the form. commandAction copies the typed text back only on OK, then returns the
 * display to GameContext.canvas. The form is created on first use and reused afterwards, and the
 * editor being edited is kept in the static target field.
 */
package game.org;

import app.ui.TextEditor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class InputForm extends Form implements CommandListener {

    private static InputForm instance = null;
    private static TextField textField = null;
    private static Command okCommand;
    private static Command cancelCommand;

    public static TextEditor target;

    private InputForm() {
        super("");
        okCommand = new Command("OK", Command.SCREEN, 1);
        cancelCommand = new Command("Cancel", Command.SCREEN, 2);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public static void show(TextEditor editor) {
        if (instance == null) {
            instance = new InputForm();
        }
        target = editor;

        int style = 0;
        // A masked editor gets the PASSWORD constraint, so the native field hides what is typed.
        if (target.masked) {
            style = TextField.PASSWORD;
        }

        // Clearing the form first keeps exactly one field on it, however many times show is
        // called.
        if (textField != null) {
            // remove previous field
            instance.deleteAll();
        }

        // In MIDP this constructor throws IllegalArgumentException if the existing text is longer
        // than maxLength, or if maxLength is zero or less.
        textField = new TextField("", target.text.toString(), target.maxLength, style);
        instance.append(textField);
        GameContext.display.setCurrent(instance);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            // OK selected - copy input and return to game
            target.text.setLength(0);
            // Cancel leaves the editor's text and cursor as they were. OK replaces the whole text
            // and moves the cursor to position 0.
            target.cursor = 0;
            target.text.append(textField.getString());
        }
        GameContext.display.setCurrent(GameContext.canvas);
    }
}
