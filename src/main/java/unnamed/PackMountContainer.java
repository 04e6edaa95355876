package unnamed;

/**
 * A mount's inventory window. Slot order: 0 is the saddle, 1 the armour (only on the default
 * variant), then the mount's chest slots when it carries a chest (5 columns, 3 rows), then the
 * player's three main rows and the hotbar.
 */
public class PackMountContainer extends Container {
	private final Inventory mountInventory;
	private final PackMount mount;

	public PackMountContainer(Inventory playerInventory, final Inventory mountInventory, final PackMount mount, PlayerEntity player) {
		this.mountInventory = mountInventory;
		this.mount = mount;
		mountInventory.openInventory(player);

		this.addSlot(new Slot(mountInventory, 0, 8, 18) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return super.isItemValid(stack) && stack.getItem() == Items.SADDLE && !this.hasStack();
			}
		});
		this.addSlot(new Slot(mountInventory, 1, 8, 36) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return super.isItemValid(stack) && mount.hasDefaultVariant() && PackMount.isCarpetItem(stack.getItem());
			}

			@Override
			public boolean isEnabled() {
				return mount.hasDefaultVariant();
			}
		});

		// The chest part of the inventory starts at slot 2.
		if (mountInventory.getSize() > 2) {
			for (int row = 0; row < 3; ++row) {
				for (int column = 0; column < 5; ++column) {
					this.addSlot(new Slot(mountInventory, 2 + column + row * 5, 80 + column * 18, 18 + row * 18));
				}
			}
		}

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
			}
		}

		for (int column = 0; column < 9; ++column) {
			this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
		}
	}

	/**
	 * Usable while the mount lives, its inventory allows it and the player is within 8 blocks.
	 */
	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.mountInventory.isUsableByPlayer(player) && this.mount.isAlive() && this.mount.getDistanceToEntity(player) < 8.0F;
	}

	/**
	 * Mount slots empty into the player's slots, hotbar first. A player's stack goes to the armour
	 * slot, then the saddle slot, then the chest, whichever takes it.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);
		int mountSlots = this.slots.size() - 36;

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();

			if (index < mountSlots) {
				if (!this.mergeItemStack(stack, mountSlots, this.slots.size(), true)) {
					return null;
				}
			} else if (this.getSlot(1).isEnabled() && this.getSlot(1).isItemValid(stack) && !this.getSlot(1).hasStack()) {
				if (!this.mergeItemStack(stack, 1, 2, false)) {
					return null;
				}
			} else if (this.getSlot(0).isItemValid(stack)) {
				if (!this.mergeItemStack(stack, 0, 1, false)) {
					return null;
				}
			} else if (mountSlots <= 2 || !this.mergeItemStack(stack, 2, mountSlots, false)) {
				return null;
			}

			if (stack.stackSize == 0) {
				slot.putStack(null);
			} else {
				slot.onSlotChanged();
			}
		}

		return original;
	}

	@Override
	public void onContainerClosed(PlayerEntity player) {
		super.onContainerClosed(player);
		this.mountInventory.closeInventory(player);
	}
}
