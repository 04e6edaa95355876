/*
 * Checks that ChatColor codes are written into text and stripped back out, that team colours are
 * found by index and name, that valid names split colours from styles, and that Style equality
 * ignores an explicit bold false.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import org.junit.jupiter.api.Test;

class ChatColorTest {
   @Test
   void codesWriteIntoTextAndStripOut() {
      String text = ChatColor.RED + "Warning " + ChatColor.BOLD + "now" + ChatColor.RESET;
      // Each code is the section sign followed by one character, so the codes sit inline in the
      // text; stripColor removes each pair and passes null through as null.
      assertEquals("\u00a7cWarning \u00a7lnow\u00a7r", text);
      assertEquals("Warning now", ChatColor.stripColor(text));
      assertNull(ChatColor.stripColor(null));
   }

   @Test
   void teamColoursAreFoundByIndexAndName() {
      assertSame(ChatColor.BLACK, ChatColor.getByColorIndex(0));
      assertSame(ChatColor.WHITE, ChatColor.getByColorIndex(15));
      // Team colours fill indexes 0 to 15, so 16 is past them.
      assertNull(ChatColor.getByColorIndex(16));
      assertSame(ChatColor.DARK_GREEN, ChatColor.getByName("dark_green"));
      assertSame(ChatColor.DARK_GREEN, ChatColor.getByName(ChatColor.DARK_GREEN.getName()));
      assertNull(ChatColor.getByName("purple"));
   }

   @Test
   void validNamesSplitColoursFromStyles() {
      // The two flags select colours or styles; reset counts among the colours.
      Collection<String> colours = ChatColor.getValidNames(true, false);
      assertTrue(colours.contains("red"));
      assertTrue(colours.contains("reset"));
      assertFalse(colours.contains("bold"));
      Collection<String> styles = ChatColor.getValidNames(false, true);
      assertTrue(styles.contains("bold"));
      assertFalse(styles.contains("red"));
   }

   @Test
   void aStyleSettingBoldFalseHashesLikeOneInheritingIt() {
      Style inherited = new Style();
      Style set = new Style().setBold(false);
      // Bold set to false and bold left unset must be equal and hash alike; otherwise equal styles
      // could land in different hash buckets.
      assertEquals(inherited, set);
      assertEquals(inherited.hashCode(), set.hashCode());
   }
}
