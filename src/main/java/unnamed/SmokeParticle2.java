/*
 * Smoke particle that drifts upward, slows by drag and steps through eight sheet cells as it ages.
 */
package unnamed;

public class SmokeParticle2 extends Particle2
{
    @Override
    public void onUpdate()
    {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.lastTickPosZ = this.posZ;

        if (this.particleAge++ >= this.particleMaxAge)
        {
            this.setDead();
        }

        // Integer maths counts the cell down from 7 toward 0 over the lifetime: with a maximum age
        // of 20, age 10 gives 7 - 80 / 20 = 3.
        this.setTextureIndex(7 - this.particleAge * 8 / this.particleMaxAge);
        // A small upward push each tick, before drag.
        this.motionY += 0.004D;
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        this.motionX *= 0.8999999761581421D;
        this.motionY *= 0.8999999761581421D;
        this.motionZ *= 0.8999999761581421D;

        if (this.onGround)
        {
            this.motionX *= 0.699999988079071D;
            this.motionZ *= 0.699999988079071D;
        }
    }

    protected SmokeParticle2(World world, double x,
            double y, double z, double xSpeed,
            double ySpeed, double zSpeed)
    {
        // The motion the super constructor set up is replaced below with a smaller ±0.05 jitter,
        // so its rescaling and lift are discarded.
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        this.motionX = xSpeed + (Math.random() * 2.0D - 1.0D) * 0.05000000074505806D;
        this.motionY = ySpeed + (Math.random() * 2.0D - 1.0D) * 0.05000000074505806D;
        this.motionZ = zSpeed + (Math.random() * 2.0D - 1.0D) * 0.05000000074505806D;
        // One shared value for all channels gives a grey between 0.7 and 1.0.
        float f = this.rand.nextFloat() * 0.3F + 0.7F;
        this.particleBlue = f;
        this.particleGreen = f;
        this.particleRed = f;
        // The product of two random values skews the scale toward 1, within a range of 1 to 7.
        this.particleScale = this.rand.nextFloat() * this.rand.nextFloat() * 6.0F + 1.0F;
        // 16 divided by a value in [0.2, 1.0) gives 16 to 80, so the lifetime runs from 18 to 82
        // ticks.
        this.particleMaxAge = (int)(16.0D / (this.rand.nextFloat() * 0.8D + 0.2D)) + 2;
    }
}
