/*
 * Checks that sanitize drops section signs and control characters but keeps ordinary text, and
 * which characters isAllowedChar accepts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TextFilterTest {
   @Test
   void typedTextLosesSectionSignsAndControlCharacters() {
      // Only the section sign, the tab and DEL are removed; the c after the sign stays, giving
      // credtext.
      assertEquals("credtext", TextFilter.sanitize("\u00a7cred\ttext\u007f"));
      assertEquals("Hello, world!", TextFilter.sanitize("Hello, world!"));
   }

   @Test
   void printableCharactersAreAllowed() {
      assertTrue(TextFilter.isAllowedChar('a'));
      assertTrue(TextFilter.isAllowedChar(' '));
      assertTrue(TextFilter.isAllowedChar('\u00e9'));
      assertFalse(TextFilter.isAllowedChar('\n'));
      assertFalse(TextFilter.isAllowedChar('\u00a7'));
   }
}
