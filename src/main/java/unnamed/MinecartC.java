package unnamed;

/**
 * A minecart with a furnace that pushes itself while it has fuel. Coal adds 3600 ticks of fuel;
 * the push goes the way the player faced when fuelling it, and it turns around at a wall.
 */
public class MinecartC extends AbstractMinecart {
	private int fuel;
	public double pushX;
	public double pushZ;

	public MinecartC(World world) {
		super(world);
	}

	public MinecartC(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	@Override
	public ButtonKind getType2() {
		return ButtonKind.FURNACE;
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Slot 16: whether it burns, for the lit look on clients.
		this.getDataWatcher().addObject(16, Byte.valueOf((byte)0));
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (this.fuel > 0) {
			--this.fuel;
		}

		if (this.fuel <= 0) {
			this.pushX = this.pushZ = 0.0D;
		}

		this.setMinecartPowered(this.fuel > 0);
		if (this.isMinecartPowered() && this.rand.nextInt(4) == 0) {
			this.world.spawnParticle(ParticleType.SMOKE_LARGE, this.posX, this.posY + 0.8D, this.posZ, 0.0D, 0.0D, 0.0D);
		}
	}

	@Override
	protected double getMaximumSpeed() {
		return 0.2D;
	}

	/** Broken, it also drops its furnace (unless blown up). */
	@Override
	public void killMinecart(TrackerCategory source) {
		super.killMinecart(source);
		if (!source.isRelaxed() && this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
			this.entityDropItem(new ItemStack(Registry.blockFurnace, 1), 0.0F);
		}
	}

	/** Keeps the push along the rail, reversing it where the cart runs against it. */
	@Override
	protected void moveAlongTrack(PackedVec3 pos, BlockState2 state) {
		super.moveAlongTrack(pos, state);
		double push = this.pushX * this.pushX + this.pushZ * this.pushZ;
		if (push > 1.0E-4D && this.motionX * this.motionX + this.motionZ * this.motionZ > 0.001D) {
			push = Math.sqrt(push);
			this.pushX /= push;
			this.pushZ /= push;
			if (this.pushX * this.motionX + this.pushZ * this.motionZ < 0.0D) {
				this.pushX = 0.0D;
				this.pushZ = 0.0D;
			} else {
				double speed = push / this.getMaximumSpeed();
				this.pushX *= speed;
				this.pushZ *= speed;
			}
		}
	}

	/** Pushed carts speed up; unpushed ones slow down more. */
	@Override
	protected void applyDrag() {
		double push = this.pushX * this.pushX + this.pushZ * this.pushZ;
		if (push > 1.0E-4D) {
			push = Math.sqrt(push);
			this.pushX /= push;
			this.pushZ /= push;
			this.motionX *= 0.800000011920929D;
			this.motionY *= 0.0D;
			this.motionZ *= 0.800000011920929D;
			this.motionX += this.pushX * 1.0D;
			this.motionZ += this.pushZ * 1.0D;
		} else {
			this.motionX *= 0.9800000190734863D;
			this.motionY *= 0.0D;
			this.motionZ *= 0.9800000190734863D;
		}

		super.applyDrag();
	}

	/** Coal from the hand adds fuel (creative players keep theirs); the push points away from the player. */
	@Override
	public boolean interact(PlayerEntity player) {
		ItemStack stack = player.inventory.getCurrentItem();
		if (stack != null && stack.getItem() == Items.coal) {
			if (!player.abilities.isCreativeMode && --stack.stackSize == 0) {
				player.inventory.setStack(player.inventory.currentItem, null);
			}

			this.fuel += 3600;
		}

		this.pushX = this.posX - player.posX;
		this.pushZ = this.posZ - player.posZ;
		return true;
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		tag.putDouble(StringTable.strings[0x97], this.pushX);
		tag.putDouble(StringTable.strings[0x98], this.pushZ);
		tag.putShort(StringTable.strings[0x99], (short)Math.min(this.fuel, Short.MAX_VALUE));
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		this.pushX = tag.getDouble(StringTable.strings[0x97]);
		this.pushZ = tag.getDouble(StringTable.strings[0x98]);
		this.fuel = tag.getShort(StringTable.strings[0x99]);
	}

	protected boolean isMinecartPowered() {
		return (this.getDataWatcher().getByte(16) & 1) != 0;
	}

	protected void setMinecartPowered(boolean powered) {
		this.getDataWatcher().updateObject(16, Byte.valueOf((byte)(powered ? 1 : 0)));
	}

	@Override
	public BlockState2 getDefaultDisplayBlock() {
		return Registry.blockFurnace.getDefaultState();
	}
}
