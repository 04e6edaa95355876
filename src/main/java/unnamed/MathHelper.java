package unnamed;

import java.util.Random;
import java.util.UUID;

/**
 * Math helpers shared by the game: table sine and cosine, floors and ceilings, clamps, angle
 * wrapping, random ranges and number parsing.
 */
public class MathHelper {
    /**
     * Set from the options; mouse turning reads it to flip the vertical look.
     */
    public static boolean invertLook;
    private static final float[] SIN_TABLE = new float[65536];

    static {
        for (int i = 0; i < 65536; ++i) {
            SIN_TABLE[i] = (float) Math.sin(i * Math.PI * 2.0D / 65536.0D);
        }
    }

    /**
     * Sine from a 65536-entry table covering one turn.
     */
    public static float sin(float value) {
        return SIN_TABLE[(int) (value * 10430.378F) & 65535];
    }

    public static float sin(double value) {
        return sin((float) value);
    }

    public static float cos(float value) {
        return SIN_TABLE[(int) (value * 10430.378F + 16384.0F) & 65535];
    }

    public static float cos(double value) {
        return cos((float) value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt((double) value);
    }

    public static float sqrt(double value) {
        return (float) Math.sqrt(value);
    }

    public static float sqrtFloat(float value) {
        return sqrt(value);
    }

    public static float sqrtDouble(double value) {
        return sqrt(value);
    }

    /**
     * Largest int not greater than value: floor(-2.5) is -3.
     */
    public static int floor(double value) {
        int i = (int) value;
        return value < (double) i ? i - 1 : i;
    }

    public static int floorFloat(float value) {
        return floor(value);
    }

    public static int floorDouble(double value) {
        return floor(value);
    }

    public static int floorDiv(int dividend, int divisor) {
        return Math.floorDiv(dividend, divisor);
    }

    /**
     * Smallest int not less than value: ceil(2.1) is 3.
     */
    public static int ceil(double value) {
        int i = (int) value;
        return value > (double) i ? i + 1 : i;
    }

    public static int ceiling(float value) {
        return ceil(value);
    }

    public static int ceilFloat(float value) {
        return ceil(value);
    }

    public static int ceilDouble(double value) {
        return ceil(value);
    }

    public static int round(float value) {
        return Math.round(value);
    }

    /**
     * Rounds value up to the next multiple of interval; 0 stays 0 and a zero interval returns 0.
     */
    public static int roundUp(int value, int interval) {
        if (interval == 0) {
            return 0;
        } else if (value == 0) {
            return interval;
        } else {
            if (value < 0) {
                interval *= -1;
            }
            int i = value % interval;
            return i == 0 ? value : value + interval - i;
        }
    }

    public static int abs(int value) {
        return value >= 0 ? value : -value;
    }

    public static float abs(float value) {
        return value >= 0.0F ? value : -value;
    }

    /**
     * The angle without its sign, so -22.5 and 22.5 both give 22.5.
     */
    public static float normalizeAngle(float angle) {
        return abs(angle);
    }

    public static double absMax(double a, double b) {
        return Math.max(Math.abs(a), Math.abs(b));
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Clamps value to [-1, 1].
     */
    public static float clamp(float value) {
        return clamp(value, -1.0F, 1.0F);
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return clamp(value, min, max);
    }

    /**
     * Wraps an angle into [-180, 180): 190 gives -170.
     */
    public static float wrapDegrees(float value) {
        value = value % 360.0F;
        if (value >= 180.0F) {
            value -= 360.0F;
        }
        if (value < -180.0F) {
            value += 360.0F;
        }
        return value;
    }

    public static double wrapDegrees(double value) {
        value = value % 360.0D;
        if (value >= 180.0D) {
            value -= 360.0D;
        }
        if (value < -180.0D) {
            value += 360.0D;
        }
        return value;
    }

    public static float wrapAngleTo180(float value) {
        return wrapDegrees(value);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double fract(double value) {
        return value - Math.floor(value);
    }

    /**
     * Where value lies between min and max: 0 at min, 1 at max.
     */
    public static double percent(double value, double min, double max) {
        return (value - min) / (max - min);
    }

    public static boolean epsilonEquals(float a, float b) {
        return abs(b - a) < 1.0E-5F;
    }

    /**
     * Smallest power of two not below value; 0 gives 1.
     */
    public static int roundUpToPowerOfTwo(int value) {
        int i = value - 1;
        i = i | i >> 1;
        i = i | i >> 2;
        i = i | i >> 4;
        i = i | i >> 8;
        i = i | i >> 16;
        return i + 1;
    }

    /**
     * Base-two logarithm rounded down: log2(16) is 4, log2(17) is 4.
     */
    public static int log2(int value) {
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    /**
     * A random int from min to max, both included; min when max is not above it.
     */
    public static int getRandomInRange(Random random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    public static float getRandomInRange(Random random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    public static double getRandomDoubleInRange(Random random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    public static int randomBetween(Random random, int min, int max) {
        return getRandomInRange(random, min, max);
    }

    public static int randomInRange(Random random, int min, int max) {
        return getRandomInRange(random, min, max);
    }

    public static int nextInt(Random random, int min, int max) {
        return getRandomInRange(random, min, max);
    }

    public static int randomInt(Random random, int min, int max) {
        return getRandomInRange(random, min, max);
    }

    public static int getRandomInt(Random random, int min, int max) {
        return getRandomInRange(random, min, max);
    }

    /**
     * A version 4 UUID drawn from random.
     */
    public static UUID randomUuid(Random random) {
        long most = random.nextLong() & -61441L | 16384L;
        long least = random.nextLong() & 4611686018427387903L | Long.MIN_VALUE;
        return new UUID(most, least);
    }

    public static UUID randomId(Random random) {
        return randomUuid(random);
    }

    /**
     * A fixed pseudo-random seed for a block position, so a position always picks the same
     * model variant.
     */
    public static long getPositionRandom(BlockPos pos) {
        long i = (long) (pos.getX() * 3129871) ^ (long) pos.getZ() * 116129781L ^ (long) pos.getY();
        i = i * i * 42317861L + i * 11L;
        return i;
    }

    /**
     * Parses value, or gives fallback when it is not a number.
     */
    public static int parseIntOrDefault(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            return fallback;
        }
    }

    public static int parseInt(String value, int fallback) {
        return parseIntOrDefault(value, fallback);
    }

    public static int parseIntWithDefault(String value, int fallback) {
        return parseIntOrDefault(value, fallback);
    }

    /**
     * Packs channels in 0..1 into an RGB int.
     */
    public static int rgb(float red, float green, float blue) {
        return rgb(floor(red * 255.0F), floor(green * 255.0F), floor(blue * 255.0F));
    }

    public static int rgb(int red, int green, int blue) {
        return (red << 8) + green << 8 | blue;
    }

    /**
     * Multiplies two RGB colours channel by channel.
     */
    public static int blendColors(int first, int second) {
        int r = (first & 16711680) >> 16;
        int g = (first & 65280) >> 8;
        int b = first & 255;
        int r2 = (second & 16711680) >> 16;
        int g2 = (second & 65280) >> 8;
        int b2 = second & 255;
        int red = (int) ((float) r * r2 / 255.0F);
        int green = (int) ((float) g * g2 / 255.0F);
        int blue = (int) ((float) b * b2 / 255.0F);
        return first & -16777216 | red << 16 | green << 8 | blue;
    }

    /**
     * HSV with each part in 0..1 to an RGB int; the hue wraps around.
     */
    public static int hsvToRgb(float hue, float saturation, float value) {
        int i = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - i;
        float f1 = value * (1.0F - saturation);
        float f2 = value * (1.0F - f * saturation);
        float f3 = value * (1.0F - (1.0F - f) * saturation);
        float r;
        float g;
        float b;
        switch (i) {
            case 0: r = value; g = f3; b = f1; break;
            case 1: r = f2; g = value; b = f1; break;
            case 2: r = f1; g = value; b = f3; break;
            case 3: r = f1; g = f2; b = value; break;
            case 4: r = f3; g = f1; b = value; break;
            default: r = value; g = f1; b = f2; break;
        }
        return clamp((int) (r * 255.0F), 0, 255) << 16 | clamp((int) (g * 255.0F), 0, 255) << 8 | clamp((int) (b * 255.0F), 0, 255);
    }
}
