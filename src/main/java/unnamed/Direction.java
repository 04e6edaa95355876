package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Random;

/**
 * The six sides of a block. The index (0 to 5) is the order below and is what block metadata and
 * packets carry; the horizontal index (0 to 3) runs south, west, north, east, the order a turning
 * yaw passes them.
 */
public enum Direction implements Nameable {
   DOWN(0, 1, -1, DialogMessages.strings[0x5], FacingAxis.NEGATIVE, Axis.Y, 0, -1, 0),
   UP(1, 0, -1, StringTableQ.strings[0x32], FacingAxis.POSITIVE, Axis.Y, 0, 1, 0),
   NORTH(2, 3, 2, StringTableQ.strings[0x1f3], FacingAxis.NEGATIVE, Axis.Z, 0, 0, -1),
   SOUTH(3, 2, 0, StringTableQ.strings[0x1f5], FacingAxis.POSITIVE, Axis.Z, 0, 0, 1),
   WEST(4, 5, 1, StringTableQ.strings[0x1f6], FacingAxis.NEGATIVE, Axis.X, -1, 0, 0),
   EAST(5, 4, 3, StringTableQ.strings[0x1f4], FacingAxis.POSITIVE, Axis.X, 1, 0, 0);

   /**
    * The side a stem with no fruit points to and a hopper never faces: up.
    */
   public static final Direction NONE = UP;
   /** All six, by index. */
   public static final Direction[] VALUES = new Direction[6];
   public static final Direction[] DIRECTIONS = VALUES;
   public static final Direction[] directions = VALUES;
   private static final Direction[] HORIZONTALS = new Direction[4];
   private static final Map<String, Direction> BY_NAME = Maps.newHashMap();

   private final int index;
   private final int oppositeIndex;
   private final int horizontalIndex;
   private final String name;
   private final Axis axis;
   private final FacingAxis axisDirection;
   private final BlockPos directionVec;

   private Direction(int index, int oppositeIndex, int horizontalIndex, String name, FacingAxis axisDirection, Axis axis, int x, int y, int z) {
      this.index = index;
      this.oppositeIndex = oppositeIndex;
      this.horizontalIndex = horizontalIndex;
      this.name = name;
      this.axis = axis;
      this.axisDirection = axisDirection;
      this.directionVec = new BlockPos(x, y, z);
   }

   public int getIndex() {
      return this.index;
   }

   /**
    * 0 to 3 for the four horizontal sides, -1 for up and down.
    */
   public int getHorizontalIndex() {
      return this.horizontalIndex;
   }

   public FacingAxis getAxisDirection() {
      return this.axisDirection;
   }

   public FacingAxis getFacingAxis() {
      return this.axisDirection;
   }

   public Direction getOpposite() {
      return byIndex(this.oppositeIndex);
   }

   /**
    * Turns a quarter clockwise about the vertical axis, seen from above: north, east, south, west.
    * Up and down have no such turn.
    */
   public Direction rotateY() {
      switch(this) {
      case NORTH:
         return EAST;
      case EAST:
         return SOUTH;
      case SOUTH:
         return WEST;
      case WEST:
         return NORTH;
      default:
         throw new IllegalStateException(LabelStrings.strings[0x146] + this);
      }
   }

   public Direction rotateClockwise() {
      return this.rotateY();
   }

   public Direction rotateRight() {
      return this.rotateY();
   }

   /**
    * The reverse of rotateY: north, west, south, east.
    */
   public Direction rotateYCCW() {
      switch(this) {
      case NORTH:
         return WEST;
      case EAST:
         return NORTH;
      case SOUTH:
         return EAST;
      case WEST:
         return SOUTH;
      default:
         throw new IllegalStateException(DialogMessages.strings[0x2] + this);
      }
   }

   public Direction rotateCounterClockwise() {
      return this.rotateYCCW();
   }

   public Direction rotateYCounterclockwise() {
      return this.rotateYCCW();
   }

