/*
 * Output slot of a crafting grid. It counts how many items a player takes, and when the take
 * finishes it awards stats for the crafted item and uses up one item from each grid cell. Items
 * can never be placed into it. decrStackSize and onCraftingAmount (called during shift transfers)
 * add to the count, and onCraftedItem uses it and resets it.
 */
package unnamed;

public class CraftingResultSlot extends Slot {

    private final PlayerEntity player;
    /**
     * Items taken since the last onCraftedItem; that method passes this to addUseStat and then
     * resets it to zero.
     */
    private int amountCrafted;
    private final GridInventory craftMatrix;

    @Override
    protected void onCraftedItem(ItemStack stack) {
        if (this.amountCrafted > 0) {
            stack.addUseStat(this.player.world, this.player, this.amountCrafted);
        }

        this.amountCrafted = 0;
        if (stack.getItem() == Item.getByKey(Registry.blockCraftingTable)) {
            this.player.addStat(Achievements.iceAchievement);
        }

        if (stack.getItem() instanceof ItemTool) {
            this.player.addStat(Achievements.achievementAtX4Y2);
        }

        if (stack.getItem() == Item.getByKey(Registry.blockFurnace)) {
            this.player.addStat(Achievements.lilyPadAchievement);
        }

        if (stack.getItem() instanceof FoodItem) {
            this.player.addStat(Achievements.achievementAtX2YMinus3);
        }

        if (stack.getItem() == Items.bread) {
            this.player.addStat(Achievements.achievementAtXMinus1YMinus3);
        }

        if (stack.getItem() == Items.cake) {
            this.player.addStat(Achievements.achievementAtX0YMinus5);
        }

        // Given in addition to the ItemTool stat above whenever the tool's material is not WOOD.
        if (stack.getItem() instanceof ItemTool && ((ItemTool)stack.getItem()).getToolMaterial() != ToolMaterial.WOOD) {
            this.player.addStat(Achievements.achievementAtX6Y2);
        }

        if (stack.getItem() instanceof ItemPotion) {
            this.player.addStat(Achievements.achievementAtX6YMinus1);
        }

        if (stack.getItem() == Item.getByKey(Registry.blockEnchantingTable)) {
            this.player.addStat(Achievements.tripwireAchievement);
        }

        if (stack.getItem() == Item.getByKey(Registry.blockBookshelf)) {
            this.player.addStat(Achievements.netherWartBlockAchievement);
        }

        // Only golden apples with damage value 1 count.
        if (stack.getItem() == Items.goldenApple && stack.getItemDamage() == 1) {
            this.player.addStat(Achievements.achievementAtX6Y4);
        }

    }

    public CraftingResultSlot(PlayerEntity player, GridInventory craftMatrix, Inventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.player = player;
        this.craftMatrix = craftMatrix;
    }

    @Override
    public boolean isItemValid(ItemStack stack) {
        return false;
    }

    @Override
    public ItemStack decrStackSize(int amount) {
        if (this.hasStack()) {
            // Counts only what will actually be removed: asking for 64 from a stack of 3 adds 3.
            this.amountCrafted += Math.min(amount, this.getStack().stackSize);
        }

        return super.decrStackSize(amount);
    }

    @Override
    public void onTake(PlayerEntity player, ItemStack stack) {
        this.onCraftedItem(stack);
        // Leftovers are fetched before any cell is decremented, while the grid still holds the
        // full recipe.
        ItemStack[] remainingItems = RecipeRegistry.getInstance().getRemainingItems(this.craftMatrix, player.world);

        for(int i = 0; i < remainingItems.length; ++i) {
            ItemStack slot = this.craftMatrix.getStack(i);
            ItemStack remaining = remainingItems[i];
            if (slot != null) {
                // Removes one item from each occupied cell. Each removal notifies the grid's
                // owning container.
                this.craftMatrix.decrStackSize(i, 1);
            }

            if (remaining != null) {
                // A leftover goes back into its cell only if the cell is now empty. Otherwise it
                // goes into the player's inventory, and it is dropped if addItemStack returns
                // false.
                if (this.craftMatrix.getStack(i) == null) {
                    this.craftMatrix.setStack(i, remaining);
                } else if (!this.player.inventory.addItemStack(remaining)) {
                    this.player.dropItem(remaining, false);
                }
            }
        }

    }

    @Override
    protected void onCraftingAmount(ItemStack stack, int amount) {
        this.amountCrafted += amount;
        this.onCraftedItem(stack);
    }
}
