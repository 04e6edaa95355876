/*
 * Inventory with one slot that ignores the index on every access, so any index reads or writes the
 * same stack. Splitting always takes the whole stack, setStack neither clamps nor notifies, and
 * markDirty does nothing.
 */
package unnamed;

public class SingleSlotInventory implements Inventory {

    private final ItemStack[] slot = new ItemStack[1];

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public ItemStack getStack(int index) {
        // Any index, even an out-of-range one, returns the only stack.
        return this.slot[0];
    }

    @Override
    public ItemStack decrStackSize(int index, int amount) {
        // The amount is ignored: asking for 1 from a stack of 4 returns all 4 and empties the
        // slot.
        if (this.slot[0] != null) {
            ItemStack stack = this.slot[0];
            this.slot[0] = null;
            return stack;
        } else {
            return null;
        }
    }

    @Override
    public ItemStack removeStackFromSlot(int index) {
        if (this.slot[0] != null) {
            ItemStack stack = this.slot[0];
            this.slot[0] = null;
            return stack;
        } else {
            return null;
        }
    }

    @Override
    public void setStack(int index, ItemStack stack) {
        this.slot[0] = stack;
    }

    @Override
    public String getKey() {
        return AttributeKeys.strings[~0x5346 & 0x9f];
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public TextComponent getType() {
        return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public void markDirty() {

    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity player) {
        return true;
    }

    @Override
    public void openInventory(PlayerEntity player) {

    }

    @Override
    public void closeInventory(PlayerEntity player) {

    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public int getFieldCount() {
        return 0;
    }

    @Override
    public void setField(int id, int value) {

    }

    @Override
    public int getField(int slot) {
        return 0;
    }

    @Override
    public void clear() {
        for(int slot = 0; slot < this.slot.length; ++slot) {
            this.slot[slot] = null;
        }
    }
}
