package unnamed;

/**
 * The side of a layer texture pixel an edge lies on, in texture space (y grows downwards). NORTH
 * and SOUTH edges run along a pixel row, WEST and EAST ones along a column. Each becomes the
 * model face pointing out of that side of the flat item.
 */
public enum ElementDirection {
    NORTH(Direction.UP, 0, -1),
    SOUTH(Direction.DOWN, 0, 1),
    WEST(Direction.WEST, -1, 0),
    EAST(Direction.EAST, 1, 0);

    private final Direction face;
    private final int offsetX;
    private final int offsetY;

    ElementDirection(Direction face, int offsetX, int offsetY) {
        this.face = face;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Direction getFace() {
        return this.face;
    }

    /** The x step to the neighbouring pixel on this side. */
    public int getOffsetX() {
        return this.offsetX;
    }

    /** The y step to the neighbouring pixel on this side. */
    public int getOffsetY() {
        return this.offsetY;
    }

    /** True for the edges that run along a row, so spans of them share a y. */
    public boolean isHorizontal() {
        return this == NORTH || this == SOUTH;
    }
}
