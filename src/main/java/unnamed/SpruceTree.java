package unnamed;

import java.util.Random;

/**
 * Grows a spruce: a trunk of 6 to 9 logs, bare for its lowest one or two, under rings of leaves
 * that alternate between a narrow ring and a wide one. The wide rings grow by one block every
 * second ring down, up to a radius of 2 or 3, and a single leaf caps the top.
 */
public class SpruceTree extends ComplexFeature {
   private static final BlockState2 LOG = Registry.blockRedstoneOre.getDefaultState().withProperty(BlockWoodLog.VARIANT, WoodType.SPRUCE);
   private static final BlockState2 LEAVES = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.SPRUCE).withProperty(DecayingBlock.CHECK_DECAY, false);

   public SpruceTree(boolean notify) {
      super(notify);
   }

   @Override
   public boolean generate(World world, Random random, BlockPos pos) {
      int height = 6 + random.nextInt(4);
      int bareTrunk = 1 + random.nextInt(2);
      int maxRadius = 2 + random.nextInt(2);
      int x = pos.getX();
      int y = pos.getY();
      int z = pos.getZ();
      // The space from the base to one above the top leaf must fit between y 1 and 256.
      if (y < 1 || y + height + 2 > 256) {
         return false;
      }

      // Every block the tree would take must be free for it: the trunk column along the bare
      // part, the full square of the widest ring above it.
      for (int layer = y; layer <= y + height + 1; ++layer) {
         int radius = layer - y < bareTrunk ? 0 : maxRadius;
         for (int bx = x - radius; bx <= x + radius; ++bx) {
            for (int bz = z - radius; bz <= z + radius; ++bz) {
               if (!this.isReplaceable(world.getBlockState(new BlockPos(bx, layer, bz)).getBlock())) {
                  return false;
               }
            }
         }
      }

      // It grows only from the same three ground blocks as the other trees.
      BlockPos ground = new BlockPos(x, y - 1, z);
      Block groundBlock = world.getBlockState(ground).getBlock();
      if (groundBlock != Registry.blockCarrot && groundBlock != Registry.blockPoweredRail && groundBlock != Registry.blockConcretePowder) {
         return false;
      }

      this.setDirtAt(world, ground);
      int top = y + height;
      this.placeLeaves(world, new BlockPos(x, top, z));
      // Rings from just under the top down to the end of the bare trunk. Counting from the top,
      // odd rings are narrow (radius 1) and even rings wide: 2, 3, 4, ... capped at maxRadius.
      for (int ring = 1; top - ring >= y + bareTrunk; ++ring) {
         int radius = ring % 2 == 1 ? 1 : Math.min(maxRadius, 1 + ring / 2);
         for (int dx = -radius; dx <= radius; ++dx) {
            for (int dz = -radius; dz <= radius; ++dz) {
               // Corners are left out of every ring wider than one block, which rounds it.
               if (radius > 1 && Math.abs(dx) == radius && Math.abs(dz) == radius) {
                  continue;
               }
               this.placeLeaves(world, new BlockPos(x + dx, top - ring, z + dz));
            }
         }
      }

      for (int k = 0; k < height; ++k) {
         BlockPos trunk = new BlockPos(x, y + k, z);
         if (this.isOpen(world, trunk)) {
            this.setBlock(world, trunk, LOG);
         }
      }

      return true;
   }

   private void placeLeaves(World world, BlockPos pos) {
      if (this.isOpen(world, pos)) {
         this.setBlock(world, pos, LEAVES);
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
