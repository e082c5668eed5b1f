/*
 * Checks that MessageReader returns the fields in order and parses negative numbers, that it gives
 * empty strings for empty fields and past the end, and that nextInt on an empty field throws
 * NumberFormatException.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageReaderTest {

  @Test
  public void readsTheFieldsInTurnAndEmptyPastTheEnd() {
    MessageReader reader = new MessageReader("spin-ok~77060~-1~~");
    assertEquals("spin-ok", reader.nextString());
    assertEquals(77060, reader.nextInt());
    assertEquals(-1, reader.nextInt());
    assertEquals("", reader.nextString());
    assertEquals("", reader.nextString());
    assertEquals("", reader.nextString());
  }

  @Test(expected = NumberFormatException.class)
  public void aMissingNumberIsAnError() {
    new MessageReader("refresh-ok~").nextInt();
  }
}
