/*
 * Container for a 3 by 3 crafting grid. Slot 0 is the output, slots 1 to 9 are the grid, 10 to 36
 * are the player's main inventory and 37 to 45 are the hotbar. Every change to the grid reaches
 * onInventoryChanged, which asks the recipe registry for the result and writes it into the
 * single-slot output. On close, grid items are dropped for the player when world.isRemote is
 * false.
 */
package unnamed;

public class CraftingTableContainer extends Container {

    private final World world;
    private final BlockPos tileEntity;
    public Inventory outputInventory = new SingleSlotInventory();
    public GridInventory craftingGrid = new GridInventory(this, 3, 3);

    @Override
    public boolean canDragStackInto(ItemStack stack, Slot slot) {
        // Drag-splitting never puts items into the output slot.
        return slot.inventory != outputInventory && super.canDragStackInto(stack, slot);
    }

    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        ItemStack itemStack = null;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasStack()) {
            ItemStack stackInSlot = slot.getStack();
            itemStack = stackInSlot.copy();
            // The output moves to player slots 10 to 45. mergeStacks then compares the reduced
            // stack with the copy made earlier: a copy of 4 with 1 left reports 3 crafted.
            if (index == 0) {
                if (!this.mergeItemStack(stackInSlot, 10, 46, true)) {
                    return null;
                }
                slot.mergeStacks(stackInSlot, itemStack);
            } else if (index >= 10 && index < 37) {
                if (!this.mergeItemStack(stackInSlot, 37, 46, false)) {
                    return null;
                }
            } else if (index >= 37 && index < 46) {
                if (!this.mergeItemStack(stackInSlot, 10, 37, false)) {
                    return null;
                }
            } else if (!this.mergeItemStack(stackInSlot, 10, 46, false)) {
                return null;
            }

            if (stackInSlot.stackSize == 0) {
                slot.putStack(null);
            } else {
                slot.onSlotChanged();
            }

            // Nothing moved, so the method returns null and skips onTake.
            if (stackInSlot.stackSize == itemStack.stackSize) {
                return null;
            }

            slot.onTake(player, stackInSlot);
        }

        return itemStack;
    }

    public CraftingTableContainer(PlayerInventory playerInventory, World world, BlockPos tileEntity) {
        this.world = world;
        this.tileEntity = tileEntity;
        this.addSlot(new CraftingResultSlot(playerInventory.player, this.craftingGrid, this.outputInventory, 0, 124, 35));

        int i;
        int j;
        for(i = 0; i < 3; ++i) {
            for(j = 0; j < 3; ++j) {
                // Grid cells are numbered row by row: row 1, column 2 is cell 5, drawn at 66, 35.
                this.addSlot(new Slot(this.craftingGrid, j + i * 3, 30 + j * 18, 17 + i * 18));
            }
        }

        for(i = 0; i < 3; ++i) {
            for(j = 0; j < 9; ++j) {
                // Player inventory indices start at 9 because indices 0 to 8 are the hotbar, added
                // below.
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }

        for(i = 0; i < 9; ++i) {
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 142));
        }

        // Fills the output for whatever the grid holds at construction.
        this.onInventoryChanged(this.craftingGrid);
    }

    @Override
    public void onContainerClosed(PlayerEntity player) {
        super.onContainerClosed(player);
        // removeStackFromSlot empties each cell without notifying the container.
        if (!this.world.isRemote) {
            for(int i = 0; i < 9; ++i) {
                ItemStack stack = this.craftingGrid.removeStackFromSlot(i);
                if (stack != null) {
                    player.dropItem(stack, false);
                }
            }
        }

    }

    @Override
    public void onInventoryChanged(Inventory inventory) {
        this.outputInventory.setStack(0, RecipeRegistry.getInstance().getCraftingResult(this.craftingGrid, this.world));
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        // The block at the position must still be a crafting table, and the player must be within
        // 8 blocks of its centre; 64 is that distance squared.
        return this.world.getBlockState(this.tileEntity).getBlock() != Registry.blockCraftingTable ? false : player.getDistanceSq(this.tileEntity.getX() + 0.5D, this.tileEntity.getY() + 0.5D, this.tileEntity.getZ() + 0.5D) <= 64.0D;
    }
}
