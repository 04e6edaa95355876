/*
 * Boxes 0 through 65534 once at class load. valueOf returns the shared instance for values from 1
 * to 65534 and falls back to Integer.valueOf for all others.
 */
package unnamed;

public class IntegerCache {
    private static final Integer[] cache = new Integer[65535];

    static {
        for(int i = 0, len = cache.length; i < len; i++) {
            cache[i] = Integer.valueOf(i);
        }
    }

    public static Integer valueOf(int i) {
        return i > 0 && i < cache.length ? cache[i] : Integer.valueOf(i);
    }
}
