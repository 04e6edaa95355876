/*
 * Lists the kinds of layer a banner can carry, each with a name and a hash string, and finds a
 * kind from its hash. getName and getFileName both return the name, and byHash is the only lookup
 * that goes from a stored string back to a constant.
 */
package unnamed;

/**
 * The layers a banner can carry. A layer is stored in a banner's tag by its short hash; its name
 * names both its texture file and its translation key.
 */
public enum BannerPattern {
    /**
     * byHash scans the constants in this declaration order and returns the first one whose hash
     * matches.
     */
    BASE(StringTable.strings[0x32a], ShaderStrings.strings[0x251]),
    SQUARE_BOTTOM_LEFT(StringTable4.strings[0x4c], StringTable4.strings[0x4d]),
    SQUARE_BOTTOM_RIGHT(StringTable4.strings[0x51], StringTable4.strings[0x52]),
    SQUARE_TOP_LEFT(StringTable4.strings[0x55], StringTable4.strings[0x56]),
    SQUARE_TOP_RIGHT(StringTable4.strings[0x58], StringTable4.strings[0x59]),
    STRIPE_BOTTOM(StringTable4.strings[0x5b], StringTable4.strings[0x5c]),
    STRIPE_TOP(StringTable4.strings[0x5e], StringTable4.strings[0x5f]),
    STRIPE_LEFT(StringTable4.strings[0x61], StringTable4.strings[0x62]),
    STRIPE_RIGHT(StringTable4.strings[0x64], StringTable4.strings[0x65]),
    STRIPE_CENTER(StringTable4.strings[0x67], StringTable4.strings[0x68]),
    STRIPE_MIDDLE(StringTable4.strings[0x6b], AttributeKeys.strings[0x3b3]),
    STRIPE_DOWNRIGHT(StringTable4.strings[0x6d], StringTable4.strings[0x6e]),
    STRIPE_DOWNLEFT(StringTable4.strings[0x70], StringTable4.strings[0x71]),
    STRIPE_SMALL(StringTable4.strings[0x73], StringTable4.strings[0x74]),
    CROSS(StringTable4.strings[0x77], StringTable4.strings[0x78]),
    STRAIGHT_CROSS(StringTable4.strings[0x7a], DialogMessages.strings[0x2ad]),
    TRIANGLE_BOTTOM(StringTable4.strings[0x7c], StringTable4.strings[0x7d]),
    TRIANGLE_TOP(StringTable4.strings[0x7f], StringTable4.strings[0x80]),
    TRIANGLES_BOTTOM(StringTable4.strings[0x82], StringTable4.strings[0x83]),
    TRIANGLES_TOP(StringTable4.strings[0x85], StringTable4.strings[0x86]),
    DIAGONAL_LEFT(StringTable4.strings[0x88], StringTable4.strings[0x89]),
    DIAGONAL_RIGHT(StringTable4.strings[0x8c], StringTable4.strings[0x8d]),
    DIAGONAL_LEFT_MIRROR(StringTable4.strings[0x90], StringTable4.strings[0x91]),
    DIAGONAL_RIGHT_MIRROR(StringTable4.strings[0x93], StringTable4.strings[0x94]),
    CIRCLE_MIDDLE(StringTable4.strings[0x96], StringTable4.strings[0x97]),
    RHOMBUS_MIDDLE(StringTable4.strings[0x99], StringTable4.strings[0x9a]),
    HALF_VERTICAL(StringTable4.strings[0x9c], StringTable4.strings[0x9d]),
    HALF_HORIZONTAL(StringTable4.strings[0x9f], StringTable4.strings[0xa0]),
    HALF_VERTICAL_MIRROR(StringTable4.strings[0xa2], StringTable4.strings[0xa3]),
    HALF_HORIZONTAL_MIRROR(StringTable4.strings[0xa5], StringTable4.strings[0xa6]),
    BORDER(StringTable4.strings[0xa8], StringTable4.strings[0xa9]),
    CURLY_BORDER(StringTable4.strings[0xab], StringTable4.strings[0xac]),
    CREEPER(StringTable3.strings[0x3fa], StringTable4.strings[0xae]),
    GRADIENT(StringTable4.strings[0xb0], StringTable4.strings[0xb1]),
    GRADIENT_UP(StringTable4.strings[0xb3], StringTable4.strings[0xb4]),
    BRICKS(AttributeKeys.strings[0x3b4], StringTable4.strings[0xb5]),
    SKULL(DialogMessages.strings[0x1bd], StringTable4.strings[0xb7]),
    FLOWER(StringTable4.strings[0xb9], StringTable4.strings[0xba]),
    LOGO(StringTable4.strings[0xbc], StringTable4.strings[0xbd]);

    /**
     * Returned by both getName and getFileName.
     */
    private final String name;
    /**
     * The string byHash compares against; it has to be unique among the constants for the lookup
     * to reach each one.
     */
    private final String hashname;

    BannerPattern(String name, String hashname) {
        this.name = name;
        this.hashname = hashname;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the same field as getName.
     */
    public String getFileName() {
        return this.name;
    }

    public String getHashname() {
        return this.hashname;
    }

    /** The pattern stored under the given hash, or null when no pattern has it. */
    public static BannerPattern byHash(String hash) {
        // A linear scan over all 39 constants; a null hash never equals a stored one, so it yields
        // null.
        for (BannerPattern pattern : values()) {
            if (pattern.hashname.equals(hash)) {
                return pattern;
            }
        }
        return null;
    }
}
