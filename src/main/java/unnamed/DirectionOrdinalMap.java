/*
 * Maps each Anchor ordinal to an index from 1 to 8, filled once at class initialization; a
 * constant missing from the loaded enum raises a caught NoSuchFieldError and stays 0, as do
 * unlisted ones. Unlike AnchorOrdinalMap, TOP_CENTER through TOP_RIGHT run from 6 down to 1.
 */
package unnamed;

class DirectionOrdinalMap {
    static final int[] ordinalToIndex = new int[Anchor.values().length];

    static {
        try {
            ordinalToIndex[Anchor.TOP_CENTER.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[Anchor.CENTER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[Anchor.BOTTOM_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[Anchor.MIDDLE_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[Anchor.BOTTOM_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[Anchor.TOP_RIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[Anchor.BOTTOM_LEFT.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalToIndex[Anchor.MIDDLE_LEFT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
    }
}
