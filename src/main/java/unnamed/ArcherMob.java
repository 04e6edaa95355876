/*
 * Hostile mob that moves through FlyingMoveHelper, wanders at random, turns toward its attack
 * target and shoots ThrownExplosive projectiles at players. FireballAttackGoal drives the shooting
 * and reports its progress through setCharging, which writes a byte into watcher slot 16.
 * entityInit registers that slot, and isCharging reads it. The variant value is saved and loaded
 * with NBT and becomes each projectile's explosionPower. The mob removes itself on Peaceful
 * difficulty and drops arrows and bows when killed.
 */
package unnamed;

public class ArcherMob extends WalkingMovementEntity implements IMonster {

	/**
	 * Stays 1 unless readEntityFromNBT finds the key. FireballAttackGoal copies it into
	 * explosionPower on every shot.
	 */
	private int variant = 1;

	public void setCharging(boolean charging) {
		// Stores 1 or 0. isCharging treats any non-zero byte as true, so the slot must already be
		// registered by entityInit.
		dataWatcher.updateObject(16, (byte) (charging ? 1 : 0));
	}

	@Override
	protected float getSoundVolume() {
		return 10.0F;
	}

	@Override
	public boolean isLeashable() {
		// The 1-in-20 roll happens on every call, so repeated checks on the same mob can disagree.
		return rand.nextInt(20) == 0 && super.isLeashable()
				&& world.getDifficulty() != Difficulty.PEACEFUL;
	}

	@Override
	public void readEntityFromNBT(CompoundTag nbt) {
		super.readEntityFromNBT(nbt);

		// Only overwrites variant when the key is present with a matching type; otherwise the
		// default 1 is kept.
		if (nbt.typeMatches(StringTable.strings[0x27a & 0x3678], 99)) {
			variant = nbt.getInt(StringTable.strings[~0x7587 & 0x66f9]);
		}
	}

	public ArcherMob(World worldIn) {
		super(worldIn);
		setSize(4.0F, 4.0F);
		markDirty();
		extraXp = 5;
		// RandomWanderGoal reads isUpdating and the target coordinates from this controller and
		// sets new targets through it.
		moveController = new FlyingMoveHelper(this);
		goalSelector.addGoal(5, new RandomWanderGoal(this));
		goalSelector.addGoal(7, new LookAtTargetGoal(this));
		goalSelector.addGoal(7, new FireballAttackGoal(this));
		// This target goal fills getAttackTarget, which LookAtTargetGoal and FireballAttackGoal
		// both read.
		targetGoalSelector.addGoal(1, new NearestAttackablePlayerGoal(this));
	}

	public int getVariant() {
		return variant;
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Registers slot 16 at 0, so a new mob starts out not charging.
		dataWatcher.addObject(16, (byte) 0);
	}

	@Override
	public float getEyeHeight() {
		return 2.6F;
	}

	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (isInvulnerableTo(source)) {
			return false;
		} else if (StringTable3.strings[0x205d & ~0x3bb2]
				.equals(source.getName()) && source.getSource() instanceof PlayerEntity) {
			super.attackFrom(source, 1000.0F);
			((PlayerEntity) source.getSource()).addStat(Achievements.achievementAtXMinus4Y8);
			return true;
		} else {
			return super.attackFrom(source, amount);
		}
	}

	@Override
	protected void dropFewItems(boolean wasRecentlyHit, int lootingLevel) {
		// Example: with lootingLevel 0 this gives 0 or 1 arrows, and with looting 2 it gives 0 to
		// 3.
		int arrowCount = rand.nextInt(2) + rand.nextInt(1 + lootingLevel);

		int j;
		for (j = 0; j < arrowCount; ++j) {
			dropItem(Items.ARROW, 1);
		}

		// Example: with looting 0 this gives 0 to 2 bows, and with looting 1 it gives 0 to 3.
		int k = rand.nextInt(3) + rand.nextInt(1 + lootingLevel);

		for (j = 0; j < k; ++j) {
			dropItem(Items.BOW, 1);
		}
	}

	public boolean isCharging() {
		return dataWatcher.getByte(16) != 0;
	}

	@Override
	protected void initAttributes() {
		super.initAttributes();
		getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(10.0);
		getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).setBaseValue(100.0);
	}

	@Override
	protected Item getDropItem() {
		return Items.BOW;
	}

	@Override
	public int getMaxSpawnedInChunk() {
		return 1;
	}

	@Override
	public void writeEntityToNBT(CompoundTag nbt) {
		super.writeEntityToNBT(nbt);
		nbt.putInt(StringTable.strings[0xa78 & 0x43fa], variant);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// Runs only on the server side, after the base update, on every tick.
		if (!world.isRemote && world.getDifficulty() == Difficulty.PEACEFUL) {
			setDead();
		}
	}

	@Override
	protected String getLivingSound() {
		return AbilityKeys.strings[~0x3c41 & 0xf37];
	}

	@Override
	protected String getDeathSound() {
		return AbilityKeys.strings[0x233c & 0xb38];
	}

	@Override
	protected String getHurtSound() {
		return AbilityKeys.strings[0x1377 & ~0x18c8];
	}
}
