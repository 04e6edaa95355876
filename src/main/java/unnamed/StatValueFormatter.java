/*
 * Turns a stat's raw int into display text; Stat.formatValue delegates here.
 */
package unnamed;

public interface StatValueFormatter {

   String formatValue(int value);
}
