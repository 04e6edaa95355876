/*
 * A PackedVec3 whose coordinates live in its own mutable fields. The superclass is built with
 * zeros and every getter is overridden, so pack, cross and other getter-based code see the current
 * values.
 */
package unnamed;

public final class MutableVec3 extends PackedVec3
{
  int x2;
  
  int y2;
  
  int z2;
  
  public MutableVec3()
  {
    this(0, 0, 0);
  }
  
  public MutableVec3(int x, int y, int z) {
    // The superclass receives zeros; the real coordinates are kept only in x2, y2 and z2.
    super(0, 0, 0);
    this.x2 = x;
    this.y2 = y;
    this.z2 = z;
  }
  
  @Override
  public BlockPos crossProduct(BlockPos other)
  {
    // Returns a new PackedVec3 and leaves this instance unchanged.
    return super.cross(other);
  }
  
  public MutableVec3 set(int x, int y, int z) {
    x2 = x;
    y2 = y;
    z2 = z;
    // Returns this so calls can be chained.
    return this;
  }
  
  @Override
  public int getX()
  {
    return x2;
  }
  
  @Override
  public int getY()
  {
    return y2;
  }
  
  @Override
  public int getZ()
  {
    return z2;
  }
}
