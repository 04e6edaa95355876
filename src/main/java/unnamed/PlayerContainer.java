package unnamed;

/**
 * The player's own inventory window, always open when no other is. Slot order: 0 is the crafting
 * result, 1-4 the 2x2 grid, 5-8 the armour from head to feet, 9-35 the main rows and 36-44 the
 * hotbar; transferStackInSlot and the hotbar lookups by slots.size() - 9 depend on it.
 */
public class PlayerContainer extends Container {
	public GridInventory craftMatrix = new GridInventory(this, 2, 2);
	public Inventory craftResult = new SingleSlotInventory();
	/** True on the side that owns the world (not a remote client); only there are grid items dropped on close. */
	public boolean isLocalWorld;
	private final PlayerEntity player;

	public PlayerContainer(PlayerInventory playerInventory, boolean localWorld, PlayerEntity player) {
		this.isLocalWorld = localWorld;
		this.player = player;
		this.addSlot(new CraftingResultSlot(player, this.craftMatrix, this.craftResult, 0, 144, 36));

		for (int i = 0; i < 2; ++i) {
			for (int j = 0; j < 2; ++j) {
				this.addSlot(new Slot(this.craftMatrix, j + i * 2, 88 + j * 18, 26 + i * 18));
			}
		}

		// Armour slot k shows armorInventory[3 - k] (inventory index 39 - k), so the helmet is on top.
		for (int k = 0; k < 4; ++k) {
			final int armourSlot = 4 - k;
			this.addSlot(new Slot(playerInventory, playerInventory.getSize() - 1 - k, 8, 8 + k * 18) {
				@Override
				public int getSlotStackLimit() {
					return 1;
				}

				@Override
				public boolean isItemValid(ItemStack stack) {
					return stack != null && TameableEntity.getArmourSlotIndex(stack) == armourSlot;
				}
			});
		}

		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 9; ++j) {
				this.addSlot(new Slot(playerInventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
			}
		}

		for (int i = 0; i < 9; ++i) {
			this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 142));
		}

		this.onInventoryChanged(this.craftMatrix);
	}

	@Override
	public void onInventoryChanged(Inventory inventory) {
		this.craftResult.setStack(0, RecipeRegistry.getInstance().getCraftingResult(this.craftMatrix, this.player.world));
	}

	/**
	 * The grid items go back to the player, and the result is cleared.
	 */
	@Override
	public void onContainerClosed(PlayerEntity player) {
		super.onContainerClosed(player);
		for (int i = 0; i < 4; ++i) {
			ItemStack stack = this.craftMatrix.removeStackFromSlot(i);
			if (stack != null && this.isLocalWorld) {
				player.dropItem(stack, false);
			}
		}

		this.craftResult.setStack(0, null);
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return true;
	}

	/**
	 * The result and grid go to the main rows and hotbar, armour to the player's slots, a piece of
	 * armour from the player's slots to its empty armour slot, and otherwise between main rows and
	 * hotbar.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();
			int armourIndex = 9 - TameableEntity.getArmourSlotIndex(stack);

			if (index == 0) {
				if (!this.mergeItemStack(stack, 9, 45, true)) {
					return null;
				}
				slot.mergeStacks(stack, original);
			} else if (index < 9) {
				if (!this.mergeItemStack(stack, 9, 45, false)) {
					return null;
				}
			} else if (armourIndex >= 5 && armourIndex < 9 && !this.slots.get(armourIndex).hasStack()) {
				if (!this.mergeItemStack(stack, armourIndex, armourIndex + 1, false)) {
					return null;
				}
			} else if (index < 36) {
				if (!this.mergeItemStack(stack, 36, 45, false)) {
					return null;
				}
			} else if (!this.mergeItemStack(stack, 9, 36, false)) {
				return null;
			}

			if (stack.stackSize == 0) {
				slot.putStack(null);
			} else {
				slot.onSlotChanged();
			}

			if (stack.stackSize == original.stackSize) {
				return null;
			}

			slot.onTake(player, stack);
		}

		return original;
	}

	/**
	 * Items can never be dragged into the result slot.
	 */
	@Override
	public boolean canDragStackInto(ItemStack stack, Slot slot) {
		return slot.inventory != this.craftResult && super.canDragStackInto(stack, slot);
	}
}
