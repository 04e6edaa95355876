package unnamed;

import java.util.Random;

/**
 * Grows a dark oak: a trunk two logs square and 6 to 8 high under a wide, flat crown. The crown's
 * two lower layers reach 3 blocks out from the trunk with their corners cut, the layer above 2,
 * and a small cap of radius 1 sits on top. pos is the trunk's north-west column.
 */
public class SurfaceBuilder2 extends ComplexFeature {
   private static final BlockState2 LOG = Registry.blockLog2.getDefaultState().withProperty(LeavesBlock2.WOOD_TYPE, WoodType.DARK_OAK);
   private static final BlockState2 LEAVES = Registry.blockLeaves2.getDefaultState().withProperty(LogBlock.WOOD_TYPE, WoodType.DARK_OAK).withProperty(DecayingBlock.CHECK_DECAY, false);

   public SurfaceBuilder2(boolean notify) {
      super(notify);
   }

   @Override
   public boolean generate(World world, Random random, BlockPos pos) {
      int height = 6 + random.nextInt(3);
      int x = pos.getX();
      int y = pos.getY();
      int z = pos.getZ();
      int top = y + height;
      if (y < 1 || top + 2 > 256) {
         return false;
      }

      // The trunk's four columns need room all the way up, the crown its full square.
      for (int layer = y; layer <= top + 1; ++layer) {
         int reach = layer < top - 2 ? 0 : 3;
         for (int bx = x - reach; bx <= x + 1 + reach; ++bx) {
            for (int bz = z - reach; bz <= z + 1 + reach; ++bz) {
               if (!this.isReplaceable(world.getBlockState(new BlockPos(bx, layer, bz)).getBlock())) {
                  return false;
               }
            }
         }
      }

      // All four ground blocks under the trunk must be one of the ground blocks trees grow from.
      for (int dx = 0; dx <= 1; ++dx) {
         for (int dz = 0; dz <= 1; ++dz) {
            Block ground = world.getBlockState(new BlockPos(x + dx, y - 1, z + dz)).getBlock();
            if (ground != Registry.blockCarrot && ground != Registry.blockPoweredRail && ground != Registry.blockConcretePowder) {
               return false;
            }
         }
      }

      for (int dx = 0; dx <= 1; ++dx) {
         for (int dz = 0; dz <= 1; ++dz) {
            this.setDirtAt(world, new BlockPos(x + dx, y - 1, z + dz));
         }
      }

      this.placeLayer(world, x, top - 2, z, 3);
      this.placeLayer(world, x, top - 1, z, 3);
      this.placeLayer(world, x, top, z, 2);
      this.placeLayer(world, x, top + 1, z, 1);

      for (int k = 0; k < height; ++k) {
         for (int dx = 0; dx <= 1; ++dx) {
            for (int dz = 0; dz <= 1; ++dz) {
               BlockPos trunk = new BlockPos(x + dx, y + k, z + dz);
               if (this.isOpen(world, trunk)) {
                  this.setBlock(world, trunk, LOG);
               }
            }
         }
      }

      return true;
   }

   /**
    * One layer of leaves reaching the given distance out from the two-wide trunk; for a reach
    * above 1 the corner blocks are left out.
    */
   private void placeLayer(World world, int x, int y, int z, int reach) {
      for (int bx = x - reach; bx <= x + 1 + reach; ++bx) {
         for (int bz = z - reach; bz <= z + 1 + reach; ++bz) {
            boolean cornerX = bx == x - reach || bx == x + 1 + reach;
            boolean cornerZ = bz == z - reach || bz == z + 1 + reach;
            if (reach > 1 && cornerX && cornerZ) {
               continue;
            }

            BlockPos pos = new BlockPos(bx, y, bz);
            if (this.isOpen(world, pos)) {
               this.setBlock(world, pos, LEAVES);
            }
         }
      }
   }

   /**
    * Only air and the two plant materials give way to the tree.
    */
   private boolean isOpen(World world, BlockPos pos) {
      Material material = world.getBlockState(pos).getBlock().getMaterial();
      return material == Material.AIR || material == Material.PLANT_DESTROY || material == Material.PLANT_REPLACEABLE;
   }
}
