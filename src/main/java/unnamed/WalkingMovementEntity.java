/*
 * Base for tameable entities with custom walking movement and no fall damage or ladder climbing.
 * moveEntityWithHeading applies the input, moves the entity, then damps motion according to the
 * medium it is in, and finally eases the limb swing toward the horizontal speed.
 */
package unnamed;

public abstract class WalkingMovementEntity
extends TameableEntity {
    @Override
    public void moveEntityWithHeading(float f, float f2) {
        // Water and lava use the same small acceleration but damp motion differently: 0.8 in water
        // and 0.5 in lava.
        if (this.isInWater()) {
            this.moveFlying(f, f2, 0.02f);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            this.motionX *= (double)0.8f;
            this.motionY *= (double)0.8f;
            this.motionZ *= (double)0.8f;
        } else if (this.isInLava()) {
            this.moveFlying(f, f2, 0.02f);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            this.motionX *= 0.5;
            this.motionY *= 0.5;
            this.motionZ *= 0.5;
        } else {
            // friction of the block below the entity
            float f3 = 0.91f;
            if (this.onGround) {
                // Slipperiness of the block under the box's bottom, times 0.91: a slipperiness of
                // 0.6 gives 0.546.
                f3 = this.world.getBlockState(new PackedVec3(MathHelper.floor(this.posX), MathHelper.floor(this.getBoundingBox().minY) - 1, MathHelper.floor(this.posZ))).getBlock().slipperiness * 0.91f;
            }
            // On the ground, acceleration is 0.1 times 0.16277136 over the friction cubed. At
            // friction 0.546, the cube is about 0.16277, so the acceleration comes to 0.1.
            float f4 = this.onGround ? 0.1f * (0.16277136f / (f3 * f3 * f3)) : 0.02f;
            this.moveFlying(f, f2, f4);
            f3 = 0.91f;
            if (this.onGround) {
                f3 = this.world.getBlockState(new PackedVec3(MathHelper.floor(this.posX), MathHelper.floor(this.getBoundingBox().minY) - 1, MathHelper.floor(this.posZ))).getBlock().slipperiness * 0.91f;
            }
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            // Vertical motion is damped by the same factor, and no gravity is added here.
            this.motionX *= (double)f3;
            this.motionY *= (double)f3;
            this.motionZ *= (double)f3;
        }
        this.prevLimbSwingAmount = this.limbSwingAmount;
        double d = this.posX - this.prevPosX;
        double d2 = this.posZ - this.prevPosZ;
        // Horizontal step times 4, capped at 1: a step of 0.1 blocks gives 0.4.
        float f5 = MathHelper.sqrt(d * d + d2 * d2) * 4.0f;
        if (f5 > 1.0f) {
            f5 = 1.0f;
        }
        // The swing amount closes 40% of the gap to the target value on each call.
        this.limbSwingAmount += (f5 - this.limbSwingAmount) * 0.4f;
        this.limbSwing += this.limbSwingAmount;
    }

    /**
     * Left empty, so no fall state is tracked and fall below does nothing.
     */
    @Override
    protected void updateFallState(double d, boolean bl, Block block, BlockPos blockPos) {
    }

    @Override
    public void fall(float f, float f2) {
    }

    public WalkingMovementEntity(World world) {
        super(world);
    }

    @Override
    public boolean isOnLadder() {
        return false;
    }
}
