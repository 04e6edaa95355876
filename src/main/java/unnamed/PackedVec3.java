package unnamed;

/**
 * Block position whose helpers return new instances, plus packing into one long. MutableVec3
 * overrides the getters, so coordinates are read only through getX, getY and getZ.
 */
public class PackedVec3 extends BlockPos {
  /**
   * x and z get equal widths and y takes the rest of 64 bits, so the three fields fill one long
   * exactly; e.g. 26 bits each for x and z would leave 12 for y.
   */
  private static final int X_BITS = 1 + MathHelper.log2(MathHelper.roundUpToPowerOfTwo(30000000));
  
  private static final int Z_BITS = X_BITS;
  
  private static final int Y_BITS = 64 - X_BITS - Z_BITS;
  
  private static final int Y_SHIFT = 0 + Z_BITS;
  
  /**
   * Layout from the top: x, then y, then z at bit 0, so X_SHIFT + X_BITS is 64.
   */
  private static final int X_SHIFT = Y_SHIFT + Y_BITS;
  
  private static final long X_MASK = (1L << X_BITS) - 1L;
  
  private static final long Y_MASK = (1L << Y_BITS) - 1L;
  
  private static final long Z_MASK = (1L << Z_BITS) - 1L;
  
  public static final PackedVec3 ZERO2 = new PackedVec3(0, 0, 0);
  
  public PackedVec3(int x, int y, int z) {
    super(x, y, z);
  }
  
  public PackedVec3(double x, double y, double z) {
    super(x, y, z);
  }
  
  public PackedVec3(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ()); }
  
  public PackedVec3(Entity entity) { this(entity.posX, entity.posY, entity.posZ); }
  
  public PackedVec3(Vec3 pos) { this(pos.x, pos.y, pos.z); }
  
  /**
   * Plain int arithmetic, so components wrap silently on overflow.
   */
  public PackedVec3 cross(BlockPos vec) {
    return new PackedVec3(
      getY() * vec.getZ() - getZ() * vec.getY(), getZ() * vec.getX() - getX() * vec.getZ(), getX() * vec
      .getY() - getY() * vec.getX());
  }
  
  public PackedVec3 step(Direction direction) {
    return scaledOffset(direction, 1);
  }
  
  /**
   * Takes any two opposite corners. The box is inclusive on both ends, so equal corners yield one
   * position.
   */
  public static Iterable<PackedVec3> boxIterable(PackedVec3 pos1, PackedVec3 pos2) {
    PackedVec3 min = new PackedVec3(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), 
      Math.min(pos1.getZ(), pos2.getZ()));
    PackedVec3 max = new PackedVec3(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), 
      Math.max(pos1.getZ(), pos2.getZ()));
    
    return new BoxIterable(min, max);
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
   * Zero offsets return this, not a copy; on a MutableVec3 that is the live mutable object.
   */
  public PackedVec3 offset(int dx, int dy, int dz) { return (dx == 0) && (dy == 0) && (dz == 0) ? this : new PackedVec3(getX() + dx, getY() + dy, getZ() + dz); }
  
  public PackedVec3 north() {
    return offsetNorth(1);
  }
  
  public PackedVec3 offsetEast(int distance) {
    return scaledOffset(Direction.EAST, distance);
  }
  
  public PackedVec3 offset(double x, double y, double z) { return (x == 0.0D) && (y == 0.0D) && (z == 0.0D) ? this : new PackedVec3(getX() + x, getY() + y, getZ() + z); }
  
  public PackedVec3 offsetSouth(int distance)
  {
    return scaledOffset(Direction.SOUTH, distance);
  }
  
  public PackedVec3 up() {
    return offsetUp(1);
  }
  
  public PackedVec3 subtract(BlockPos vec) { return (vec.getX() == 0) && (vec.getY() == 0) && (vec.getZ() == 0) ? this : new PackedVec3(getX() - vec.getX(), getY() - vec.getY(), getZ() - vec.getZ()); }
  
  public PackedVec3 offsetNorth(int distance)
  {
    return scaledOffset(Direction.NORTH, distance);
  }
  
  // x in the high bits, then y, then z in the low bits
  public long pack() {
    // Each coordinate keeps only its low two's-complement bits for its field width; values too
    // wide for the field lose their high bits and do not round-trip.
    return (getX() & X_MASK) << X_SHIFT | (getY() & Y_MASK) << Y_SHIFT | getZ() & Z_MASK;
  }
  
  /**
   * A distance of 0 returns this, as offset(0, 0, 0) does.
   */
  public PackedVec3 scaledOffset(Direction direction, int distance) {
    return distance == 0 ? this : new PackedVec3(getX() + direction.getOffsetX() * distance, getY() + direction.getOffsetY() * distance, getZ() + direction.getOffsetZ() * distance);
  }
  
  @Override
  public BlockPos crossProduct(BlockPos other) {
    return cross(other);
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
  
  public PackedVec3 add2(BlockPos vec) { return (vec.getX() == 0) && (vec.getY() == 0) && (vec.getZ() == 0) ? this : new PackedVec3(getX() + vec.getX(), getY() + vec.getY(), getZ() + vec.getZ()); }
  
  // shifts left then right to sign-extend each packed field
  public static PackedVec3 unpack(long packed)
  {
    // Additive operators bind tighter than shifts, so this is (packed << a) >> b. The field's top
    // bit lands at bit 63 and the arithmetic shift brings it back; e.g. z = -1 packs as all ones
    // in the low Z_BITS and unpacks to -1.
    int x = (int)(packed << 64 - X_SHIFT - X_BITS >> 64 - X_BITS);
    int y = (int)(packed << 64 - Y_SHIFT - Y_BITS >> 64 - Y_BITS);
    int z = (int)(packed << 64 - Z_BITS >> 64 - Z_BITS);
    return new PackedVec3(x, y, z);
  }
  
  public PackedVec3 down() {
    return offsetDown(1);
  }
  
  /**
   * Yields one reused MutableVec3; copy each position you keep.
   */
  public static Iterable<MutableVec3> mutableBoxIterable(PackedVec3 pos1, PackedVec3 pos2) {
    PackedVec3 min = new PackedVec3(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), 
      Math.min(pos1.getZ(), pos2.getZ()));
    PackedVec3 max = new PackedVec3(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), 
      Math.max(pos1.getZ(), pos2.getZ()));
    
    return new MutableBoxIterable(min, max);
  }
}
