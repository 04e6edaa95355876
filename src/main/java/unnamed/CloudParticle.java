package unnamed;

/**
 * The swirl of a potion or spell: it drifts slowly upward, spreads a little when it stops
 * rising, and runs through the eight swirl sprites from largest to smallest over its life.
 * baseTexture is the first sprite of the row (128 for the plain swirl, 144 for the instant one).
 */
public class CloudParticle extends Particle2 {
	private int baseTexture = 128;

	public CloudParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		super(world, x, y, z, xSpeed, ySpeed, zSpeed);
		this.motionY *= 0.2;
		// Without a horizontal speed the swirl only rises.
		if (xSpeed == 0.0 && zSpeed == 0.0) {
			this.motionX *= 0.1;
			this.motionZ *= 0.1;
		}
		this.particleScale *= 0.75F;
		this.particleMaxAge = (int) (8.0 / (Math.random() * 0.8 + 0.2));
		this.setTextureIndex(this.baseTexture + 7);
	}

	public void setBaseTexture(int baseTexture) {
		this.baseTexture = baseTexture;
		this.setTextureIndex(baseTexture + 7);
	}

	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.lastTickPosZ = this.posZ;
		if (this.particleAge++ >= this.particleMaxAge) {
			this.setDead();
		}
		this.setTextureIndex(this.baseTexture + (7 - this.particleAge * 8 / this.particleMaxAge));
		this.motionY += 0.004;
		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		// Blocked from rising, it spreads sideways instead.
		if (this.posY == this.prevPosY) {
			this.motionX *= 1.1;
			this.motionZ *= 1.1;
		}
		this.motionX *= 0.96;
		this.motionY *= 0.96;
		this.motionZ *= 0.96;
		if (this.onGround) {
			this.motionX *= 0.7;
			this.motionZ *= 0.7;
		}
	}
}
