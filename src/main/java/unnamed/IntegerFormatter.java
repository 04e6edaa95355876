/*
 * Prints the int with US grouping, e.g. 1234567 as 1,234,567.
 */
package unnamed;

final class IntegerFormatter implements StatValueFormatter {

   @Override
   public String formatValue(int value) {
      return Stat.INTEGER_FORMAT.format((long)value);
   }
}
