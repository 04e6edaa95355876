package unnamed;

/**
 * Lets a Brewer wind up to its explosion: it stands still and its fuel is set to 1 while its
 * target is in sight within 7 blocks, and to -1 (winding back down) otherwise. It starts once the
 * target comes within 3 blocks, or while the fuel is already burning.
 */
public class FollowTargetGoal extends Goal {
   private final Brewer brewer;
   private LivingEntity target;

   public FollowTargetGoal(Brewer brewer) {
      this.brewer = brewer;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      LivingEntity attackTarget = this.brewer.getAttackTarget();
      return this.brewer.getFuel() > 0 || attackTarget != null && this.brewer.getDistanceSqToEntity(attackTarget) < 9.0D;
   }

   @Override
   public void startExecuting() {
      this.brewer.getPathNavigator().stop();
      this.target = this.brewer.getAttackTarget();
   }

   @Override
   public void resetTask() {
      this.target = null;
   }

   @Override
   public void updateTask() {
      if (this.target == null || this.brewer.getDistanceSqToEntity(this.target) > 49.0D || !this.brewer.canEntityBeSeen(this.target)) {
         this.brewer.setFuel(-1);
      } else {
         this.brewer.setFuel(1);
      }
   }
}
