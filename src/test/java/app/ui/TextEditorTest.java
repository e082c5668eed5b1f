/*
 * Checks TextEditor's entry rules on bare editors built with a chosen text and cursor: where a
 * decimal point may go and how many digits may follow it, what a full editor does, how multitap
 * cycles and commits letters, and how backspace behaves next to the point. The helpers set public
 * fields directly. multitap resets the static uppercase flag so that letters come out lower case,
 * and type feeds each character through inputChar.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** TextEditor's entry rules; they touch no display, so they run without the host. */
public class TextEditorTest {

  private static TextEditor editor(String text, int cursor) {
    TextEditor editor = new TextEditor();
    editor.text.append(text);
    editor.cursor = cursor;
    return editor;
  }

  private static TextEditor decimal(String text, int cursor) {
    TextEditor editor = editor(text, cursor);
    editor.decimalAllowed = true;
    // maxLength 8 gives the decimal cases room, since a new editor fills at four characters.
    editor.maxLength = 8;
    return editor;
  }

  private static TextEditor multitap(int timeout) {
    TextEditor.uppercase = false;
    TextEditor editor = editor("", 0);
    editor.shiftOn = true;
    // A 60000 timeout keeps a letter open between presses, while 0 commits it at once.
    editor.multitapTimeout = timeout;
    return editor;
  }

  private static String type(TextEditor editor, String keys) {
    for (int i = 0; i < keys.length(); i++) {
      editor.inputChar(keys.charAt(i));
    }
    return editor.text.toString();
  }

  @Test
  public void aDecimalPointIsNeverFirst() {
    assertEquals("12", type(decimal("12", 0), "."));
    assertEquals("1.", type(decimal("1", 1), "."));
  }

  @Test
  public void aDecimalPointIsTakenOnce() {
    assertEquals("1.5", type(decimal("1.5", 3), "."));
  }

  @Test
  public void atMostTwoDigitsFollowThePoint() {
    assertEquals("1.25", type(decimal("1.2", 3), "59"));
    // At cursor 1 the point would leave four digits after it, so the text stays unchanged; at
    // cursor 2 the expected 12.45 has the point in place of the 3.
    assertEquals("12345", type(decimal("12345", 1), "."));
    assertEquals("12.45", type(decimal("12345", 2), "."));
  }

  @Test
  public void aFullEditorReportsItAndOverwritesItsLastCharacter() {
    TextEditor editor = editor("", 0);
    assertFalse(editor.inputChar('1'));
    type(editor, "23");
    // Once the text holds four characters inputChar returns true, and a further character replaces
    // the last one, leaving the cursor at 3.
    assertTrue(editor.inputChar('4'));
    assertTrue(editor.inputChar('5'));
    assertEquals("1235", editor.text.toString());
    assertEquals(3, editor.cursor);
  }

  @Test
  public void theSameKeyCyclesTheLettersAndTheDigitThenWraps() {
    TextEditor editor = multitap(60000);
    StringBuilder seen = new StringBuilder();
    for (int i = 0; i < 5; i++) {
      editor.inputMultitap('2');
      seen.append(editor.text);
    }
    // Five presses of 2 show a, b, c, the digit 2 and then a again, each press replacing the one
    // character in place.
    assertEquals("abc2a", seen.toString());
  }

  @Test
  public void anotherKeyOrTheTimeoutCommitsTheLetter() {
    TextEditor editor = multitap(60000);
    editor.inputMultitap('2');
    editor.inputMultitap('3');
    assertEquals("ad", editor.text.toString());
    editor = multitap(0);
    editor.inputMultitap('2');
    // With a timeout of 0, the second press of the same key starts a new letter instead of
    // cycling.
    editor.inputMultitap('2');
    assertEquals("aa", editor.text.toString());
  }

  @Test
  public void aCursorMoveEndsTheLetter() {
    // moveCursor compares the key with Container.keyRight, so the test sets that code before using
    // it.
    Container.keyRight = -4;
    TextEditor editor = multitap(60000);
    editor.inputMultitap('2');
    // SlotMachine moves the cursor through Container.tryMove
    editor.moveCursor(Container.keyRight);
    editor.inputMultitap('2');
    assertEquals("aa", editor.text.toString());
  }

  @Test
  public void backspaceKeepsTheDigitBeforeThePoint() {
    TextEditor editor = decimal("1.5", 1);
    // At cursor 1, deleting the 1 would start the text with the point, and the expected text stays
    // 1.5.
    editor.backspace();
    assertEquals("1.5", editor.text.toString());
    editor.cursor = 3;
    editor.backspace();
    assertEquals("1.", editor.text.toString());
    assertEquals(2, editor.cursor);
  }
}
