package unnamed;

/**
 * A beacon's window: one payment slot, which takes a single item the beacon accepts, above the
 * player's inventory and hotbar. The beacon's levels and chosen effects travel as window
 * properties.
 */
public class ContainerWorkbench extends Container {
	private final Inventory beacon;
	private final Slot paymentSlot;

	public ContainerWorkbench(Inventory playerInventory, Inventory beacon) {
		this.beacon = beacon;
		this.paymentSlot = this.addSlot(new Slot(beacon, 0, 136, 110) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return stack != null && ContainerWorkbench.this.beacon.isItemValidForSlot(0, stack);
			}

			@Override
			public int getSlotStackLimit() {
				return 1;
			}
		});

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 36 + column * 18, 137 + row * 18));
			}
		}

		for (int column = 0; column < 9; ++column) {
			this.addSlot(new Slot(playerInventory, column, 36 + column * 18, 195));
		}
	}

	/**
	 * A new viewer also gets the beacon's properties.
	 */
	@Override
	public void addListener(ContainerListener listener) {
		super.addListener(listener);
		listener.sendInventory(this, this.beacon);
	}

	@Override
	public void updateProgressBar(int id, int data) {
		this.beacon.setField(id, data);
	}

	public Inventory getCraftMatrix() {
		return this.beacon;
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.beacon.isUsableByPlayer(player);
	}

	/**
	 * The payment goes back to the player's slots; a player's stack gives one item to an empty
	 * payment slot when the beacon takes it, or else moves between inventory and hotbar.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();

			if (index == 0) {
				if (!this.mergeItemStack(stack, 1, 37, true)) {
					return null;
				}
			} else if (!this.paymentSlot.hasStack() && this.paymentSlot.isItemValid(stack) && stack.stackSize == 1) {
				if (!this.mergeItemStack(stack, 0, 1, false)) {
					return null;
				}
			} else if (index < 28) {
				if (!this.mergeItemStack(stack, 28, 37, false)) {
					return null;
				}
			} else if (!this.mergeItemStack(stack, 1, 28, false)) {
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
}
