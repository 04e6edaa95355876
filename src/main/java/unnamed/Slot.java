/*
 * Binds one index of an Inventory to a screen position and passes reads, splits and puts on to
 * that inventory. Subclasses react to crafting through onCraftedItem and onCraftingAmount.
 * mergeStacks calls onCraftingAmount with the difference between a copy taken before a transfer
 * and the stack after it.
 */
package unnamed;

public class Slot {
	private final int slotIndex;
	public final Inventory inventory;
	public int xPos;
	public int yPos;
	public int stackLimit;

	public boolean canTakeItems(PlayerEntity playerIn) {
		return true;
	}

	public ItemStack decrStackSize(int amount) {
		return this.inventory.decrStackSize(this.slotIndex, amount);
	}

	public ItemStack getStack() {
		return this.inventory.getStack(this.slotIndex);
	}

	public boolean hasStack() {
		return this.getStack() != null;
	}

	public int getSlotStackLimit() {
		return this.inventory.getInventoryStackLimit();
	}

	public String getBackgroundName() {
		return null;
	}

	public void mergeStacks(ItemStack existing, ItemStack crafted) {
		if (existing != null && crafted != null && existing.getItem() == crafted.getItem()) {
			// Example: a copy of 5 and an original left with 2 give a difference of 3. Zero or a
			// negative difference, or a different item, reports nothing.
			int diff = crafted.stackSize - existing.stackSize;
			if (diff > 0) {
				this.onCraftingAmount(existing, diff);
			}
		}
	}

	protected void onCraftedItem(ItemStack stack) {
	}

	protected void onCraftingAmount(ItemStack stack, int amount) {
	}

	public int getMaxStackSize(ItemStack stack) {
		// Ignores the stack and returns the inventory's limit.
		return this.getSlotStackLimit();
	}

	public void onSlotChanged() {
		this.inventory.markDirty();
	}

	public void onTake(PlayerEntity player, ItemStack stack) {
		this.onSlotChanged();
	}

	public void putStack(ItemStack stack) {
		this.inventory.setStack(this.slotIndex, stack);
		// setStack runs first, then markDirty is called through onSlotChanged.
		this.onSlotChanged();
	}

	public boolean isItemValid(ItemStack stack) {
		return true;
	}

	public boolean isSameInventory(Inventory inventory, int slot) {
		// Matches only the same inventory object and the same index.
		return inventory == this.inventory && slot == this.slotIndex;
	}

	public boolean isEnabled() {
		return true;
	}

	public Slot(Inventory inventory, int slot, int x, int y) {
		this.inventory = inventory;
		this.slotIndex = slot;
		this.xPos = x;
		this.yPos = y;
	}
}
