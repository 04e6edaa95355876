package unnamed;

import java.util.Random;

/**
 * A jungle bush: one log on grass or dirt, wrapped in a low mound of leaves three layers high
 * whose radius shrinks from 2 at the bottom to 0 at the top; the mound's outer corners are left
 * out at random.
 */
public class FlowerPatchFeature extends ComplexFeature {
   private final BlockState2 log;
   private final BlockState2 leaves;

   public FlowerPatchFeature(BlockState2 log, BlockState2 leaves) {
      super(false);
      this.log = log;
      this.leaves = leaves;
   }

   @Override
   public boolean generate(World world, Random random, BlockPos pos) {
      // Sink through air and leaves to the ground.
      Block block;
      while (((block = world.getBlockState(pos).getBlock()).getMaterial() == Material.AIR || Block.getIdFromBlock(block) == 18 || Block.getIdFromBlock(block) == 161) && pos.getY() > 0) {
         pos = pos.down();
      }
      int ground = Block.getIdFromBlock(world.getBlockState(pos).getBlock());
      if (ground != 2 && ground != 3) {
         return false;
      }
      pos = pos.up();
      this.setBlock(world, pos, this.log);
      for (int layer = 0; layer <= 2; ++layer) {
         int radius = 2 - layer;
         for (int dx = -radius; dx <= radius; ++dx) {
            for (int dz = -radius; dz <= radius; ++dz) {
               boolean corner = Math.abs(dx) == radius && Math.abs(dz) == radius;
               if (corner && radius > 0 && random.nextInt(2) == 0) {
                  continue;
               }
               PackedVec3 at = pos.offset(dx, layer, dz);
               if (!world.getBlockState(at).getBlock().isVisible()) {
                  this.setBlock(world, at, this.leaves);
               }
            }
         }
      }
      return true;
   }
}
