/*
 * Hands the stack's display name to whoever calls it, as a crash report section built for a stack
 * that failed to be added to an inventory.
 */
package unnamed;

import java.util.concurrent.Callable;

class InventoryStackDetail implements Callable
{
	
	final PlayerInventory inventory;
	final ItemStack stack;
	
	public String describeStack() {
		return stack.getDisplayName();
	}
	
	@Override
	public Object call() {
		return describeStack();
	}
	
	InventoryStackDetail(PlayerInventory inventory, ItemStack stack) {
		this.inventory = inventory;
		this.stack = stack;
	}
}
