/*
 * Move controller for a Slime2 that turns the body toward a wanted yaw every tick and moves only
 * on ticks where setSpeed was called since the last update. On the ground it counts down a jump
 * timer, jumps when the timer runs out and otherwise stands still; in the air it keeps its speed.
 * Goals set the yaw and the shortened-delay flag through setLook and the speed through setSpeed.
 */
package unnamed;

class GroundMoveHelper extends MoveHelper {
   private boolean slowed;
   private int actionTimer;
   private float wantedYaw;
   private final Slime2 mob;

   public void update() {
      // The body turns at most 30 degrees per tick toward the yaw given by setLook.
      this.entity.rotationYaw = this.rotateTowards(this.entity.rotationYaw, this.wantedYaw, 30.0F);
      this.entity.renderYawOffset = this.entity.rotationYaw;
      this.entity.prevRenderYawOffset = this.entity.rotationYaw;
      // setSpeed raises this flag and update clears it, so a goal must call setSpeed every tick or
      // the mob stops.
      if(!this.updating) {
         this.entity.setMoveSpeed(0.0F);
      } else {
         this.updating = false;
         if(this.entity.onGround) {
            this.entity.setAIMoveSpeed((float)(this.speed * this.entity.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getValue()));
            // Post-decrement countdown; when it runs out it restarts from getJumpDelay, divided by
            // 3 when slowed is set (for example 30 becomes 10).
            if(this.actionTimer-- <= 0) {
               this.actionTimer = this.mob.getJumpDelay();
               if(this.slowed) {
                  this.actionTimer /= 3;
               }

               this.mob.getJumpController().jump();
               // The jump sound plays only when canSplit is true, with the pitch randomised around
               // 0.8.
               if(this.mob.canSplit()) {
                  this.mob.playSound(this.mob.getSoundBase(), this.mob.getSoundVolume(), ((this.mob.getRandom().nextFloat() - this.mob.getRandom().nextFloat()) * 0.2F + 1.0F) * 0.8F);
               }
            } else {
               // Between jumps on the ground, forward and strafe input are zeroed so the mob does
               // not slide.
               Slime2 mob = this.mob;
               this.mob.moveForward = 0.0F;
               mob.moveStrafing = 0.0F;
               this.entity.setAIMoveSpeed(0.0F);
            }
         } else {
            this.entity.setAIMoveSpeed((float)(this.speed * this.entity.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getValue()));
         }
      }

   }

   public void setLook(float lookYaw, boolean larger) {
      this.wantedYaw = lookYaw;
      this.slowed = larger;
   }

   public void setSpeed(double speed) {
      this.speed = speed;
      this.updating = true;
   }

   public GroundMoveHelper(Slime2 mob) {
      super(mob);
      this.mob = mob;
   }
}
