/*
 * A tiny particle that moves with the given velocity and slows by 2% per update. As its
 * remaining-life counter counts down, it grows and cycles through four texture frames until it
 * dies.
 */
package unnamed;

public class SmokeParticle extends Particle2 {

	protected SmokeParticle(World world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed) {
		super(world, x, y, z, 0, 0, 0);
		this.motionX *= 0.30000001192092896;
		this.motionY = Math.random() * 0.20000000298023224 + 0.10000000149011612;
		this.motionZ *= 0.30000001192092896;
		this.particleRed = 1;
		this.particleGreen = 1;
		this.particleBlue = 1;
		this.setTextureIndex(19);
		this.setSize(0.01F, 0.01F);
		// The lifetime counter starts between 8 and 40.
		this.particleMaxAge = (int) (8 / (Math.random() * 0.8 + 0.2));
		this.particleGravity = 0;
		motionX = xSpeed;
		motionY = ySpeed;
		motionZ = zSpeed;
	}

	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.lastTickPosZ = this.posZ;
		this.motionY -= particleGravity;
		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		this.motionX *= 0.9800000190734863;
		this.motionY *= 0.9800000190734863;
		this.motionZ *= 0.9800000190734863;
		// step grows by one each update as particleMaxAge counts down. With a counter of 20, step
		// is 40, giving size 0.04 and texture index 19.
		int step = 60 - this.particleMaxAge;
		float size = step * 0.001F;
		this.setSize(size, size);
		this.setTextureIndex(19 + step % 4);
		// The counter is tested before it is decremented, so a counter of 20 gives 21 updates.
		if (this.particleMaxAge-- <= 0) {
			this.setDead();
		}

	}

}
