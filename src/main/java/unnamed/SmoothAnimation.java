package unnamed;

/**
 * The zoom a screen opens with: after reset the value runs from 0 to 1 over a quarter of a second
 * of real time, eased out. While the animation is turned off the value stays at 1.
 */
public class SmoothAnimation {
   private static final float DURATION_MS = 250.0F;
   private long startTime = -1L;
   private float progress = 1.0F;

   /**
    * Starts the animation over; the clock starts on the next update.
    */
   public void reset() {
      this.startTime = -1L;
      this.progress = 0.0F;
   }

   /**
    * Called once a frame before the value is read.
    */
   public void update(boolean enabled) {
      if (!enabled) {
         this.progress = 1.0F;
         return;
      }

      long now = System.currentTimeMillis();
      if (this.startTime < 0L) {
         this.startTime = now;
      }

      this.progress = Math.min(1.0F, (float) (now - this.startTime) / DURATION_MS);
   }

   /**
    * The progress eased out with a cubic: quick at first, settling at 1.
    */
   public float getEasedValue() {
      float remaining = 1.0F - this.progress;
      return 1.0F - remaining * remaining * remaining;
   }
}
