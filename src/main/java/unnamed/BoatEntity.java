/*
 * Simulates a rideable boat, with hit handling, interpolated client movement, water physics and
 * breaking. Hit state lives in data watcher slots 17 to 19 so clients see it: attackFrom and
 * performHurtAnimation raise it, and each onUpdate lets it decay. setPositionAndRotationDirect
 * stores a target pose and a tick count, and onUpdate's client branch glides toward that pose. The
 * server path runs buoyancy, steering, speed capping, collision breakage and yaw turning in that
 * order. speedMultiplier carries over from tick to tick and sets how hard the rider's input
 * pushes.
 */
package unnamed;

import java.util.List;

/**
 * A boat. It floats at the water line, drifts and slows on water, is steered by its rider's
 * forward input, breaks apart when it rams something too fast, and drops itself (in creative,
 * nothing) when hit enough.
 */
public class BoatEntity extends Entity {
	/** Cleared on a client while its player rides it: then the client moves it, else it follows the server. */
	private boolean isBoatEmpty = true;
	/**
	 * Scales the rider's push. It rises by 1/35 of the gap to 0.35 on each tick that speed grows,
	 * and otherwise falls back the same way toward 0.07: from 0.07 one rising tick gives 0.07 +
	 * 0.28/35 = 0.078.
	 */
	private double speedMultiplier = 0.07D;
	/**
	 * Ticks left to reach the boatX..boatPitch target. Each client tick covers 1/n of the
	 * remaining gap and then lowers n, so the motion is even and lands exactly on the target.
	 */
	private int boatPosRotationIncrements;
	private double boatX;
	private double boatY;
	private double boatZ;
	private double boatYaw;
	private double boatPitch;

	public BoatEntity(World world) {
		super(world);
		this.preventEntitySpawning = true;
		// The boat is 1.5 blocks wide and 0.6 high.
		this.setSize(1.5F, 0.6F);
	}

	public BoatEntity(World world, double x, double y, double z) {
		this(world);
		this.setPosition(x, y, z);
		// Starts at rest with its previous position equal to its current one.
		this.motionX = 0.0D;
		this.motionY = 0.0D;
		this.motionZ = 0.0D;
		this.prevPosX = x;
		this.prevPosY = y;
		this.prevPosZ = z;
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	protected void entityInit() {
		// 17 ticks since hit, 18 direction it rocks, 19 damage taken.
		this.getDataWatcher().addObject(17, Integer.valueOf(0));
		this.getDataWatcher().addObject(18, Integer.valueOf(1));
		this.getDataWatcher().addObject(19, Float.valueOf(0.0F));
	}

	@Override
	public AxisBox getCollisionBox(Entity other) {
		return other.getBoundingBox();
	}

	@Override
	public AxisBox getCollisionBoundingBox() {
		return this.getBoundingBox();
	}

	@Override
	public boolean canBePushed() {
		return true;
	}

	@Override
	public double getMountedYOffset() {
		// Seats the rider 0.3 below the boat's own position.
		return -0.3D;
	}

	/**
	 * A hit rocks it and adds damage (ten times the hit); past 40, or any hit from a creative
	 * player, it breaks. Its rider's own hits don't count.
	 */
	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (this.isInvulnerableTo(source)) {
			return false;
		} else if (!this.world.isRemote && !this.isDead) {
			// A hit whose source entity is the boat's own rider is ignored only when the category
			// is a PairKind.
			if (this.riderEntity != null && this.riderEntity == source.getSource() && source instanceof PairKind) {
				return false;
			}

			this.setForwardDirection(-this.getForwardDirection());
			this.setTimeSinceHit(10);
			// Damage grows by ten times the amount, so a hit of 5 adds 50 and breaks the boat at
			// once. Two hits of 2 in the same tick reach exactly 40, which is not over the limit.
			this.setDamageTaken(this.getDamageTaken() + amount * 10.0F);
			this.setBeenAttacked();
			boolean creative = source.getSource() instanceof PlayerEntity && ((PlayerEntity)source.getSource()).abilities.isCreativeMode;
			if (creative || this.getDamageTaken() > 40.0F) {
				if (this.riderEntity != null) {
					this.riderEntity.mountEntity(null);
				}

				// The boat item drops only for non-creative breaks, and only when the game rule
				// named by the string table entry is true.
				if (!creative && this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
					this.dropItemWithOffset(Items.boat, 1, 0.0F);
				}

				this.setDead();
			}

			return true;
		} else {
			// On a client, or once dead, the hit is reported as handled but nothing changes.
			return true;
		}
	}

