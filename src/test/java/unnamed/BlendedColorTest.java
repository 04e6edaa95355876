/*
 * Checks BlendedColor's fade: the first call gives the first colour even when hovered, 250 ms of
 * hovering reaches the second colour, and 250 ms unhovered returns to the first, alpha included.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BlendedColorTest {
   @Test
   void startsAtTheFirstColourWhateverIsAsked() {
      BlendedColor color = new BlendedColor(0xFF000000, 0xFFFFFFFF);
      assertEquals(0xFF000000, color.blendColor(true).getRGB());
   }

   @Test
   void fadesToTheSecondColourWhileHoveredAndBackAfterwards() throws InterruptedException {
      BlendedColor color = new BlendedColor(0x80102030, 0xFF405060);
      color.blendColor(true);
      Thread.sleep(250L);
      assertEquals(0xFF405060, color.blendColor(true).getRGB());
      Thread.sleep(250L);
      assertEquals(0x80102030, color.blendColor(false).getRGB());
   }
}
