package unnamed;

/**
 * Lets a player riding the animal steer it with a carrot on a stick: the animal turns towards the
 * way the rider looks and speeds up slowly to maxSpeed; boostSpeed gives it a short burst that
 * swells and fades over 7 to 49 seconds. It hops up single steps it runs into.
 */
public class BoatRidingGoal extends Goal {
    private final TameableEntity entity;
    private final float maxSpeed;
    private float currentSpeed;
    private boolean speedBoosted;
    private int speedBoostTime;
    private int maxSpeedBoostTime;

    public BoatRidingGoal(TameableEntity entity, float maxSpeed) {
        this.entity = entity;
        this.maxSpeed = maxSpeed;
        this.setMutexBits(7);
    }

    @Override
    public void startExecuting() {
        this.currentSpeed = 0.0F;
    }

    @Override
    public void resetTask() {
        this.speedBoosted = false;
        this.currentSpeed = 0.0F;
    }

    /**
     * Runs while a living player rides the animal holding a carrot on a stick, or while a boost
     * lasts.
     */
    @Override
    public boolean shouldExecute() {
        if (!this.entity.isAlive() || !(this.entity.riderEntity instanceof PlayerEntity)) {
            return false;
        }
        ItemStack held = ((PlayerEntity)this.entity.riderEntity).getHeldItem();
        return this.speedBoosted || held != null && held.getItem() == Items.carrotOnAStick;
    }

    @Override
    public void updateTask() {
        PlayerEntity rider = (PlayerEntity)this.entity.riderEntity;
        // At most 5 degrees of turn a tick, half the way to the rider's heading.
        float turn = MathHelper.clamp(MathHelper.wrapDegrees(rider.rotationYaw - this.entity.rotationYaw) * 0.5F, -5.0F, 5.0F);
        this.entity.rotationYaw = MathHelper.wrapDegrees(this.entity.rotationYaw + turn);

        if (this.currentSpeed < this.maxSpeed) {
            this.currentSpeed += (this.maxSpeed - this.currentSpeed) * 0.01F;
        }
        if (this.currentSpeed > this.maxSpeed) {
            this.currentSpeed = this.maxSpeed;
        }

        float speed = this.currentSpeed;
        if (this.speedBoosted) {
            if (this.speedBoostTime++ > this.maxSpeedBoostTime) {
                this.speedBoosted = false;
            }
            speed += speed * 1.15F * MathHelper.sin((float)this.speedBoostTime / (float)this.maxSpeedBoostTime * (float)Math.PI);
        }

        this.entity.setAIMoveSpeed(speed);
        this.entity.moveEntityWithHeading(0.0F, speed);

        // Blocked while on the ground: jump when the block ahead has room above it.
        if (this.entity.onGround && this.entity.isCollidedHorizontally) {
            float yaw = this.entity.rotationYaw * (float)Math.PI / 180.0F;
            BlockPos ahead = new PackedVec3(this.entity.posX - MathHelper.sin(yaw), this.entity.posY, this.entity.posZ + MathHelper.cos(yaw));
            if (this.entity.world.isAirBlock(ahead.up()) && this.entity.world.isAirBlock(ahead.up().up())) {
                this.entity.getJumpController().jump();
            }
        }
    }

    public boolean isSpeedBoosted() {
        return this.speedBoosted;
    }

    public void boostSpeed() {
        this.speedBoosted = true;
        this.speedBoostTime = 0;
        this.maxSpeedBoostTime = this.entity.getRandom().nextInt(841) + 140;
    }

    /** True while the rider steers at more than 30% of full speed without a boost. */
    public boolean isControlledByPlayer() {
        return !this.speedBoosted && this.currentSpeed > this.maxSpeed * 0.3F;
    }
}
