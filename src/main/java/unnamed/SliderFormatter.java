/*
 * Supplies a slider label from its id, translated prefix and value.
 */
package unnamed;

public interface SliderFormatter {
    String format(int id, String prefix, float value);
}
