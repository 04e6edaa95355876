/*
 * Inventory that exposes slots per Direction and allows inserting or extracting by slot, stack and
 * direction.
 */
package unnamed;

public interface SidedInventory extends Inventory {
	
	int[] getAccessibleSlots(Direction side);
	
	boolean canInsertItem(int slot, ItemStack stack, Direction direction);
	
	boolean canExtractItem(int slot, ItemStack stack, Direction direction);
}
