/*
 * Formats a tenth of the value through decimalFormat, so 25 becomes 2.5.
 */
package unnamed;

final class RatioFormatter implements StatValueFormatter {

   @Override
   public String formatValue(int value) {
      return Stat.decimalFormat.format(value * 0.1D);
   }
}
