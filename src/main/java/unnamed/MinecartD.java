package unnamed;

/**
 * A minecart carrying TNT. A powered activator rail lights it (80 ticks), and it blows up at once
 * when it lands hard, burns, is broken by fire or an explosion, or is broken while moving fast;
 * the blast grows with its speed.
 */
public class MinecartD extends AbstractMinecart {
	private int fuse = -1;

	/** Ticks left before it blows up, or -1 while unlit. */
	public int getFuse() { return this.fuse; }

	public MinecartD(World world) {
		super(world);
	}

	public MinecartD(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	@Override
	public ButtonKind getType2() {
		return ButtonKind.TNT;
	}

	@Override
	public BlockState2 getDefaultDisplayBlock() {
		return Registry.blockTnt.getDefaultState();
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (this.fuse > 0) {
			--this.fuse;
			this.world.spawnParticle(ParticleType.SMOKE_NORMAL, this.posX, this.posY + 0.5D, this.posZ, 0.0D, 0.0D, 0.0D);
		} else if (this.fuse == 0) {
			this.explodeCart(this.motionX * this.motionX + this.motionZ * this.motionZ);
		}

		if (this.isCollidedHorizontally) {
			double speedSq = this.motionX * this.motionX + this.motionZ * this.motionZ;
			if (speedSq >= 0.009999999776482582D) {
				this.explodeCart(speedSq);
			}
		}
	}

	/** Fire or explosions set it off where it is broken; so does breaking it at speed. */
	@Override
	public void killMinecart(TrackerCategory source) {
		super.killMinecart(source);
		double speedSq = this.motionX * this.motionX + this.motionZ * this.motionZ;
		if (!source.isRelaxed() && this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
			this.entityDropItem(new ItemStack(Registry.blockTnt, 1), 0.0F);
		}

		if (source.isRoot() || source.isRelaxed() || speedSq >= 0.009999999776482582D) {
			this.explodeCart(speedSq);
		}
	}

	/** Strength 4, plus up to 5 more the faster it goes (speed capped at 5). */
	protected void explodeCart(double speedSq) {
		if (!this.world.isRemote) {
			double speed = Math.sqrt(speedSq);
			if (speed > 5.0D) {
				speed = 5.0D;
			}

			this.world.createExplosion(this, this.posX, this.posY, this.posZ, (float)(4.0D + this.rand.nextDouble() * 1.5D * speed), true);
			this.setDead();
		}
	}

	/** A fall of three blocks or more sets it off. */
	@Override
	public void fall(float distance, float damageMultiplier) {
		if (distance >= 3.0F) {
			float strength = distance / 10.0F;
			this.explodeCart((double)(strength * strength));
		}

		super.fall(distance, damageMultiplier);
	}

	@Override
	public void onRailActivated(int x, int y, int z, boolean powered) {
		if (powered && this.fuse < 0) {
			this.ignite();
		}
	}

	@Override
	public void handleStatusUpdate(byte id) {
		if (id == 10) {
			this.ignite();
		} else {
			super.handleStatusUpdate(id);
		}
	}

	/** Lights the fuse; the server tells the clients (status 10). */
	public void ignite() {
		this.fuse = 80;
		if (!this.world.isRemote) {
			this.world.setEntityState(this, (byte)10);
			if (!this.isSilent()) {
				this.world.playSoundAtEntity(this, StringTableQ.strings[0xfe], 1.0F, 1.0F);
			}
		}
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		if (tag.get(LabelStrings.strings[0x1c6]) != null) {
			this.fuse = tag.getInt(LabelStrings.strings[0x1c6]);
		}
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		tag.putInt(LabelStrings.strings[0x1c6], this.fuse);
	}
}
