package unnamed;

import java.util.Random;

/**
 * A giant jungle tree: a trunk two logs square, baseHeight plus up to extraHeight - 1 high, hung
 * with vines, with a few short branches ending in small leaf clusters along its upper half and a
 * wide round crown on top. pos is the trunk's north-west column. It grows only on grass or dirt,
 * where all four trunk columns and the space above are free.
 */
public class DenseFlowerFeature extends ComplexFeature {
   private final int baseHeight;
   private final int extraHeight;
   private final BlockState2 log;
   private final BlockState2 leaves;

   public DenseFlowerFeature(boolean notify, int baseHeight, int extraHeight, BlockState2 log, BlockState2 leaves) {
      super(notify);
      this.baseHeight = baseHeight;
      this.extraHeight = extraHeight;
      this.log = log;
      this.leaves = leaves;
   }

   @Override
   public boolean generate(World world, Random random, BlockPos pos) {
      int height = this.baseHeight + random.nextInt(this.extraHeight);
      if (pos.getY() < 1 || pos.getY() + height + 1 > 256 || !this.hasRoom(world, pos, height)) {
         return false;
      }
      for (int dx = 0; dx <= 1; ++dx) {
         for (int dz = 0; dz <= 1; ++dz) {
            int ground = Block.getIdFromBlock(world.getBlockState(pos.offset(dx, -1, dz)).getBlock());
            if (ground != 2 && ground != 3) {
               return false;
            }
         }
      }
      for (int dx = 0; dx <= 1; ++dx) {
         for (int dz = 0; dz <= 1; ++dz) {
            this.setDirtAt(world, pos.offset(dx, -1, dz));
         }
      }

      // Branches: every two to four blocks up the top half, one log sticking out and a cluster.
      for (int y = height / 2; y < height - 4; y += 2 + random.nextInt(3)) {
         float angle = random.nextFloat() * (float) Math.PI * 2.0F;
         int bx = (int) (0.5F + MathHelper.cos(angle) * 4.0F);
         int bz = (int) (0.5F + MathHelper.sin(angle) * 4.0F);
         for (int step = 0; step < 5; ++step) {
            this.placeLog(world, pos.offset((int) (0.5F + MathHelper.cos(angle) * step), y + step / 2, (int) (0.5F + MathHelper.sin(angle) * step)));
         }
         this.placeCrown(world, pos.offset(bx, y + 2, bz), 1, 0);
      }

      for (int y = 0; y < height; ++y) {
         for (int dx = 0; dx <= 1; ++dx) {
            for (int dz = 0; dz <= 1; ++dz) {
               this.placeLog(world, pos.offset(dx, y, dz));
               // Vines hang on the outer faces of the trunk, now and then.
               if (y > 0 && random.nextInt(3) > 0) {
                  this.placeVine(world, random, pos.offset(dx == 0 ? -1 : 2, y, dz), dx == 0 ? BlockVine.EAST : BlockVine.WEST);
               }
               if (y > 0 && random.nextInt(3) > 0) {
                  this.placeVine(world, random, pos.offset(dx, y, dz == 0 ? -1 : 2), dz == 0 ? BlockVine.SOUTH : BlockVine.NORTH);
               }
            }
         }
      }
      this.placeCrown(world, pos.offset(0, height, 0), 3 + random.nextInt(2), 2);
      return true;
   }

   private boolean hasRoom(World world, BlockPos pos, int height) {
      for (int y = 0; y <= height + 1; ++y) {
         int radius = y < 2 ? 0 : 2;
         for (int dx = -radius; dx <= radius + 1; ++dx) {
            for (int dz = -radius; dz <= radius + 1; ++dz) {
               if (!this.canGrowInto(world.getBlockState(pos.offset(dx, y, dz)).getBlock())) {
                  return false;
               }
            }
         }
      }
      return true;
   }

   private void placeLog(World world, BlockPos pos) {
      if (this.canGrowInto(world.getBlockState(pos).getBlock())) {
         this.setBlock(world, pos, this.log);
      }
   }

   private void placeVine(World world, Random random, BlockPos pos, BooleanProperty side) {
      if (world.isAirBlock(pos)) {
         this.setBlock(world, pos, Block.getById(106).getDefaultState().withProperty(side, true));
      }
   }

   /**
    * Round layers of leaves over pos, from layers below the top down to the top: the radius is
    * largest at the bottom and one less on each layer up.
    */
   private void placeCrown(World world, BlockPos pos, int radius, int layersBelow) {
      for (int layer = -layersBelow; layer <= 0; ++layer) {
         int r = radius + (layer == 0 ? -1 : 0) - (layersBelow + layer) / 2;
         for (int dx = -r; dx <= r + 1; ++dx) {
            for (int dz = -r; dz <= r + 1; ++dz) {
               double cx = dx - 0.5D;
               double cz = dz - 0.5D;
               if (cx * cx + cz * cz <= (r * r) + 0.5D) {
                  PackedVec3 at = pos.offset(dx, layer, dz);
                  Block block = world.getBlockState(at).getBlock();
                  if (block.getMaterial() == Material.AIR || Block.getIdFromBlock(block) == 18 || Block.getIdFromBlock(block) == 161) {
                     this.setBlock(world, at, this.leaves);
                  }
               }
            }
         }
      }
   }
}
