package unnamed;

/**
 * The skull a wither shoots. It flies like a fireball, but the charged (blue) kind is slower and
 * blasts blocks that otherwise resist. On a hit it hurts (8 from a living shooter, which then heals
 * 5 for a kill), withers the victim on normal and hard, and explodes without fire.
 */
public class TippedArrow extends ItemEntity {
	public TippedArrow(World world) {
		super(world);
		this.setSize(0.3125F, 0.3125F);
	}

	public TippedArrow(World world, LivingEntity shooter, double dx, double dy, double dz) {
		super(world, shooter, dx, dy, dz);
		this.setSize(0.3125F, 0.3125F);
	}

	public TippedArrow(World world, double x, double y, double z, double dx, double dy, double dz) {
		super(world, x, y, z, dx, dy, dz);
		this.setSize(0.3125F, 0.3125F);
	}

	@Override
	protected float getMotionFactor() {
		return this.isCritical() ? 0.73F : super.getMotionFactor();
	}

	@Override
	public boolean isBurning() {
		return false;
	}

	/** A charged skull breaks even blast-proof blocks, as if they resisted no more than 0.8. */
	@Override
	public float getExplosionResistance(Explosion explosion, World world, PackedVec3 pos, BlockState2 state) {
		float resistance = super.getExplosionResistance(explosion, world, pos, state);
		Block block = state.getBlock();
		if (this.isCritical() && block != Registry.blockBedrock && block != Registry.blockEndPortal && block != Registry.blockGoldBlock && block != Registry.blockCommandBlock) {
			resistance = Math.min(0.8F, resistance);
		}

		return resistance;
	}

	@Override
	protected void onImpact(Projectile hit) {
		if (!this.world.isRemote) {
			if (hit.shooter != null) {
				if (this.shootingEntity != null) {
					if (hit.shooter.attackFrom(TrackerCategory.fromLiving(this.shootingEntity), 8.0F)) {
						if (!hit.shooter.isAlive()) {
							this.shootingEntity.heal(5.0F);
						} else {
							this.applyEnchantments(this.shootingEntity, hit.shooter);
						}
					}
				} else {
					hit.shooter.attackFrom(TrackerCategory.anchoredKind, 5.0F);
				}

				if (hit.shooter instanceof LivingEntity) {
					int seconds = 0;
					if (this.world.getDifficulty() == Difficulty.NORMAL) {
						seconds = 10;
					} else if (this.world.getDifficulty() == Difficulty.HARD) {
						seconds = 40;
					}

					if (seconds > 0) {
						((LivingEntity)hit.shooter).addPotionEffect(new EffectInstance(Effect.WITHER.getId(), 20 * seconds, 1));
					}
				}
			}

			this.world.createExplosionFull(this, this.posX, this.posY, this.posZ, 1.0F, false, this.world.getGameRules().getBoolean(DialogMessages.strings[0x35]));
			this.setDead();
		}
	}

	@Override
	public boolean canBeCollidedWith() {
		return false;
	}

	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		return false;
	}

	@Override
	protected void entityInit() {
		this.getDataWatcher().addObject(10, Byte.valueOf((byte)0));
	}

	public boolean isCritical() {
		return this.getDataWatcher().getByte(10) == 1;
	}

	public void setCritical(boolean critical) {
		this.getDataWatcher().updateObject(10, Byte.valueOf((byte)(critical ? 1 : 0)));
	}
}
