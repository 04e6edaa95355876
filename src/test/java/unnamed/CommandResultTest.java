/*
 * Checks that getNames puts each result's type name at that result's index, that getByName maps
 * every such name back, and that an unknown name gives null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CommandResultTest {

   @Test
   void namesFollowTheSlotIndexesAndLookBackUp() {
      String[] names = CommandResult.getNames();
      for (CommandResult result : CommandResult.values()) {
         assertEquals(result.getTypeName(), names[result.getIndex()]);
         assertEquals(result, CommandResult.getByName(names[result.getIndex()]));
      }
      assertNull(CommandResult.getByName("NoSuchResult"));
   }
}
