package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Slots 0..44 are the grid (5x9 of trashInventory, y 18..90); slots 45..53 are the hotbar at y
 * 112.
 */
class CreativeContainer extends Container
{
    public List<ItemStack> items = Lists.newArrayList();

    public CreativeContainer(PlayerEntity player)
    {
        PlayerInventory inventoryplayer = player.inventory;

        for (int i = 0; i < 5; ++i)
        {
            for (int j = 0; j < 9; ++j)
            {
                addSlot(new Slot(CreativeInventoryScreen.trashInventory, i * 9 + j, 9 + j * 18, 18 + i * 18));
            }
        }

        for (int k = 0; k < 9; ++k)
        {
            addSlot(new Slot(inventoryplayer, k, 9 + k * 18, 112));
        }

        setScrollOffset(0.0F);
    }

    @Override
    public boolean canInteractWith(PlayerEntity playerIn)
    {
        return true;
    }

    public void setScrollOffset(float scrollOffset)
    {
        // First visible row = round(offset * (rows - 5)), with rows = ceil(size/9). 100 items give
        // 12 rows, and offset 0.5 gives 4. Fewer than 45 items make this negative, so it is
        // clamped to 0.
        int i = (int)((scrollOffset * (((items.size() + 9) - 1) / 9 - 5)) + 0.5D);
        if (i < 0)
        {
            i = 0;
        }

        for (int j = 0; j < 5; ++j)
        {
            for (int k = 0; k < 9; ++k)
            {
                int l = k + (j + i) * 9;
                if (l >= 0 && l < items.size())
                {
                    CreativeInventoryScreen.trashInventory.setStack(k + j * 9, items.get(l));
                }
                else
                {
                    // Cells past the end are emptied so stacks from a previous list do not linger.
                    CreativeInventoryScreen.trashInventory.setStack(k + j * 9, null);
                }
            }
        }
    }

    /**
     * Returns whether there are more items than fit into the 45 visible slots
     */
    public boolean hasMoreThanOnePage()
    {
        return items.size() > 45;
    }

    /**
     * Handle when the stack in slot {@code index} is shift-clicked. Normally this moves the stack between the player
     * inventory and the other inventory(s).
     */
    @Override
    public ItemStack transferStackInSlot(PlayerEntity playerIn, int index)
    {
        // Shift-clicking one of the last 9 slots (hotbar) empties it. Grid slots ignore it, and
        // null is always returned.
        if (index >= slots.size() - 9 && index < slots.size())
        {
            Slot slot = slots.get(index);
            if (slot != null && slot.hasStack())
            {
                slot.putStack(null);
            }
        }

        return null;
    }

    @Override
    protected void shiftClick(int index, int mouseButton, boolean holdingShift, PlayerEntity player)
    {
    }

    /**
     * Returns true if the player can "drag-spilt" items into this slot. returns true by default. Called to check if
     * the slot can be added to a list of Slots to split the held ItemStack across.
     */
    @Override
    public boolean canDragStackInto(ItemStack stack, Slot slot)
    {
        // Only slots below y 90 qualify; the lowest grid row at y 90 is excluded.
        return slot.yPos > 90;
    }

    /**
     * Returns {@code true} if the player can "drag-spilt" items into this slot,{@code false} if not. Called to check
     * if
     * the slot can be added to a list of Slots to split the held ItemStack across.
     */
    @Override
    public boolean canAcceptDrag(Slot slot)
    {
        // Player inventory slots always qualify; others must be below y 90 and at x 162 or less.
        return slot.inventory instanceof PlayerInventory || slot.yPos > 90 && slot.xPos <= 162;
    }
}
