package unnamed;

import java.util.Random;

/**
 * A lake of one liquid block (water or lava) sunk into the ground: a blob of a few overlapping
 * ellipsoids in a 16 by 8 by 16 box whose lower half is filled with the liquid and upper half
 * emptied. It is not placed where the blob would break into other liquid above its surface or
 * into anything but solid ground or its own liquid below it. Dirt left bare beside a water lake
 * under the sky turns to grass; solid ground around a lava lake turns to stone.
 */
public class LakeFeature extends Feature {
   private static final int SURFACE = 4;
   private final Block liquid;

   public LakeFeature(Block liquid) {
      this.liquid = liquid;
   }

   public boolean generate(World world, Random random, BlockPos pos) {
      return this.place(world, random, new PackedVec3(pos));
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      // Corner of the box; the box is sunk so its surface layer sits four blocks under the ground.
      PackedVec3 corner = pos.offset(-8, 0, -8);
      while (corner.getY() > 5 && world.isAirBlock(corner)) {
         corner = corner.down();
      }
      if (corner.getY() <= 4) {
         return false;
      }
      corner = corner.offset(0, -4, 0);

      boolean[] shape = new boolean[16 * 16 * 8];
      int blobs = random.nextInt(4) + 4;
      for (int b = 0; b < blobs; ++b) {
         double sizeX = random.nextDouble() * 6.0D + 3.0D;
         double sizeY = random.nextDouble() * 4.0D + 2.0D;
         double sizeZ = random.nextDouble() * 6.0D + 3.0D;
         double midX = random.nextDouble() * (16.0D - sizeX - 2.0D) + 1.0D + sizeX / 2.0D;
         double midY = random.nextDouble() * (8.0D - sizeY - 4.0D) + 2.0D + sizeY / 2.0D;
         double midZ = random.nextDouble() * (16.0D - sizeZ - 2.0D) + 1.0D + sizeZ / 2.0D;
         for (int x = 1; x < 15; ++x) {
            for (int z = 1; z < 15; ++z) {
               for (int y = 1; y < 7; ++y) {
                  double dx = (x - midX) / (sizeX / 2.0D);
                  double dy = (y - midY) / (sizeY / 2.0D);
                  double dz = (z - midZ) / (sizeZ / 2.0D);
                  if (dx * dx + dy * dy + dz * dz < 1.0D) {
                     shape[(x * 16 + z) * 8 + y] = true;
                  }
               }
            }
         }
      }

      for (int x = 0; x < 16; ++x) {
         for (int z = 0; z < 16; ++z) {
            for (int y = 0; y < 8; ++y) {
               if (!isBorder(shape, x, y, z)) {
                  continue;
               }
               Block block = world.getBlockState(corner.offset(x, y, z)).getBlock();
               Material material = block.getMaterial();
               if (y >= SURFACE && material instanceof DecorationMaterial) {
                  return false;
               }
               if (y < SURFACE && !material.isSolid() && block != this.liquid) {
                  return false;
               }
            }
         }
      }

      for (int x = 0; x < 16; ++x) {
         for (int z = 0; z < 16; ++z) {
            for (int y = 0; y < 8; ++y) {
               if (shape[(x * 16 + z) * 8 + y]) {
                  world.setBlockState(corner.offset(x, y, z), y >= SURFACE ? Block.getById(0).getDefaultState() : this.liquid.getDefaultState(), 2);
               }
            }
         }
      }

      // grass is block 2, dirt block 3 and stone block 1
      for (int x = 0; x < 16; ++x) {
         for (int z = 0; z < 16; ++z) {
            for (int y = SURFACE; y < 8; ++y) {
               if (shape[(x * 16 + z) * 8 + y]) {
                  PackedVec3 below = corner.offset(x, y - 1, z);
                  if (world.getBlockState(below).getBlock() == Block.getById(3) && world.canSeeSky(corner.offset(x, y, z))) {
                     world.setBlockState(below, Block.getById(2).getDefaultState(), 2);
                  }
               }
            }
         }
      }

      if (this.liquid.getMaterial() != Material.WATER_DECOR) {
         for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
               for (int y = 0; y < 8; ++y) {
                  PackedVec3 at = corner.offset(x, y, z);
                  if (isBorder(shape, x, y, z) && (y < SURFACE || random.nextInt(2) != 0) && world.getBlockState(at).getBlock().getMaterial().isSolid()) {
                     world.setBlockState(at, Block.getById(1).getDefaultState(), 2);
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * A cell outside the blob next to one inside it.
    */
   private static boolean isBorder(boolean[] shape, int x, int y, int z) {
      if (shape[(x * 16 + z) * 8 + y]) {
         return false;
      }
      return x < 15 && shape[((x + 1) * 16 + z) * 8 + y] || x > 0 && shape[((x - 1) * 16 + z) * 8 + y]
            || z < 15 && shape[(x * 16 + z + 1) * 8 + y] || z > 0 && shape[(x * 16 + z - 1) * 8 + y]
            || y < 7 && shape[(x * 16 + z) * 8 + y + 1] || y > 0 && shape[(x * 16 + z) * 8 + y - 1];
   }
}
