/*
 * Joins two Configurable inventories into one range of slots: slots below the first part's size
 * belong to the first part, and the rest are shifted down by that size and belong to the second.
 * Open, close, markDirty, clear and setDescription go to both parts. Display name, stack limit and
 * description are read from the first part only. The constructor puts the other part in place of a
 * null one and copies a description from one part to the other, so both parts hold the same
 * description.
 */
package unnamed;

public class CombinedInventory implements Configurable {
	
	private final String name;
	private final Configurable first;
    private final Configurable second;

    @Override
    public ItemStack getStack(int slot) {
        // Index mapping example: if the first part has 27 slots, slot 30 becomes slot 3 of the
        // second part, and slot 26 stays in the first part.
        return slot >= this.first.getSize() ? this.second.getStack(slot - this.first.getSize()) : this.first.getStack(slot);
    }

    public boolean contains(Inventory inventory) {
        // Compares by reference, so an equal but separate inventory does not match.
        return this.first == inventory || this.second == inventory;
    }

    @Override
    public int getSize() {
        return this.first.getSize() + this.second.getSize();
    }

    @Override
    public void setStack(int slot, ItemStack stack) {
        if (slot >= this.first.getSize()) {
            this.second.setStack(slot - this.first.getSize(), stack);
        } else {
            this.first.setStack(slot, stack);
        }
    }

    @Override
    public void setDescription(Description desc) {
        this.first.setDescription(desc);
        this.second.setDescription(desc);
    }

    @Override
    public ItemStack removeStackFromSlot(int slot) {
        return slot >= this.first.getSize() ? this.second.removeStackFromSlot(slot - this.first.getSize()) : this.first.removeStackFromSlot(slot);
    }

    @Override
    public ItemStack decrStackSize(int slot, int amount) {
        return slot >= this.first.getSize() ? this.second.decrStackSize(slot - this.first.getSize(), amount) : this.first.decrStackSize(slot, amount);
    }

    @Override
    public void closeInventory(PlayerEntity playerIn) {
        this.first.closeInventory(playerIn);
        this.second.closeInventory(playerIn);
    }

    @Override
    public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
        return new ContainerChest(playerInventory, this, player);
    }

    @Override
    public void markDirty() {
        this.first.markDirty();
        this.second.markDirty();
    }

    @Override
    public void openInventory(PlayerEntity player) {
        this.first.openInventory(player);
        this.second.openInventory(player);
    }

    @Override
    public boolean isEnabled() {
        // Enabled when either part is enabled; getKey and getType depend on this.
        return this.first.isEnabled() || this.second.isEnabled();
    }

    @Override
    public String getDisplayName() {
        return this.first.getDisplayName();
    }

    @Override
    public String getKey() {
        // Uses the first part's key if that part is enabled, then the second part's key. The name
        // passed to the constructor is used only when neither part is enabled.
        return this.first.isEnabled() ? this.first.getKey() : (this.second.isEnabled() ? this.second.getKey() : this.name);
    }

    @Override
    public int getField(int slot) {
        return 0;
    }

    @Override
    public void clear() {
        this.first.clear();
        this.second.clear();
    }

    public CombinedInventory(String name, Configurable first, Configurable second) {
        this.name = name;
        // When one argument is null, both halves become the same object, and getSize then returns
        // twice that object's size.
        if (first == null) {
        	first = second;
        }

        if (second == null) {
        	second = first;
        }

        this.first = first;
        this.second = second;
        // The first part's description takes priority. The second part's description is copied to
        // the first only when the first has none.
        if (first.hasDescription()) {
        	second.setDescription(first.getDescription());
        } else if (second.hasDescription()) {
        	first.setDescription(second.getDescription());
        }
    }

    @Override
    public int getInventoryStackLimit() {
        return this.first.getInventoryStackLimit();
    }

    @Override
    public TextComponent getType() {
        return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity player) {
        // Both parts must accept the player here, while isEnabled needs only one of them.
        return this.first.isUsableByPlayer(player) && this.second.isUsableByPlayer(player);
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public Description getDescription() {
    	return this.first.getDescription();
    }

    @Override
    public int getFieldCount() {
        return 0;
    }

    @Override
    public void setField(int id, int value) {
    }

    @Override
    public boolean hasDescription() {
    	return this.first.hasDescription() || this.second.hasDescription();
    }
}
