/*
 * Lays out a three-by-three storage inventory above the player's slots and moves stacks between
 * the two on shift-click.
 */
package unnamed;

/**
 * A dispenser's or dropper's window: its 3x3 grid above the player's inventory and hotbar. A
 * shift-click moves a stack from the grid to the player or back.
 */
public class ContainerDispenser extends Container {
	private final Inventory dispenser;

	public ContainerDispenser(Inventory playerInventory, Inventory dispenser) {
		this.dispenser = dispenser;

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 3; ++column) {
				// Grid slots 0-8 run row by row, 18 pixels apart from (62, 17); row 2, column 1 is
				// index 7.
				this.addSlot(new Slot(dispenser, column + row * 3, 62 + column * 18, 17 + row * 18));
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

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.dispenser.isUsableByPlayer(player);
	}

	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();

			// Container indices are 0-8 grid, 9-35 main rows and 36-44 hotbar; grid stacks fill
			// 9-44 from the end, and every other stack goes into the grid.
			if (index < 9) {
				if (!this.mergeItemStack(stack, 9, 45, true)) {
					return null;
				}
			} else if (!this.mergeItemStack(stack, 0, 9, false)) {
				return null;
			}

			if (stack.stackSize == 0) {
				slot.putStack(null);
			} else {
				slot.onSlotChanged();
			}

			// If the merge moved nothing, null is returned and onTake is not called.
			if (stack.stackSize == original.stackSize) {
				return null;
			}

			slot.onTake(player, stack);
		}

		return original;
	}
}
