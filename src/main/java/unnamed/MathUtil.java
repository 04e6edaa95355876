/*
 * Numeric helpers for interpolation, clamping, range mapping and flooring.
 */
package unnamed;

public final class MathUtil {

    public static float lerp(float start, float end, float factor) {
        return factor >= 1 ? end : factor <= 0 ? start : start + (end - start) * factor;
    }

    /**
     * Optimized floor method
     */
    public static int floorToInt(double value) {
        // The cast truncates toward zero, so -2.5 gives -2; since the value is below that, -3 is
        // returned. Positive values keep the cast result.
        int i = (int) value;
        return value < (double) i ? i - 1 : i;
    }

    public static double clamp(double num, double min, double max) {
        return Math.max(min, Math.min(num, max));
    }

    public static float remap(float value, float oldMin, float oldMax, float newMin, float newMax) {
        return (value - oldMin) / (oldMax - oldMin) * (newMax - newMin) + newMin;
    }
}
