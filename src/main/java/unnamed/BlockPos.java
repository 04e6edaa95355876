/*
 * Immutable integer block coordinate with value equality, ordering by y, then z, then x, squared
 * distances, and helpers that return shifted positions as new PackedVec3 objects. The double and
 * Entity constructors pass each coordinate through MathHelper.floor. Every direction helper, such
 * as up or offsetNorth, goes through scaledOffset. boxIterable sorts the two corners into a min
 * and a max before handing them to BoxIterable.
 */
package unnamed;

import com.google.common.base.Objects;

public class BlockPos implements Comparable {
	private final int x;
	private final int z;
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	public static final PackedVec3 ZERO2 = new PackedVec3(0, 0, 0);
	private final int y;

	@Override
	public int hashCode() {
		// Folds y, then z, then x with factor 31, so (1,2,3) gives (2 + 3*31)*31 + 1 = 2946.
		return (this.getY() + this.getZ() * 31) * 31 + this.getX();
	}

	@Override
	public int compareTo(Object object) {
		// Comparable is raw here, so comparing with anything that is not a BlockPos throws
		// ClassCastException from the cast.
		return this.compareCoords((BlockPos) object);
	}

	public BlockPos crossProduct(BlockPos pos) {
		// Standard right-handed cross product on ints: (1,0,0) × (0,1,0) gives (0,0,1).
		return new BlockPos(this.getY() * pos.getZ() - this.getZ() * pos.getY(), this.getZ() * pos.getX() - this.getX() * pos.getZ(), this.getX() * pos.getY() - this.getY() * pos.getX());
	}

	public int getX() {
		return this.x;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof BlockPos)) {
			return false;
		} else {
			BlockPos blockpos1 = (BlockPos) object;

			// Equal only when all three coordinates match, which keeps equals consistent with
			// hashCode.
			return this.getX() != blockpos1.getX() ? false : (this.getY() != blockpos1.getY() ? false : this.getZ() == blockpos1.getZ());
		}
	}

	public int compareCoords(BlockPos pos) {
		// y decides first, then z, then x, so (5,1,0) sorts before (0,2,0) because its y is
		// smaller.
		return this.getY() == pos.getY() ? (this.getZ() == pos.getZ() ? this.getX() - pos.getX() : this.getZ() - pos.getZ()) : this.getY() - pos.getY();
	}

	public double squaredDistanceToComponents(double dx, double dy, double dz) {
		double d3 = (double) this.getX() - dx;
		double d4 = (double) this.getY() - dy;
		double d5 = (double) this.getZ() - dz;

		// Measures from the block's corner; the value is not square-rooted, so compare it with
		// squared radii.
		return d3 * d3 + d4 * d4 + d5 * d5;
	}

	public int getZ() {
		return this.z;
	}

	public BlockPos(int xIn, int yIn, int zIn) {
		this.x = xIn;
		this.y = yIn;
		this.z = zIn;
	}

	public double squaredDistanceTo(BlockPos pos) {
		return this.squaredDistanceToComponents((double) pos.getX(), (double) pos.getY(), (double) pos.getZ());
	}

	public int getY() {
		return this.y;
	}

	public double squaredDistanceToCenter(double dx, double dy, double dz) {
		// Adds 0.5 to each block coordinate to measure from the block's center: for block (0,0,0)
		// and point (1,0,0) the result is 0.25 + 0.25 + 0.25 = 0.75.
		double d3 = this.getX() + 0.5D - dx;
		double d4 = this.getY() + 0.5D - dy;
		double d5 = this.getZ() + 0.5D - dz;

		return d3 * d3 + d4 * d4 + d5 * d5;
	}

	public BlockPos(double x, double y, double z) {
		// Rounds through MathHelper.floor rather than a plain cast, so negative fractions land in
		// the block below instead of moving toward zero.
		this(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
	}

	public BlockPos(BlockPos pos) {
		this(pos.getX(), pos.getY(), pos.getZ());
	}

	public BlockPos(Entity entity) {
		this(entity.posX, entity.posY, entity.posZ);
	}

	@Override
	public String toString() {
		// Guava's toStringHelper renders the class name followed by labelled x, y and z values.
		return Objects.toStringHelper(this).add(StringTableQ.strings[0x749e & 0x8bc], this.getX()).add(StringTableQ.strings[0x89e & ~0x6941], this.getY()).add(StringTableQ.strings[0x60ea & ~0x795b], this.getZ()).toString();
	}

	public PackedVec3 step(Direction direction) {
		return scaledOffset(direction, 1);
	}

	public PackedVec3 offsetDown(int distance) {
		return scaledOffset(Direction.DOWN, distance);
	}

	public PackedVec3 east() {
		return offsetEast(1);
	}

	public PackedVec3 offsetWest(int distance) {
		return scaledOffset(Direction.WEST, distance);
	}

	/**
	 * Always a new PackedVec3, zero offsets too, so a MutableVec3 never hands out its live object.
	 */
	public PackedVec3 offset(int dx, int dy, int dz) { return new PackedVec3(getX() + dx, getY() + dy, getZ() + dz); }

	public PackedVec3 north() {
		return offsetNorth(1);
	}

	public PackedVec3 offsetEast(int distance) {
		return scaledOffset(Direction.EAST, distance);
	}

	public PackedVec3 offset(double x, double y, double z) { return new PackedVec3(getX() + x, getY() + y, getZ() + z); }

	public PackedVec3 offsetSouth(int distance)
	{
		return scaledOffset(Direction.SOUTH, distance);
	}

	public PackedVec3 up() {
		return offsetUp(1);
	}

	public PackedVec3 subtract(BlockPos vec) { return new PackedVec3(getX() - vec.getX(), getY() - vec.getY(), getZ() - vec.getZ()); }

	public PackedVec3 offsetNorth(int distance)
	{
		return scaledOffset(Direction.NORTH, distance);
	}

	/**
	 * A distance of 0 gives a new copy, as offset(0, 0, 0) does.
	 */
	public PackedVec3 scaledOffset(Direction direction, int distance) {
		// Each axis moves by the direction's unit offset times distance, so a negative distance
		// steps the opposite way.
		return new PackedVec3(getX() + direction.getOffsetX() * distance, getY() + direction.getOffsetY() * distance, getZ() + direction.getOffsetZ() * distance);
	}

	public PackedVec3 west() {
		return offsetWest(1);
	}

	public PackedVec3 south() {
		return offsetSouth(1);
	}

	public PackedVec3 offsetUp(int distance) {
		return scaledOffset(Direction.UP, distance);
	}

	public PackedVec3 add2(BlockPos vec) { return new PackedVec3(getX() + vec.getX(), getY() + vec.getY(), getZ() + vec.getZ()); }

	public PackedVec3 down() {
		return offsetDown(1);
	}

	public static Iterable<PackedVec3> boxIterable(BlockPos pos1, BlockPos pos2) {
		// Corner order does not matter: (3,0,5) and (1,2,4) become min (1,0,4) and max (3,2,5).
		PackedVec3 min = new PackedVec3(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), 
			Math.min(pos1.getZ(), pos2.getZ()));
		PackedVec3 max = new PackedVec3(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), 
			Math.max(pos1.getZ(), pos2.getZ()));

		return new BoxIterable(min, max);
	}
}
