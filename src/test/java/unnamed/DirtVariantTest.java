/*
 * Checks that each DirtVariant's metadata maps back to that variant, that unknown metadata such as
 * 7 or -1 falls back to DIRT, and that PODZOL carries its own map colour.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class DirtVariantTest {
   @Test
   void damageValuesMapBackAndUnknownOnesGivePlainDirt() {
      for (DirtVariant variant : DirtVariant.values()) {
         assertSame(variant, DirtVariant.byMetadata(variant.getMetadata()));
      }
      assertSame(DirtVariant.DIRT, DirtVariant.byMetadata(7));
      assertSame(DirtVariant.DIRT, DirtVariant.byMetadata(-1));
      assertSame(MapColor.PODZOL, DirtVariant.PODZOL.getMapColor());
   }
}
