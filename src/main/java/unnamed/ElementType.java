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
    MODE
}
