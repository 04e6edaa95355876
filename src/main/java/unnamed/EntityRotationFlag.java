package unnamed;

/**
 * Marks which parts of a teleport are relative to the player's current position and rotation.
 * A set of flags travels as a bit mask, bit n standing for the constant of ordinal n, so the
 * order of the constants is part of the protocol.
 */
public enum EntityRotationFlag {
    X,
    Y,
    Z,
    YAW,
    PITCH
}
