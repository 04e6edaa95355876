/*
 * Estimates frames per second from the last 120 frame intervals: recordFrame, called once per
 * frame, updates a ring buffer and a running sum, and getFps divides the sample count by that sum.
 */
package unnamed;

public class FrameRateCounter {
   private static final int sampleCount = 120;
   private static final float scale = 1.0E9F;
   private static final float[] frameTimes = new float[120];
   private static int sampleIndex = 0;
   private static long lastNanos;
   private static float totalTime = 0.0F;

   public static void recordFrame() {
      long currentNanos = System.nanoTime();
      // Nanoseconds are converted to seconds.
      float frameTime = (float)(currentNanos - lastNanos) / 1.0E9F;
      lastNanos = currentNanos;
      // Rolling sum over the last 120 frame times
      totalTime -= frameTimes[sampleIndex];
      totalTime += frameTime;
      frameTimes[sampleIndex] = frameTime;
      sampleIndex = (sampleIndex + 1) % 120;
   }

   public static float getFps() {
      // Until 120 frames are recorded the sum covers fewer intervals, so the result reads high;
      // with no frames at all the float division by zero gives Infinity.
      return 120.0F / totalTime;
   }

   static {
      lastNanos = System.nanoTime();
   }
}