   public Direction rotateLeft() {
      return this.rotateYCCW();
   }

   public int getOffsetX() {
      return this.axis == Axis.X ? this.axisDirection.getOffset() : 0;
   }

   public int getOffsetY() {
      return this.axis == Axis.Y ? this.axisDirection.getOffset() : 0;
   }

   public int getOffsetZ() {
      return this.axis == Axis.Z ? this.axisDirection.getOffset() : 0;
   }

   public int getXOffset() {
      return this.getOffsetX();
   }

   public int getYOffset() {
      return this.getOffsetY();
   }

   public int getZOffset() {
      return this.getOffsetZ();
   }

   public int getStepX() {
      return this.getOffsetX();
   }

   public int getStepZ() {
      return this.getOffsetZ();
   }

   public BlockPos getDirectionVec() {
      return this.directionVec;
   }

   public Vec3 getNormalVector() {
      return new Vec3(this.directionVec);
   }

   public Axis getAxis() {
      return this.axis;
   }

   public boolean isHorizontal() {
      return this.axis.isHorizontal();
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   /**
    * The side with the given name, or null.
    */
   public static Direction byName(String name) {
      return name == null ? null : BY_NAME.get(name.toLowerCase());
   }

   /**
    * Any index is taken modulo 6, so negative and large ones give a side too.
    */
   public static Direction byIndex(int index) {
      return VALUES[Math.abs(index % VALUES.length)];
   }

   public static Direction fromIndex(int index) {
      return byIndex(index);
   }

   public static Direction fromMeta(int meta) {
      return byIndex(meta);
   }

   /**
    * Any index is taken modulo 4.
    */
   public static Direction byHorizontalIndex(int index) {
      return HORIZONTALS[Math.abs(index % HORIZONTALS.length)];
   }

   public static Direction fromHorizontalIndex(int index) {
      return byHorizontalIndex(index);
   }

   public static Direction getHorizontal(int index) {
      return byHorizontalIndex(index);
   }

   public static Direction getHorizontalFromIndex(int index) {
      return byHorizontalIndex(index);
   }

   public static Direction fromHorizontal(int index) {
      return byHorizontalIndex(index);
   }

   public static Direction byHorizontalMeta(int meta) {
      return byHorizontalIndex(meta);
   }

   /**
    * The horizontal side a yaw in degrees looks to; each side covers the 90 degrees around it.
    */
   public static Direction fromRotation(double yaw) {
      return byHorizontalIndex((int)Math.floor(yaw / 90.0D + 0.5D) & 3);
   }

   /**
    * The side pointing along the given axis in the given sense.
    */
   public static Direction fromFacingAxis(FacingAxis axisDirection, Axis axis) {
      for(Direction direction : values()) {
         if(direction.getFacingAxis() == axisDirection && direction.getAxis() == axis) {
            return direction;
         }
      }

      throw new IllegalArgumentException(DialogMessages.strings[0x3] + axisDirection + " " + axis);
   }

   public static Direction random(Random random) {
      return values()[random.nextInt(values().length)];
   }

   public static Direction getRandom(Random random) {
      return random(random);
   }

   /**
    * The side whose vector lies closest to the given one; north for a zero vector.
    */
   public static Direction getFacingFromVector(double x, double y, double z) {
      Direction best = NORTH;
      double bestDot = 0.0D;

      for(Direction direction : values()) {
         double dot = x * direction.directionVec.getX() + y * direction.directionVec.getY() + z * direction.directionVec.getZ();
         if(dot > bestDot) {
            bestDot = dot;
            best = direction;
         }
      }

      return best;
   }

   static {
      for(Direction direction : values()) {
         VALUES[direction.index] = direction;
         if(direction.isHorizontal()) {
            HORIZONTALS[direction.horizontalIndex] = direction;
         }
         BY_NAME.put(direction.getName().toLowerCase(), direction);
      }
   }
}
