/*
 * Contract for item storage by slot index: size, read, split, remove and set stacks, a stack
 * limit, player checks, open and close hooks, integer fields and clearing. Implementations here
 * use null for an empty slot.
 */
package unnamed;

public interface Inventory extends DisplayNameable {
	
	int getSize();
	
	ItemStack getStack(int slot);
	
	ItemStack decrStackSize(int slot, int amount);
	
	ItemStack removeStackFromSlot(int slot);
	
	void setStack(int slot, ItemStack stack);
	
	int getInventoryStackLimit();
	
	void markDirty();
	
	boolean isUsableByPlayer(PlayerEntity player);
	
	void openInventory(PlayerEntity player);
	
	void closeInventory(PlayerEntity player);
	
	boolean isItemValidForSlot(int slot, ItemStack stack);
	
	int getFieldCount();
	
	void setField(int id, int value);
	
	int getField(int slot);
	
	void clear();
}
