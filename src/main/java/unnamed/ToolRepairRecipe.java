package unnamed;

/**
 * Repairs by combining: exactly two single damageable items of the same kind, anywhere in the
 * grid, make one whose remaining durability is the sum of theirs plus a bonus of 5 % of the full
 * durability, capped at full. Enchantments and names are not carried over.
 */
public class ToolRepairRecipe implements Recipe
{
    /** The two items of the grid when it holds two matching damageable items and nothing else, else null. */
    private static ItemStack[] findPair(GridInventory grid)
    {
        ItemStack first = null;
        ItemStack second = null;
        for (int slot = 0; slot < grid.getSize(); ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack == null)
            {
                continue;
            }
            if (second != null || stack.stackSize != 1 || !stack.isDamageable())
            {
                return null;
            }
            if (first == null)
            {
                first = stack;
            }
            else if (stack.getItem() == first.getItem())
            {
                second = stack;
            }
            else
            {
                return null;
            }
        }
        return second == null ? null : new ItemStack[] {first, second};
    }

    @Override
    public boolean matches(GridInventory grid, World world)
    {
        return findPair(grid) != null;
    }

    @Override
    public ItemStack assemble(GridInventory grid)
    {
        ItemStack[] pair = findPair(grid);
        if (pair == null)
        {
            return null;
        }
        int max = pair[0].getMaxDamage();
        int remaining = (max - pair[0].getItemDamage()) + (max - pair[1].getItemDamage()) + max * 5 / 100;
        return new ItemStack(pair[0].getItem(), 1, Math.max(0, max - remaining));
    }

    @Override
    public int getPriority()
    {
        return 4;
    }

    @Override
    public ItemStack getResult()
    {
        // The output depends on the grid.
        return null;
    }

    /** Both items are used up. */
    @Override
    public ItemStack[] getRemainingItems(GridInventory grid)
    {
        return new ItemStack[grid.getSize()];
    }
}
