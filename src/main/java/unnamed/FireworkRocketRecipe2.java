/*
 * A shapeless recipe that takes exactly one Items.filledMap plus one or more Items.emptyMap and
 * outputs filled maps. matches and assemble run the same scan of the grid; any other item, or a
 * second filled map, rejects the grid.
 */
package unnamed;

public class FireworkRocketRecipe2 implements Recipe
{
    @Override
    public ItemStack[] getRemainingItems(final GridInventory grid) {
        // Every slot whose item has a parent leaves one of that parent behind. All other slots
        // stay null.
        final ItemStack[] stacks = new ItemStack[grid.getSize()];
        for (int slot = 0; slot < stacks.length; ++slot) {
            final ItemStack stack = grid.getStack(slot);
            if (stack != null && stack.getItem().hasParent()) {
                stacks[slot] = new ItemStack(stack.getItem().getParent());
            }
        }
        return stacks;
    }
    
    @Override
    public int getPriority() {
        // A fixed priority of 9, the same value as a full 3×3 shaped recipe.
        return 9;
    }
    
    @Override
    public ItemStack assemble(final GridInventory grid) {
        // Counts the empty maps and keeps the single filled map in the variable paper. The output
        // count is that count plus one, and it keeps the filled map's damage and display name. For
        // example, one filled map and two empty maps give a stack of three.
        int gunpowder = 0;
        ItemStack paper = null;
        for (int slot = 0; slot < grid.getSize(); ++slot) {
            final ItemStack slotStack = grid.getStack(slot);
            if (slotStack == null) {
                continue;
            }
            if (slotStack.getItem() == Items.filledMap) {
                if (paper != null) {
                    return null;
                }
                paper = slotStack;
            }
            else {
                if (slotStack.getItem() != Items.emptyMap) {
                    return null;
                }
                ++gunpowder;
            }
        }
        if (paper != null && gunpowder >= 1) {
            final ItemStack rocket = new ItemStack(Items.filledMap, gunpowder + 1, paper.getItemDamage());
            if (paper.hasDisplayName()) {
                rocket.setDisplayName(paper.getDisplayName());
            }
            return rocket;
        }
        return null;
    }
    
    @Override
    public ItemStack getResult() {
        // Returns null because the output depends on the grid and is built only by assemble.
        return null;
    }
    
    @Override
    public boolean matches(final GridInventory grid, final World world) {
        int gunpowder = 0;
        ItemStack paper = null;
        for (int slot = 0; slot < grid.getSize(); ++slot) {
            final ItemStack slotStack = grid.getStack(slot);
            if (slotStack == null) {
                continue;
            }
            if (slotStack.getItem() == Items.filledMap) {
                if (paper != null) {
                    return false;
                }
                paper = slotStack;
            }
            else {
                if (slotStack.getItem() != Items.emptyMap) {
                    return false;
                }
                ++gunpowder;
            }
        }
        // Empty slots are skipped. At least one empty map is required, since a filled map alone
        // does not match.
        return paper != null && gunpowder > 0;
    }
}
