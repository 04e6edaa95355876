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
    * Whether the tree may grow into a space holding this block: air, or one of the blocks
    * registered as grass (2), dirt (3), log (17, 162), leaves (18, 161) or vine (106).
    */
   protected boolean canGrowInto(Block block) {
      if (block.getMaterial() == Material.AIR) {
         return true;
      }
      int id = Block.getIdFromBlock(block);
      return id == 2 || id == 3 || id == 17 || id == 18 || id == 106 || id == 161 || id == 162;
   }

   protected boolean isReplaceable(Block block) {
      return this.canGrowInto(block);
   }

   /**
    * Turns the block at pos to dirt unless it already is.
    */
   protected void setDirtAt(World world, BlockPos pos) {
      if (world.getBlockState(new PackedVec3(pos)).getBlock() != getDirt()) {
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
      return Block.getById(3);
   }
}
