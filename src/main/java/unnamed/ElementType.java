package unnamed;

/**
 * The kind of value a Setting holds, worked out from the value itself.
 */
public enum ElementType {
    COLOR,
    BOOLEAN,
    INTEGER,
    FLOAT,
    KEYBIND,
    MODE,
    /** A sound list entry naming a sound file. */
    TEXTURE(StringTable.strings[0x174]),
    /** A sound list entry naming another sound event, resolved when the sound is picked. */
    REFERENCE(StringTable.strings[0x176]);

    /** The value of a sound list entry's "type" key; null for the setting kinds. */
    private final String name;

    ElementType() {
        this(null);
    }

    ElementType(String name) {
        this.name = name;
    }

    /**
     * The sound list entry kind with this "type" value, or null for an unknown one.
     */
    public static ElementType fromName(String name) {
        for (ElementType type : values()) {
            if (type.name != null && type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
