/*
 * Simulates an arrow from launch until it is picked up or gone. Each tick, onUpdate either counts
 * time while the arrow is stuck or traces this tick's step against blocks and then entities. It
 * passes the nearest hit to onHitEntity or onHitBlock, then moves the arrow, turns it toward its
 * flight and applies drag and gravity. onHitBlock records the tile, block and meta, and onUpdate
 * compares them every tick to decide whether the arrow stays stuck. The critical flag sits in data
 * watcher slot 16, and the rest of the state is saved to and read from a tag.
 */
package unnamed;

import java.util.List;

/**
 * An arrow. It flies under gravity and drag, hurts the first entity it meets by its speed times
 * its damage (more when critical), and otherwise sticks in the block it hits, where it can be
 * picked up and where it disappears after a minute.
 */
public class ArrowEntity extends Entity implements IProjectile {
	/**
	 * Tile coordinates stay -1 until onHitBlock records the block the arrow sticks in; onUpdate
	 * reads the block at these coordinates every tick.
	 */
	private int xTile = -1;
	private int yTile = -1;
	private int zTile = -1;
	/**
	 * The block and its meta at the moment of sticking; a change to either frees the arrow in
	 * onUpdate.
	 */
	private Block inTile;
	private int inData;
	private boolean inGround;
	/** 0: cannot be picked up, 1: can, 2: only by a creative player. */
	public int pickupType;
	/**
	 * Set to 7 on a block hit and counted down once per tick; pickup waits until it reaches 0.
	 */
	public int arrowShake;
	public Entity shootingEntity;
	/**
	 * Reset by shoot and when the arrow comes loose; reaching 1200 kills the arrow.
	 */
	private int ticksInGround;
	/**
	 * Counts ticks of flight; for the first 5 the shooter cannot be hit, and a bounce off an
	 * entity restarts the count.
	 */
	private int ticksInAir;
	/**
	 * Base damage, multiplied by the arrow's speed at impact.
	 */
	private double damage = 2.0D;
	/**
	 * Zero means no knockback is applied.
	 */
	private int knockbackStrength;

	public ArrowEntity(World world) {
		super(world);
		this.setSize(0.5F, 0.5F);
	}

	public ArrowEntity(World world, double x, double y, double z) {
		super(world);
		this.setSize(0.5F, 0.5F);
		this.setPosition(x, y, z);
	}

	/** Shot by a mob at a target; players' arrows can be picked up. */
	public ArrowEntity(World world, LivingEntity shooter, LivingEntity target, float velocity, float inaccuracy) {
		super(world);
		this.shootingEntity = shooter;
		if (shooter instanceof PlayerEntity) {
			this.pickupType = 1;
		}

		// Starts 0.1 below the shooter's eye height.
		this.posY = shooter.posY + shooter.getEyeHeight() - 0.10000000149011612D;
		double dx = target.posX - shooter.posX;
		// Aims at a point one third of the target's height above the bottom of its box.
		double dy = target.getBoundingBox().minY + (target.height / 3.0F) - this.posY;
		double dz = target.posZ - shooter.posZ;
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		// With the target straight above or below, nothing more is set, so the arrow gets no
		// angles and no motion here.
		if (horizontal >= 1.0E-7D) {
			// Yaw is atan2(dz, dx) in degrees minus 90; for dx 0 and dz 1 that is 90 minus 90, so
			// yaw 0.
			float yaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
			float pitch = (float)(-(Math.atan2(dy, horizontal) * 180.0D / Math.PI));
			double offsetX = dx / horizontal;
			double offsetZ = dz / horizontal;
			// Starts one block from the shooter along the horizontal direction toward the target.
			this.setLocationAndAngles(shooter.posX + offsetX, this.posY, shooter.posZ + offsetZ, yaw, pitch);
			// Aims higher by 0.2 per block of horizontal distance to offset the fall; a target 10
			// blocks away gets 2 extra in y.
			float lift = (float)(horizontal * 0.20000000298023224D);
			this.shoot(dx, dy + lift, dz, velocity, inaccuracy);
		}
	}

