/*
 * Inventory backed by an array, with a display name, a custom-name flag and InventoryListener
 * callbacks that markDirty notifies. setStack, decrStackSize and insertStack notify listeners;
 * removeStackFromSlot and clear do not. insertStack merges a copy of a stack into matching stacks
 * or the first empty slot it finds, and returns what did not fit.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class SimpleInventory implements Inventory {

    private String name;
    /**
     * Chooses whether getType wraps the name as a TextNode or as a FormatComponent.
     */
    private boolean customNameSet;
    private final int slotCount;
    private final ItemStack[] slots;
    /**
     * Created by addListener and null until the first listener is added.
     */
    private List<InventoryListener> listeners;

    public SimpleInventory(TextComponent textComponent, int slotCount) {
        // A name given as a text component is always treated as custom.
        this(textComponent.getUnformattedText(), true, slotCount);
    }

    public SimpleInventory(String name, boolean customNameSet, int slotCount) {
        this.name = name;
        this.customNameSet = customNameSet;
        this.slotCount = slotCount;
        this.slots = new ItemStack[slotCount];
    }

    public void removeListener(InventoryListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public ItemStack getStack(int slot) {
        // Out-of-range indices return null, while decrStackSize and setStack index the array
        // directly.
        return slot >= 0 && slot < this.slots.length ? this.slots[slot] : null;
    }

    @Override
    public ItemStack decrStackSize(int slot, int amount) {
        if (this.slots[slot] != null) {
            ItemStack stack;
            if (this.slots[slot].stackSize <= amount) {
                stack = this.slots[slot];
                this.slots[slot] = null;
                this.markDirty();
                return stack;
            } else {
                stack = this.slots[slot].splitStack(amount);
                if (this.slots[slot].stackSize == 0) {
                    this.slots[slot] = null;
                }

                this.markDirty();
                return stack;
            }
        } else {
            return null;
        }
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
        // The stored stack object itself is clamped: a stack of 100 becomes 64.
        if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
            stack.stackSize = this.getInventoryStackLimit();
        }
        this.markDirty();
    }

    @Override
    public String getKey() {
        return this.name;
    }

    @Override
    public boolean isEnabled() {
        return this.customNameSet;
    }

    public void setCustomName(String customName) {
        this.customNameSet = true;
        this.name = customName;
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
        if (this.listeners != null) {
            for(int i = 0; i < this.listeners.size(); ++i) {
                this.listeners.get(i).onInventoryChanged(this);
            }
        }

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
    public int getSize() {
        return this.slotCount;
    }

    @Override
    public void clear() {
        for(int slot = 0; slot < this.slots.length; ++slot) {
            this.slots[slot] = null;
        }
    }

    @Override
    public int getField(int slot) {
        return 0;
    }

    public void addListener(InventoryListener listener) {
        if (this.listeners == null) {
            // Created the first time a listener is added, which is why markDirty checks for null.
            this.listeners = Lists.newArrayList();
        }
        this.listeners.add(listener);
    }

    public ItemStack insertStack(ItemStack source) {
        // All changes are made to dest, the result of source.copy(); source is only read, for the
        // comparison at the end.
        ItemStack dest = source.copy();

        for (int slot = 0; slot < this.slotCount; ++slot) {
            ItemStack stackInSlot = this.getStack(slot);
            // Slots are scanned in order and an empty slot takes the whole remainder. With slots
            // [empty, 10 stone], new stone goes into slot 0. Listeners are notified once by
            // setStack and again here.
            if (stackInSlot == null) {
                this.setStack(slot, dest);
                this.markDirty();
                return null;
            }

            if (ItemStack.isSameItem(stackInSlot, dest)) {
                // Free room is limited by both this inventory's limit and the item's own maximum.
                // With limits of 64 and 16 and 10 already in the slot, at most 6 more fit.
                int count = Math.min(this.getInventoryStackLimit(), stackInSlot.getMaxStackSize());
                int remaining = Math.min(dest.stackSize, count - stackInSlot.stackSize);
                if (remaining > 0) {
                    stackInSlot.stackSize += remaining;
                    dest.stackSize -= remaining;
                    if (dest.stackSize <= 0) {
                        this.markDirty();
                        return null;
                    }
                }
            }
        }

        // Listeners are notified of a partial merge, but not when nothing fit.
        if (dest.stackSize != source.stackSize) {
            this.markDirty();
        }

        return dest;
    }
}
