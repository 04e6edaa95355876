package unnamed;

/**
 * How a sound fades with distance from the listener. The type int is the attenuation model the
 * sound library takes: 0 none, 1 rolloff, 2 linear over the sound's range.
 */
public enum EntityKind {
    /** Heard at full volume wherever the listener is (music, menu sounds). */
    GLOBAL(0),
    /** Fades smoothly as a moving source goes away. */
    SPARK(1),
    /** Fades linearly to silence at the edge of the sound's range. */
    POSITIONAL(2);

    private final int type;

    EntityKind(int type) {
        this.type = type;
    }

    public int getTypeInt() {
        return this.type;
    }
}
