/*
 * Precomputes sine tables once in a static block. It offers whole-degree sine and cosine lookups,
 * plus interpolation helpers that snap a value to a step and clamp it to a range. lerpSnapped and
 * inverseLerp both route through clampSnapped, which rounds before clamping.
 */
package unnamed;

public class SinCosLookup {

    // one full turn spread over 65536 entries
    private static final double[] sinTable;

    private static final double[] sinDegTable;

    static {
        sinTable = new double[1 << 16];
        for (int i = 0; i < (1 << 16); i++) {
            sinTable[i] = (Math.sin(i * (1.0771174812307862 * 2.9166666666666665) * (1.978021978021978 * 1.011111111111111) / (20227.16049382716 * 3.24)));
        }
        sinDegTable = new double[360];
        // 908 ^ 908 is zero, so the table covers 0 to 359 degrees in one-degree steps.
        for (int i = 908 ^ 908; i < 360; i++) {
            sinDegTable[i] = Math.sin(Math.toRadians(i));
        }
    }

    /**
     * Bounds the fraction to 0..1 with MathUtil.clamp, interpolates across the source range, then
     * snaps and clamps. The last argument is used as the snap step. For 0.37 over 0 to 10 with
     * step 0.5, the value 3.7 becomes 0.5 * round(7.4) = 3.5.
     */
    public static float lerpSnapped(final float startValue, final float sourceRangeStart, final float sourceRangeEnd, final float destinationRangeStart) {
        float num = (float) MathUtil.clamp(startValue, 0F, 1F);
        float startVal = sourceRangeStart + (sourceRangeEnd - sourceRangeStart) * num;
        return clampSnapped(startVal, sourceRangeStart, sourceRangeEnd, destinationRangeStart);
    }

    /**
     * Expects a non-negative angle, since Java's % keeps the sign of deg. For example, 450 reduces
     * to 90 and returns 1.0.
     */
    public static double sinDeg(int deg) {
        deg = deg % 360;
        return sinDegTable[deg];
    }

    // rounds to the nearest multiple of snap when snap is positive
    private static float snap(final float command, final float snap) {
        if (snap > 0F) {
            // Math.round rounds halves up, so 0.25 with step 0.5 becomes 0.5.
            return snap * Math.round(command / snap);
        } else {
            return command;
        }
    }

    /**
     * Uses cos(d) = sin(d + 90), so 0 reads index 90 and returns 1.0. Inputs must be at least -90
     * to keep the index non-negative.
     */
    public static double cosDeg(int deg) {
        deg += 90;
        deg = deg % 360;
        return sinDegTable[deg];
    }

    /**
     * The value is snapped and clamped before being mapped to a fraction of the source range. For
     * example, 3.7 over 0 to 10 with step 0.5 gives 3.5 and then 0.35.
     */
    public static float inverseLerp(final float startValue, final float sourceRangeStart, final float sourceRangeEnd, final float destinationRangeStart) {
        float startVal = clampSnapped(startValue, sourceRangeStart, sourceRangeEnd, destinationRangeStart);
        float immutableSourceRangeStart = sourceRangeStart;
        float clamp01 = (startVal - immutableSourceRangeStart) / (sourceRangeEnd - sourceRangeStart);
        return (float) MathUtil.clamp(clamp01, 0F, 1F);
    }

    /**
     * Snapping happens before clamping, so the result can be off the step grid. For example, 0.95
     * with step 0.6 snaps to 1.2 and is then clamped to a max of 1.0.
     */
    private static float clampSnapped(final float startValue, final float min, final float max, final float snap) {
        float immutableStartVal = startValue;
        float absMax = max;
        float absMin = min;
        float snappedValue = snap(immutableStartVal, snap);
        return (float) MathUtil.clamp(snappedValue, absMin, absMax);
    }

}
