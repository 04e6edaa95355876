package unnamed;

/**
 * A furnace's window: input, fuel and output slots above the player's inventory and hotbar. The
 * furnace's four times (burn, fuel total, cook, cook total) travel as window properties.
 */
public class FurnaceContainer extends Container {
	private final Inventory furnace;
	private final int[] sentFields = new int[4];

	public FurnaceContainer(Inventory playerInventory, Inventory furnace) {
		this.furnace = furnace;
		this.addSlot(new Slot(furnace, 0, 56, 17));
		this.addSlot(new Slot(furnace, 1, 56, 53) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return FurnaceContainer.this.furnace.isItemValidForSlot(1, stack);
			}
		});
		this.addSlot(new Slot(furnace, 2, 116, 35) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return false;
			}
		});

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
	 * A new viewer also gets the furnace's times.
	 */
	@Override
	public void addListener(ContainerListener listener) {
		super.addListener(listener);
		listener.sendInventory(this, this.furnace);
	}

	/** Besides the slots, sends each time that changed since the last call. */
	@Override
	public void detectAndSendChanges() {
		super.detectAndSendChanges();

		for (int i = 0; i < this.sentFields.length; ++i) {
			int value = this.furnace.getField(i);
			if (value != this.sentFields[i]) {
				for (ContainerListener listener : this.listeners) {
					listener.sendProgress(this, i, value);
				}
				this.sentFields[i] = value;
			}
		}
	}

	@Override
	public void updateProgressBar(int id, int data) {
		this.furnace.setField(id, data);
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.furnace.isUsableByPlayer(player);
	}

	/**
	 * The output and the furnace slots go back to the player's slots; a player's stack goes to the
	 * input when it smelts, to the fuel slot when it burns, or else between inventory and hotbar.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();

			if (index < 3) {
				if (!this.mergeItemStack(stack, 3, 39, true)) {
					return null;
				}
			} else if (FurnaceRecipes.getInstance().getOutput(stack) != null) {
				if (!this.mergeItemStack(stack, 0, 1, false)) {
					return null;
				}
			} else if (FurnaceTile.isItemFuel(stack)) {
				if (!this.mergeItemStack(stack, 1, 2, false)) {
					return null;
				}
			} else if (index < 30) {
				if (!this.mergeItemStack(stack, 30, 39, false)) {
					return null;
				}
			} else if (!this.mergeItemStack(stack, 3, 30, false)) {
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
