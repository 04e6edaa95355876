package unnamed;

/**
 * Keeps a mob afloat: while it is in water or lava it jumps on about 80% of ticks. Only the jump
 * bit is taken, so the mob can still walk and look around while swimming.
 */
class SwimGoal extends Goal {
   private final TameableEntity mob;

   public SwimGoal(TameableEntity mob) {
      this.mob = mob;
      this.setMutexBits(4);
      ((GroundNavigator)mob.getPathNavigator()).setCanSwim(true);
   }

   public boolean shouldExecute() {
      return this.mob.isInWater() || this.mob.isInLava();
   }

   public void updateTask() {
      if(this.mob.getRandom().nextFloat() < 0.8F) {
         this.mob.getJumpController().jump();
      }
   }
}
