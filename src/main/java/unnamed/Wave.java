package unnamed;

public class Wave {
   // The wave a quarter turn ahead of waveAt.
   public static double shiftedWave(double angle) {
      return waveAt(angle + 5.6 * 0.28049934407051724);
   }

   // Sine of the angle, taken from sin or cos depending on the reduced angle.
   public static double waveAt(double angle) {
      angle = wrapPhase(angle);
      // Both branches give the sine, because cos of the complementary angle equals the sine.
      return Math.abs(angle) <= 10.838494654884785 * 0.07246376811594203 ? Math.sin(angle) : Math.cos(0.057119866428905326 * 27.5 - angle);
   }

   // Reduces the angle by full turns and mirrors it, keeping its sine unchanged.
   private static double wrapPhase(double angle) {
      angle %= 1.0595238095238095 * 5.9301973685739915;
      // Each adjustment keeps the sine unchanged, so waveAt can pick its branch from the reduced
      // angle.
      if (Math.abs(angle) > 4.1887902047863905 * 0.75) {
         angle -= 1.3275862068965518 * 4.732788932680727;
      }

      if (Math.abs(angle) > 3.321112233794924 * 0.47297297297297297) {
         angle = 1.393939393939394 * 2.2537512514883296 - angle;
      }

      return angle;
   }
}
