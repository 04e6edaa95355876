/*
 * Turns a Slime2 toward its attack target and passes the resulting yaw to its GroundMoveHelper.
 * The goal runs while the target is alive and is not a creative-mode player, and only for a
 * limited number of continue checks.
 */
package unnamed;

class FaceTargetGoal extends Goal {
   /**
    * Countdown of continue checks, restored to 300 by resetTask.
    */
   private int ticksRemaining = 300;
   private final Slime2 mob;

   public boolean continueExecuting() {
      LivingEntity target = this.mob.getAttackTarget();
      if(target == null) {
         return false;
      } else if(!target.isAlive()) {
         return false;
      } else if(target instanceof PlayerEntity && ((PlayerEntity)target).abilities.isCreativeMode) {
         return false;
      } else {
         // Pre-decrement, so from 300 the goal survives at most 299 checks before ending.
         return --this.ticksRemaining > 0;
      }
   }

   public void resetTask() {
      this.ticksRemaining = 300;
      super.resetTask();
   }

   public void updateTask() {
      // The body turns at most 10 degrees per call; the new yaw and the isSizeAtLeastTwo result
      // then go to the move helper, where that flag cuts the jump delay to a third.
      this.mob.faceEntity(this.mob.getAttackTarget(), 10.0F, 10.0F);
      ((GroundMoveHelper)this.mob.getMoveController()).setLook(this.mob.rotationYaw, this.mob.isSizeAtLeastTwo());
   }

   public boolean shouldExecute() {
      LivingEntity target = this.mob.getAttackTarget();
      if(target == null) {
         return false;
      } else if(!target.isAlive()) {
         return false;
      } else {
         return !(target instanceof PlayerEntity) || !((PlayerEntity)target).abilities.isCreativeMode;
      }
   }

   public FaceTargetGoal(Slime2 mob) {
      this.mob = mob;
      this.setMutexBits(2);
   }
}
