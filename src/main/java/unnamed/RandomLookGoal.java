/*
 * Idle goal for a Slime2 with no attack target while it is on the ground, in water or in lava: it
 * picks a random yaw every few seconds and feeds it to the move helper.
 */
package unnamed;

class RandomLookGoal extends Goal {
   private final Slime2 mob;
   private float lookYaw;
   private int lookTimer;

   public boolean shouldExecute() {
      return this.mob.getAttackTarget() == null && (this.mob.onGround || this.mob.isInWater() || this.mob.isInLava());
   }

   public RandomLookGoal(Slime2 mob) {
      this.mob = mob;
      this.setMutexBits(2);
   }

   public void updateTask() {
      if(--this.lookTimer <= 0) {
         // The next change comes 40 to 99 ticks later, toward a whole-degree yaw from 0 to 359.
         this.lookTimer = 40 + this.mob.getRandom().nextInt(60);
         this.lookYaw = (float)this.mob.getRandom().nextInt(360);
      }

      ((GroundMoveHelper)this.mob.getMoveController()).setLook(this.lookYaw, false);
   }
}
