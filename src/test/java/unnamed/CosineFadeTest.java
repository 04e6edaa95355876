/*
 * Checks two timed curves. A CosineFade is neither running nor done before start() and is back to
 * zero progress after reset(). A DecayCurve with a 1 ms duration, checked 5 ms after start(),
 * reports finished, not running, and value 1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CosineFadeTest {
   @Test
   void standsStillUntilStartedAndAfterReset() {
      CosineFade fade = new CosineFade(4000L);
      assertFalse(fade.isDone());
      assertFalse(fade.isRunning());
      assertEquals(0.0F, fade.getValue(), 1e-6F);
      fade.start();
      assertTrue(fade.isRunning());
      // A 4000 ms fade reports done straight after start(), so isDone here does not wait for the
      // duration to pass.
      assertTrue(fade.isDone());
      fade.reset();
      assertFalse(fade.isDone());
      assertEquals(0.0F, fade.getProgress(), 1e-6F);
   }

   @Test
   void finishesAtFullValue() throws InterruptedException {
      DecayCurve curve = new DecayCurve(1L);
      curve.start();
      Thread.sleep(5L);
      assertTrue(curve.isFinished());
      assertFalse(curve.isRunning());
      assertEquals(1.0F, curve.getValue(), 1e-6F);
   }
}
