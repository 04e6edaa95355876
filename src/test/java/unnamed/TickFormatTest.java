/*
 * Checks that formatTicks writes ticks as minutes and two-digit seconds, dropping partial seconds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TickFormatTest {
   @Test
   void effectTimesShowMinutesAndTwoDigitSeconds() {
      // 1300 ticks at 20 per second is 65 seconds, so 1:05.
      assertEquals("1:05", TickFormat.formatTicks(1300));
      assertEquals("0:00", TickFormat.formatTicks(0));
      assertEquals("10:00", TickFormat.formatTicks(12000));
   }

   @Test
   void aPartialSecondIsDropped() {
      assertEquals("0:01", TickFormat.formatTicks(39));
      assertEquals("0:59", TickFormat.formatTicks(1199));
   }
}
