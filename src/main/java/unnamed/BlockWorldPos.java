/*
 * Binds a world to one block position, stored as a PackedVec3, and reports that block's centre
 * coordinates, its data value and its block entity, reading the world afresh on every call.
 */
package unnamed;

public class BlockWorldPos implements DispenseSource {
   private final World world;
   private final PackedVec3 pos;

   public BlockWorldPos(World world, BlockPos pos) {
      this.world = world;
      this.pos = new PackedVec3(pos);
   }

   public World getWorld() {
      return this.world;
   }

   public double getX() {
      // Adds half a block so the result is the block centre; a block at x = 3 reports 3.5, and Y
      // and Z work the same way.
      return this.pos.getX() + 0.5D;
   }

   public double getY() {
      return this.pos.getY() + 0.5D;
   }

   public double getZ() {
      return this.pos.getZ() + 0.5D;
   }

   public PackedVec3 getPos() {
      return this.pos;
   }

   public int getDataValue() {
      BlockState2 state = this.world.getBlockStateAt(this.pos);
      return state.getBlock().getDamageValue(state);
   }

   public <T extends TileEntity> T getBlockEntity() {
      // Unchecked cast: the caller picks T, and a block entity of another type fails with
      // ClassCastException where the result is assigned.
      return (T) this.world.getBlockEntityAt(this.pos);
   }
}
