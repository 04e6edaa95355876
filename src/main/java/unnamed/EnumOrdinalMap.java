/*
 * Fills a lookup table once, when the class is initialized, indexed by VertexElementUsage ordinal.
 */
package unnamed;

/**
 * Maps each VertexElementUsage ordinal to a fixed number from 1 to 7. Any constant not listed keeps
 * 0.
 */
final class EnumOrdinalMap
{
    static final int[] ORDINAL_MAP;
    
    static {
        // Sized from values(), so every ordinal of the running enum is a valid index.
        ORDINAL_MAP = new int[VertexElementUsage.values().length];
        // Each assignment has its own catch, so a constant missing at runtime (NoSuchFieldError)
        // only leaves its slot at 0 instead of aborting class initialization.
        try {
            EnumOrdinalMap.ORDINAL_MAP[VertexElementUsage.FLOAT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumOrdinalMap.ORDINAL_MAP[VertexElementUsage.UINT.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            EnumOrdinalMap.ORDINAL_MAP[VertexElementUsage.INT.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            EnumOrdinalMap.ORDINAL_MAP[VertexElementUsage.USHORT.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            EnumOrdinalMap.ORDINAL_MAP[VertexElementUsage.SHORT.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            EnumOrdinalMap.ORDINAL_MAP[VertexElementUsage.UBYTE.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            EnumOrdinalMap.ORDINAL_MAP[VertexElementUsage.BYTE.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
    }
}
