/*
 * Checks DyeColor's two numberings, metadata and dye damage, which add up to 15 for each colour,
 * so BLACK has dye damage 0. Both lookups map back to the same colour, and out-of-range input
 * falls back: metadata 99 gives WHITE and dye damage 16 gives BLACK.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class DyeColorTest {
   @Test
   void metadataAndDyeDamageRunOppositeWays() {
      for (DyeColor color : DyeColor.values()) {
         assertSame(color, DyeColor.byMetadata(color.getMetadata()));
         assertEquals(15, color.getMetadata() + color.getDyeDamage());
      }
      assertEquals(0, DyeColor.BLACK.getDyeDamage());
      assertSame(DyeColor.WHITE, DyeColor.byMetadata(99));
      assertSame(DyeColor.LIGHT_BLUE, DyeColor.fromName("LIGHT_BLUE"));
   }

   @Test
   void dyeDamageFindsItsColourAndBoneMealIsWhite() {
      for (DyeColor color : DyeColor.values()) {
         assertSame(color, DyeColor.byDyeDamage(color.getDyeDamage()));
      }
      assertSame(DyeColor.WHITE, DyeColor.byDyeDamage(15));
      assertSame(DyeColor.BROWN, DyeColor.byDyeDamage(3));
      assertSame(DyeColor.BLACK, DyeColor.byDyeDamage(16));
   }
}
