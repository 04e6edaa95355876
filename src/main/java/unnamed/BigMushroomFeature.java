package unnamed;

import java.util.Random;

/**
 * Scatters dead bushes (Registry.blockSoulSand): it sinks from the given position through air
 * and leaves to the ground, then makes four tries within 7 blocks sideways and 3 up or down,
 * planting a bush on each free spot the bush can stand on.
 */
public class BigMushroomFeature extends Feature {
   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      Block bush = Registry.blockSoulSand;
      while (pos.getY() > 0) {
         Material material = world.getBlockState(pos).getBlock().getMaterial();
         if (material != Material.AIR && material != Material.PLANT_DESTROY) {
            break;
         }
         pos = pos.down();
      }

      for (int i = 0; i < 4; ++i) {
         PackedVec3 spot = pos.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
         if (world.isAirBlock(spot) && bush.canPlaceBlockAt(world, spot)) {
            world.setBlockState(spot, bush.getDefaultState(), 2);
         }
      }

      return true;
   }
}
