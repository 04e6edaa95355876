/*
 * Simulates one lit TNT. The positioned constructor gives it a small random sideways push and an
 * upward one, and onUpdate then applies gravity, drag and ground bounce each tick while counting
 * the fuse down. Only the server builds the explosion when the fuse runs out, and the fuse is
 * saved and loaded as a single byte.
 */
package unnamed;

/**
 * Lit TNT: it hops up a little, falls and slides like a block, and explodes with strength 4 when
 * its fuse (80 ticks unless set otherwise) runs out. It remembers who lit it, so that the blast
 * is blamed on them.
 */
public class TntPrimed extends Entity {
	public int fuse;
	/**
	 * Not saved with the entity, so it is null after loading, as it is when a dispenser primes the
	 * TNT.
	 */
	private LivingEntity igniter;

	public TntPrimed(World world) {
		super(world);
		this.preventEntitySpawning = true;
		this.setSize(0.98F, 0.98F);
	}

	public TntPrimed(World world, double x, double y, double z, LivingEntity igniter) {
		this(world);
		this.setPosition(x, y, z);
		// The sideways push is 0.02 in a random horizontal direction.
		float angle = (float)(Math.random() * Math.PI * 2.0D);
		this.motionX = (double)(-((float)Math.sin((double)angle)) * 0.02F);
		this.motionY = 0.20000000298023224D;
		this.motionZ = (double)(-((float)Math.cos((double)angle)) * 0.02F);
		this.fuse = 80;
		this.prevPosX = x;
		this.prevPosY = y;
		this.prevPosZ = z;
		this.igniter = igniter;
	}

	@Override
	protected void entityInit() {
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isDead;
	}

	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		this.motionY -= 0.03999999910593033D;
		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		this.motionX *= 0.9800000190734863D;
		this.motionY *= 0.9800000190734863D;
		this.motionZ *= 0.9800000190734863D;
		if (this.onGround) {
			this.motionX *= 0.699999988079071D;
			this.motionZ *= 0.699999988079071D;
			// On the ground the vertical speed is reversed and halved, so the hops shrink, and
			// sideways sliding is damped by a further 0.7.
			this.motionY *= -0.5D;
		}

		// The post-decrement tests the old value. A fuse of 80 is tested at 80, 79 and so on,
		// reaches 0 on the 81st update and explodes there, leaving fuse at -1.
		if (this.fuse-- <= 0) {
			this.setDead();
			// setDead runs on both sides, but only the server creates the blast.
			if (!this.world.isRemote) {
				this.explode();
			}
		} else {
			this.handleWaterMovement();
			this.world.spawnParticle(ParticleType.SMOKE_NORMAL, this.posX, this.posY + 0.5D, this.posZ, 0.0D, 0.0D, 0.0D);
		}
	}

	private void explode() {
		// The blast centre is raised by a sixteenth of the height, about 0.061 for 0.98.
		this.world.createExplosion(this, this.posX, this.posY + (this.height / 16.0F), this.posZ, 4.0F, true);
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
		// Stored as a byte, so a fuse above 127 loads back as a negative value.
		tag.putByte(LabelStrings.strings[0x2ff], (byte)this.fuse);
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
		this.fuse = tag.getByte(LabelStrings.strings[0x2ff]);
	}

	public LivingEntity getIgniter() {
		return this.igniter;
	}

	@Override
	public float getEyeHeight() {
		return 0.0F;
	}
}
