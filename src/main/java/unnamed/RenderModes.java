/*
 * Holds six mode constants, each the index of one Direction value, so their numeric values come
 * from Direction.getIndex().
 */
package unnamed;

public final class RenderModes {
	public static final int modeQuads = Direction.SOUTH.getIndex();
	public static final int modeTriangles;
	public static final int modeLines = Direction.UP.getIndex();
	public static final int modeLineStrip;
	public static final int modeTriangleStrip;
	public static final int modeFan = Direction.EAST.getIndex();

	static {
		modeLineStrip = Direction.NORTH.getIndex();
		modeTriangleStrip = Direction.DOWN.getIndex();

		modeTriangles = Direction.WEST.getIndex();
	}
}
