/*
 * Checks that ColorPalette.colors holds 16 entries in dye order, with entry 0 matching black's map
 * colour and entry 15 white's.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorPaletteTest {
   @Test
   void paletteFollowsDyeDamage() {
      assertEquals(16, ColorPalette.colors.length);
      assertEquals(DyeColor.BLACK.getMapColor().rgb, ColorPalette.colors[0]);
      assertEquals(DyeColor.WHITE.getMapColor().rgb, ColorPalette.colors[15]);
   }
}
