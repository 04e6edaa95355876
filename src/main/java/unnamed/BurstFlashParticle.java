package unnamed;

/**
 * The flash in the middle of a bursting firework: the spark's brightest frame drawn large, swelling
 * up and dimming away within four ticks. It does not move.
 */
public class BurstFlashParticle extends Particle2 {
	public BurstFlashParticle(World world, double x, double y, double z) {
		super(world, x, y, z);
		this.particleMaxAge = 4;
		this.setTextureIndex(167);
	}

	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.lastTickPosZ = this.posZ;
		if (this.particleAge++ >= this.particleMaxAge) {
			this.setDead();
		}
	}

	@Override
	public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		// life runs from 0 to 1 over the four ticks: the size follows half a sine wave and the
		// flash fades as it goes.
		float life = (this.particleAge + partialTicks - 1.0F) / this.particleMaxAge;
		this.setAlpha(0.6F - life * 0.5F);
		this.particleScale = 7.1F * MathHelper.sin(life * (float)Math.PI);
		super.renderParticle(buffer, entity, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
	}
}
