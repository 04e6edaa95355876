/*
 * Checks that an entry written with toString parses back to the same fields and that parse needs
 * four colon-separated fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SignDataTest {
   @Test
   void storedLineReadsBackTheSameEntry() {
      SignData entry = SignData.parse(new SignData(3, 35, 35, "/home").toString());
      assertEquals(3, entry.id);
      assertEquals(35, entry.keyCode);
      assertEquals(35, entry.originalKey);
      assertEquals("/home", entry.text);
   }

   @Test
   void textMayHoldColonsOrBeEmpty() {
      // Only the first three colons split fields; the rest, colons included, is the text, and text
      // after the third colon may be empty.
      assertEquals("see you at 10:30", SignData.parse("1:2:0:see you at 10:30").text);
      assertEquals("", SignData.parse("1:2:0:").text);
   }

   @Test
   void lineWithoutAllFourFieldsIsRefused() {
      // Two fields are too few, so parse throws IllegalArgumentException.
      assertThrows(IllegalArgumentException.class, () -> SignData.parse("1:2"));
   }
}