	/** Shot from a bow by where the shooter looks. */
	public ArrowEntity(World world, LivingEntity shooter, float velocity) {
		super(world);
		this.shootingEntity = shooter;
		if (shooter instanceof PlayerEntity) {
			this.pickupType = 1;
		}

		this.setSize(0.5F, 0.5F);
		this.setLocationAndAngles(shooter.posX, shooter.posY + shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
		// Degrees to radians.
		float yaw = this.rotationYaw / 180.0F * (float)Math.PI;
		float pitch = this.rotationPitch / 180.0F * (float)Math.PI;
		// Shifts 0.16 blocks sideways, at right angles to the look direction, so the arrow leaves
		// beside the eye rather than from it.
		this.posX -= (double)((float)Math.cos(yaw) * 0.16F);
		this.posY -= 0.10000000149011612D;
		this.posZ -= (double)((float)Math.sin(yaw) * 0.16F);
		this.setPosition(this.posX, this.posY, this.posZ);
		// Unit look vector from yaw and pitch; yaw 0 and pitch 0 give (0, 0, 1), which shoot then
		// scales.
		this.motionX = (double)(-(float)Math.sin(yaw) * (float)Math.cos(pitch));
		this.motionZ = (double)((float)Math.cos(yaw) * (float)Math.cos(pitch));
		this.motionY = (double)(-(float)Math.sin(pitch));
		// The bow's velocity is multiplied by 1.5 and the shot is fired with inaccuracy 1.
		this.shoot(this.motionX, this.motionY, this.motionZ, velocity * 1.5F, 1.0F);
	}

	@Override
	protected void entityInit() {
		// Slot 16: bit 0 marks a critical arrow.
		this.getDataWatcher().addObject(16, Byte.valueOf((byte)0));
	}

	/** Points the arrow along the direction at the given speed, spread by the inaccuracy. */
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		// Normalizes the direction so that the speed comes only from velocity.
		double length = Math.sqrt(x * x + y * y + z * z);
		// Each axis gets Gaussian noise with spread 0.0075 times the inaccuracy, with a random
		// sign, added to the unit direction before scaling.
		x = x / length + this.rand.nextGaussian() * (this.rand.nextBoolean() ? -1 : 1) * 0.007499999832361937D * inaccuracy;
		y = y / length + this.rand.nextGaussian() * (this.rand.nextBoolean() ? -1 : 1) * 0.007499999832361937D * inaccuracy;
		z = z / length + this.rand.nextGaussian() * (this.rand.nextBoolean() ? -1 : 1) * 0.007499999832361937D * inaccuracy;
		x *= (double)velocity;
		y *= (double)velocity;
		z *= (double)velocity;
		this.motionX = x;
		this.motionY = y;
		this.motionZ = z;
		float horizontal = (float)Math.sqrt(x * x + z * z);
		// Previous angles are set equal to the new ones so the first frame has no stale angle to
		// blend from.
		this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(x, z) * 180.0D / Math.PI);
		this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(y, (double)horizontal) * 180.0D / Math.PI);
		this.ticksInGround = 0;
	}

	@Override
	public void setVelocity(double x, double y, double z) {
		this.motionX = x;
		this.motionY = y;
		this.motionZ = z;
		// Angles are derived only while both previous angles are still zero, that is, before any
		// have been set; otherwise only the motion changes.
		if (this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
			float horizontal = (float)Math.sqrt(x * x + z * z);
			this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(x, z) * 180.0D / Math.PI);
			this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(y, (double)horizontal) * 180.0D / Math.PI);
			this.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
			this.ticksInGround = 0;
		}
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// Same fill-in as setVelocity, for an arrow whose motion was set without angles.
		if (this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
			float horizontal = (float)Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
			this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
			this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(this.motionY, (double)horizontal) * 180.0D / Math.PI);
		}

		// Marks the arrow stuck whenever its position lies inside the collision box of the
		// recorded tile, which also applies to an arrow restored from a tag.
		PackedVec3 tile = new PackedVec3(this.xTile, this.yTile, this.zTile);
		BlockState2 state = this.world.getBlockState(tile);
		Block block = state.getBlock();
		if (block.getMaterial() != Material.AIR) {
			AxisBox box = block.getCollisionBox(this.world, tile, state);
			if (box != null && box.contains(new Vec3(this.posX, this.posY, this.posZ))) {
				this.inGround = true;
			}
		}

		if (this.arrowShake > 0) {
			--this.arrowShake;
		}

		// A stuck arrow returns here without moving, tracing or applying gravity.
		if (this.inGround) {
			// Stays while the block it sticks in is unchanged; after 1200 ticks it is gone.
			if (block == this.inTile && block.getMetaFromState(state) == this.inData) {
				++this.ticksInGround;
				if (this.ticksInGround >= 1200) {
					this.setDead();
				}
			} else {
				this.inGround = false;
				// On coming loose, each motion component is scaled by a random 0 to 0.2, so the
				// arrow drops out slowly instead of flying on.
				this.motionX *= (double)(this.rand.nextFloat() * 0.2F);
				this.motionY *= (double)(this.rand.nextFloat() * 0.2F);
				this.motionZ *= (double)(this.rand.nextFloat() * 0.2F);
				this.ticksInGround = 0;
				this.ticksInAir = 0;
			}

			return;
		}

		++this.ticksInAir;
		Vec3 start = new Vec3(this.posX, this.posY, this.posZ);
		Vec3 end = new Vec3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
		Projectile hit = this.world.rayTraceBlocks(start, end, false, true, false);
		start = new Vec3(this.posX, this.posY, this.posZ);
		end = new Vec3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
		// The entity search ends at the block hit, so entities behind a wall are not struck.
		if (hit != null) {
			end = new Vec3(hit.position.x, hit.position.y, hit.position.z);
		}

		Entity struck = null;
		double nearest = 0.0D;
		// Candidates lie in the box swept by this tick's motion plus one block on every side.
		List<Entity> list = this.world.getEntitiesInBox(this, this.getBoundingBox().expandTowards(this.motionX, this.motionY, this.motionZ).inflate(1.0D, 1.0D, 1.0D));
		for (Entity entity : list) {
			// Skipping the shooter for 5 air ticks keeps a new arrow from striking whoever fired
			// it as it leaves their box.
			if (entity.canBeCollidedWith() && (entity != this.shootingEntity || this.ticksInAir >= 5)) {
				// Each entity box is widened by 0.3 per side before the ray test.
				AxisBox box = entity.getBoundingBox().inflate(0.30000001192092896D, 0.30000001192092896D, 0.30000001192092896D);
				Projectile entityHit = box.rayTrace(start, end);
				if (entityHit != null) {
					double distance = start.squareDistanceTo(entityHit.position);
					// A nearest of 0 means nothing has been found yet; otherwise only a closer hit
					// replaces the current one.
					if (distance < nearest || nearest == 0.0D) {
						struck = entity;
						nearest = distance;
					}
				}
			}
		}

		if (struck != null) {
			// An entity hit replaces the block hit, since the trace toward entities stopped at the
			// block.
			hit = new Projectile(struck);
		}

		// A player who may not hurt this player (same team) lets the arrow pass.
		if (hit != null && hit.shooter instanceof PlayerEntity && this.shootingEntity instanceof PlayerEntity) {
			// For an entity hit, the struck entity is held in the hit's shooter field, the same
			// field onHitEntity is given below.
			PlayerEntity target = (PlayerEntity)hit.shooter;
			if (target.abilities.disableDamage || !((PlayerEntity)this.shootingEntity).canAttackPlayer(target)) {
				hit = null;
			}
		}

		// A hit with no entity in it is treated as a block hit.
		if (hit != null) {
			if (hit.shooter != null) {
				this.onHitEntity(hit.shooter);
			} else {
				this.onHitBlock(hit);
			}
		}

		if (this.getCritical()) {
			// Four crit particles are spaced a quarter of the step apart along this tick's path.
			for (int i = 0; i < 4; ++i) {
				this.world.spawnParticle(ParticleType.CRIT, this.posX + this.motionX * i / 4.0D, this.posY + this.motionY * i / 4.0D, this.posZ + this.motionZ * i / 4.0D, -this.motionX, -this.motionY + 0.2D, -this.motionZ);
			}
		}

		// The full motion is added even after a block hit; onHitBlock has already set motion to
		// reach the hit point, so the arrow rests 0.05 short of it.
		this.posX += this.motionX;
		this.posY += this.motionY;
		this.posZ += this.motionZ;
		float horizontal = (float)Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
		this.rotationPitch = (float)(Math.atan2(this.motionY, (double)horizontal) * 180.0D / Math.PI);
		// Unwraps the previous angle so the difference falls in [-180, 180); for pitch 170 and
		// previous -170 the gap of 340 becomes -20 once previous is raised to 190.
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

		// Moves only 20% of the way to the new angle each tick, which smooths sudden turns.
		this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
		this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
		// Drag is 0.99 in air and 0.6 in water; after it, 0.05 is taken from vertical speed, so a
		// level arrow falls at 0.05 after one tick.
		float drag = 0.99F;
		if (this.isInWater()) {
			drag = 0.6F;
		}

		// Being wet puts out a burning arrow.
		if (this.isWet()) {
			this.resetFireTicks();
		}

		this.motionX *= (double)drag;
		this.motionY *= (double)drag;
		this.motionZ *= (double)drag;
		this.motionY -= 0.05000000074505806D;
		this.setPosition(this.posX, this.posY, this.posZ);
		this.doBlockCollisions();
	}

	/**
	 * Damage is speed times damage, rounded up; a critical arrow adds up to half again. A hit
	 * living entity gets an arrow stuck in it and the knockback; a burning arrow sets it alight.
	 * An entity that takes no damage sends the arrow back, slowed.
	 */
	private void onHitEntity(Entity target) {
		// Speed is the length of the motion; a speed of 3.0 with damage 2.0 gives ceil(6.0) = 6.
		float speed = (float)Math.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
		int amount = (int)Math.ceil(speed * this.damage);
		if (this.getCritical()) {
			// A critical arrow adds a random 0 to amount/2 + 1; for 6 that is nextInt(5), so 0 to
			// 4 extra.
			amount += this.rand.nextInt(amount / 2 + 2);
		}

		// The damage source names the shooter, or the arrow itself when there is none.
		TrackerCategory source = TrackerCategory.fromArrow(this, this.shootingEntity == null ? this : this.shootingEntity);
		// Fire is set before the damage is tried, so it applies even if the attack is then
		// refused.
		if (this.isBurning() && !(target instanceof TeleportingMonster)) {
			target.setFire(5);
		}

		if (target.attackFrom(source, (float)amount)) {
			if (target instanceof LivingEntity) {
				LivingEntity living = (LivingEntity)target;
				// The stuck-arrow count is only raised on the server.
				if (!this.world.isRemote) {
					living.setArrowCount(living.getArrowCount() + 1);
				}

				if (this.knockbackStrength > 0) {
					float horizontal = (float)Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
					// Knockback follows the horizontal flight direction at 0.6 per strength level,
					// plus 0.1 upward; the zero check avoids dividing by zero on a vertical shot.
					if (horizontal > 0.0F) {
						target.addVelocity(this.motionX * this.knockbackStrength * 0.6000000238418579D / horizontal, 0.1D, this.motionZ * this.knockbackStrength * 0.6000000238418579D / horizontal);
					}
				}

				if (this.shootingEntity instanceof LivingEntity) {
					this.applyEnchantments((LivingEntity)this.shootingEntity, living);
				}
			}

			this.playSound(StringTable3.strings[0x3d1], 1.0F, 1.2F / (this.rand.nextFloat() * 0.2F + 0.9F));
			// A TeleportingMonster that took the hit leaves the arrow alive.
			if (!(target instanceof TeleportingMonster)) {
				this.setDead();
			}
		} else {
			// A refused hit sends the arrow back at a tenth of its speed, turned 180 degrees;
			// resetting ticksInAir shields the shooter for another 5 ticks.
			this.motionX *= -0.10000000149011612D;
			this.motionY *= -0.10000000149011612D;
			this.motionZ *= -0.10000000149011612D;
			this.rotationYaw += 180.0F;
			this.prevRotationYaw += 180.0F;
			this.ticksInAir = 0;
		}
	}

	/** Sticks in the block, set back a little along its flight, and shakes. */
	private void onHitBlock(Projectile hit) {
		PackedVec3 pos = new PackedVec3(hit.getBlockPos());
		this.xTile = pos.getX();
		this.yTile = pos.getY();
		this.zTile = pos.getZ();
		BlockState2 state = this.world.getBlockState(pos);
		this.inTile = state.getBlock();
		this.inData = this.inTile.getMetaFromState(state);
		// Motion becomes the exact offset to the hit point, cast through float.
		this.motionX = (double)((float)(hit.position.x - this.posX));
		this.motionY = (double)((float)(hit.position.y - this.posY));
		this.motionZ = (double)((float)(hit.position.z - this.posZ));
		float length = (float)Math.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
		// Steps back 0.05 along the flight, so that after onUpdate adds the motion the arrow rests
		// just outside the hit surface.
		this.posX -= this.motionX / length * 0.05000000074505806D;
		this.posY -= this.motionY / length * 0.05000000074505806D;
		this.posZ -= this.motionZ / length * 0.05000000074505806D;
		this.playSound(StringTable3.strings[0x3d1], 1.0F, 1.2F / (this.rand.nextFloat() * 0.2F + 0.9F));
		this.inGround = true;
		this.arrowShake = 7;
		// A stuck arrow loses its critical flag, which stops the crit particles.
		this.setCritical(false);
		// Lets the block react to the arrow that struck it.
		if (this.inTile.getMaterial() != Material.AIR) {
			this.inTile.onEntityCollided(this.world, pos, state, this);
		}
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		// Tile coordinates are stored as shorts, and the block id, meta, shake and flags as bytes.
		tag.putShort(StringTableQ.strings[0x286], (short)this.xTile);
		tag.putShort(StringTableQ.strings[0x287], (short)this.yTile);
		tag.putShort(StringTableQ.strings[0x288], (short)this.zTile);
		tag.putShort(StringTable3.strings[0x3d2], (short)this.ticksInGround);
		tag.putByte(StringTableQ.strings[0x289], (byte)Block.getIdFromBlock(this.inTile));
		tag.putByte(StringTable3.strings[0x3d3], (byte)this.inData);
		tag.putByte(DialogMessages.strings[0x25b], (byte)this.arrowShake);
		tag.putByte(StringTableQ.strings[0x28a], (byte)(this.inGround ? 1 : 0));
		tag.putByte(StringTable3.strings[0x3d4], (byte)this.pickupType);
		tag.putDouble(StringTable.strings[0x26], this.damage);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.xTile = tag.getShort(StringTableQ.strings[0x286]);
		this.yTile = tag.getShort(StringTableQ.strings[0x287]);
		this.zTile = tag.getShort(StringTableQ.strings[0x288]);
		this.ticksInGround = tag.getShort(StringTable3.strings[0x3d2]);
		// Bytes are masked with 255 on reading, so ids and meta come back as 0 to 255.
		this.inTile = Block.getById(tag.getByte(StringTableQ.strings[0x289]) & 255);
		this.inData = tag.getByte(StringTable3.strings[0x3d3]) & 255;
		this.arrowShake = tag.getByte(DialogMessages.strings[0x25b]) & 255;
		this.inGround = tag.getByte(StringTableQ.strings[0x28a]) == 1;
		// Damage is read only when the key is present; otherwise the default 2.0 stays.
		if (tag.get(StringTable.strings[0x26]) != null) {
			this.damage = tag.getDouble(StringTable.strings[0x26]);
		}

		this.pickupType = tag.getByte(StringTable3.strings[0x3d4]);
	}

	/** A player may take a grounded arrow that can be picked up, or any in creative. */
	@Override
	public void onCollideWithPlayer(PlayerEntity player) {
		// Only on the server, only for a stuck arrow, and only once the shake has ended.
		if (!this.world.isRemote && this.inGround && this.arrowShake <= 0) {
			boolean take = this.pickupType == 1 || this.pickupType == 2 && player.abilities.isCreativeMode;
			// Type 1 is taken only if an arrow item fits into the inventory, while type 2 in
			// creative is taken without giving an item.
			if (this.pickupType == 1 && !player.inventory.addItemStack(new ItemStack(Items.ARROW, 1))) {
				take = false;
			}

			if (take) {
				this.playSound(StringTable.strings[0x16d], 0.2F, ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.7F + 1.0F) * 2.0F);
				player.onPickUp(this, 1);
				this.setDead();
			}
		}
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public double getDamage() {
		return this.damage;
	}

	public void setKnockbackStrength(int strength) {
		this.knockbackStrength = strength;
	}

	@Override
	public boolean canAttackWithItem() {
		return false;
	}

	public void setCritical(boolean critical) {
		byte flags = this.getDataWatcher().getByte(16);
		// Sets or clears bit 0 and keeps the other bits; -2 is every bit except bit 0.
		this.getDataWatcher().updateObject(16, Byte.valueOf(critical ? (byte)(flags | 1) : (byte)(flags & -2)));
	}

	public boolean getCritical() {
		return (this.getDataWatcher().getByte(16) & 1) != 0;
	}
}
