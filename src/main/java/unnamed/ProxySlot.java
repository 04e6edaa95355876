package unnamed;

/**
 * Slot that forwards every call to another slot.
 */
class ProxySlot extends Slot
{
    final Slot target;

    /**
     * Gets its own index and a (0,0) position that the caller sets; stack operations all go to the
     * wrapped slot.
     */
    public ProxySlot(Slot slot, int index)
    {
        super(slot.inventory, index, 0, 0);
        this.target = slot;
    }

    @Override
    public ItemStack decrStackSize(int amount)
    {
        return this.target.decrStackSize(amount);
    }

    @Override
    public boolean isSameInventory(Inventory other, int i)
    {
        return this.target.isSameInventory(other, i);
    }

    /**
     * Get the stack in the slot
     */
    @Override
    public ItemStack getStack()
    {
        return this.target.getStack();
    }

    /**
     * Helper method to put a stack in the slot.
     */
    @Override
    public void putStack(ItemStack stack)
    {
        this.target.putStack(stack);
    }

    /**
     * Called when the stack in a Slot changes
     */
    @Override
    public void onSlotChanged()
    {
        this.target.onSlotChanged();
    }

    /**
     * returns the maximum stack size for this slot
     */
    @Override
    public int getSlotStackLimit()
    {
        return this.target.getSlotStackLimit();
    }

    @Override
    public int getMaxStackSize(ItemStack stack)
    {
        return this.target.getMaxStackSize(stack);
    }

    @Override
    public String getBackgroundName()
    {
        return this.target.getBackgroundName();
    }

    /**
     * Check if the stack is allowed to be placed in this slot.
     */
    @Override
    public boolean isItemValid(ItemStack stack)
    {
        return this.target.isItemValid(stack);
    }

    /**
     * Return whether this slot holds a stack.
     */
    @Override
    public boolean hasStack()
    {
        return this.target.hasStack();
    }

    @Override
    public void onTake(PlayerEntity player, ItemStack stack)
    {
        this.target.onTake(player, stack);
    }
}
