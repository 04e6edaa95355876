package unnamed;

import java.util.Random;

/**
 * A pumpkin patch: 64 tries at spots scattered around pos, each planting a pumpkin, turned to a
 * random side, on grass where there is air and a pumpkin may stand.
 */
public class DesertWellFeature extends Feature {
   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      for (int i = 0; i < 64; ++i) {
         PackedVec3 at = pos.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
         if (world.isAirBlock(at) && Block.getIdFromBlock(world.getBlockState(at.down()).getBlock()) == 2 && Registry.blockGlass.canPlaceBlockAt(world, at)) {
            world.setBlockState(at, Registry.blockGlass.getDefaultState().withProperty(FacingBlock.facing, Direction.byHorizontalIndex(random.nextInt(4))), 2);
         }
      }
      return true;
   }
}
