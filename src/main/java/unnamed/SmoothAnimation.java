package unnamed;

/**
 * The zoom a screen opens with: after reset the value runs from 0 to 1, eased out, in
 * 750 ms of real time divided by the speed setting (a quarter of a second at speed 3).
 */
public class SmoothAnimation {
   private static final float DURATION_MS = 750.0F;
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
    * Called once a frame before the value is read, with the speed setting (1 to 10).
    */
   public void update(int speed) {
      long now = System.currentTimeMillis();
      if (this.startTime < 0L) {
         this.startTime = now;
      }

      this.progress = Math.min(1.0F, (float) (now - this.startTime) * speed / DURATION_MS);
   }

   /**
    * The progress eased out with a cubic: quick at first, settling at 1.
    */
   public float getEasedValue() {
      float remaining = 1.0F - this.progress;
      return 1.0F - remaining * remaining * remaining;
   }
}
