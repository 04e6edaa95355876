package unnamed;

import java.util.Random;

/**
 * A huge mushroom on dirt, grass or mycelium: a stem 4 to 6 blocks high under a cap of the huge
 * brown or red mushroom block, the one given or, without one, either at random. The brown cap is
 * one flat layer seven blocks across with its corners cut; the red cap is a dome, a ring two
 * blocks out for the three layers under the top and a 3 by 3 lid. Each cap block shows the
 * outside on the faces it turns outwards.
 */
public class GravelFeature extends Feature {
   private final Block capBlock;

   public GravelFeature(Block capBlock) {
      super(true);
      this.capBlock = capBlock;
   }

   public GravelFeature() {
      super(false);
      this.capBlock = null;
   }

   public boolean generate(World world, Random random, BlockPos pos) {
      return this.place(world, random, new PackedVec3(pos));
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      // the huge brown mushroom block is block 99, the red one 100
      Block brown = Block.getById(99);
      Block cap = this.capBlock != null ? this.capBlock : Block.getById(99 + random.nextInt(2));
      boolean flat = cap == brown;
      int height = random.nextInt(3) + 4;
      int x = pos.getX();
      int y = pos.getY();
      int z = pos.getZ();
      if (y < 1 || y + height + 1 >= 256) {
         return false;
      }

      // The stem's column and the cap's square above it must hold only air or leaves.
      for (int layer = y; layer <= y + height + 1; ++layer) {
         int radius = layer <= y + 3 ? 0 : 3;
         for (int bx = x - radius; bx <= x + radius; ++bx) {
            for (int bz = z - radius; bz <= z + radius; ++bz) {
               Material material = world.getBlockState(new BlockPos(bx, layer, bz)).getBlock().getMaterial();
               if (material != Material.AIR && material != Material.PLANT_DESTROY) {
                  return false;
               }
            }
         }
      }

      // grass is block 2, dirt block 3 and mycelium block 110
      Block ground = world.getBlockState(pos.down()).getBlock();
      if (ground != Block.getById(2) && ground != Block.getById(3) && ground != Block.getById(110)) {
         return false;
      }

      int top = y + height;
      for (int layer = flat ? top : top - 3; layer <= top; ++layer) {
         int radius = flat ? 3 : (layer < top ? 2 : 1);
         for (int dx = -radius; dx <= radius; ++dx) {
            for (int dz = -radius; dz <= radius; ++dz) {
               GrowthType face = this.faceOf(dx, dz, radius, flat, layer < top);
               BlockPos at = new BlockPos(x + dx, layer, z + dz);
               if (face != null && !world.getBlockState(at).getBlock().isBlockNormalCube()) {
                  this.setBlock(world, at, cap.getDefaultState().withProperty(BlockStem.GROWTH_TYPE, face));
               }
            }
         }
      }

      for (int k = 0; k < height; ++k) {
         BlockPos at = new BlockPos(x, y + k, z);
         if (!world.getBlockState(at).getBlock().isBlockNormalCube()) {
            this.setBlock(world, at, cap.getDefaultState().withProperty(BlockStem.GROWTH_TYPE, GrowthType.STEM));
         }
      }

      return true;
   }

   /**
    * The faces a cap block at (dx, dz) turns outwards, or null where the cap has no block: the cut
    * corners of the flat cap, and the corners and inside of the dome's side rings.
    */
   private GrowthType faceOf(int dx, int dz, int radius, boolean flat, boolean side) {
      int ax = Math.abs(dx);
      int az = Math.abs(dz);
      if (flat) {
         if (ax == radius && az == radius) {
            return null;
         }
         // The blocks beside a cut corner face both ways, as the corner would.
         if (ax + az == 2 * radius - 1) {
            return corner(dx, dz);
         }
      } else if (side && (ax == radius) == (az == radius)) {
         return null;
      }
      boolean west = dx == -radius;
      boolean east = dx == radius;
      boolean north = dz == -radius;
      boolean south = dz == radius;
      if ((west || east) && (north || south)) {
         return corner(dx, dz);
      }
      return west ? GrowthType.WEST : east ? GrowthType.EAST : north ? GrowthType.NORTH : south ? GrowthType.SOUTH : GrowthType.CENTER;
   }

   private static GrowthType corner(int dx, int dz) {
      if (dz < 0) {
         return dx < 0 ? GrowthType.NORTH_WEST : GrowthType.NORTH_EAST;
      }
      return dx < 0 ? GrowthType.SOUTH_WEST : GrowthType.SOUTH_EAST;
   }
}