	@Override
	public void performHurtAnimation() {
		this.setForwardDirection(-this.getForwardDirection());
		this.setTimeSinceHit(10);
		this.setDamageTaken(this.getDamageTaken() * 11.0F);
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isDead;
	}

	/**
	 * A client moves the boat smoothly toward the position the server sends; while its own player
	 * rides it, only a position more than a block off is taken.
	 */
	public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int increments, boolean teleport) {
		// A teleport while ridden snaps the boat into place at once and clears both the
		// interpolation and the motion.
		if (teleport && this.riderEntity != null) {
			this.prevPosX = this.posX = x;
			this.prevPosY = this.posY = y;
			this.prevPosZ = this.posZ = z;
			this.rotationYaw = yaw;
			this.rotationPitch = pitch;
			this.boatPosRotationIncrements = 0;
			this.setPosition(x, y, z);
			this.motionX = this.motionY = this.motionZ = 0.0D;
			return;
		}

		if (this.isBoatEmpty) {
			// A boat this client doesn't drive glides over the sent increments plus 5 ticks; 3
			// increments become 8 ticks.
			this.boatPosRotationIncrements = increments + 5;
		} else {
			double dx = x - this.posX;
			double dy = y - this.posY;
			double dz = z - this.posZ;
			// When this client drives, an error of up to one block (squared distance 1) is
			// ignored. A larger error is closed over 3 ticks.
			if (dx * dx + dy * dy + dz * dz <= 1.0D) {
				return;
			}

			this.boatPosRotationIncrements = 3;
		}

		this.boatX = x;
		this.boatY = y;
		this.boatZ = z;
		this.boatYaw = (double)yaw;
		this.boatPitch = (double)pitch;
	}

	/**
	 * Buoyancy from how deep it sits in five slices of its box, the rider's steering, speed capped
	 * at 0.35, drag, and breaking up when it hits something sideways above 0.2.
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();
		if (this.getTimeSinceHit() > 0) {
			this.setTimeSinceHit(this.getTimeSinceHit() - 1);
		}

		if (this.getDamageTaken() > 0.0F) {
			this.setDamageTaken(this.getDamageTaken() - 1.0F);
		}

		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		// Splits the box height into five slices, each shifted 0.125 down, and counts the wet
		// fraction. Two wet slices give submerged = 0.4.
		int slices = 5;
		double submerged = 0.0D;
		AxisBox box = this.getBoundingBox();
		for (int i = 0; i < slices; ++i) {
			double bottom = box.minY + (box.maxY - box.minY) * i / slices - 0.125D;
			double top = box.minY + (box.maxY - box.minY) * (i + 1) / slices - 0.125D;
			if (this.world.isBoxInMaterial(new AxisBox(box.minX, bottom, box.minZ, box.maxX, top, box.maxZ), Material.WATER_DECOR)) {
				submerged += 1.0D / slices;
			}
		}

		double speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		// A client boat it doesn't drive only follows the server target or coasts on its motion.
		// Buoyancy and steering are skipped.
		if (this.world.isRemote && this.isBoatEmpty) {
			if (this.boatPosRotationIncrements > 0) {
				double x = this.posX + (this.boatX - this.posX) / this.boatPosRotationIncrements;
				double y = this.posY + (this.boatY - this.posY) / this.boatPosRotationIncrements;
				double z = this.posZ + (this.boatZ - this.posZ) / this.boatPosRotationIncrements;
				double yaw = wrapDegrees(this.boatYaw - this.rotationYaw);
				this.rotationYaw = (float)(this.rotationYaw + yaw / this.boatPosRotationIncrements);
				this.rotationPitch = (float)(this.rotationPitch + (this.boatPitch - this.rotationPitch) / this.boatPosRotationIncrements);
				--this.boatPosRotationIncrements;
				this.setPosition(x, y, z);
				this.setRotation(this.rotationYaw, this.rotationPitch);
			} else {
				this.setPosition(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
				if (this.onGround) {
					this.motionX *= 0.5D;
					this.motionY *= 0.5D;
					this.motionZ *= 0.5D;
				}

				this.motionX *= 0.9900000095367432D;
				this.motionY *= 0.949999988079071D;
				this.motionZ *= 0.9900000095367432D;
			}

			return;
		}

		if (submerged < 1.0D) {
			// Partly wet boats get 0.04 * (2 * submerged - 1): 0.2 gives -0.024, so it sinks, and
			// 0.6 gives +0.008. A fully submerged boat halves any fall and rises by 0.007.
			this.motionY += 0.03999999910593033D * (submerged * 2.0D - 1.0D);
		} else {
			if (this.motionY < 0.0D) {
				this.motionY /= 2.0D;
			}

			this.motionY += 0.007000000216066837D;
		}

		if (this.riderEntity instanceof LivingEntity) {
			LivingEntity rider = (LivingEntity)this.riderEntity;
			// Strafing turns the push by 90 degrees. Full forward input at multiplier 0.07 adds
			// 0.07 * 0.05 = 0.0035 along the heading.
			float heading = this.riderEntity.rotationYaw + -rider.moveStrafing * 90.0F;
			this.motionX += -Math.sin((double)(heading * (float)Math.PI / 180.0F)) * this.speedMultiplier * rider.moveForward * 0.05000000074505806D;
			this.motionZ += Math.cos((double)(heading * (float)Math.PI / 180.0F)) * this.speedMultiplier * rider.moveForward * 0.05000000074505806D;
		}

		double newSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		if (newSpeed > 0.35D) {
			// Scales both axes by the same factor, so the direction is kept while the speed is
			// capped at 0.35.
			this.motionX *= 0.35D / newSpeed;
			this.motionZ *= 0.35D / newSpeed;
			newSpeed = 0.35D;
		}

		// Compares against speed, the horizontal speed from the start of the tick before steering
		// was added.
		if (newSpeed > speed && this.speedMultiplier < 0.35D) {
			this.speedMultiplier += (0.35D - this.speedMultiplier) / 35.0D;
			if (this.speedMultiplier > 0.35D) {
				this.speedMultiplier = 0.35D;
			}
		} else {
			this.speedMultiplier -= (this.speedMultiplier - 0.07D) / 35.0D;
			if (this.speedMultiplier < 0.07D) {
				this.speedMultiplier = 0.07D;
			}
		}

		if (this.onGround) {
			this.motionX *= 0.5D;
			this.motionY *= 0.5D;
			this.motionZ *= 0.5D;
		}

		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		// Breakage also uses the speed from the start of the tick. Drag applies only in the else
		// branch, so a fast horizontal collision skips it even on a client, where nothing breaks.
		if (this.isCollidedHorizontally && speed > 0.2D) {
			if (!this.world.isRemote && !this.isDead) {
				this.setDead();
				if (this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
					for (int i = 0; i < 3; ++i) {
						this.dropItemWithOffset(Item.getByKey(Registry.planks), 1, 0.0F);
					}

					for (int i = 0; i < 2; ++i) {
						this.dropItemWithOffset(Items.stick, 1, 0.0F);
					}
				}
			}
		} else {
			this.motionX *= 0.9900000095367432D;
			this.motionY *= 0.949999988079071D;
			this.motionZ *= 0.9900000095367432D;
		}

		this.rotationPitch = 0.0F;
		double yaw = (double)this.rotationYaw;
		double dx = this.prevPosX - this.posX;
		double dz = this.prevPosZ - this.posZ;
		// The yaw follows the actual path only once the boat moved more than about 0.032 blocks
		// this tick, since 0.032 squared is roughly 0.001.
		if (dx * dx + dz * dz > 0.001D) {
			yaw = (double)((float)(Math.atan2(dz, dx) * 180.0D / Math.PI));
		}

		double turn = wrapDegrees(yaw - this.rotationYaw);
		// Turning is limited to 20 degrees a tick, so a 90 degree change takes 5 ticks.
		if (turn > 20.0D) {
			turn = 20.0D;
		}

		if (turn < -20.0D) {
			turn = -20.0D;
		}

		this.rotationYaw = (float)(this.rotationYaw + turn);
		this.setRotation(this.rotationYaw, this.rotationPitch);
		if (!this.world.isRemote) {
			// Only other boats within 0.2 blocks sideways are pushed, never the rider.
			List<Entity> list = this.world.getEntitiesInBox(this, this.getBoundingBox().inflate(0.20000000298023224D, 0.0D, 0.20000000298023224D));
			for (Entity entity : list) {
				if (entity != this.riderEntity && entity.canBePushed() && entity instanceof BoatEntity) {
					entity.applyEntityCollision(this);
				}
			}

			// Drops the reference to a rider that has died.
			if (this.riderEntity != null && this.riderEntity.isDead) {
				this.riderEntity = null;
			}
		}
	}

	@Override
	public void updateRiderPosition() {
		if (this.riderEntity != null) {
			// The rider sits 0.4 blocks out along the yaw, with cos giving x and sin giving z.
			double dx = Math.cos(this.rotationYaw * Math.PI / 180.0D) * 0.4D;
			double dz = Math.sin(this.rotationYaw * Math.PI / 180.0D) * 0.4D;
			this.riderEntity.setPosition(this.posX + dx, this.posY + this.getMountedYOffset() + this.riderEntity.getYOffset(), this.posZ + dz);
		}
	}

	/** A player gets in unless someone else is riding. */
	@Override
	public boolean interact(PlayerEntity player) {
		// When someone else rides, the player is not mounted. The result is true when that rider
		// is a player.
		if (this.riderEntity != null && this.riderEntity != player) {
			return this.riderEntity instanceof PlayerEntity;
		}

		if (!this.world.isRemote) {
			// Only the server mounts the player, but clients also report the interaction as
			// handled.
			player.mountEntity(this);
		}

		return true;
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
	}

	/** A boat falling onto land breaks into planks and sticks when it fell over three blocks. */
	@Override
	protected void updateFallState(double y, boolean onGround, Block block, BlockPos pos) {
		if (onGround) {
			// A landing after more than 3 blocks breaks the boat on the server, giving 3 planks
			// and 2 sticks under the same game rule. The fall distance resets on both sides.
			if (this.fallDistance > 3.0F) {
				this.fall(this.fallDistance, 1.0F);
				if (!this.world.isRemote && !this.isDead) {
					this.setDead();
					if (this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
						for (int i = 0; i < 3; ++i) {
							this.dropItemWithOffset(Item.getByKey(Registry.planks), 1, 0.0F);
						}

						for (int i = 0; i < 2; ++i) {
							this.dropItemWithOffset(Items.stick, 1, 0.0F);
						}
					}
				}

				this.fallDistance = 0.0F;
			}
		} else if (this.world.getBlockState(new PackedVec3(this).down()).getBlock().getMaterial() != Material.WATER_DECOR && y < 0.0D) {
			this.fallDistance = (float)(this.fallDistance - y);
		}
	}

	public void setDamageTaken(float damage) {
		// Slot 19 is synced to clients through the data watcher, as are slots 17 and 18.
		this.getDataWatcher().updateObject(19, Float.valueOf(damage));
	}

	public float getDamageTaken() {
		return this.getDataWatcher().getFloat(19);
	}

	public void setTimeSinceHit(int ticks) {
		this.getDataWatcher().updateObject(17, Integer.valueOf(ticks));
	}

	public int getTimeSinceHit() {
		return this.getDataWatcher().getInt(17);
	}

	public void setForwardDirection(int direction) {
		this.getDataWatcher().updateObject(18, Integer.valueOf(direction));
	}

	public int getForwardDirection() {
		return this.getDataWatcher().getInt(18);
	}

	public void setEmpty(boolean empty) {
		this.isBoatEmpty = empty;
	}

	/**
	 * Wraps an angle into [-180, 180): 350 gives -10, -190 gives 170 and 540 gives -180.
	 */
	private static double wrapDegrees(double angle) {
		angle = angle % 360.0D;
		if (angle >= 180.0D) {
			angle -= 360.0D;
		}

		if (angle < -180.0D) {
			angle += 360.0D;
		}

		return angle;
	}
}
