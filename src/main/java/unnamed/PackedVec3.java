/*
 * A block position that can be packed into one long, with x in the high bits, y in the middle and
 * z in the low bits. Each coordinate is stored as a two's-complement field, and unpack
 * sign-extends it again. The class also supplies an integer cross product and creates box
 * iterables that walk positions with a reused MutableVec3.
 */
package unnamed;

public class PackedVec3 extends BlockPos {
  /**
   * The width is sized from 30000000 plus one sign bit; z uses the same width and y takes the rest
   * of the 64 bits. For example, with X_BITS of 26, Y_BITS is 12, Y_SHIFT is 26 and X_SHIFT is 38.
   */
  private static final int X_BITS = 1 + MathHelper.log2(MathHelper.roundUpToPowerOfTwo(30000000));
  
  private static final int Z_BITS = X_BITS;
  
  private static final int Y_BITS = 64 - X_BITS - Z_BITS;
  
  private static final int Y_SHIFT = 0 + Z_BITS;
  
  private static final int X_SHIFT = Y_SHIFT + Y_BITS;
  
  private static final long X_MASK = (1L << X_BITS) - 1L;
  
  private static final long Y_MASK = (1L << Y_BITS) - 1L;
  
  private static final long Z_MASK = (1L << Z_BITS) - 1L;
  
  public PackedVec3(int x, int y, int z) {
    super(x, y, z);
  }
  
  public PackedVec3(double x, double y, double z) {
    super(x, y, z);
  }
  
  public PackedVec3(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ()); }
  
  public PackedVec3(Entity entity) { this(entity.posX, entity.posY, entity.posZ); }
  
  public PackedVec3(Vec3 pos) { this(pos.x, pos.y, pos.z); }
  
  public PackedVec3 cross(BlockPos vec) {
    // Computes the cross product (y1z2 − z1y2, z1x2 − x1z2, x1y2 − y1x2) in int arithmetic. For
    // example, (1,0,0) × (0,1,0) gives (0,0,1).
    return new PackedVec3(
      getY() * vec.getZ() - getZ() * vec.getY(), getZ() * vec.getX() - getX() * vec.getZ(), getX() * vec
      .getY() - getY() * vec.getX());
  }
  
  // x in the high bits, then y, then z in the low bits
  public long pack() {
    // Each coordinate is masked to its width so a negative value does not spill into the
    // neighbouring fields. With the widths above, y = -1 becomes 0xFFF at bits 26 to 37.
    return (getX() & X_MASK) << X_SHIFT | (getY() & Y_MASK) << Y_SHIFT | getZ() & Z_MASK;
  }
  
  @Override
  public BlockPos crossProduct(BlockPos other) {
    return cross(other);
  }
  
  // shifts left then right to sign-extend each packed field
  public static PackedVec3 unpack(long packed)
  {
    // Example with the widths above: x is shifted left by 0 and arithmetically right by 38, so a
    // stored field of all ones comes back as -1.
    int x = (int)(packed << 64 - X_SHIFT - X_BITS >> 64 - X_BITS);
    int y = (int)(packed << 64 - Y_SHIFT - Y_BITS >> 64 - Y_BITS);
    int z = (int)(packed << 64 - Z_BITS >> 64 - Z_BITS);
    return new PackedVec3(x, y, z);
  }
  
  public static Iterable<MutableVec3> mutableBoxIterable(PackedVec3 pos1, PackedVec3 pos2) {
    // The corners are ordered per axis so the iterator can assume min ≤ max. For example, (5,0,2)
    // and (1,3,0) give min (1,0,0) and max (5,3,2).
    PackedVec3 min = new PackedVec3(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), 
      Math.min(pos1.getZ(), pos2.getZ()));
    PackedVec3 max = new PackedVec3(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), 
      Math.max(pos1.getZ(), pos2.getZ()));
  
    return new MutableBoxIterable(min, max);
  }
}
