/*
 * Places one vein: place picks a line through the chunk centre from a random angle and small
 * height offsets, then walks size points along it and fills a ball around each point, writing the
 * ore only into blocks that the target predicate accepts.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Random;

/**
 * A vein of one block state: a tube of blobs along a random line through the chunk's centre,
 * about size blocks long, that replaces only the blocks the target accepts (stone unless given).
 */
public class OreFeature extends Feature {
   private final BlockState2 ore;
   private final int size;
   private final Predicate<BlockState2> target;

   public OreFeature(BlockState2 ore, int size) {
      // The default target accepts only non-null states whose block is Registry.blockChest.
      this(ore, size, new Predicate<BlockState2>() {
         @Override
         public boolean apply(BlockState2 state) {
            return state != null && state.getBlock() == Registry.blockChest;
         }
      });
   }

   public OreFeature(BlockState2 ore, int size, Predicate<BlockState2> target) {
      this.ore = ore;
      this.size = size;
      this.target = target;
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      // Half a turn is enough, because the two ends lie symmetrically about the centre.
      float angle = random.nextFloat() * (float) Math.PI;
      // Each end lies size / 8 blocks from the centre horizontally; size 16 puts them 2 blocks
      // out.
      double reach = this.size / 8.0D;
      double startX = pos.getX() + 8 + Math.sin(angle) * reach;
      double endX = pos.getX() + 8 - Math.sin(angle) * reach;
      double startZ = pos.getZ() + 8 + Math.cos(angle) * reach;
      double endZ = pos.getZ() + 8 - Math.cos(angle) * reach;
      // Each end's height is pos.getY() minus 0, 1 or 2.
      double startY = pos.getY() + random.nextInt(3) - 2;
      double endY = pos.getY() + random.nextInt(3) - 2;

      // progress runs from 0 to (size - 1) / size, so the last ball stops just short of the end
      // point; a size of 0 places nothing and still returns true.
      for (int i = 0; i < this.size; ++i) {
         float progress = (float) i / this.size;
         double centreX = startX + (endX - startX) * progress;
         double centreY = startY + (endY - startY) * progress;
         double centreZ = startZ + (endZ - startZ) * progress;
         // Blobs are widest in the middle of the line and thin towards its ends.
         double spread = random.nextDouble() * this.size / 16.0D;
         // sin(PI * progress) is 0 at the start and 1 at the middle, so with size 16 and a spread
         // of 1 the ball is 1 block wide at the start and 3 in the middle.
         double radius = (Math.sin(Math.PI * progress) + 1.0D) * spread + 1.0D;
         double half = radius / 2.0D;
         int minX = (int) Math.floor(centreX - half);
         int minY = (int) Math.floor(centreY - half);
         int minZ = (int) Math.floor(centreZ - half);
         int maxX = (int) Math.floor(centreX + half);
         int maxY = (int) Math.floor(centreY + half);
         int maxZ = (int) Math.floor(centreZ + half);

         for (int x = minX; x <= maxX; ++x) {
            double dx = (x + 0.5D - centreX) / half;

            // Blocks outside the ball on x alone are skipped before the inner loops run, and the y
            // loop does the same for x and y together.
            if (dx * dx >= 1.0D) {
               continue;
            }

            for (int y = minY; y <= maxY; ++y) {
               double dy = (y + 0.5D - centreY) / half;

               if (dx * dx + dy * dy >= 1.0D) {
                  continue;
               }

               for (int z = minZ; z <= maxZ; ++z) {
                  double dz = (z + 0.5D - centreZ) / half;

                  if (dx * dx + dy * dy + dz * dz < 1.0D) {
                     PackedVec3 at = new PackedVec3(x, y, z);

                     if (this.target.apply(world.getBlockState(at))) {
                        world.setBlockState(at, this.ore, 2);
                     }
                  }
               }
            }
         }
      }

      return true;
   }
}
