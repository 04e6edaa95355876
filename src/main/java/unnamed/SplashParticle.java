/*
 * A particle that starts with an upward speed of 0.1 and reaches full size almost at once. It
 * damps its motion every update and dies after its 16-update lifetime. While its height stays
 * unchanged it slides outward slightly faster.
 */
package unnamed;

public class SplashParticle extends Particle2 {

	float initialScale;

	protected SplashParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		// The default scale multiplier is 2, so the final scale is 1.5 times the base scale.
		this(world, x, y, z, xSpeed, ySpeed, zSpeed, 2);
	}

	protected SplashParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
			float scale) {
		super(world, x, y, z, 0, 0, 0);
		this.motionX *= 0.009999999776482582;
		this.motionY *= 0.009999999776482582;
		this.motionZ *= 0.009999999776482582;
		this.motionY += 0.1D;
		this.particleScale *= 0.75F;
		this.particleScale *= scale;
		this.initialScale = particleScale;
		this.particleMaxAge = 16;
		this.noClip = true;
		this.setTextureIndex(80);
	}

	@Override
	public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotX, float rotY, float rotZ,
			float rotX2, float rotZ2) {
		// The scale is full once (age + partialTicks) / 16 * 32 reaches 1, that is after half a
		// tick. For example, age 0 with partialTicks 0.25 draws at half size.
		float blend = (this.particleAge + partialTicks) / this.particleMaxAge * 32.0F;
		blend = MathHelper.clamp(blend, 0.0F, 1.0F);
		this.particleScale = this.initialScale * blend;
		super.renderParticle(buffer, entity, partialTicks, rotX, rotY, rotZ, rotX2, rotZ2);
	}

	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.lastTickPosZ = this.posZ;
		if (this.particleAge++ >= this.particleMaxAge) {
			this.setDead();
		}

		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		// When a move leaves the height unchanged, horizontal motion gains 10% before damping, a
		// net factor of about 0.946.
		if (this.posY == this.prevPosY) {
			this.motionX *= 1.1D;
			this.motionZ *= 1.1D;
		}

		this.motionX *= 0.8600000143051147D;
		this.motionY *= 0.8600000143051147D;
		this.motionZ *= 0.8600000143051147D;
		if (this.onGround) {
			this.motionX *= 0.699999988079071D;
			this.motionZ *= 0.699999988079071D;
		}

	}

}
