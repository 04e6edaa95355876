/*
 * Builds a fixed table from each Anchor constant's ordinal to a small index from 1 to 8, filled
 * once when the class initializes. Each store is wrapped on its own, so a constant absent from the
 * loaded Anchor enum raises NoSuchFieldError, is skipped, and leaves its slot at 0, as does any
 * constant not listed.
 */
package unnamed;

class AnchorOrdinalMap {
    static final int[] ordinalToIndex = new int[Anchor.values().length];

    static {
        try {
            ordinalToIndex[Anchor.TOP_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalToIndex[Anchor.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalToIndex[Anchor.BOTTOM_CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalToIndex[Anchor.MIDDLE_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalToIndex[Anchor.BOTTOM_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalToIndex[Anchor.TOP_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // BOTTOM_LEFT takes 8 and MIDDLE_LEFT takes 7, so the indices do not follow the order
            // of the stores.
            ordinalToIndex[Anchor.BOTTOM_LEFT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalToIndex[Anchor.MIDDLE_LEFT.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
