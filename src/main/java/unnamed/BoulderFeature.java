package unnamed;

import java.util.Random;

/**
 * A patch of melons (Registry.blockJungleFence): 64 tries within 7 blocks sideways and 3 up or
 * down, each putting a melon on a free spot that lies on grass (Registry.blockCarrot).
 */
public class BoulderFeature extends Feature {
   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      for (int i = 0; i < 64; ++i) {
         PackedVec3 spot = pos.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
         if (world.isAirBlock(spot) && world.getBlockState(spot.down()).getBlock() == Registry.blockCarrot) {
            world.setBlockState(spot, Registry.blockJungleFence.getDefaultState(), 2);
         }
      }

      return true;
   }
}
