/*
 * Models a single firework spark. It moves with drag and a slight downward pull over a life of 48
 * to 59 updates. In the second half of that life it fades out and shifts toward an optional fade
 * colour. It can skip frames when drawn. When trailing, it drops motionless copies of itself into
 * the shared ParticleManager during the first half.
 */
package unnamed;

public class FireworkSpark extends Particle2 {

	private final int baseLight = 160;
	private final ParticleManager particles;
	private boolean flicker;
	private float blueTint;
	private boolean trail;
	private float redTint;
	private float greenTint;
	private boolean hasTint;

	public void setFlicker(boolean flicker) {
		this.flicker = flicker;
	}

	public FireworkSpark(World worldIn, double x, double y, double z, double motionX,
			double motionY, double motionZ, ParticleManager particles) {
		super(worldIn, x, y, z);
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;
		this.particles = particles;
		this.particleScale *= 0.75F;
		// The lifetime is 48 plus 0 to 11 extra updates.
		this.particleMaxAge = 48 + this.rand.nextInt(12);
		this.noClip = true;
	}


	public int getBrightnessForRender(float partialTicks) {
		return 15728880;
	}

	public float getBrightness(float partialTicks) {
		return 1.0F;
	}

	public void setTrail(boolean trail) {
		this.trail = trail;
	}

	public boolean shouldDisableDepth() {
		return false;
	}

	/**
	 * Unpacks 0xRRGGBB into channels of 0..1; an intensity of 1 leaves them unchanged.
	 */
	public void setColor(int color) {
		float red = ((color & 16711680) >> 16) / 255.0F;
		float green = ((color & 65280) >> 8) / 255.0F;
		float blue = ((color & 255) >> 0) / 255.0F;
		float intensity = 1.0F;
		this.setColor(red * intensity, green * intensity, blue * intensity);
	}

	public void setFadeColor(int color) {
		this.redTint = ((color & 16711680) >> 16) / 255.0F;
		this.greenTint = ((color & 65280) >> 8) / 255.0F;
		this.blueTint = ((color & 255) >> 0) / 255.0F;
		this.hasTint = true;
	}

	@Override
	public void renderParticle(VertexBuilder worldRendererIn, Entity entityIn, float partialTicks, float rotX,
			float rotY, float rotZ, float rotX2, float rotZ2) {
		// after the first third of its life a flickering spark is only drawn every other three-tick step
		if (!this.flicker || this.particleAge < this.particleMaxAge / 3
				|| (this.particleAge + this.particleMaxAge) / 3 % 2 == 0) {
			super.renderParticle(worldRendererIn, entityIn, partialTicks, rotX, rotY, rotZ,
					rotX2, rotZ2);
		}

	}

	@Override
	public AxisBox getBoundingBox() {
		return null;
	}

	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.lastTickPosZ = this.posZ;
		// Age is tested before it grows. With particleMaxAge 50, the spark is marked dead on the
		// update where age goes from 50 to 51, yet it still moves on that update.
		if (this.particleAge++ >= this.particleMaxAge) {
			this.setDead();
		}

		if (this.particleAge > this.particleMaxAge / 2) {
			// Alpha falls linearly after mid-life. With particleMaxAge 50, age 26 gives 1 - 1/50 =
			// 0.98 and age 50 gives 0.5.
			this.setAlpha(1.0F - ((float) this.particleAge - (float) (this.particleMaxAge / 2)) / (float) this.particleMaxAge);
			if (this.hasTint) {
				// Each update moves the colour 20% of the remaining way toward the fade colour.
				this.particleRed += (this.redTint - this.particleRed) * 0.2F;
				this.particleGreen += (this.greenTint - this.particleGreen) * 0.2F;
				this.particleBlue += (this.blueTint - this.particleBlue) * 0.2F;
			}
		}

		// The texture index steps down from baseLight+7 toward baseLight as age nears
		// particleMaxAge. With particleMaxAge 50 and age 25, 25*8/50 = 4 gives index 163.
		this.setTextureIndex(baseLight + (7 - this.particleAge * 8 / this.particleMaxAge));
		this.motionY -= 0.004;
		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		this.motionX *= 0.9100000262260437;
		this.motionY *= 0.9100000262260437;
		this.motionZ *= 0.9100000262260437;
		if (this.onGround) {
			this.motionX *= 0.699999988079071;
			this.motionZ *= 0.699999988079071;
		}

		// Trail copies are made on every other update during the first half. Each copy starts at
		// half its own life with no motion. It takes the colour, fade colour and flicker, but not
		// trail, so a copy spawns no trail of its own.
		if (this.trail && this.particleAge < this.particleMaxAge / 2 && (this.particleAge + this.particleMaxAge) % 2 == 0) {
			FireworkSpark spark = new FireworkSpark(this.world, this.posX, this.posY, this.posZ, 0.0D, 0.0D, 0.0D,
					this.particles);
			spark.setAlpha(0.99F);
			spark.setColor(this.particleRed, this.particleGreen, this.particleBlue);
			spark.particleAge = spark.particleMaxAge / 2;
			if (this.hasTint) {
				spark.hasTint = true;
				spark.redTint = this.redTint;
				spark.greenTint = this.greenTint;
				spark.blueTint = this.blueTint;
			}

			spark.flicker = this.flicker;
			this.particles.addParticle(spark);
		}

	}


}
