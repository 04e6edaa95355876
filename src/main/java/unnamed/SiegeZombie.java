/*
 * A hostile undead mob that can be cured into a villager and that turns villagers it kills into
 * copies of itself. Three data watcher bytes (12 baby, 13 marked, 14 converting) hold its flags:
 * setBaby, setMarked and startConversion write them, and the matching getters read them. Curing
 * starts in canInteract, which calls startConversion. After that, onUpdate on the server subtracts
 * the countNearbyBlocks result from conversionTime, and completeConversion swaps in a villager
 * once the count reaches zero. onInitialSpawn rolls baby, mount, gear and attribute bonuses,
 * attackFrom may summon a reinforcement, and the NBT methods save and restore these states.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class SiegeZombie extends HostileMob {
	private static final UUID babySpeedId;
	/**
	 * The amount is 0.5 with operation 1. setBaby removes this modifier before applying it again.
	 */
	private static final AttributeModifier babySpeedBoost;
	/**
	 * A bounded chance that attackFrom compares against a random float. initAttributes gives it a
	 * random base below 0.1.
	 */
	protected static final Attribute reinforcementAttr;
	/**
	 * Built once in the constructor, so setAggressiveMode adds and removes this same instance.
	 */
	private final DestroyBlockGoal aggressionGoal;
	private boolean aggressiveMode;
	/**
	 * forwardSpeed and sideSpeed are the base pair that applySpeedFactor scales and passes to
	 * super.setSize. The constructor starts forwardSpeed at -1 so the first setSize counts as "not
	 * yet set".
	 */
	private float forwardSpeed;
	private float sideSpeed;
	/**
	 * Remaining conversion count. It is set to 3600..6000 when curing starts, and onUpdate lowers
	 * it by 1 to 15 per call.
	 */
	private int conversionTime;

	/**
	 * Halves both stored values for babies, so the constructor's 0.6 and 1.95 become 0.3 and
	 * 0.975.
	 */
	public void setSlow(boolean slow) {
		this.applySpeedFactor(slow ? 0.5F : 1.0F);
	}

	@Override
	public void handleStatusUpdate(byte status) {
		// The value 16 is the one startConversion sends through setEntityState. It plays a sound
		// at the mob with volume 1..2 and pitch 0.3..1.0.
		if (status == 16) {
			if (!this.isSilent()) {
				this.world.playSound(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D,
						StringTable3.strings[0x307b & 0x4078],
						1.0F + this.rand.nextFloat(), this.rand.nextFloat() * 0.7F + 0.3F, false);
			}

		} else {
			super.handleStatusUpdate(status);
		}
	}

	@Override
	public boolean canInteract(PlayerEntity player) {
		ItemStack held = player.getHeldItem();
		// Curing needs an undamaged golden apple, a marked mob and an active weakness effect.
		if (held != null && held.getItem() == Items.goldenApple && held.getItemDamage() == 0
				&& this.isMarked() && this.isPotionActive(Effect.WEAKNESS)) {
			// Creative-mode players keep their apple.
			if (!player.abilities.isCreativeMode) {
				held.stackSize--;
			}

			if (held.stackSize <= 0) {
				// An emptied stack is cleared from the selected hotbar slot.
				player.inventory.setStack(player.inventory.currentItem, null);
			}

			// Only the server starts the conversion, but both sides return true. nextInt(2401) +
			// 3600 gives 3600..6000 inclusive.
			if (!this.world.isRemote) {
				this.startConversion(this.rand.nextInt(2401) + 3600);
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	protected String getLivingSound() {
		return StringTable3.strings[0xed & 0x6c6d];
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// These three slots must be registered here before setBaby, setMarked or startConversion
		// write them. Each holds 0 or 1.
		this.getDataWatcher().addObject(12, Byte.valueOf((byte) 0));
		this.getDataWatcher().addObject(13, Byte.valueOf((byte) 0));
		this.getDataWatcher().addObject(14, Byte.valueOf((byte) 0));
	}

	protected void startConversion(int conversionTime) {
		// Raises the converting flag, trades weakness for strength lasting the full conversion
		// time, and then broadcasts status 16 so clients play the sound.
		this.conversionTime = conversionTime;
		this.getDataWatcher().updateObject(14, (byte) 1);
		this.removePotionEffect(Effect.WEAKNESS.id);
		this.addPotionEffect(new EffectInstance(Effect.STRENGTH.id, conversionTime,
				Math.min(this.world.getDifficulty().getDifficultyId() - 1, 0)));
		this.world.setEntityState(this, (byte) 16);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		if (tag.getBoolean(StringTable3.strings[0x71 & 0x147f])) {
			this.setBaby(true);
		}

		if (tag.getBoolean(StringTable3.strings[0x4172 & 0x277])) {
			this.setMarked(true);
		}

		// Conversion resumes only when the key has the given type and holds a value above -1.
		// writeEntityToNBT stores -1 when the mob is not converting, so a stored 0 would convert
		// on the next update.
		if (tag.typeMatches(StringTable3.strings[~0x738c & 0x1077], 99) && tag.getInt(StringTable3.strings[~0x7f84 & 0x1473]) > -1) {
			this.startConversion(tag.getInt(StringTable3.strings[~0x4584 & 0x73]));
		}

		this.setAggressiveMode(tag.getBoolean(StringTable3.strings[0x376 & ~0x6f8a]));
	}

	@Override
	protected void initAttributes() {
		super.initAttributes();
		// Base follow range is 35, base speed is about 0.23 and base damage is 3. The
		// reinforcement chance starts at a random value in [0, 0.1).
		this.getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).setBaseValue(35.0D);
		this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.23000000417232513D);
		this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(3.0D);
		this.getAttributeMap().registerAttribute(reinforcementAttr)
				.setBaseValue(this.rand.nextDouble() * 0.10000000149011612D);
	}

	public void setAggressiveMode(boolean aggressiveMode) {
		// Acting only on a real change means the goal is added or removed once per switch.
		if (this.aggressiveMode != aggressiveMode) {
			this.aggressiveMode = aggressiveMode;
			if (aggressiveMode) {
				this.goalSelector.addGoal(1, this.aggressionGoal);
			} else {
				this.goalSelector.removeGoal(this.aggressionGoal);
			}
		}

	}

	// Rarely counts matching blocks nearby; each one may speed up the conversion
	protected int countNearbyBlocks() {
		// Density starts at 1, so each update makes progress. On a 1% roll it scans an 8x8x8 cube
		// from pos-4 to pos+3, stopping after 14 matches. Each match adds 1 with a 30% chance, so
		// the result is at most 15; for example, 10 matches add about 3 on average.
		int density = 1;
		if (this.rand.nextFloat() < 0.01F) {
			int matchingBlocks = 0;
			MutableVec3 actualPos = new MutableVec3();

			for (int x = (int) this.posX - 4; x < (int) this.posX + 4
					&& matchingBlocks < 14; ++x) {
				for (int y = (int) this.posY - 4; y < (int) this.posY
						+ 4 && matchingBlocks < 14; ++y) {
					for (int z = (int) this.posZ - 4; z < (int) this.posZ
							+ 4 && matchingBlocks < 14; ++z) {
						Block block = this.world.getBlockState(actualPos.set(x, y, z)).getBlock();
						if (block == Registry.blockIronBars || block == Registry.blockDandelion) {
							if (this.rand.nextFloat() < 0.3F) {
								++density;
							}

							++matchingBlocks;
						}
					}
				}
			}
		}

		return density;
	}

	@Override
	protected void dropLoot() {
		// Each of the three drops has a one-in-three chance.
		switch (this.rand.nextInt(3)) {
		case 0:
			this.dropItem(Items.ironIngot, 1);
			break;
		case 1:
			this.dropItem(Items.carrot, 1);
			break;
		case 2:
			this.dropItem(Items.POTATO, 1);
		}

	}

	@Override
	protected boolean canPickUpItem(ItemStack item) {
		// Eggs are refused only when the mob is both a baby and riding. Every other item goes to
		// the super check.
		return (item.getItem() != Items.egg || !this.isBaby()
				|| !this.isRiding()) && super.canPickUpItem(item);
	}

	@Override
	protected Item getDropItem() {
		return Items.ROTTEN_FLESH;
	}

	public void setMarked(boolean marked) {
		this.getDataWatcher().updateObject(13, (byte) (marked ? 1 : 0));
	}

	@Override
	public void onKillEntity(LivingEntity entity) {
		super.onKillEntity(entity);
		// On normal or hard difficulty a killed villager may be converted: always on hard, and
		// half the time on normal.
		if ((this.world.getDifficulty() == Difficulty.NORMAL
				|| this.world.getDifficulty() == Difficulty.HARD) && entity instanceof Villager) {
			if (this.world.getDifficulty() == Difficulty.HARD || !this.rand.nextBoolean()) {
				TameableEntity victim = (TameableEntity) entity;
				SiegeZombie converted = new SiegeZombie(this.world);
				// The victim is removed before the copy is initialized and spawned. The copy is
				// marked so it can be cured later.
				converted.copyLocationFrom(entity);
				this.world.removeEntity(entity);
				converted.onInitialSpawn(this.world.getDifficultyForLocation(new BlockPos(converted)), null);
				converted.setMarked(true);
				if (entity.isBaby()) {
					converted.setBaby(true);
				}

				// The tamed flag, the custom name and its visibility carry over from the victim.
				converted.setTamed(victim.isTamed());
				if (victim.hasCustomName()) {
					converted.setCustomNameVisible(victim.isCustomNameVisible());
					converted.setCustomNameTag(victim.getCustomNameTag());
				}

				this.world.spawnEntity(converted);
				this.world.playEvent(null, 1016, new BlockPos((int) this.posX, (int) this.posY, (int) this.posZ),
						0);
			}
		}
	}

	@Override
	public float getEyeHeight() {
		// Babies get 1.74 - 0.81 = 0.93.
		float height = 1.74F;
		if (this.isBaby()) {
			height = (float) (height - 0.81D);
		}

		return height;
	}

	protected void completeConversion() {
		// The villager takes this mob's position, a baby gets a negative growing age, and this mob
		// is removed before the villager spawns. The villager gets nausea for 200 ticks.
		Villager villager = new Villager(this.world);
		villager.copyLocationFrom(this);
		villager.onInitialSpawn(this.world.getDifficultyForLocation(new BlockPos(villager)), null);
		villager.markPendingRestock();
		if (this.isBaby()) {
			villager.setGrowingAge(-24000);
		}

		this.world.removeEntity(this);
		villager.setTamed(this.isTamed());
		if (this.hasCustomName()) {
			villager.setCustomNameVisible(this.isCustomNameVisible());
			villager.setCustomNameTag(this.getCustomNameTag());
		}

		this.world.spawnEntity(villager);
		villager.addPotionEffect(new EffectInstance(Effect.NAUSEA.id, 200, 0));
		this.world.playEvent(null, 1017, new BlockPos((int) this.posX, (int) this.posY, (int) this.posZ), 0);
	}

	@Override
	protected final void setSize(float forwardSpeed, float sideSpeed) {
		// Both stored values must be positive to count as set. The constructor's -1 makes the
		// first call apply factor 1 at once. Later calls only store new values until
		// applySpeedFactor runs again, for example from setSlow.
		boolean alreadySet = this.forwardSpeed > 0.0F && this.sideSpeed > 0.0F;
		this.forwardSpeed = forwardSpeed;
		this.sideSpeed = sideSpeed;
		if (!alreadySet) {
			applySpeedFactor(1.0F);
		}
	}

	@Override
	public boolean attackEntityAsMob(Entity entity) {
		boolean hit = super.attackEntityAsMob(entity);
		if (hit) {
			// A hit with slot 0 empty while burning sets the target on fire with chance difficulty
			// * 0.3. For difficulty id 3 that is 0.9, and the call is setFire(6).
			int difficulty = this.world.getDifficulty().getDifficultyId();
			if (this.getEquipmentInSlot(0) == null && this.isBurning()
					&& this.rand.nextFloat() < (float) difficulty * 0.3F) {
				entity.setFire(2 * difficulty);
			}
		}

		return hit;
	}

	@Override
	protected void playStepSound(PackedVec3 pos, Block block) {
		this.playSound(StringTable3.strings[0x270 & 0x2c78], 0.15F, 1.0F);
	}

	public boolean isMarked() {
		return this.getDataWatcher().getByte(13) == 1;
	}

	@Override
	public int getTotalArmorValue() {
		// Adds 2 armor points, capped at 20.
		int points = super.getTotalArmorValue() + 2;
		if (points > 20) {
			points = 20;
		}

		return points;
	}

	public void setBaby(boolean baby) {
		this.getDataWatcher().updateObject(12, (byte) (baby ? 1 : 0));
		// The speed modifier is changed only server-side when a world exists, but setSlow always
		// runs so the size follows the flag on both sides.
		if (this.world != null && !this.world.isRemote) {
			AttributeInstance speedAttr = this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED);
			speedAttr.removeModifier(babySpeedBoost);
			if (baby) {
				speedAttr.applyModifier(babySpeedBoost);
			}
		}

		this.setSlow(baby);
	}

	@Override
	public double getYOffset() {
		return this.isBaby() ? 0.0D : -0.35D;
	}

	/**
	 * Multiplies the stored base pair by speed and forwards it to the parent setSize.
	 */
	protected final void applySpeedFactor(float speed) {
		super.setSize(this.forwardSpeed * speed, this.sideSpeed * speed);
	}

	@Override
	protected String getDeathSound() {
		return StringTable3.strings[0x6d6f & ~0x7f10];
	}

	@Override
	protected void equipRandomArmor(MoonPhaseFactor difficulty) {
		super.equipRandomArmor(difficulty);
		// The weapon chance is 5% on hard and 1% otherwise. Of those weapons, one in three is a
		// sword and the rest are shovels.
		float chance = this.world.getDifficulty() == Difficulty.HARD ? 0.05F : 0.01F;
		if (this.rand.nextFloat() < chance) {
			if (this.rand.nextInt(3) == 0) {
				this.setCurrentItemOrArmor(0, new ItemStack(Items.ironSword));
			} else {
				this.setCurrentItemOrArmor(0, new ItemStack(Items.ironShovel));
			}
		}

	}

	@Override
	protected String getHurtSound() {
		return StringTable3.strings[0x226e & 0x59ee];
	}

	@Override
	public boolean isBaby() {
		return this.getDataWatcher().getByte(12) == 1;
	}

	@Override
	protected int getExperiencePoints(PlayerEntity entity) {
		if (this.isBaby()) {
			// Scales the extraXp field in place by 2.5 before the parent computes experience,
			// truncating: 5 becomes 12.
			this.extraXp = (int) ((float) this.extraXp * 2.5F);
		}

		return super.getExperiencePoints(entity);
	}

	/**
	 * Order matters here: forwardSpeed is set to -1 before setSize runs, and initEntityAI adds its
	 * goals after the shared ones.
	 */
	public SiegeZombie(World world) {
		super(world);
		this.aggressionGoal = new DestroyBlockGoal(this);
		this.aggressiveMode = false;
		this.forwardSpeed = -1.0F;
		((GroundNavigator) this.getPathNavigator()).setBreakDoors(true);
		this.goalSelector.addGoal(0, new IdleSoundTask(this));
		this.goalSelector.addGoal(2, new MeleeAttackGoal2(this, PlayerEntity.class, 1.0D, false));
		this.goalSelector.addGoal(5, new RandomStrollAI(this, 1.0D));
		this.goalSelector.addGoal(7, new WanderGoal(this, 1.0D));
		this.goalSelector.addGoal(8, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookGoal2(this));
		this.initEntityAI();
		this.setSize(0.6F, 1.95F);
	}

	@Override
	protected boolean canDespawn() {
		// A converting mob is kept from despawning.
		return !this.isConverting();
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		if (this.isBaby()) {
			tag.putBoolean(StringTable3.strings[0x3cf3 & ~0x3f8a], true);
		}

		if (this.isMarked()) {
			tag.putBoolean(StringTable3.strings[0x27a & 0x21f3], true);
		}

		// -1 marks "not converting" for readEntityFromNBT.
		tag.putInt(StringTable3.strings[0x647b & ~0x7f88], this.isConverting() ? this.conversionTime : -1);
		tag.putBoolean(StringTable3.strings[~0x668b & 0x22f5], this.isAggressiveMode());
	}

	@Override
	public IEntityLivingData onInitialSpawn(MoonPhaseFactor difficulty,
			IEntityLivingData data) {
		data = super.onInitialSpawn(difficulty, data);
		// The night factor scales the pickup, aggressive-mode, follow-range and leader rolls
		// below.
		float factor = difficulty.getNightFactor();
		this.setPickupEnabled(this.rand.nextFloat() < 0.55F * factor);
		// With no data from the parent, baby and marked are each rolled at 5% from the world
		// random, and the same object is returned.
		if (data == null) {
			data = new SpawnData(this.world.random.nextFloat() < 0.05F,
					this.world.random.nextFloat() < 0.05F);
		}

		if (data instanceof SpawnData) {
			SpawnData spawnData = (SpawnData) data;
			if (spawnData.marked) {
				this.setMarked(true);
			}

			if (spawnData.baby) {
				this.setBaby(true);
				// First there is a 5% roll to ride a chicken within the box widened by 5, 3 and 5.
				// Only if that roll fails, a second 5% roll spawns a new chicken to ride.
				if (this.world.random.nextFloat() < 0.05D) {
					List nearby = this.world.<Chicken>getEntitiesWithinAABB(Chicken.class,
							this.getBoundingBox().expand(5.0D, 3.0D, 5.0D),
							Predicates2.unboundPredicate);
					if (!nearby.isEmpty()) {
						Chicken bolt = (Chicken) nearby.get(0);
						bolt.setChickenJockey(true);
						this.mountEntity(bolt);
					}
				} else if (this.world.random.nextFloat() < 0.05D) {
					Chicken mount = new Chicken(this.world);
					mount.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
					mount.onInitialSpawn(difficulty, null);
					mount.setChickenJockey(true);
					this.world.spawnEntity(mount);
					this.mountEntity(mount);
				}
			}
		}

		this.setAggressiveMode(this.rand.nextFloat() < factor * 0.1F);
		this.equipRandomArmor(difficulty);
		this.dropEquipment(difficulty);
		// Only an empty head slot (4) can get the seasonal helmet. Its drop chance is zeroed.
		if (this.getEquipmentInSlot(4) == null) {
			Calendar date = this.world.getCalendar();
			// October 31st: sometimes spawn wearing a Halloween helmet
			if (date.get(2) + 1 == 10 && date.get(5) == 31
					&& this.rand.nextFloat() < 0.25F) {
				this.setCurrentItemOrArmor(4,
						new ItemStack(this.rand.nextFloat() < 0.1F ? Registry.blockLitPumpkin : Registry.blockGlass));
				this.dropChances[4] = 0.0F;
			}
		}

		// Adds up to 0.05 knockback resistance.
		this.getEntityAttribute(AttributeSerializer.KNOCKBACK_RESISTANCE).applyModifier(new AttributeModifier(
				StringTable3.strings[~0x278a & 0x237f],
				this.rand.nextDouble() * 0.05000000074505806D, 0));
		// The bonus lies in [0, 1.5 * factor) and is applied with operation 2 only above 1.0. With
		// factor 1 and a roll of 0.8, 1.2 is applied.
		double rangeBonus = this.rand.nextDouble() * 1.5D * factor;
		if (rangeBonus > 1.0D) {
			this.getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).applyModifier(
					new AttributeModifier(StringTable3.strings[0x2476 & 0x10f6], rangeBonus, 2));
		}

		// With chance factor * 0.05 the mob becomes a leader: +0.5..0.75 reinforcement chance, a
		// max-health bonus of 1..4 with operation 2, and aggressive mode forced on.
		if (this.rand.nextFloat() < factor * 0.05F) {
			this.getEntityAttribute(reinforcementAttr).applyModifier(
					new AttributeModifier(StringTable3.strings[~0x6708 & 0x247f],
							this.rand.nextDouble() * 0.25D + 0.5D, 0));
			this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).applyModifier(
					new AttributeModifier(StringTable3.strings[0x177 & 0x36f7],
							this.rand.nextDouble() * 3.0D + 1.0D, 2));
			this.setAggressiveMode(true);
		}

		return data;
	}

	@Override
	public void onLivingUpdate() {
		// Adult mobs burn in daylight on the server. With brightness 1 the roll passes when random
		// * 30 < 1.2, about 4% per update, and the sky must be visible.
		if (this.world.isDaytime() && !this.world.isRemote && !this.isBaby()) {
			float brightness = this.getBrightness(1.0F);
			BlockPos pos = new BlockPos(this.posX, (double) Math.round(this.posY), this.posZ);
			if (brightness > 0.5F
					&& this.rand.nextFloat() * 30.0F < (brightness - 0.4F) * 2.0F
					&& this.world.canSeeSky(pos)) {
				boolean burn = true;
				ItemStack helmet = this.getEquipmentInSlot(4);
				// Any helmet prevents burning. A damageable one takes 0 or 1 damage per update and
				// is removed on reaching max damage.
				if (helmet != null) {
					if (helmet.isDamageable()) {
						helmet.setItemDamage(helmet.getMetadata() + this.rand.nextInt(2));
						if (helmet.getMetadata() >= helmet.getMaxDamage()) {
							this.renderBrokenItemStack(helmet);
							this.setCurrentItemOrArmor(4, (ItemStack) null);
						}
					}

					burn = false;
				}

				if (burn) {
					this.setFire(8);
				}
			}
		}

		// While riding a chicken with a target, the mob hands its own path to the chicken at speed
		// 1.5.
		if (this.isRiding() && this.getAttackTarget() != null
				&& this.ridingEntity instanceof Chicken) {
			((TameableEntity) this.ridingEntity).getPathNavigator()
					.setPath(this.getPathNavigator().getPath(), 1.5D);
		}

		super.onLivingUpdate();
	}

	@Override
	public boolean attackFrom(TrackerCategory source, float damage) {
		if (super.attackFrom(source, damage)) {
			// The mob's current target is preferred, and the damage source is the fallback when it
			// is a living entity.
			LivingEntity attacker = this.getAttackTarget();
			if (attacker == null && source.getSource() instanceof LivingEntity) {
				attacker = (LivingEntity) source.getSource();
			}

			if (attacker != null && this.world.getDifficulty() == Difficulty.HARD
					&& (double) this.rand.nextFloat() < this
							.getEntityAttribute(reinforcementAttr).getValue()) {
				int baseX = MathHelper.floor(this.posX);
				int baseY = MathHelper.floor(this.posY);
				int baseZ = MathHelper.floor(this.posZ);
				SiegeZombie reinforcement = new SiegeZombie(this.world);

				// Up to 50 tries. Each axis offset is 7..40 times -1, 0 or 1, so a 0 roll keeps
				// that axis on the mob. For example, 20 * -1 gives -20.
				for (int attempt = 0; attempt < 50; ++attempt) {
					int spawnX = baseX
							+ MathHelper.randomInRange(this.rand, 7, 40)
									* MathHelper.randomInRange(this.rand, -1, 1);
					int spawnY = baseY
							+ MathHelper.randomInRange(this.rand, 7, 40)
									* MathHelper.randomInRange(this.rand, -1, 1);
					int spawnZ = baseZ
							+ MathHelper.randomInRange(this.rand, 7, 40)
									* MathHelper.randomInRange(this.rand, -1, 1);
					// The first spot that passes all checks is used: a supported block below,
					// light below 10, no player within 7, no collisions and no liquid.
					if (World.canBlockBeSupported(this.world, new BlockPos(spawnX, spawnY - 1, spawnZ))
							&& this.world.getLightLevel(new BlockPos(spawnX, spawnY, spawnZ)) < 10) {
						reinforcement.setPosition((double) spawnX, (double) spawnY, (double) spawnZ);
						if (!this.world
								.isAnyPlayerWithinRange((double) spawnX, (double) spawnY, (double) spawnZ, 7.0D)) {
							if (this.world.checkNoEntityCollision(reinforcement.getBoundingBox(),
									reinforcement)
									&& this.world.getEntitiesInBox(reinforcement,
											reinforcement.getBoundingBox()).isEmpty()
									&& !this.world.isAnyLiquid(reinforcement.getBoundingBox())) {
								this.world.spawnEntity(reinforcement);
								reinforcement.setAttackTarget(attacker);
								// Spawned before initialization. Both mobs then lose 0.05
								// reinforcement chance, so chains of calls grow less likely.
								reinforcement.onInitialSpawn(
										this.world.getDifficultyForLocation(new BlockPos(reinforcement)), null);
								this.getEntityAttribute(reinforcementAttr)
										.applyModifier(new AttributeModifier(StringTable3.strings[0x206b & 0x116b],
												-0.05000000074505806D, 0));
								reinforcement.getEntityAttribute(reinforcementAttr)
										.applyModifier(new AttributeModifier(StringTable3.strings[0x436c & ~0x7b93],
												-0.05000000074505806D, 0));
								return true;
							}
						}
					}
				}
			}

			// Once damage was accepted, the result is true whether or not a reinforcement
			// appeared.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public EnumCreatureAttribute getCreatureAttribute() {
		return EnumCreatureAttribute.UNDEAD;
	}

	@Override
	public void onDeath(TrackerCategory source) {
		super.onDeath(source);
		// A lit Brewer source that can give an item gets its reward incremented, and an extra
		// potion with damage 2 drops, unless this mob is an AngerableMob.
		if (source.getSource() instanceof Brewer && !(this instanceof AngerableMob)) {
			if (((Brewer) source.getSource()).isLit() && ((Brewer) source.getSource()).canGiveItem()) {
				((Brewer) source.getSource()).incrementReward();
				this.entityDropItem(new ItemStack(Items.POTION, 1, 2), 0.0F);
			}
		}

	}

	/**
	 * Called from the constructor. It adds villager-attacking goals and target selectors on top of
	 * the shared goals.
	 */
	protected void initEntityAI() {
		this.goalSelector.addGoal(4, new MeleeAttackGoal2(this, Villager.class, 1.0D, true));
		this.goalSelector.addGoal(4, new MeleeAttackGoal2(this, VillagerLikeMob.class, 1.0D, true));
		this.goalSelector.addGoal(6, new MoveToDoorAI(this, 1.0D, false));
		this.targetGoalSelector.addGoal(1, new CallNearbyGoal(this, true,
				AngerableMob.class));
		this.targetGoalSelector.addGoal(2,
				new NearestAttackableTargetTask(this, PlayerEntity.class, true));
		this.targetGoalSelector.addGoal(2,
				new NearestAttackableTargetTask(this, Villager.class, false));
		this.targetGoalSelector.addGoal(2,
				new NearestAttackableTargetTask(this, VillagerLikeMob.class, true));
	}

	public boolean isConverting() {
		return this.getDataWatcher().getByte(14) == 1;
	}

	public boolean isAggressiveMode() {
		return this.aggressiveMode;
	}

	@Override
	public void onUpdate() {
		// Conversion counts down only on the server. completeConversion runs once the count
		// reaches 0 or below.
		if (!this.world.isRemote && this.isConverting()) {
			int progress = this.countNearbyBlocks();
			this.conversionTime -= progress;
			if (this.conversionTime <= 0) {
				this.completeConversion();
			}
		}

		super.onUpdate();
	}

	static {
		// Builds the baby modifier and the reinforcement attribute once, when the class loads.
		babySpeedId = UUID.fromString(AttributeKeys.strings[0x7f & 0x57b]);
		babySpeedBoost = (new AttributeModifier(babySpeedId, StringTable3.strings[0x257e & ~0x2d02], 0.5D, 1));
		reinforcementAttr = (new BoundedStat((Attribute) null,
				StringTable3.strings[~0x5f82 & 0x4f9], 0.0D, 0.0D, 1.0D))
						.setTag(StringTable3.strings[0x147a & 0x4a7a]);
	}
}
