package unnamed;

/**
 * The dimension a cache entry belongs to. Stored by enum name; the options name it by value.
 */
public enum CacheKind {
    OVERWORLD(AttributeKeys.strings[0x3c4]),
    NETHER(AttributeKeys.strings[0x3c5]),
    END(AttributeKeys.strings[0x3c6]);

    private final String value;

    CacheKind(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The kind whose value is given; an unknown value gives OVERWORLD.
     */
    public static CacheKind fromValue(String value) {
        for (CacheKind kind : values()) {
            if (kind.value.equals(value)) {
                return kind;
            }
        }
        return OVERWORLD;
    }

    /**
     * The kind of that enum name; an unknown name gives OVERWORLD.
     */
    public static CacheKind fromName(String name) {
        for (CacheKind kind : values()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return OVERWORLD;
    }
}
