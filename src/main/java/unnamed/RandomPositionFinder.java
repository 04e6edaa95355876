package unnamed;

import java.util.Random;

public class RandomPositionFinder {
   private static Vec3 lastPosition = new Vec3(0.0, 0.0, 0.0);

   public static Vec3 findRandomTargetAway(AbstractAttackingMob creature, int horizontalRange, int verticalRange, Vec3 direction) {
      // The vector stored in the static field is overwritten by every call that takes a direction.
      lastPosition = new Vec3(creature.posX, creature.posY, creature.posZ).subtract(direction);
      return searchRandomPosition(creature, horizontalRange, verticalRange, lastPosition);
   }

   public static Vec3 findRandomTarget(AbstractAttackingMob creature, int horizontalRange, int verticalRange) {
      return searchRandomPosition(creature, horizontalRange, verticalRange, null);
   }

   public static Vec3 findRandomTargetToward(AbstractAttackingMob creature, int horizontalRange, int verticalRange, Vec3 direction) {
      lastPosition = direction.subtractComponents(creature.posX, creature.posY, creature.posZ);
      return searchRandomPosition(creature, horizontalRange, verticalRange, lastPosition);
   }

   private static Vec3 searchRandomPosition(AbstractAttackingMob creature, int horizontalRange, int verticalRange, Vec3 direction) {
      Random random = creature.getRandom();
      int bestX = 0;
      int bestY = 0;
      int bestZ = 0;
      float bestWeight = -99999.0F;
      int collision;
      if (creature.hasHomeLimit()) {
         // The 4 is added to the squared distance before the comparison.
         double distSq = creature.getHomePos().squaredDistanceToComponents(MathHelper.floor(creature.posX), MathHelper.floor(creature.posY), MathHelper.floor(creature.posZ)) + 4.0;
         double radius = creature.getHomeRadius() + horizontalRange;
         // Candidates are limited to the home radius only when the creature is already within the
         // home distance plus the range.
         collision = distSq < radius * radius ? 1 : 0;
      } else {
         collision = 0;
      }

      // Takes ten random samples and keeps the one with the highest path weight. Offsets run from
      // -range to +range; a range of 10 gives nextInt(21) - 10.
      for (int attempt = 0; attempt < 10; attempt++) {
         int dx = random.nextInt(2 * horizontalRange + 1) - horizontalRange;
         int dy = random.nextInt(2 * verticalRange + 1) - verticalRange;
         int dz = random.nextInt(2 * horizontalRange + 1) - horizontalRange;
         // Keeps only offsets whose dot product with the direction is non-negative, which is half
         // of the square.
         if (direction == null || dx * direction.x + dz * direction.z >= 0.0) {
            // The range must be above 1, because nextInt(range / 2) throws on 0. A range of 2 or 3
            // gives nextInt(1), which is always 0.
            if (creature.hasHomeLimit() && horizontalRange > 1) {
               // Pull the offset back toward the home position.
               BlockPos home = creature.getHomePos();
               if (creature.posX > (double)home.getX()) {
                  dx -= random.nextInt(horizontalRange / 2);
               } else {
                  dx += random.nextInt(horizontalRange / 2);
               }

               if (creature.posZ > (double)home.getZ()) {
                  dz -= random.nextInt(horizontalRange / 2);
               } else {
                  dz += random.nextInt(horizontalRange / 2);
               }
            }

            int x = dx + MathHelper.floor(creature.posX);
            int y = dy + MathHelper.floor(creature.posY);
            int z = dz + MathHelper.floor(creature.posZ);
            BlockPos pos = new BlockPos(x, y, z);
            if (collision == 0 || creature.isWithinLimit(pos)) {
               float weight = creature.getHomeDistance(pos);
               if (weight > bestWeight) {
                  bestWeight = weight;
                  bestX = x;
                  bestY = y;
                  bestZ = z;
               }
            }
         }
      }

      // -99999 marks "nothing chosen". Null means no sample passed the filters or none weighed
      // more than that.
      return bestWeight > -99999.0F ? new Vec3(bestX, bestY, bestZ) : null;
   }
}
