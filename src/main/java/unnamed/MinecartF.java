package unnamed;

import java.util.List;

/**
 * A minecart carrying a hopper of 5 slots. While enabled it takes, every few ticks, one item
 * from the inventory just above it, or else picks up the items lying around it. A powered
 * activator rail disables it, an unpowered one enables it again.
 */
public class MinecartF extends MinecartB {
	private boolean enabled = true;
	private int transferCooldown = -1;

	public MinecartF(World world) {
		super(world);
	}

	public MinecartF(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	@Override
	public ButtonKind getType2() {
		return ButtonKind.HOPPER;
	}

	@Override
	public BlockState2 getDefaultDisplayBlock() {
		return Block.getById(154).getDefaultState();
	}

	@Override
	protected Block getCarriedBlock() {
		return Block.getById(154);
	}

	@Override
	public int getDefaultDisplayOffset() {
		return 1;
	}

	@Override
	public int getSize() {
		return 5;
	}

	@Override
	public String getKey() {
		return this.isEnabled() ? this.getCustomNameTag() : LabelStrings.strings[0x1c7];
	}

	@Override
	public void onRailActivated(int x, int y, int z, boolean powered) {
		this.enabled = !powered;
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (!this.world.isRemote && this.isAlive() && this.enabled) {
			--this.transferCooldown;
			if (this.transferCooldown <= 0) {
				this.transferCooldown = 0;
				if (this.pullItems()) {
					// After a move it rests 4 ticks.
					this.transferCooldown = 4;
					this.markDirty();
				}
			}
		}
	}

	/** One item from the inventory above, or every item entity it touches that fits. */
	private boolean pullItems() {
		BlockPos above = new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.posY + 0.7D) + 1, MathHelper.floor(this.posZ));
		Inventory source = TileEntityTrapDoor.getInventoryAt(this.world, above);
		if (source != null && source != this) {
			for (int slot = 0; slot < source.getSize(); ++slot) {
				ItemStack stack = source.getStack(slot);
				if (stack != null) {
					ItemStack kept = stack.copy();
					ItemStack rest = TileEntityTrapDoor.insertStack(this, source.decrStackSize(slot, 1), null);
					if (rest == null || rest.stackSize == 0) {
						source.markDirty();
						return true;
					}
					source.setStack(slot, kept);
				}
			}
			return false;
		}

		boolean moved = false;
		List<DroppedItemEntity> lying = this.world.getEntitiesWithinAABB(DroppedItemEntity.class, this.getBoundingBox().expand(0.25D, 0.0D, 0.25D));
		for (DroppedItemEntity item : lying) {
			if (item.isAlive()) {
				ItemStack rest = TileEntityTrapDoor.insertStack(this, item.getItem().copy(), null);
				if (rest == null || rest.stackSize == 0) {
					item.setDead();
					moved = true;
				} else if (rest.stackSize != item.getItem().stackSize) {
					item.setItem(rest);
					moved = true;
				}
			}
		}
		return moved;
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		this.transferCooldown = tag.getInt(DialogMessages.strings[0x29c]);
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		tag.putInt(DialogMessages.strings[0x29c], this.transferCooldown);
	}
}
