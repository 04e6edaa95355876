package unnamed;

public class BodyRotationHelper
{
    private int ticksNoTurn;
    /** The head's yaw rotation at the last check. Used to check if the head is turning at all. */
    private float lastYaw;
    private final LivingEntity entity;

    public BodyRotationHelper(LivingEntity livingEntity)
    {
        this.entity = livingEntity;
    }

    /**
     * Update the Head and Body rendenring angles
     */
    public void updateRotation()
    {
        double d0 = this.entity.posX - this.entity.prevPosX;
        double d1 = this.entity.posZ - this.entity.prevPosZ;

        // The threshold is a squared horizontal move of about 0.0005 blocks per tick.
        if (d0 * d0 + d1 * d1 > 2.500000277905201E-7D)
        {
            this.entity.renderYawOffset = this.entity.rotationYaw;
            // While moving, the body follows rotationYaw and the head is kept within 75 degrees of
            // it.
            this.entity.rotationYawHead = this.clampRotation(this.entity.renderYawOffset, this.entity.rotationYawHead, 75.0F);
            this.lastYaw = this.entity.rotationYawHead;
            this.ticksNoTurn = 0;
        }
        else
        {
            float f = 75.0F;

            // A head turn of more than 15 degrees restarts the idle count.
            if (Math.abs(this.entity.rotationYawHead - this.lastYaw) > 15.0F)
            {
                this.ticksNoTurn = 0;
                this.lastYaw = this.entity.rotationYawHead;
            }
            else
            {
                ++this.ticksNoTurn;

                if (this.ticksNoTurn > 10)
                {
                    // After 10 still ticks the allowed body offset shrinks 7.5 degrees per tick
                    // and reaches 0 at 20. At 15 ticks it is 37.5.
                    f = Math.max(1.0F - (float)(this.ticksNoTurn - 10) / 10.0F, 0.0F) * 75.0F;
                }
            }

            this.entity.renderYawOffset = this.clampRotation(this.entity.rotationYawHead, this.entity.renderYawOffset, f);
        }
    }

    /**
     * Returns the current angle, kept at most maxDelta degrees away from the target angle.
     */
    private float clampRotation(float target, float current, float maxDelta)
    {
        float f = MathHelper.wrapDegrees(target - current);

        if (f < -maxDelta)
        {
            f = -maxDelta;
        }

        if (f >= maxDelta)
        {
            f = maxDelta;
        }

        // The result stays within maxDelta of target, measured the short way round.
        return target - f;
    }
}
