/*
 * A fixed width by height grid of stacks, stored row by row in one array and tied to an owning
 * Container. setStack and decrStackSize call the owner's onInventoryChanged so it can recompute
 * results. removeStackFromSlot and clear change slots without telling the owner.
 */
package unnamed;

public class GridInventory implements Inventory {
	private final ItemStack[] slots;
	private final int width;
	private final int height;
	private final Container owner;
	
	@Override
	public void closeInventory(PlayerEntity player) {
	}

	@Override
	public void markDirty() {
	}

	public ItemStack getStackAt(int x, int y) {
		// Cell (x, y) maps to slot x + y * width; in a 3 by 3 grid, (2, 1) is slot 5.
		return x >= 0 && x < this.width && y >= 0 && y <= this.height ? this.getStack(x + y * this.width) : null;
	}

	public int getWidth() {
		return this.width;
	}
	
	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public int getFieldCount() {
		return 0;
	}

	public int getHeight() {
		return this.height;
	}

	@Override
	public void clear() {
		for (int slot = 0; slot < this.slots.length; slot++) {
			this.slots[slot] = null;
		}
	}

	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack stack) {
		return true;
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		return true;
	}

	@Override
	public ItemStack decrStackSize(int slot, int amount) {
		if (this.slots[slot] != null) {
			ItemStack stack;
			// Asking for as many items as the stack holds, or more, returns the stack object
			// itself and empties the cell.
			if (this.slots[slot].stackSize <= amount) {
				stack = this.slots[slot];
				this.slots[slot] = null;
				this.owner.onInventoryChanged(this);
				return stack;
			} else {
				stack = this.slots[slot].splitStack(amount);
				if (this.slots[slot].stackSize == 0) {
					this.slots[slot] = null;
				}
				this.owner.onInventoryChanged(this);
				return stack;
			}
		} else {
			return null;
		}
	}

	@Override
	public void openInventory(PlayerEntity player) {
	}

	@Override
	public void setField(int id, int value) {
	}

	@Override
	public int getSize() {
		return this.slots.length;
	}

	@Override
	public ItemStack getStack(int slot) {
		// Indices at or past getSize() return null instead of reading the array.
		return slot >= this.getSize() ? null : this.slots[slot];
	}

	@Override
	public ItemStack removeStackFromSlot(int slot) {
		if (this.slots[slot] != null) {
			ItemStack stack = this.slots[slot];
			this.slots[slot] = null;
			return stack;
		} else {
			return null;
		}
	}

	@Override
	public void setStack(int slot, ItemStack stack) {
		this.slots[slot] = stack;
		this.owner.onInventoryChanged(this);
	}

	@Override
	public int getField(int slot) {
		return 0;
	}

	public GridInventory(Container owner, int width, int height) {
		// The array size is fixed at width * height when the grid is built.
		this.slots = new ItemStack[width * height];
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	public String getKey() {
        return StringTable.strings[0x234f & ~0x75a1];
	}

	@Override
	public TextComponent getType() {
		return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
	}

}
