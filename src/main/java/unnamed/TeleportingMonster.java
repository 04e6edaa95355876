/*
 * Hostile teleporting mob. teleportTo lowers a requested point onto solid ground, keeps it only if
 * the bounding box is free of collisions and liquid, and restores the old position otherwise.
 * teleportRandomly and teleportToward choose the points, and attackFrom, onSpawnExtra and
 * ChaseTargetGoal call them. Watcher slot 16 holds the carried block's state id as a short, which
 * PickupBlockGoal and PlaceBlockGoal exchange, and slot 18 holds the angry flag. The carried block
 * is saved as block id plus metadata.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.UUID;

public class TeleportingMonster extends HostileMob {

	/**
	 * A single constant UUID, so ChaseTargetGoal applies and removes the same modifier.
	 */
	private static final UUID SPEED_MODIFIER_UUID =
			UUID.fromString(StringTable4.strings[0x4356 & ~0x6a9d]);
	/**
	 * Identity set, so contains compares Block instances by reference; the static block fills it
	 * once and PickupBlockGoal reads it.
	 */
	static final Set<Block> CARRIABLE_BLOCKS = Sets.newIdentityHashSet();
	/**
	 * Set when a non-creative player hits the mob or ChaseTargetGoal keeps a looking player. While
	 * it is true, onSpawnExtra never calms the mob at random.
	 */
	boolean isAggressive;

	/**
	 * 0.15000000596046448 is the float 0.15F widened to double.
	 */
	static final AttributeModifier SPEED_BOOST_MODIFIER =
			new AttributeModifier(SPEED_MODIFIER_UUID,
					StringTable4.strings[~0x7a34 & 0x4173],
					0.15000000596046448, 0
			).setSaved(false);

	public boolean isAngry2() {
		// Any positive byte counts as angry.
		return dataWatcher.getByte(18) > 0;
	}

	@Override
	protected void onSpawnExtra() {
		// Standing in water costs 1 damage per call.
		if (isInWater()) {
			attackFrom(TrackerCategory.plain, 1.0F);
		}
		if (isAngry2() && !isAggressive) {
			// An angry mob that is not aggressive has a 1-in-100 chance per call to calm down.
			if (rand.nextInt(100) == 0) {
				setAngry(false);
			}
		}
		if (world.isDaytime()) {
			float brightness = getBrightness(1.0F);
			if (brightness > 0.5F && world.canSeeSky(new PackedVec3(this))) {
				// Example: brightness 1.0 gives 1.2, so 1.2/30 = 4% per call; just above 0.5 gives
				// 0.2/30, about 0.7%.
				if (rand.nextFloat() * 30.0F < (brightness - 0.4F) * 2.0F) {
					setAttackTarget(null);
					setAngry(false);
					isAggressive = false;
					teleportRandomly();
				}
			}
		}
		super.onSpawnExtra();
	}

	protected boolean teleportTo(double x, double y, double z) {
		// The old coordinates are kept so that a failed attempt can restore them and the trail can
		// start from them.
		double oldX = posX, oldY = posY, oldZ = posZ;
		posX = x;
		posY = y;
		posZ = z;

		boolean valid = false;

		PackedVec3 pos = new PackedVec3(posX, posY, posZ);
		if (world.isLoaded(pos)) {
			boolean foundGround = false;

			// Steps down one block at a time, keeping the fractional part of posY. If it reaches y
			// 0 without finding solid ground, the attempt fails.
			while (!foundGround && pos.getY() > 0) {
				PackedVec3 below = pos.down();
				if (world.getBlockState(below).getBlock().getMaterial().isSolid()) {
					foundGround = true;
				} else {
					--posY;
					pos = below;
				}
			}

			if (foundGround) {
				// super.setPosition moves the bounding box, which the collision and liquid checks
				// that follow rely on.
				super.setPosition(posX, posY, posZ);

				if (world.getCollidingBoundingBoxes(this, getBoundingBox()).isEmpty() &&
						!world.isAnyLiquid(getBoundingBox())) {
					valid = true;
				}
			}
		}

		if (!valid) {
			setPositionAndUpdate(oldX, oldY, oldZ);
			return false;
		} else {
			int steps = 128;

			for (int step = 0; step < steps; ++step) {
				// The fraction runs from 0 at step 0 to exactly 1 at step 127, so 128 particles
				// line the path from old to new with random spread.
				double fraction = step / (steps - 1.0);
				float speedX = (rand.nextFloat() - 0.5F) * 0.2F;
				float speedY = (rand.nextFloat() - 0.5F) * 0.2F;
				float speedZ = (rand.nextFloat() - 0.5F) * 0.2F;
				double particleX = oldX
						+ (posX - oldX) * fraction
						+ (rand.nextDouble() - 0.5) * width * 2.0;
				double particleY = oldY
						+ (posY - oldY) * fraction
						+ rand.nextDouble() * height;
				double particleZ = oldZ
						+ (posZ - oldZ) * fraction
						+ (rand.nextDouble() - 0.5) * width * 2.0;
				world.spawnParticle(ParticleType.PORTAL, particleX, particleY, particleZ,
						speedX, speedY, speedZ,
						new int[0]);
			}
			// One sound plays at the departure point through the world, the other at the arrival
			// point from the entity.
			world.playSound(oldX, oldY, oldZ,
					StringTable4.strings[0x49fd & 0x73d],
					1.0F, 1.0F);
			playSound(StringTable4.strings[0x257d & 0x13d],
					1.0F, 1.0F);
			return true;
		}
	}

	@Override
	public void writeEntityToNBT(CompoundTag nbt) {
		super.writeEntityToNBT(nbt);
		BlockState2 state = getCarriedBlock();
		// Both values are cast to short, so anything above 32767 is stored as a negative number;
		// readEntityFromNBT masks the metadata back with 0xFFFF.
		nbt.putShort(
				StringTable4.strings[~0x3e84 & 0x173f],
				(short) Block.getIdFromBlock(state.getBlock()));
		nbt.putShort(
				StringTable4.strings[0x413e & 0x1bc],
				(short) state.getBlock().getMetaFromState(state));
	}

	@Override
	public float getEyeHeight() {
		return 2.55F;
	}

	@Override
	protected String getDeathSound() {
		return StringTable4.strings[0x359 & 0x565];
	}

	protected boolean teleportRandomly() {
		// x and z vary from -32 to just under 32, and y by a whole number from -32 to 31.
		return teleportTo(
				posX + (rand.nextDouble() - 0.5) * 64.0,
				posY + (rand.nextInt(64) - 32),
				posZ + (rand.nextDouble() - 0.5) * 64.0);
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		dataWatcher.addObject(16, (short) 0);
		dataWatcher.addObject(17, (byte) 0);
		dataWatcher.addObject(18, (byte) 0);
	}

	public TeleportingMonster(World worldIn) {
		super(worldIn);
		setSize(0.6F, 2.9F);
		stepHeight = 1.0F;
		goalSelector.addGoal(0, new IdleSoundTask(this));
		goalSelector.addGoal(2, new MeleeAttackGoal2(this, 1.0, false));
		goalSelector.addGoal(7, new WanderGoal(this, 1.0));
		goalSelector.addGoal(8, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
		goalSelector.addGoal(8, new RandomLookGoal2(this));
		goalSelector.addGoal(10, new PlaceBlockGoal(this));
		goalSelector.addGoal(11, new PickupBlockGoal(this));
		targetGoalSelector.addGoal(1, new CallNearbyGoal(this, false));
		targetGoalSelector.addGoal(2, new ChaseTargetGoal(this));
		// Targets only TimedMonster instances that ReadyPredicate accepts, meaning their flag is
		// set.
		targetGoalSelector.addGoal(3,
				new NearestAttackableTargetTask(this, TimedMonster.class, 10, true, false,
						new ReadyPredicate(this))
		);
	}

	@Override
	protected String getHurtSound() {
		return StringTable4.strings[0x1c0 & 0x54f];
	}

	public void setCarriedBlock(BlockState2 state) {
		// Masking to 16 bits makes the id fit the short slot. Example: id 65537 would be stored as
		// 1.
		dataWatcher.updateObject(16, (short) (Block.getStateId(state) & 0xffff));
	}

	@Override
	protected void dropFewItems(boolean wasRecentlyHit, int lootingLevel) {
		Item drop = getDropItem();

		if (drop != null) {
			// Example: looting 0 gives 0 or 1 items, and looting 3 gives 0 to 4.
			int count = rand.nextInt(2 + lootingLevel);

			for (int j = 0; j < count; ++j) {
				dropItem(drop, 1);
			}
		}
	}

	final boolean isValidTarget(PlayerEntity player) {
		// a player wearing this block on the head is ignored
		ItemStack helmet = player.inventory.armorInventory[3];
		// Slot 3 of armorInventory is checked.
		if (helmet != null && helmet.getItem() == Item.getByKey(Registry.blockGlass)) {
			return false;
		}

		Vec3 look = player.getLook(1.0F).normalize();
		Vec3 to = new Vec3(
				posX - player.posX,
				getBoundingBox().minY + height / 2.0F
				- (player.posY + player.getEyeHeight()),
				posZ - player.posZ);
		double distance = to.length();
		// The cone narrows with distance. Example: at distance 10 the threshold is 0.9975 (about 4
		// degrees), while at distance 1 it is 0.975 (about 13 degrees). The player must also have
		// line of sight.
		return look.dotProduct(to.normalize()) > 1.0 - 0.025 / distance
				&& player.canEntityBeSeen(this);
	}

	public BlockState2 getCarriedBlock() {
		// The mask turns the signed short back into the range 0 to 65535.
		return Block.getStateById(dataWatcher.getShort(16) & 0xffff);
	}

	@Override
	protected String getLivingSound() {
		return isAngry2()
				? StringTable4.strings[0x5bf & 0x417e]
				: StringTable4.strings[0x717f & ~0x74c0];
	}

	@Override
	public void readEntityFromNBT(CompoundTag nbt) {
		super.readEntityFromNBT(nbt);
		BlockState2 state;

		// Type 8 is the NBT string tag. A string key resolves the block by name; otherwise it is
		// resolved by numeric id. Both paths mask the metadata to 0 to 65535.
		if (nbt.typeMatches(
				StringTable4.strings[0x433b & 0x53f],
				8)) {
			state = Block.getByName(
					nbt.getString(StringTable4.strings[0x93b & 0x1bb]))
					.getStateFromMeta(nbt.getShort(StringTable4.strings[0x6b3c & 0x53c])
							& 0xFFFF);
		} else {
			state = Block.getById(
					nbt.getShort(StringTable4.strings[~0x7ac4 & 0x13b]))
					.getStateFromMeta(nbt.getShort(StringTable4.strings[0xd7c & 0x33bc])
							& 0xFFFF);
		}
		setCarriedBlock(state);
	}

	@Override
	public void onLivingUpdate() {
		if (world.isRemote) {
			// Client side only: two portal particles per update.
			for (int i = 0; i < 2; ++i) {
				world.spawnParticle(ParticleType.PORTAL,
						posX + (rand.nextDouble() - 0.5) * (double) width,
						posY + rand.nextDouble() * (double) height - 0.25,
						posZ + (rand.nextDouble() - 0.5) * (double) width,
						(rand.nextDouble() - 0.5) * 2.0,
						-rand.nextDouble(),
						(rand.nextDouble() - 0.5) * 2.0,
						new int[0]);
			}
		}

		isJumping = false;
		super.onLivingUpdate();
	}

	@Override
	protected void initAttributes() {
		super.initAttributes();
		getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(40.0);
		// 0.30000001192092896 is 0.3F widened to double.
		getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.30000001192092896);
		getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(7.0);
		getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).setBaseValue(64.0);
	}

	public void setAngry(boolean angry) {
		dataWatcher.updateObject(18, (byte) (angry ? 1 : 0));
	}

	protected boolean teleportToward(Entity target) {
		// This vector points from the target to the owner. Subtracting 16 times it moves the
		// destination toward the target, plus up to 4 blocks of horizontal jitter and -8 to 7
		// blocks vertically.
		Vec3 to = new Vec3(
				posX - target.posX,
				getBoundingBox().minY + height / 2.0F - target.posY + target.getEyeHeight(),
				posZ - target.posZ).normalize();
		double range = 16.0;
		return teleportTo(
				posX + (rand.nextDouble() - 0.5) * 8.0 - to.x * range,
				posY + (rand.nextInt(16) - 8) - to.y * range,
				posZ + (rand.nextDouble() - 0.5) * 8.0 - to.z * range);
	}

	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (isInvulnerableTo(source)) {
			return false;
		} else {
			// Damage from a TimedMonster skips the anger and teleport handling and goes straight
			// to the base damage code.
			if (source.getSource() == null || !(source.getSource() instanceof TimedMonster)) {
				if (!world.isRemote) {
					setAngry(true);
				}

				if (source instanceof TargetKind
						&& source.getSource() instanceof PlayerEntity) {
					// A creative-mode player undoes the anger set just above.
					if (source.getSource() instanceof EntityPlayerMP
							&& ((EntityPlayerMP) source.getSource()).gameModeManager
							.isCreative()) {
						setAngry(false);
					} else {
						isAggressive = true;
					}
				}

				// A PairKind source tries up to 64 random teleports. It returns true on the first
				// success and false if all fail; in either case no damage is applied.
				if (source instanceof PairKind) {
					isAggressive = false;

					for (int i = 0; i < 64; ++i) {
						if (teleportRandomly()) {
							return true;
						}
					}

					return false;
				}
			}

			boolean result = super.attackFrom(source, amount);
			// After damage from a persistent source, the mob teleports away 9 times out of 10.
			if (source.isPersistent() && rand.nextInt(10) != 0) {
				teleportRandomly();
			}
			return result;
		}
	}

	@Override
	protected Item getDropItem() {
		return Items.enderPearl;
	}

	static {
		{
			CARRIABLE_BLOCKS.add(Registry.blockCarrot);
			CARRIABLE_BLOCKS.add(Registry.blockPoweredRail);
			CARRIABLE_BLOCKS.add(Registry.blockCoalBlock);
			CARRIABLE_BLOCKS.add(Registry.blockGravel);
			CARRIABLE_BLOCKS.add(Registry.blockActivatorRail);
			CARRIABLE_BLOCKS.add(Registry.blockRose);
			CARRIABLE_BLOCKS.add(Registry.itemFishing);
			CARRIABLE_BLOCKS.add(Registry.itemElytra);
			CARRIABLE_BLOCKS.add(Registry.blockTorch2);
			CARRIABLE_BLOCKS.add(Registry.blockCactus);
			CARRIABLE_BLOCKS.add(Registry.blockKelp);
			CARRIABLE_BLOCKS.add(Registry.blockGlass);
			CARRIABLE_BLOCKS.add(Registry.blockJungleFence);
			CARRIABLE_BLOCKS.add(Registry.blockMycelium);
		}
	}
}
