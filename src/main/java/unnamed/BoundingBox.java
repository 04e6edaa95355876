package unnamed;

/**
 * A box of whole block positions, both corners inclusive, that a structure piece takes up. Unlike
 * AxisBox it is changed in place when moved.
 */
public class BoundingBox {
   public int minX;
   public int minY;
   public int minZ;
   public int maxX;
   public int maxY;
   public int maxZ;

   public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
      this.minX = minX;
      this.minY = minY;
      this.minZ = minZ;
      this.maxX = maxX;
      this.maxY = maxY;
      this.maxZ = maxZ;
   }

   /**
    * From the six values toTag stores: min x, y, z, then max x, y, z.
    */
   public BoundingBox(int[] coords) {
      this(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
   }

   /**
    * The box of a piece sizeX wide, sizeY high and sizeZ deep whose entrance is at x, y, z and
    * which runs away from it in the given direction; the offsets shift it, the same way turned.
    */
   public static BoundingBox forOrientation(int x, int y, int z, int offsetX, int offsetY, int offsetZ, int sizeX, int sizeY, int sizeZ, Direction facing) {
      switch(facing) {
      case NORTH:
         return new BoundingBox(x + offsetX, y + offsetY, z - sizeZ + 1 + offsetZ, x + sizeX - 1 + offsetX, y + sizeY - 1 + offsetY, z + offsetZ);
      case SOUTH:
         return new BoundingBox(x + offsetX, y + offsetY, z + offsetZ, x + sizeX - 1 + offsetX, y + sizeY - 1 + offsetY, z + sizeZ - 1 + offsetZ);
      case WEST:
         return new BoundingBox(x - sizeZ + 1 + offsetZ, y + offsetY, z + offsetX, x + offsetZ, y + sizeY - 1 + offsetY, z + sizeX - 1 + offsetX);
      case EAST:
         return new BoundingBox(x + offsetZ, y + offsetY, z + offsetX, x + sizeZ - 1 + offsetZ, y + sizeY - 1 + offsetY, z + sizeX - 1 + offsetX);
      default:
         return new BoundingBox(x + offsetX, y + offsetY, z + offsetZ, x + sizeX - 1 + offsetX, y + sizeY - 1 + offsetY, z + sizeZ - 1 + offsetZ);
      }
   }

   /**
    * Whether the position lies in the box.
    */
   public boolean contains(BlockPos pos) {
      return pos.getX() >= this.minX && pos.getX() <= this.maxX && pos.getZ() >= this.minZ && pos.getZ() <= this.maxZ && pos.getY() >= this.minY && pos.getY() <= this.maxY;
   }

   /**
    * Whether the two boxes share at least one position.
    */
   public boolean intersects(BoundingBox other) {
      return this.maxX >= other.minX && this.minX <= other.maxX && this.maxZ >= other.minZ && this.minZ <= other.maxZ && this.maxY >= other.minY && this.minY <= other.maxY;
   }

   public void offset(int x, int y, int z) {
      this.minX += x;
      this.minY += y;
      this.minZ += z;
      this.maxX += x;
      this.maxY += y;
      this.maxZ += z;
   }

   public void move(int x, int y, int z) {
      this.offset(x, y, z);
   }

   /**
    * The lowest corner.
    */
   public BlockPos toPacked() {
      return new BlockPos(this.minX, this.minY, this.minZ);
   }

   public IntArrayTag toTag() {
      return new IntArrayTag(new int[]{this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ});
   }
}
