package unnamed;

/**
 * The axis a log lies along, kept in bits 2-3 of its metadata: NONE is upright (along y), NEAR
 * along x, FAR along z, and DISTANT has no axis (bark on all six sides).
 */
public enum LeafDistance implements Nameable {
    NONE(StringTableQ.strings[0x9e]),
    NEAR(StringTableQ.strings[0x9c]),
    FAR(StringTableQ.strings[0xa0]),
    DISTANT(StringTableQ.strings[0x36]);

    private final String name;

    LeafDistance(String name) {
        this.name = name;
    }

    /**
     * The axis of the clicked face, from its index: down and up give NONE, north and south FAR,
     * west and east NEAR.
     */
    public static LeafDistance fromIndex(int faceIndex) {
        switch (faceIndex) {
            case 0:
            case 1:
                return NONE;
            case 2:
            case 3:
                return FAR;
            case 4:
            case 5:
                return NEAR;
            default:
                return DISTANT;
        }
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
