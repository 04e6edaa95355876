/*
 * Checks that BlockVariant.byMeta returns each variant for its own meta and falls back to ANVIL
 * for an unknown meta such as 7 or -1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class BlockVariantTest {
   @Test
   void metasMapBackAndUnknownOnesGivePlainStone() {
      for (BlockVariant variant : BlockVariant.values()) {
         assertSame(variant, BlockVariant.byMeta(variant.getMeta()));
      }
      assertSame(BlockVariant.ANVIL, BlockVariant.byMeta(7));
      assertSame(BlockVariant.ANVIL, BlockVariant.byMeta(-1));
   }
}
