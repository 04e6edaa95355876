package unnamed;

import java.util.Random;

/**
 * Grows a giant spruce from a 2x2 sapling square: a 2x2 trunk of 13 to 29 logs under a cone of
 * leaves that widens downwards from a single ring at the top. The tall form carries its cone 13 to
 * 17 layers deep, the short one only 3 to 7, so most of its trunk stays bare.
 */
public class TreeGenerator extends ComplexFeature {
   private static final BlockState2 LOG = Registry.blockRedstoneOre.getDefaultState().withProperty(BlockWoodLog.VARIANT, WoodType.SPRUCE);
   private static final BlockState2 LEAVES = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.SPRUCE).withProperty(DecayingBlock.CHECK_DECAY, false);
   private final boolean tall;

   public TreeGenerator(boolean notify, boolean tall) {
      super(notify);
      this.tall = tall;
   }

   /**
    * pos is the north-west corner of the trunk square.
    */
   @Override
   public boolean generate(World world, Random random, BlockPos pos) {
      int height = 13 + random.nextInt(3) + random.nextInt(15);
      int x = pos.getX();
      int y = pos.getY();
      int z = pos.getZ();
      if (y < 1 || y + height + 1 > 256) {
         return false;
      }

      // The trunk square needs free space, and from its second layer up a ring of two blocks
      // around it for the leaves.
      for (int layer = y; layer <= y + height + 1; ++layer) {
         int radius = layer == y ? 0 : 2;
         for (int bx = x - radius; bx <= x + 1 + radius; ++bx) {
            for (int bz = z - radius; bz <= z + 1 + radius; ++bz) {
               if (!this.isReplaceable(world.getBlockState(new BlockPos(bx, layer, bz)).getBlock())) {
                  return false;
               }
            }
         }
      }

      // All four trunk columns stand on the same ground blocks as the other trees.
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

      int top = y + height;
      int depth = (this.tall ? 13 : 3) + random.nextInt(5);
      // Radius grows with the distance below the top, reaching 3 at the bottom of the cone; every
      // other layer of the upper cone is widened by one, which gives the layered look.
      for (int layer = top; layer >= top - depth && layer > y; --layer) {
         int below = top - layer;
         int radius = (int)((float)below / depth * 3.5F);
         if (below > 0 && radius == 0 && (layer & 1) == 0) {
            radius = 1;
         }
         this.placeLeafLayer(world, x, layer, z, radius);
      }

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
    * A round layer about the middle of the 2x2 trunk: every block whose distance to the nearest of
    * the four trunk columns is within radius.
    */
   private void placeLeafLayer(World world, int x, int y, int z, int radius) {
      int limit = radius * radius;
      for (int dx = -radius; dx <= radius + 1; ++dx) {
         for (int dz = -radius; dz <= radius + 1; ++dz) {
            int nx = dx <= 0 ? dx : dx - 1;
            int nz = dz <= 0 ? dz : dz - 1;
            if (nx * nx + nz * nz <= limit) {
               BlockPos pos = new BlockPos(x + dx, y, z + dz);
               if (this.isOpen(world, pos)) {
                  this.setBlock(world, pos, LEAVES);
               }
            }
         }
      }
   }

   private boolean isOpen(World world, BlockPos pos) {
      Material material = world.getBlockState(pos).getBlock().getMaterial();
      return material == Material.AIR || material == Material.PLANT_DESTROY || material == Material.PLANT_REPLACEABLE;
   }
}
