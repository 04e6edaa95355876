/*
 * Always-eligible movement goal that asks the Slime2's move helper for normal speed on every tick.
 */
package unnamed;

class KeepMovingGoal extends Goal {
   private final Slime2 mob;

   public boolean shouldExecute() {
      return true;
   }

   public void updateTask() {
      ((GroundMoveHelper)this.mob.getMoveController()).setSpeed(1.0D);
   }

   public KeepMovingGoal(Slime2 mob) {
      this.mob = mob;
      this.setMutexBits(5);
   }
}
