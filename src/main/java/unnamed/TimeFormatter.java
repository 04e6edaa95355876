/*
 * Divides ticks by 20, 60, 60, 24 and 365 and prints the largest quotient above 0.5; 72000 gives
 * 3600, 60 and then 1.0.
 */
package unnamed;

final class TimeFormatter implements StatValueFormatter {

   @Override
   public String formatValue(int ticks) {
      double d0 = ticks / 20.0D;
      double d1 = d0 / 60.0D;
      double d2 = d1 / 60.0D;
      double d3 = d2 / 24.0D;
      double d4 = d3 / 365.0D;
      return d4 > 0.5D?Stat.decimalFormat.format(d4) + StringTable.strings[0x277b & ~0x2cca]:(d3 > 0.5D?Stat.decimalFormat.format(d3) + StringTable.strings[~0x58c5 & 0xbf6]:(d2 > 0.5D?Stat.decimalFormat.format(d2) + StringTable.strings[0x7f3 & 0x4333]:(d1 > 0.5D?Stat.decimalFormat.format(d1) + StringTable.strings[~0x7c83 & 0x734]:d0 + StringTable.strings[0x2735 & ~0x3c82])));
   }
}
