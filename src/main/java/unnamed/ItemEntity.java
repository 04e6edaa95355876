package unnamed;

import java.util.List;

/**
 * A fireball: it flies straight on, speeding up along its acceleration, burns, and
 * hits the first block or entity in its way (never its shooter in its first 25 ticks). Hitting
 * it turns it back along the attacker's look. What a hit does is up to the kind of fireball.
 */
public abstract class ItemEntity extends Entity {
	public LivingEntity shootingEntity;
	public double accelerationX;
	public double accelerationY;
	public double accelerationZ;
	private int ticksInAir;

	public ItemEntity(World world) {
		super(world);
		this.setSize(1.0F, 1.0F);
	}

	/** The acceleration is the given direction scaled to 0.1. */
	public ItemEntity(World world, double x, double y, double z, double dx, double dy, double dz) {
		super(world);
		this.setSize(1.0F, 1.0F);
		this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
		this.setPosition(x, y, z);
		this.setAcceleration(dx, dy, dz);
	}

	/** Starts at the shooter, aimed a little off the given direction at random. */
	public ItemEntity(World world, LivingEntity shooter, double dx, double dy, double dz) {
		super(world);
		this.shootingEntity = shooter;
		this.setSize(1.0F, 1.0F);
		this.setLocationAndAngles(shooter.posX, shooter.posY, shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
		this.setPosition(this.posX, this.posY, this.posZ);
		this.motionX = this.motionY = this.motionZ = 0.0D;
		dx += this.rand.nextGaussian() * 0.4D;
		dy += this.rand.nextGaussian() * 0.4D;
		dz += this.rand.nextGaussian() * 0.4D;
		this.setAcceleration(dx, dy, dz);
	}

	private void setAcceleration(double dx, double dy, double dz) {
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		this.accelerationX = dx / length * 0.1D;
		this.accelerationY = dy / length * 0.1D;
		this.accelerationZ = dz / length * 0.1D;
	}

	@Override
	protected void entityInit() {
	}

	/** Far enough to see: within 64 times the box's mean edge. */
	@Override
	public boolean isInRangeToRenderDist(double distanceSq) {
		double range = this.getBoundingBox().getAverageEdgeLength() * 4.0D * 64.0D;
		return distanceSq < range * range;
	}

	/**
	 * On the server, a fireball whose shooter is gone is removed. It moves, hits, turns its nose
	 * toward its flight, and slows in water.
	 */
	@Override
	public void onUpdate() {
		if (!this.world.isRemote && (this.shootingEntity != null && this.shootingEntity.isDead || !this.world.isLoaded(new PackedVec3(this)))) {
			this.setDead();
			return;
		}

		super.onUpdate();
		this.setFire(1);
		++this.ticksInAir;
		Vec3 start = new Vec3(this.posX, this.posY, this.posZ);
		Vec3 end = new Vec3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
		Projectile hit = this.world.rayTrace(start, end);
		if (hit != null) {
			end = new Vec3(hit.position.x, hit.position.y, hit.position.z);
		}

		Entity struck = null;
		double nearest = 0.0D;
		List<Entity> list = this.world.getEntitiesInBox(this, this.getBoundingBox().expandTowards(this.motionX, this.motionY, this.motionZ).inflate(1.0D, 1.0D, 1.0D));
		for (Entity entity : list) {
			if (entity.canBeCollidedWith() && (entity != this.shootingEntity || this.ticksInAir >= 25)) {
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

		if (hit != null) {
			this.onImpact(hit);
		}

		this.posX += this.motionX;
		this.posY += this.motionY;
		this.posZ += this.motionZ;
		float horizontal = (float)Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.rotationYaw = (float)(Math.atan2(this.motionZ, this.motionX) * 180.0D / Math.PI) + 90.0F;
		this.rotationPitch = (float)(Math.atan2((double)horizontal, this.motionY) * 180.0D / Math.PI) - 90.0F;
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
		float drag = this.getMotionFactor();
		if (this.isInWater()) {
			drag = 0.8F;
		}

		this.motionX += this.accelerationX;
		this.motionY += this.accelerationY;
		this.motionZ += this.accelerationZ;
		this.motionX *= (double)drag;
		this.motionY *= (double)drag;
		this.motionZ *= (double)drag;
		this.setPosition(this.posX, this.posY, this.posZ);
	}

	/** How much speed it keeps each tick. */
	protected float getMotionFactor() {
		return 0.95F;
	}

	/** What happens when it hits a block or an entity. */
	protected abstract void onImpact(Projectile hit);

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		tag.put(LabelStrings.strings[0x17c], this.createDoubleList(this.motionX, this.motionY, this.motionZ));
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		if (tag.get(LabelStrings.strings[0x17c]) != null) {
			ListTag direction = tag.getList(LabelStrings.strings[0x17c], 6);
			this.motionX = direction.getDouble(0);
			this.motionY = direction.getDouble(1);
			this.motionZ = direction.getDouble(2);
			// Thrust is not saved; it always points along the flight, 0.1 long.
			if (this.motionX != 0.0D || this.motionY != 0.0D || this.motionZ != 0.0D) {
				this.setAcceleration(this.motionX, this.motionY, this.motionZ);
			}
		} else {
			this.setDead();
		}
	}

	@Override
	public boolean canBeCollidedWith() {
		return true;
	}

	@Override
	public float getPickRadius() {
		return 1.0F;
	}

	/** A hit from an entity sends it back the way the attacker looks, now shot by the attacker. */
	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (this.isInvulnerableTo(source)) {
			return false;
		}

		this.setBeenAttacked();
		Entity attacker = source.getSource();
		if (attacker != null) {
			Vec3 look = attacker.getLookVec();
			if (look != null) {
				this.motionX = look.x;
				this.motionY = look.y;
				this.motionZ = look.z;
				this.accelerationX = this.motionX * 0.1D;
				this.accelerationY = this.motionY * 0.1D;
				this.accelerationZ = this.motionZ * 0.1D;
			}

			if (attacker instanceof LivingEntity) {
				this.shootingEntity = (LivingEntity)attacker;
			}

			return true;
		}

		return false;
	}

	@Override
	public float getBrightness(float partialTicks) {
		return 1.0F;
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		return 15728880;
	}
}
