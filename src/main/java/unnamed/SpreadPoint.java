/*
 * Holds an X/Z pair that SpreadCommand uses both as a candidate spot and as a movement vector.
 * length, normalize, subtract and distanceTo serve the repulsion step, randomize and clampTo keep
 * points inside the spread bounds, and isValidSpawn and findSafeY scan a world column downward
 * from Y 256 to judge a spot and to place on it.
 */
package unnamed;

import java.util.Random;

class SpreadPoint {
   double posX;
   double posZ;

   public void randomize(Random random, double minX, double minZ, double maxX, double maxZ) {
      this.posX = MathHelper.getRandomDoubleInRange(random, minX, maxX);
      this.posZ = MathHelper.getRandomDoubleInRange(random, minZ, maxZ);
   }

   void normalize() {
      // Callers must ensure the length is non-zero; relax normalizes only after checking length()
      // > 0.
      double len = this.length();
      this.posX /= len;
      this.posZ /= len;
   }

   SpreadPoint(double posX, double posZ) {
      this.posX = posX;
      this.posZ = posZ;
   }

   public boolean isValidSpawn(World world) {
      PackedVec3 blockpos = new PackedVec3(this.posX, 256.0D, this.posZ);

      while(blockpos.getY() > 0) {
         blockpos = blockpos.down();
         Material material = world.getBlockState(blockpos).getBlock().getMaterial();
         if (material != Material.AIR) {
            // Only the first non-air block from the top decides: it passes if not replaceable by
            // fluid and not AIR_DECOR, and a column of nothing but air returns false.
            return !material.isReplaceableByFluid() && material != Material.AIR_DECOR;
         }
      }

      return false;
   }

   /**
    * Returns whether either coordinate moved, which relax counts as the point changing this round.
    */
   public boolean clampTo(double minX, double minZ, double maxX, double maxZ) {
      boolean flag = false;
      if (this.posX < minX) {
         this.posX = minX;
         flag = true;
      } else if (this.posX > maxX) {
         this.posX = maxX;
         flag = true;
      }

      if (this.posZ < minZ) {
         this.posZ = minZ;
         flag = true;
      } else if (this.posZ > maxZ) {
         this.posZ = maxZ;
         flag = true;
      }

      return flag;
   }

   double distanceTo(SpreadPoint other) {
      double dx = this.posX - other.posX;
      double dz = this.posZ - other.posZ;
      return Math.sqrt(dx * dx + dz * dz);
   }

   public void subtract(SpreadPoint other) {
      this.posX -= other.posX;
      this.posZ -= other.posZ;
   }

   public int findSafeY(World world) {
      PackedVec3 blockpos = new PackedVec3(this.posX, 256.0D, this.posZ);

      while(blockpos.getY() > 0) {
         blockpos = blockpos.down();
         if (world.getBlockState(blockpos).getBlock().getMaterial() != Material.AIR) {
            // Returns the Y just above the topmost non-air block, e.g. ground at 63 gives 64; a
            // column of only air gives 257.
            return blockpos.getY() + 1;
         }
      }

      return 257;
   }

   float length() {
      // MathHelper.sqrt yields a float here, while distanceTo keeps double precision.
      return MathHelper.sqrt(this.posX * this.posX + this.posZ * this.posZ);
   }

   SpreadPoint() {
   }
}
