package unnamed;

public class MoveHelper {
   protected double targetX;
   protected TameableEntity entity;
   protected double speed;
   protected boolean updating;
   protected double targetY;
   protected double targetZ;

   public void setMoveTo(double x, double y, double z, double speed) {
      this.targetX = x;
      this.targetY = y;
      this.targetZ = z;
      this.speed = speed;
      this.updating = true;
   }

   public double getTargetY() {
      return this.targetY;
   }

   public double getTargetX() {
      return this.targetX;
   }

   /**
    * Works like a capped turn, then folds the result into 0 to 360. From 10 toward 340 the step is
    * -30, giving -20, which becomes 340.
    */
   protected float rotateTowards(float current, float target, float maxStep) {
      float diff = MathHelper.wrapDegrees(target - current);
      if (diff > maxStep) {
         diff = maxStep;
      }

      if (diff < -maxStep) {
         diff = -maxStep;
      }

      float result = current + diff;
      if (result < 0.0F) {
         result += 360.0F;
      } else if (result > 360.0F) {
         result -= 360.0F;
      }

      return result;
   }

   public boolean isUpdating() {
      return this.updating;
   }

   public MoveHelper(TameableEntity entity) {
      this.entity = entity;
      this.targetX = entity.posX;
      this.targetY = entity.posY;
      this.targetZ = entity.posZ;
   }

   public double getSpeed() {
      return this.speed;
   }

   public void update() {
      // Forward movement is zeroed every tick, and updating is one-shot, so setMoveTo must be
      // called each tick to keep moving.
      this.entity.setMoveSpeed(0.0F);
      if (this.updating) {
         this.updating = false;
         // Rounds the feet height to the nearest block, so a foot at 64.4 counts as floor 64.
         int bottomFloor = MathHelper.floor(this.entity.getBoundingBox().minY + 0.5);
         double dx = this.targetX - this.entity.posX;
         double dz = this.targetZ - this.entity.posZ;
         double dy = this.targetY - bottomFloor;
         // A target within about 0.0005 blocks (this squared threshold) causes no turning or speed
         // change.
         if (dx * dx + dy * dy + dz * dz >= 2.500000277905201E-7) {
            float yaw = (float)(MathHelper.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            // Yaw turns at most 30 degrees per tick.
            this.entity.rotationYaw = this.rotateTowards(this.entity.rotationYaw, yaw, 30.0F);
            this.entity.setAIMoveSpeed((float)(this.speed * this.entity.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getValue()));
            // Jumps when the target is higher and less than 1 block away horizontally.
            if (dy > 0.0 && dx * dx + dz * dz < 1.0) {
               this.entity.getJumpController().jump();
            }
         }
      }
   }

   public double getTargetZ() {
      return this.targetZ;
   }
}
