package unnamed;

/**
 * A brewing stand's window: three bottle slots and the ingredient slot above the player's
 * inventory and hotbar. What each slot takes is the stand's own rule (isItemValidForSlot); a
 * bottle slot holds one bottle. The brewing time travels as window property 0.
 */
public class ContainerBrewingStand extends Container {
	private final Inventory stand;
	private int sentBrewTime = -1;

	public ContainerBrewingStand(Inventory playerInventory, Inventory stand) {
		this.stand = stand;
		this.addSlot(new StandSlot(stand, 0, 56, 46, 1));
		this.addSlot(new StandSlot(stand, 1, 79, 53, 1));
		this.addSlot(new StandSlot(stand, 2, 102, 46, 1));
		this.addSlot(new StandSlot(stand, 3, 79, 17, 64));

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
			}
		}

		for (int column = 0; column < 9; ++column) {
			this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
		}
	}

	/** A slot of the stand, taking what the stand accepts there, up to limit items. */
	private static class StandSlot extends Slot {
		private final int index;
		private final int limit;

		StandSlot(Inventory stand, int index, int x, int y, int limit) {
			super(stand, index, x, y);
			this.index = index;
			this.limit = limit;
		}

		@Override
		public boolean isItemValid(ItemStack stack) {
			return stack != null && this.inventory.isItemValidForSlot(this.index, stack);
		}

		@Override
		public int getSlotStackLimit() {
			return this.limit;
		}
	}

	/**
	 * A new viewer also gets the brewing time.
	 */
	@Override
	public void addListener(ContainerListener listener) {
		super.addListener(listener);
		listener.sendInventory(this, this.stand);
	}

	@Override
	public void detectAndSendChanges() {
		super.detectAndSendChanges();
		int brewTime = this.stand.getField(0);
		if (brewTime != this.sentBrewTime) {
			for (ContainerListener listener : this.listeners) {
				listener.sendProgress(this, 0, brewTime);
			}
			this.sentBrewTime = brewTime;
		}
	}

	@Override
	public void updateProgressBar(int id, int data) {
		this.stand.setField(id, data);
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.stand.isUsableByPlayer(player);
	}

	/**
	 * The stand's slots go back to the player's slots; a player's stack goes to the ingredient
	 * slot, else to a bottle slot, else between inventory and hotbar.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		Slot slot = this.slots.get(index);
		if (slot == null || !slot.hasStack()) {
			return null;
		}
		ItemStack stack = slot.getStack();
		ItemStack original = stack.copy();
		if (index < 4) {
			if (!this.mergeItemStack(stack, 4, 40, true)) {
				return null;
			}
		} else if (this.slots.get(3).isItemValid(stack) && !this.slots.get(3).hasStack()) {
			if (!this.mergeItemStack(stack, 3, 4, false)) {
				return null;
			}
		} else if (this.slots.get(0).isItemValid(stack) && stack.stackSize == 1) {
			if (!this.mergeItemStack(stack, 0, 3, false)) {
				return null;
			}
		} else if (index < 31) {
			if (!this.mergeItemStack(stack, 31, 40, false)) {
				return null;
			}
		} else if (!this.mergeItemStack(stack, 4, 31, false)) {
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
		return original;
	}
}
