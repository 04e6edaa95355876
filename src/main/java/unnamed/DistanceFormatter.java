/*
 * Divides by 100 and then by 1000, and prints the first quotient above 0.5 with its suffix, else
 * the raw int; 80000 prints 0.8 from the first branch.
 */
package unnamed;

final class DistanceFormatter implements StatValueFormatter {

   @Override
   public String formatValue(int value) {
      double d0 = value / 100.0D;
      double d1 = d0 / 1000.0D;
      return d1 > 0.5D?Stat.decimalFormat.format(d1) + StringTable.strings[0x3d2 & 0xb42]:(d0 > 0.5D?Stat.decimalFormat.format(d0) + StringTable.strings[0x334 & 0x377c]:value + StringTable.strings[0x5b67 & ~0x7cbc]);
   }
}
