package unnamed;

public class LookController {
   private boolean hasTarget;
   private double targetY;
   private double targetX;
   private double targetZ;
   private float pitchSpeed;
   private float yawSpeed;
   private final TameableEntity entity;

   public LookController(TameableEntity entity) {
      this.entity = entity;
   }

   public double getTargetY() {
      return this.targetY;
   }

   /**
    * Wrapping the difference makes the turn go the short way. From 170 to -170 the difference is
    * 20, not -340. The step is then capped at maxStep.
    */
   private float clampAngle(float current, float target, float maxStep) {
      float diff = MathHelper.wrapDegrees(target - current);
      if (diff > maxStep) {
         diff = maxStep;
      }

      if (diff < -maxStep) {
         diff = -maxStep;
      }

      return current + diff;
   }

   public double getTargetZ() {
      return this.targetZ;
   }

   public void updateLook() {
      // Pitch restarts at 0 each tick, so the clamp below limits the look to pitchSpeed above or
      // below level.
      this.entity.rotationPitch = 0.0F;
      if (this.hasTarget) {
         // A look target lasts one tick. Without a new setLookAt, the head turns back toward the
         // body at 10 degrees per tick.
         this.hasTarget = false;
         double dx = this.targetX - this.entity.posX;
         double dy = this.targetY - (this.entity.posY + this.entity.getEyeHeight());
         double dz = this.targetZ - this.entity.posZ;
         double d3 = MathHelper.sqrt(dx * dx + dz * dz);
         // The 90-degree shift gives yaw 0 for a target straight along +Z: atan2(1, 0) is 90
         // degrees, minus 90 is 0.
         float yaw = (float)(MathHelper.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
         // Negated, so a target above eye level gives a negative pitch.
         float pitch = (float)(-(MathHelper.atan2(dy, d3) * 180.0 / Math.PI));
         this.entity.rotationPitch = this.clampAngle(this.entity.rotationPitch, pitch, this.pitchSpeed);
         this.entity.rotationYawHead = this.clampAngle(this.entity.rotationYawHead, yaw, this.yawSpeed);
      } else {
         this.entity.rotationYawHead = this.clampAngle(this.entity.rotationYawHead, this.entity.renderYawOffset, 10.0F);
      }

      float diff = MathHelper.wrapDegrees(this.entity.rotationYawHead - this.entity.renderYawOffset);
      // While a path is active, the head stays within 75 degrees of the body.
      if (!this.entity.getPathNavigator().isPathDone()) {
         if (diff < -75.0F) {
            this.entity.rotationYawHead = this.entity.renderYawOffset - 75.0F;
         }

         if (diff > 75.0F) {
            this.entity.rotationYawHead = this.entity.renderYawOffset + 75.0F;
         }
      }
   }

   public double getTargetX() {
      return this.targetX;
   }

   public void setLookAt(Entity entity, float yawSpeed, float pitchSpeed) {
      this.targetX = entity.posX;
      // Living entities are looked at from eye height; anything else is looked at from the
      // vertical centre of its bounding box.
      if (entity instanceof LivingEntity) {
         this.targetY = entity.posY + entity.getEyeHeight();
      } else {
         this.targetY = (entity.getBoundingBox().minY + entity.getBoundingBox().maxY) / 2.0;
      }

      this.targetZ = entity.posZ;
      this.yawSpeed = yawSpeed;
      this.pitchSpeed = pitchSpeed;
      this.hasTarget = true;
   }

   public void setLookAt(double x, double y, double z, float yawSpeed, float pitchSpeed) {
      this.targetX = x;
      this.targetY = y;
      this.targetZ = z;
      this.yawSpeed = yawSpeed;
      this.pitchSpeed = pitchSpeed;
      this.hasTarget = true;
   }

   public boolean isLooking() {
      return this.hasTarget;
   }
}
