/*
 * A small white particle whose light and size change as it ages. It starts slightly jittered
 * around the given point, moves with the given speed under drag, and runs for a random lifetime.
 * Over that life its block light rises, its brightness moves from full toward the base value, and
 * its drawn scale shrinks to half.
 */
package unnamed;

public class GlowParticle extends Particle2 {

	private final float initialScale;

	protected GlowParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		super(world, x, y, z, xSpeed, ySpeed, zSpeed);
		// The base-class motion is kept at 1%, and the given speed is added on top.
		this.motionX = this.motionX * 0.009999999776482582 + xSpeed;
		this.motionY = this.motionY * 0.009999999776482582 + ySpeed;
		this.motionZ = this.motionZ * 0.009999999776482582 + zSpeed;
		this.posX += (this.rand.nextFloat() - this.rand.nextFloat()) * 0.05F;
		this.posY += (this.rand.nextFloat() - this.rand.nextFloat()) * 0.05F;
		this.posZ += (this.rand.nextFloat() - this.rand.nextFloat()) * 0.05F;
		this.initialScale = particleScale;
		this.particleRed = 1.0F;
		this.particleGreen = 1.0F;
		this.particleBlue = 1.0F;
		// The lifetime is random between 12 and 44. Dividing 8 by a value in [0.2, 1) gives 8 to
		// 40 after truncation, then 4 is added.
		this.particleMaxAge = (int) (8.0 / (Math.random() * 0.8 + 0.2)) + 4;
		this.noClip = false;
		this.setTextureIndex(48);
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		float progress = MathHelper.clamp((particleAge + partialTicks) / particleMaxAge, 0.0F, 1.0F);
		int brightness = super.getBrightnessForRender(partialTicks);
		int blockLight = brightness & 255;
		int skyLight = brightness >> 16 & 255;
		// Block light rises by up to 240 as progress goes to 1 and is capped at 240; sky light is
		// unchanged. Halfway through the life this adds 120.
		blockLight += (int) (progress * 15.0F * 16.0F);
		if (blockLight > 240) {
			blockLight = 240;
		}

		return blockLight | skyLight << 16;
	}

	@Override
	public float getBrightness(float partialTicks) {
		float progress = MathHelper.clamp((particleAge + partialTicks) / particleMaxAge, 0.0F, 1.0F);
		// At progress 0 the result is 1, and at progress 1 it is the base brightness, with a
		// linear blend in between.
		return super.getBrightness(partialTicks) * progress + (1.0F - progress);
	}

	@Override
	public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotX, float rotY, float rotZ,
			float rotX2, float rotZ2) {
		float progress = (this.particleAge + partialTicks) / this.particleMaxAge;
		// The scale shrinks with progress squared, reaching half the initial scale at the end of
		// life.
		this.particleScale = this.initialScale * (1.0F - progress * progress * 0.5F);
		super.renderParticle(buffer, entity, partialTicks, rotX, rotY, rotZ, rotX2, rotZ2);
	}

	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.lastTickPosZ = this.posZ;
		// Age is tested before it grows, so the particle still moves on the update where it is
		// marked dead.
		if (this.particleAge++ >= this.particleMaxAge) {
			this.setDead();
		}

		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		this.motionX *= 0.9599999785423279;
		this.motionY *= 0.9599999785423279;
		this.motionZ *= 0.9599999785423279;
		if (this.onGround) {
			this.motionX *= 0.699999988079071;
			this.motionZ *= 0.699999988079071;
		}

	}

}
