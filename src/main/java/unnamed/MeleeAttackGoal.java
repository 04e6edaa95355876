package unnamed;

public class MeleeAttackGoal extends Goal {
   private final Villager mob;

   @Override
   public void startExecuting() {
      this.mob.getPathNavigator().stop();
   }

   @Override
   public boolean shouldExecute() {
      if (!this.mob.isAlive()) {
         return false;
      } else if (this.mob.isInWater()) {
         return false;
      } else if (!this.mob.onGround) {
         return false;
      } else if (this.mob.velocityChanged) {
         return false;
      } else {
         PlayerEntity player = this.mob.getTarget();
         return player == null
            ? false
            : !(this.mob.getDistanceSqToEntity(player) > 16.0) && player.openContainer instanceof Container;
      }
   }

   public MeleeAttackGoal(Villager villager) {
      this.mob = villager;
      // 5 sets mutex bits 1 and 4.
      this.setMutexBits(5);
   }

   @Override
   public void resetTask() {
      this.mob.addWatcher(null);
   }
}
