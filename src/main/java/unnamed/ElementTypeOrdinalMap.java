/*
 * Maps each ElementType ordinal to an index from 1 to 6, set once at class initialization, with
 * COLOR at 1 and BOOLEAN at 2. A constant absent from the loaded enum raises NoSuchFieldError,
 * which is caught, so that slot stays 0 like any unlisted one.
 */
package unnamed;

class ElementTypeOrdinalMap {
    static final int[] ordinalToIndex = new int[ElementType.values().length];

    static {
        try {
            ordinalToIndex[ElementType.BOOLEAN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[ElementType.COLOR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[ElementType.INTEGER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[ElementType.FLOAT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[ElementType.KEYBIND.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[ElementType.MODE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
    }
}
