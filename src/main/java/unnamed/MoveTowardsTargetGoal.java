/*
 * Leap for a tameable entity. It starts with a 1-in-5 chance when the entity is on the ground and
 * its attack target is between 2 and 4 blocks away. It pushes the entity horizontally toward the
 * target and sets vertical motion to speed, then keeps running until the entity lands again.
 */
package unnamed;

public class MoveTowardsTargetGoal
extends Goal {
    LivingEntity target;
    TameableEntity entity;
    float speed;

    public MoveTowardsTargetGoal(TameableEntity tameableEntity, float f) {
        this.entity = tameableEntity;
        this.speed = f;
        this.setMutexBits(5);
    }

    @Override
    public boolean continueExecuting() {
        return !this.entity.onGround;
    }

    @Override
    public boolean shouldExecute() {
        this.target = this.entity.getAttackTarget();
        if (this.target == null) {
            return false;
        }
        // Squared distance, so the bounds 4 and 16 mean 2 and 4 blocks.
        double d = this.entity.getDistanceSqToEntity(this.target);
        if (d < 4.0) {
            return false;
        }
        if (d > 16.0) {
            return false;
        }
        if (!this.entity.onGround) {
            return false;
        }
        if (this.entity.getRandom().nextInt(5) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public void startExecuting() {
        double d = this.target.posX - this.entity.posX;
        double d2 = this.target.posZ - this.entity.posZ;
        float f = MathHelper.sqrt(d * d + d2 * d2);
        // Adds the unit direction times 0.4 plus 20% of the current motion. With the target 3
        // blocks east and motionX 0, motionX becomes 0.4.
        this.entity.motionX += d / f * 0.5 * 0.8f + this.entity.motionX * 0.2f;
        this.entity.motionZ += d2 / f * 0.5 * 0.8f + this.entity.motionZ * 0.2f;
        this.entity.motionY = this.speed;
    }
}
