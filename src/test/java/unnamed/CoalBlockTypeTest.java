/*
 * Checks byMetadata: metadata 1 gives tM, while 0 and an unknown value such as 7 give tN; tM's
 * getName is red_sand.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CoalBlockTypeTest {
   @Test
   void metadataPicksTheSandKindAndOthersFallBackToPlainSand() {
      assertSame(CoalBlockType.tM, CoalBlockType.byMetadata(1));
      assertSame(CoalBlockType.tN, CoalBlockType.byMetadata(0));
      assertSame(CoalBlockType.tN, CoalBlockType.byMetadata(7));
      assertEquals("red_sand", CoalBlockType.tM.getName());
   }
}
