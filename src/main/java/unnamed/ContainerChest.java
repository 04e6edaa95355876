package unnamed;

/**
 * A chest's window: the chest's rows of nine slots above the player's inventory and hotbar. A
 * shift-click moves a stack from the chest into the player's slots or back.
 */
public class ContainerChest extends Container {
	private final Inventory chestInventory;
	private final int numRows;

	public ContainerChest(Inventory playerInventory, Inventory chestInventory, PlayerEntity player) {
		this.chestInventory = chestInventory;
		this.numRows = chestInventory.getSize() / 9;
		chestInventory.openInventory(player);
		// The player's slots sit lower by 18 pixels for each chest row beyond four; below the
		// single short row of a hopper (five slots) they sit 52 pixels higher than below four rows.
		boolean shortRow = chestInventory.getSize() % 9 != 0;
		int offset = shortRow ? -52 : (this.numRows - 4) * 18;

		for (int i = 0; i < chestInventory.getSize(); ++i) {
			this.addSlot(new Slot(chestInventory, i, shortRow ? 44 + i * 18 : 8 + i % 9 * 18, shortRow ? 20 : 18 + i / 9 * 18));
		}

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 103 + row * 18 + offset));
			}
		}

		for (int column = 0; column < 9; ++column) {
			this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 161 + offset));
		}
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.chestInventory.isUsableByPlayer(player);
	}

	/**
	 * A chest slot's stack goes to the player's slots from the last one back; a player's stack
	 * goes into the chest. Returns null when nothing moved.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();
			int chestSlots = this.chestInventory.getSize();

			if (index < chestSlots) {
				if (!this.mergeItemStack(stack, chestSlots, this.slots.size(), true)) {
					return null;
				}
			} else if (!this.mergeItemStack(stack, 0, chestSlots, false)) {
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
		this.chestInventory.closeInventory(player);
	}
}
