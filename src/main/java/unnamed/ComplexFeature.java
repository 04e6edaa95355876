package unnamed;

import java.util.Random;

/**
 * A feature that grows like a tree: it may only take space from air, leaves, logs, vines and the
 * ground, and turns the ground under its trunk to dirt.
 */
public abstract class ComplexFeature extends Feature {
   public ComplexFeature(boolean notify) {
      super(notify);
   }

   /**
    * Whether the tree may grow into a space holding this block.
    */
   protected boolean canGrowInto(Block block) {
      return block.getMaterial() == Material.AIR || block instanceof LeavesBlock || block instanceof LeavesBlock2 || block instanceof BlockLog || block instanceof LogBlock || block instanceof BlockGrass || block == getDirt() || block instanceof BlockVine;
   }

   protected boolean isReplaceable(Block block) {
      return this.canGrowInto(block);
   }

   /**
    * Turns the block at pos to dirt unless it already is.
    */
   protected void setDirtAt(World world, BlockPos pos) {
      if (world.getBlockState(pos).getBlock() != getDirt()) {
         this.setBlock(world, new PackedVec3(pos), getDirt().getDefaultState());
      }
   }

   /**
    * Places what a grown tree adds around itself; a plain tree adds nothing.
    */
   public void postPlace(World world, Random random, BlockPos pos) {
   }

   /**
    * Grows the tree at pos. A tree overrides either this or place; each of the two runs the other.
    */
   public boolean generate(World world, Random random, BlockPos pos) {
      return this.place(world, random, new PackedVec3(pos));
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      return this.generate(world, random, pos);
   }

   // The dirt block, registered under id 3.
   private static Block getDirt() {
      return Block.getBlockById(3);
   }
}
