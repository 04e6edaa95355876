package unnamed;

import java.util.List;

/**
 * A thrown thing: it leaves its thrower along the look direction, falls by getGravity each tick,
 * slows in air and more in water, and hits the first block or entity in its way (never its
 * thrower in its first 5 ticks). What a hit does is up to the kind of throwable.
 */
public abstract class AbstractArrow extends Entity implements IProjectile {
	private LivingEntity owner;
	private String ownerName;
	private int ticksInAir;

	public AbstractArrow(World world) {
		super(world);
		this.setSize(0.25F, 0.25F);
	}

	public AbstractArrow(World world, double x, double y, double z) {
		this(world);
		this.setPosition(x, y, z);
	}

	/** Starts at the thrower's eyes and flies along its look, tilted by getPitchOffset. */
	public AbstractArrow(World world, LivingEntity thrower) {
		this(world);
		this.owner = thrower;
		this.setLocationAndAngles(thrower.posX, thrower.posY + thrower.getEyeHeight(), thrower.posZ, thrower.rotationYaw, thrower.rotationPitch);
		this.setPosition(this.posX, this.posY, this.posZ);
		float yaw = this.rotationYaw / 180.0F * (float)Math.PI;
		float pitch = this.rotationPitch / 180.0F * (float)Math.PI;
		float tilted = (this.rotationPitch + this.getPitchOffset()) / 180.0F * (float)Math.PI;
		double dx = -Math.sin(yaw) * Math.cos(pitch);
		double dz = Math.cos(yaw) * Math.cos(pitch);
		double dy = -Math.sin(tilted);
		this.shoot(dx, dy, dz, this.getBaseSpeed(), 1.0F);
	}

	@Override
	protected void entityInit() {
	}

	/** Speed given by a thrower. */
	protected float getBaseSpeed() {
		return 1.5F;
	}

	/** Downward speed added each tick. */
	protected float getGravity() {
		return 0.03F;
	}

	/** Degrees added to the thrower's pitch when it throws. */
	protected float getPitchOffset() {
		return 0.0F;
	}

	/**
	 * Sets off along the given direction at the given speed. The direction is made unit length and
	 * then spread at random by inaccuracy; the facing follows the new motion.
	 */
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		double length = Math.sqrt(x * x + y * y + z * z);
		x = x / length + this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		y = y / length + this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		z = z / length + this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		this.motionX = x * velocity;
		this.motionY = y * velocity;
		this.motionZ = z * velocity;
		double horizontal = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
		this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(this.motionY, horizontal) * 180.0D / Math.PI);
		this.ticksInAir = 0;
	}

	/** The thrower, looked up again by name after a reload; null when there is none. */
	public LivingEntity getOwner() {
		if (this.owner == null && this.ownerName != null && !this.ownerName.isEmpty()) {
			this.owner = this.world.getPlayerByName(this.ownerName);
		}

		return this.owner;
	}

	public void destroy() {
		this.setDead();
	}

	/** Moves, hits, turns its nose toward its flight, then slows and falls. */
	@Override
	public void onUpdate() {
		super.onUpdate();
		++this.ticksInAir;
		Vec3 start = new Vec3(this.posX, this.posY, this.posZ);
		Vec3 end = new Vec3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
		Projectile hit = this.world.rayTrace(start, end);
		if (hit != null) {
			end = new Vec3(hit.position.x, hit.position.y, hit.position.z);
		}

		if (!this.world.isRemote) {
			Entity struck = null;
			double nearest = 0.0D;
			LivingEntity thrower = this.getOwner();
			List<Entity> list = this.world.getEntitiesInBox(this, this.getBoundingBox().expandTowards(this.motionX, this.motionY, this.motionZ).inflate(1.0D, 1.0D, 1.0D));
			for (Entity entity : list) {
				if (entity.canBeCollidedWith() && (entity != thrower || this.ticksInAir >= 5)) {
					AxisBox box = entity.getBoundingBox().inflate(0.30000001192092896D, 0.30000001192092896D, 0.30000001192092896D);
					Projectile entityHit = box.rayTrace(start, end);
					if (entityHit != null) {
						double distance = start.squareDistanceTo(entityHit.position);
						if (distance < nearest || nearest == 0.0D) {
							struck = entity;
							nearest = distance;
						}
					}
				}
			}

			if (struck != null) {
				hit = new Projectile(struck);
			}
		}

		if (hit != null) {
			this.onHit(hit);
		}

		this.posX += this.motionX;
		this.posY += this.motionY;
		this.posZ += this.motionZ;
		float horizontal = (float)Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
		this.rotationPitch = (float)(Math.atan2(this.motionY, (double)horizontal) * 180.0D / Math.PI);
		while (this.rotationPitch - this.prevRotationPitch < -180.0F) {
			this.prevRotationPitch -= 360.0F;
		}

		while (this.rotationPitch - this.prevRotationPitch >= 180.0F) {
			this.prevRotationPitch += 360.0F;
		}

		while (this.rotationYaw - this.prevRotationYaw < -180.0F) {
			this.prevRotationYaw -= 360.0F;
		}

		while (this.rotationYaw - this.prevRotationYaw >= 180.0F) {
			this.prevRotationYaw += 360.0F;
		}

		this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
		this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
		float drag = this.isInWater() ? 0.8F : 0.99F;
		this.motionX *= (double)drag;
		this.motionY *= (double)drag;
		this.motionZ *= (double)drag;
		this.motionY -= (double)this.getGravity();
		this.setPosition(this.posX, this.posY, this.posZ);
	}

	/** What happens when it hits a block or an entity. */
	protected abstract void onHit(Projectile hit);

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		LivingEntity thrower = this.getOwner();
		if (thrower instanceof PlayerEntity) {
			tag.putString(ExtraStringTable.strings[0x3f8], thrower.getName());
		}
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.ownerName = tag.getString(ExtraStringTable.strings[0x3f8]);
	}
}
