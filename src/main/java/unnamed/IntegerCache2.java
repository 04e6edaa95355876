/*
 * Boxes ints through a table of 4096 Integer objects built once at class load, so 0 to 4095 share
 * instances and other values get new ones.
 */
package unnamed;

public class IntegerCache2 {
    private static final Integer[] integerCache = createIntegerCache(4096);
    
    public static Integer boxInt(int value) {
        return value >= 0 && value < 4096 ? integerCache[value] : new Integer(value);
    }
    
    private static Integer[] createIntegerCache(int size) {
        Integer[] cache = new Integer[size];
        
        for(int index = 0; index < size; ++index) {
            cache[index] = index;
        }
        
        return cache;
    }
}
