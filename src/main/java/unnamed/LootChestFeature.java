package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Places Registry.blockCauldron near the given position and fills it with up to lootCount stacks
 * from lootEntries.
 */
public class LootChestFeature extends Feature {
   private final int lootCount;
   private final List<WeightedStackEntry> lootEntries;

   public LootChestFeature(List<WeightedStackEntry> list, int i) {
      this.lootEntries = list;
      this.lootCount = i;
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 blockpos) {
      PackedVec3 blockPos;
      Block block;
      for(blockPos = blockpos; ((block = world.getBlockStateAt(blockPos).getBlock()).getMaterial() == Material.AIR || block.getMaterial() == Material.PLANT_DESTROY) && blockPos.getY() > 1; blockPos = blockPos.down());

      if (blockPos.getY() < 1) {
         return false;
      } else {
         blockPos = blockPos.up();

         // Makes at most four attempts. Each offset is a difference of two draws, giving -3..3 on
         // X and Z and -2..2 on Y, weighted toward zero. The first spot that is solid and has a
         // supported block below is used and true is returned. If all four attempts fail, it
         // returns false.
         for(int i = 0; i < 4; ++i) {
            PackedVec3 blockPos0 = blockPos.offset(random.nextInt(4) - random.nextInt(4), random.nextInt(3) - random.nextInt(3), random.nextInt(4) - random.nextInt(4));
            if (world.isAirBlock(blockPos0) && World.canBlockBeSupported(world, blockPos0.down())) {
               world.setBlockState(blockPos0, Registry.blockCauldron.getDefaultState(), 2);
               TileEntity tileentity = world.getBlockEntityAt(blockPos0);
               if (tileentity instanceof ChestTileEntity) {
                  WeightedStackEntry.distributeStacks(random, lootEntries, (ChestTileEntity) tileentity, lootCount);
               }

               PackedVec3 blockpos5 = blockPos0.east();
               PackedVec3 blockpos6 = blockPos0.west();
               PackedVec3 blockpos7 = blockPos0.north();
               PackedVec3 blockpos8 = blockPos0.south();
               // West, east, north and south are each replaced only when they pass the same test
               // as the chosen spot. Above and below are never changed.
               if (world.isAirBlock(blockpos6) && World.canBlockBeSupported(world, blockpos6.down())) {
                  world.setBlockState(blockpos6, Registry.blockWhiteTerracotta.getDefaultState(), 2);
               }

               if (world.isAirBlock(blockpos5) && World.canBlockBeSupported(world, blockpos5.down())) {
                  world.setBlockState(blockpos5, Registry.blockWhiteTerracotta.getDefaultState(), 2);
               }

               if (world.isAirBlock(blockpos7) && World.canBlockBeSupported(world, blockpos7.down())) {
                  world.setBlockState(blockpos7, Registry.blockWhiteTerracotta.getDefaultState(), 2);
               }

               if (world.isAirBlock(blockpos8) && World.canBlockBeSupported(world, blockpos8.down())) {
                  world.setBlockState(blockpos8, Registry.blockWhiteTerracotta.getDefaultState(), 2);
               }

               return true;
            }
         }

         return false;
      }
   }
}
