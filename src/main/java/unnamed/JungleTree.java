package unnamed;

import java.util.Random;

/**
 * Grows a pine: a trunk of 7 to 11 logs, bare for all but its top three or four, under a cone of
 * leaves. The cone starts with a single leaf on top and widens by one block each layer down, up
 * to a radius of 1 to 4; corners are left out of every ring, which rounds it.
 */
public class JungleTree extends ComplexFeature {
   private static final BlockState2 LOG = Registry.blockRedstoneOre.getDefaultState();
   private static final BlockState2 LEAVES = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.SPRUCE).withProperty(DecayingBlock.CHECK_DECAY, false);

   public JungleTree() {
      super(false);
   }

   @Override
   public boolean generate(World world, Random random, BlockPos pos) {
      int height = 7 + random.nextInt(5);
      int bareTrunk = height - 3 - random.nextInt(2);
      int maxRadius = 1 + random.nextInt(height - bareTrunk + 1);
      int x = pos.getX();
      int y = pos.getY();
      int z = pos.getZ();
      if (y < 1 || y + height + 1 > 256) {
         return false;
      }

      // The trunk column along the bare part and the widest ring's square above it must be free.
      for (int layer = y; layer <= y + height; ++layer) {
         int radius = layer - y < bareTrunk ? 0 : maxRadius;
         for (int bx = x - radius; bx <= x + radius; ++bx) {
            for (int bz = z - radius; bz <= z + radius; ++bz) {
               if (!this.isReplaceable(world.getBlockState(new BlockPos(bx, layer, bz)).getBlock())) {
                  return false;
               }
            }
         }
      }

      BlockPos ground = new BlockPos(x, y - 1, z);
      Block groundBlock = world.getBlockState(ground).getBlock();
      if (groundBlock != Registry.blockCarrot && groundBlock != Registry.blockPoweredRail && groundBlock != Registry.blockConcretePowder) {
         return false;
      }

      this.setDirtAt(world, ground);
      int top = y + height;
      for (int ring = 0; top - ring >= y + bareTrunk; ++ring) {
         int radius = Math.min(ring, maxRadius);
         for (int dx = -radius; dx <= radius; ++dx) {
            for (int dz = -radius; dz <= radius; ++dz) {
               if (radius > 0 && Math.abs(dx) == radius && Math.abs(dz) == radius) {
                  continue;
               }
               BlockPos leaf = new BlockPos(x + dx, top - ring, z + dz);
               if (this.isOpen(world, leaf)) {
                  this.setBlock(world, leaf, LEAVES);
               }
            }
         }
      }

      for (int k = 0; k < height; ++k) {
         BlockPos trunk = new BlockPos(x, y + k, z);
         if (this.isOpen(world, trunk) || world.getBlockState(trunk).getBlock() == LEAVES.getBlock()) {
            this.setBlock(world, trunk, LOG);
         }
      }

      return true;
   }

   /**
    * Only air and the two plant materials give way to the tree.
    */
   private boolean isOpen(World world, BlockPos pos) {
      Material material = world.getBlockState(pos).getBlock().getMaterial();
      return material == Material.AIR || material == Material.PLANT_DESTROY || material == Material.PLANT_REPLACEABLE;
   }
}
