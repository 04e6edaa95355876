/*
 * Builds bubbles as an anonymous Particle2 whose update makes them rise, slows them, and removes
 * them once they leave water or their age count runs out.
 */
package unnamed;

/**
 * Water bubbles: they drift upward and burst as soon as they leave the water.
 */
public class ParticleFactory3 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 bubble = new Particle2(world, x, y, z, xSpeed, ySpeed, zSpeed) {
			@Override
			public void onUpdate() {
				this.prevPosX = this.posX;
				this.prevPosY = this.posY;
				this.lastTickPosZ = this.posZ;
				// Each tick adds a small lift and then damps by 0.85, so rising speed settles near
				// 0.0017 / 0.15 ≈ 0.011 per tick.
				this.motionY += 0.002D;
				this.moveEntity(this.motionX, this.motionY, this.motionZ);
				this.motionX *= 0.85D;
				this.motionY *= 0.85D;
				this.motionZ *= 0.85D;
				if (!this.isInsideOfMaterial(Material.WATER_DECOR) || this.particleMaxAge-- <= 0) {
					this.setDead();
				}
			}
		};
		bubble.setTextureIndex(32);
		bubble.setSize(0.02F, 0.02F);
		bubble.particleScale *= (float)(Math.random() * 0.6D + 0.2D);
		// This replaces the constructor's motion with a fifth of the given speed plus up to ±0.02
		// of jitter per axis.
		bubble.motionX = xSpeed * 0.2D + (Math.random() * 2.0D - 1.0D) * 0.02D;
		bubble.motionY = ySpeed * 0.2D + (Math.random() * 2.0D - 1.0D) * 0.02D;
		bubble.motionZ = zSpeed * 0.2D + (Math.random() * 2.0D - 1.0D) * 0.02D;
		bubble.particleMaxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D));
		return bubble;
	}
}
