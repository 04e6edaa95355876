package unnamed;

/**
 * The nine screen points a HUD element can be placed against; an element's position is an offset
 * from its anchor, so it keeps its place when the screen is resized.
 */
public enum Anchor {
    TOP_LEFT(0, 0),
    TOP_CENTER(1, 0),
    TOP_RIGHT(2, 0),
    MIDDLE_LEFT(0, 1),
    CENTER(1, 1),
    MIDDLE_RIGHT(2, 1),
    BOTTOM_LEFT(0, 2),
    BOTTOM_CENTER(1, 2),
    BOTTOM_RIGHT(2, 2);

    // 0, 1 or 2 for the left, middle or right column, and the top, middle or bottom row
    private final int column;
    private final int row;

    Anchor(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /**
     * The anchor's x on a screen of this width: 0, the middle or the right edge.
     */
    public float getX(int width) {
        return width * this.column / 2.0F;
    }

    public float getY(int height) {
        return height * this.row / 2.0F;
    }
}
