package unnamed;

import java.util.List;

/**
 * A young animal walks after the nearest grown animal of its own kind within 8 blocks across and
 * 4 up or down. It starts only when that adult is at least 3 blocks away, stops once it is closer
 * than 3 or farther than 16, and repaths every 10 ticks.
 */
public class FollowSameTypeGoal extends Goal {
   private final BreedableAnimal child;
   private final double speed;
   private BreedableAnimal parent;
   private int delay;

   public FollowSameTypeGoal(BreedableAnimal child, double speed) {
      this.child = child;
      this.speed = speed;
   }

   @Override
   public boolean shouldExecute() {
      if (this.child.getGrowingAge() >= 0) {
         return false;
      }

      List<BreedableAnimal> list = this.child.world.getEntitiesWithinAABB(this.child.getClass(), this.child.getBoundingBox().expand(8.0D, 4.0D, 8.0D));
      BreedableAnimal nearest = null;
      double nearestSq = Double.MAX_VALUE;

      for (BreedableAnimal other : list) {
         if (other.getGrowingAge() >= 0) {
            double distSq = this.child.getDistanceSqToEntity(other);

            if (distSq <= nearestSq) {
               nearestSq = distSq;
               nearest = other;
            }
         }
      }

      // 9 is 3 squared: an adult that close is near enough already.
      if (nearest == null || nearestSq < 9.0D) {
         return false;
      }

      this.parent = nearest;
      return true;
   }

   @Override
   public boolean continueExecuting() {
      if (this.child.getGrowingAge() >= 0 || !this.parent.isAlive()) {
         return false;
      }

      double distSq = this.child.getDistanceSqToEntity(this.parent);
      return distSq >= 9.0D && distSq <= 256.0D;
   }

   @Override
   public void startExecuting() {
      this.delay = 0;
   }

   @Override
   public void resetTask() {
      this.parent = null;
   }

   @Override
   public void updateTask() {
      if (--this.delay <= 0) {
         this.delay = 10;
         this.child.getPathNavigator().navigateTo(this.parent, this.speed);
      }
   }
}
