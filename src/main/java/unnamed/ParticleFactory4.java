/*
 * Builds specks as an anonymous Particle2 that moves only by its own motion, which the factory
 * zeroes, and dies outside water or when its age count runs out.
 */
package unnamed;

/**
 * Specks suspended in water: tiny dim-blue points that stay where they are and vanish outside water.
 */
public class ParticleFactory4 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 speck = new Particle2(world, x, y - 0.125D, z, xSpeed, ySpeed, zSpeed) {
			@Override
			public void onUpdate() {
				this.prevPosX = this.posX;
				this.prevPosY = this.posY;
				this.lastTickPosZ = this.posZ;
				this.moveEntity(this.motionX, this.motionY, this.motionZ);
				// The post-decrement tests the old value, so a max age of n removes the speck on
				// update n+1.
				if (!this.isInsideOfMaterial(Material.WATER_DECOR) || this.particleMaxAge-- <= 0) {
					this.setDead();
				}
			}
		};
		speck.setColor(0.4F, 0.4F, 0.7F);
		speck.setTextureIndex(0);
		speck.setSize(0.01F, 0.01F);
		speck.particleScale *= (float)(Math.random() * 0.6D + 0.2D);
		speck.motionX = 0.0D;
		speck.motionY = 0.0D;
		speck.motionZ = 0.0D;
		// The divisor lies in [0.2, 1.0), so the life is 16 to 80 ticks.
		speck.particleMaxAge = (int)(16.0D / (Math.random() * 0.8D + 0.2D));
		return speck;
	}
}
