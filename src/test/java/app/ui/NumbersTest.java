/*
 * Checks that DrawContext parses amount text into hundredths, with the empty string giving 0 and
 * one decimal giving tens, and that it formats hundredths back with two decimals; 100000 and
 * "1000.00" map to each other both ways.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amounts are hundredths: the game parses what it formats. */
public class NumbersTest {

  @Test
  public void parseNumberReadsHundredths() {
    assertEquals(5, DrawContext.parseNumber("0.05"));
    assertEquals(1500, DrawContext.parseNumber("15"));
    assertEquals(0, DrawContext.parseNumber(""));
    assertEquals(50, DrawContext.parseNumber("0.5"));
    assertEquals(100000, DrawContext.parseNumber("1000.00"));
  }

  @Test
  public void formatNumberWritesTwoDecimals() {
    assertEquals("771.35", DrawContext.formatNumber(77135));
    assertEquals("0.05", DrawContext.formatNumber(5));
    assertEquals("1000.00", DrawContext.formatNumber(100000));
  }
}
