package unnamed;

/**
 * The default pictures of a session without its own, one per colour. A session takes the one at
 * its numeric name modulo the count; the picture file is named by the index.
 */
public enum SessionKind {
    BLURPLE,
    GREY,
    GREEN,
    ORANGE,
    RED;

    @Override
    public String toString() {
        return Integer.toString(this.ordinal());
    }
}
