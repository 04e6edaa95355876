package unnamed;

/**
 * The four corners of each face of a box, in the order the face's uvs are written: top-left,
 * bottom-left, bottom-right, top-right as seen from outside the face. Each corner names, for x,
 * y and z, the slot of the box bounds array to read; that array holds each side's coordinate at
 * the side's Direction index (WEST is min x, EAST max x, DOWN min y, UP max y, NORTH min z,
 * SOUTH max z). The constants stand in Direction index order, which forFacing relies on.
 */
public enum FaceVertexLayout {
	DOWN(corner(Direction.WEST, Direction.DOWN, Direction.SOUTH), corner(Direction.WEST, Direction.DOWN, Direction.NORTH),
			corner(Direction.EAST, Direction.DOWN, Direction.NORTH), corner(Direction.EAST, Direction.DOWN, Direction.SOUTH)),
	UP(corner(Direction.WEST, Direction.UP, Direction.NORTH), corner(Direction.WEST, Direction.UP, Direction.SOUTH),
			corner(Direction.EAST, Direction.UP, Direction.SOUTH), corner(Direction.EAST, Direction.UP, Direction.NORTH)),
	NORTH(corner(Direction.EAST, Direction.UP, Direction.NORTH), corner(Direction.EAST, Direction.DOWN, Direction.NORTH),
			corner(Direction.WEST, Direction.DOWN, Direction.NORTH), corner(Direction.WEST, Direction.UP, Direction.NORTH)),
	SOUTH(corner(Direction.WEST, Direction.UP, Direction.SOUTH), corner(Direction.WEST, Direction.DOWN, Direction.SOUTH),
			corner(Direction.EAST, Direction.DOWN, Direction.SOUTH), corner(Direction.EAST, Direction.UP, Direction.SOUTH)),
	WEST(corner(Direction.WEST, Direction.UP, Direction.NORTH), corner(Direction.WEST, Direction.DOWN, Direction.NORTH),
			corner(Direction.WEST, Direction.DOWN, Direction.SOUTH), corner(Direction.WEST, Direction.UP, Direction.SOUTH)),
	EAST(corner(Direction.EAST, Direction.UP, Direction.SOUTH), corner(Direction.EAST, Direction.DOWN, Direction.SOUTH),
			corner(Direction.EAST, Direction.DOWN, Direction.NORTH), corner(Direction.EAST, Direction.UP, Direction.NORTH));

	private final BufferRange[] corners;

	FaceVertexLayout(BufferRange... corners) {
		this.corners = corners;
	}

	private static BufferRange corner(Direction x, Direction y, Direction z) {
		return new BufferRange(x.getIndex(), y.getIndex(), z.getIndex());
	}

	public static FaceVertexLayout forFacing(Direction facing) {
		return values()[facing.getIndex()];
	}

	public BufferRange getCorner(int index) {
		return this.corners[index];
	}
}
