package unnamed;

import java.util.Random;

/**
 * Grows an acacia: a trunk 5 to 9 high that leans up to three blocks toward one side near its
 * top, under a flat crown (a 7x7 layer less its corners, topped by a small cross), and sometimes
 * a second, shorter branch to another side with a smaller crown. pos is the trunk's base.
 */
public class FlowerGenerator extends ComplexFeature {
   private static final BlockState2 LOG = Registry.blockLog2.getDefaultState().withProperty(LeavesBlock2.WOOD_TYPE, WoodType.ACACIA);
   private static final BlockState2 LEAVES = Registry.blockLeaves2.getDefaultState().withProperty(LogBlock.WOOD_TYPE, WoodType.ACACIA).withProperty(DecayingBlock.CHECK_DECAY, false);
   private int branchX;
   private int branchZ;

   public FlowerGenerator(boolean notify) {
      super(notify);
   }

   @Override
   public boolean generate(World world, Random random, BlockPos pos) {
      int height = random.nextInt(3) + random.nextInt(3) + 5;
      int x = pos.getX();
      int y = pos.getY();
      int z = pos.getZ();
      if (y < 1 || y + height + 1 > 256) {
         return false;
      }

      // The trunk needs room up its column, the crown a square reaching 2 blocks out.
      for (int layer = y; layer <= y + 1 + height; ++layer) {
         int reach = layer == y ? 0 : (layer >= y + 1 + height - 2 ? 2 : 1);
         for (int bx = x - reach; bx <= x + reach; ++bx) {
            for (int bz = z - reach; bz <= z + reach; ++bz) {
               if (layer >= 0 && layer < 256 && !this.canGrowInto(world.getBlockState(new BlockPos(bx, layer, bz)).getBlock())) {
                  return false;
               }
            }
         }
      }

      // The ground must be one of the blocks trees grow from.
      Block ground = world.getBlockState(new BlockPos(x, y - 1, z)).getBlock();
      if (ground != Registry.blockCarrot && ground != Registry.blockPoweredRail && ground != Registry.blockConcretePowder) {
         return false;
      }

      this.setDirtAt(world, new BlockPos(x, y - 1, z));
      Direction lean = Direction.byHorizontalIndex(random.nextInt(4));
      int bendAt = height - random.nextInt(4) - 1;
      int bend = 3 - random.nextInt(3);
      int top = this.growBranch(world, x, y, z, 0, height, lean, bendAt, bend);
      this.placeCrown(world, this.branchX, top, this.branchZ, 3);

      // A second branch to another side, starting lower on the trunk.
      Direction side = Direction.byHorizontalIndex(random.nextInt(4));
      int start = bendAt - random.nextInt(2) - 1;
      int length = 1 + random.nextInt(3);
      if (side != lean && start > 0) {
         int branchTop = this.growBranch(world, x, y, z, start, start + length, side, start, length);
         if (branchTop >= 0) {
            this.placeCrown(world, this.branchX, branchTop, this.branchZ, 2);
         }
      }

      return true;
   }

   /**
    * Places logs from height from to to (exclusive) above the base; from bendAt on, each log also
    * steps one block toward dir while bend lasts. Returns the y of the last log placed (-1 for
    * none) and leaves the last x and z in branchX and branchZ.
    */
   private int growBranch(World world, int x, int y, int z, int from, int to, Direction dir, int bendAt, int bend) {
      int bx = x;
      int bz = z;
      int last = -1;
      for (int i = 0; i < to; ++i) {
         if (i >= bendAt && bend > 0) {
            bx += dir.getXOffset();
            bz += dir.getZOffset();
            --bend;
         }

         if (i < from) {
            continue;
         }

         BlockPos log = new BlockPos(bx, y + i, bz);
         if (this.isOpen(world, log)) {
            this.setBlock(world, log, LOG);
            last = y + i;
         }
      }

      this.branchX = bx;
      this.branchZ = bz;
      return last;
   }

   /**
    * A crown over the log at (x, y, z): a square layer of the given reach less its corners, and
    * above it a layer of reach 1 plus the four blocks two out along the axes.
    */
   private void placeCrown(World world, int x, int y, int z, int reach) {
      for (int dx = -reach; dx <= reach; ++dx) {
         for (int dz = -reach; dz <= reach; ++dz) {
            if (Math.abs(dx) != reach || Math.abs(dz) != reach) {
               this.placeLeaf(world, new BlockPos(x + dx, y, z + dz));
            }
         }
      }

      for (int dx = -1; dx <= 1; ++dx) {
         for (int dz = -1; dz <= 1; ++dz) {
            this.placeLeaf(world, new BlockPos(x + dx, y + 1, z + dz));
         }
      }

      this.placeLeaf(world, new BlockPos(x + 2, y + 1, z));
      this.placeLeaf(world, new BlockPos(x - 2, y + 1, z));
      this.placeLeaf(world, new BlockPos(x, y + 1, z + 2));
      this.placeLeaf(world, new BlockPos(x, y + 1, z - 2));
   }

   private void placeLeaf(World world, BlockPos pos) {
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
