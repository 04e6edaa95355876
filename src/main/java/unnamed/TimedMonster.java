/*
 * Small hostile mob that dies once its age counter reaches 2400 on the server. The counter
 * advances on each living update unless isDirty() is true. Both age and flagged are saved and
 * loaded with NBT, and ReadyPredicate reads flagged to decide whether TeleportingMonster may
 * target this mob. On the client it emits portal particles. It targets players, counts as undead
 * and has no drop item.
 */
package unnamed;

public class TimedMonster extends HostileMob {

	private int age = 0;
	/**
	 * Changed only through setFlagged or NBT loading; ReadyPredicate reads it through isFlagged.
	 */
	private boolean flagged = false;

	public TimedMonster(World worldIn) {
		super(worldIn);
		extraXp = 3;
		setSize(0.4F, 0.3F);
		goalSelector.addGoal(1, new IdleSoundTask(this));
		goalSelector.addGoal(2, new MeleeAttackGoal2(this,
				PlayerEntity.class, 1.0, false));
		goalSelector.addGoal(3, new WanderGoal(this, 1.0));
		goalSelector.addGoal(7, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
		goalSelector.addGoal(8, new RandomLookGoal2(this));
		targetGoalSelector.addGoal(1, new CallNearbyGoal(this, true));
		targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(
				this, PlayerEntity.class, true));
	}

	@Override
	public float getEyeHeight() {
		return 0.1F;
	}

	@Override
	protected boolean canSpawnNaturally() {
		return true;
	}

	@Override
	protected String getHurtSound() {
		return ShaderStrings.strings[0x1b2 & 0x3df7];
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	@Override
	public boolean isLeashable() {
		if (super.isLeashable()) {
			// Leashable only when the base allows it and no player is found within 5 blocks.
			return world.getNearestPlayer(this, 5.0) == null;
		} else {
			return false;
		}
	}

	@Override
	protected void playStepSound(PackedVec3 pos, Block block) {
		playSound(ShaderStrings.strings[0x9b4 & 0x1b4],
				0.15F, 1.0F);
	}

	@Override
	protected Item getDropItem() {
		return null;
	}

	public boolean isFlagged() {
		return flagged;
	}

	@Override
	public void onUpdate() {
		// Copies head yaw into body yaw before the base update.
		rotationYaw = rotationYawHead;
		super.onUpdate();
	}

	@Override
	public EnumCreatureAttribute getCreatureAttribute() {
		return EnumCreatureAttribute.UNDEAD;
	}

	@Override
	public void readEntityFromNBT(CompoundTag nbt) {
		super.readEntityFromNBT(nbt);
		age = nbt.getInt(ShaderStrings.strings[0x1f5 & 0x45b7]);
		flagged = nbt.getBoolean(ShaderStrings.strings[0xfb7 & 0x21be]);
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();

		if (world.isRemote) {
			for (int i = 0; i < 2; ++i) {
				world.spawnParticle(ParticleType.PORTAL,
						posX + (rand.nextDouble() - 0.5) * (double) width,
						posY + rand.nextDouble() * (double) height,
						posZ + (rand.nextDouble() - 0.5) * (double) width,
						(rand.nextDouble() - 0.5) * 2.0,
						-rand.nextDouble(),
						(rand.nextDouble() - 0.5) * 2.0,
						new int[0]);
			}
		} else {
			// Aging pauses while isDirty() is true.
			if (!isDirty()) {
				++age;
			}

			// Checked on every server update, so an age loaded at or above 2400 kills the mob on
			// its first update.
			if (age >= 2400) {
				setDead();
			}
		}
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	public void writeEntityToNBT(CompoundTag nbt) {
		super.writeEntityToNBT(nbt);
		nbt.putInt(ShaderStrings.strings[~0x5e4a & 0x1dfd], age);
		nbt.putBoolean(ShaderStrings.strings[0x1f6 & 0x13bf], flagged);
	}

	@Override
	protected String getLivingSound() {
		return ShaderStrings.strings[0x49b3 & 0x15bd];
	}

	@Override
	protected void initAttributes() {
		super.initAttributes();
		// Compared with TeleportingMonster's 40 health and 7 damage, this mob is far weaker.
		getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(8.0);
		getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.25);
		getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(2.0);
	}

	@Override
	protected String getDeathSound() {
		return ShaderStrings.strings[0x1b3 & ~0x5848];
	}
}
