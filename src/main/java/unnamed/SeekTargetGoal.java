package unnamed;

/**
 * Lets a village guard take on whoever threatens its village: the nearest recorded aggressor,
 * or, on about one check in 20, the nearest player whose reputation there is hostile.
 */
class SeekTargetGoal extends TargetTask {
   private final VillagerLikeMob guard;
   private LivingEntity target;

   public SeekTargetGoal(VillagerLikeMob guard) {
      super(guard, false, true);
      this.guard = guard;
      this.setMutexBits(1);
   }

   public boolean shouldExecute() {
      Village village = this.guard.getVillage();
      if(village == null) {
         return false;
      }

      this.target = village.getNearestAggressor(this.guard);
      if(this.isSuitableTarget(this.target, false)) {
         return true;
      }

      if(this.guard.getRandom().nextInt(20) == 0) {
         this.target = village.findNearestHostile(this.guard);
         return this.isSuitableTarget(this.target, false);
      }

      return false;
   }

   public void startExecuting() {
      this.guard.setAttackTarget(this.target);
      super.startExecuting();
   }
}
