package unnamed;

public class WanderGoal extends Goal {
   /**
    * chance is the "one in N" odds per check. Random.nextInt throws if it is not positive.
    */
   private int chance;
   private double targetY;
   private boolean forced;
   private final AbstractAttackingMob creature;
   private double targetZ;
   private final double speed;
   private double targetX;

   public WanderGoal(AbstractAttackingMob creature, double speed) {
      // By default the creature wanders on about one check in 120.
      this(creature, speed, 120);
   }

   public WanderGoal(AbstractAttackingMob creature, double speed, int chance) {
      this.creature = creature;
      this.speed = speed;
      this.chance = chance;
      this.setMutexBits(1);
   }

   public void setChance(int chance) {
      this.chance = chance;
   }

   public void markForced() {
      this.forced = true;
   }

   @Override
   public boolean continueExecuting() {
      return !this.creature.getPathNavigator().isPathDone();
   }

   @Override
   public void startExecuting() {
      this.creature.getPathNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }

   @Override
   public boolean shouldExecute() {
      if (!this.forced) {
         // Unforced wandering stops once the creature's age reaches 100. A forced wander skips
         // both this check and the random roll.
         if (this.creature.getAge() >= 100) {
            return false;
         }

         if (this.creature.getRandom().nextInt(this.chance) != 0) {
            return false;
         }
      }

      Vec3 target = RandomPositionFinder.findRandomTarget(this.creature, 10, 7);
      if (target == null) {
         return false;
      } else {
         this.targetX = target.x;
         this.targetY = target.y;
         this.targetZ = target.z;
         // The forced flag is cleared only when a target is found, so a forced wander keeps trying
         // until one succeeds.
         this.forced = false;
         return true;
      }
   }
}
