/*
 * While a Slime2 is in water or lava, it jumps on about 80% of ticks and is asked to move at 1.2
 * times its speed.
 */
package unnamed;

class FloatInWaterGoal extends Goal {
   private final Slime2 mob;

   public boolean shouldExecute() {
      return this.mob.isInWater() || this.mob.isInLava();
   }

   public FloatInWaterGoal(Slime2 mob) {
      this.mob = mob;
      // Mask 5 shares bits with the other movement goals, so they exclude each other.
      this.setMutexBits(5);
      ((GroundNavigator)mob.getPathNavigator()).setCanSwim(true);
   }

   public void updateTask() {
      if(this.mob.getRandom().nextFloat() < 0.8F) {
         this.mob.getJumpController().jump();
      }

      ((GroundMoveHelper)this.mob.getMoveController()).setSpeed(1.2D);
   }
}
