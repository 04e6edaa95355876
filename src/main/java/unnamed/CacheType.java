package unnamed;

/**
 * The type of a cache entry, cycled by the edit screen's type button and shown on it.
 */
public enum CacheType {
    DEFAULT(StringTable.strings[0x214]),
    HOME(AttributeKeys.strings[0x3c7]),
    DEATH(AttributeKeys.strings[0x3c8]);

    private final String label;

    CacheType(String label) {
        this.label = label;
    }

    /**
     * The following type, wrapping after the last.
     */
    public CacheType nextType() {
        return values()[(ordinal() + 1) % values().length];
    }

    /**
     * The type of that enum name; an unknown name gives DEFAULT.
     */
    public static CacheType fromName(String name) {
        for (CacheType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return DEFAULT;
    }

    @Override
    public String toString() {
        return label;
    }
}
