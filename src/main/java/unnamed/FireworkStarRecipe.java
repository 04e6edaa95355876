package unnamed;

/**
 * Copies a signed book: one written book with a valid tag and one or more book and quills give
 * that many copies of the written book. The original stays in the grid.
 */
public class FireworkStarRecipe implements Recipe
{
    /** The written book of the grid when it holds one and only written and writable books, else null. */
    private static ItemStack findOriginal(GridInventory grid)
    {
        ItemStack original = null;
        int blanks = 0;
        for (int slot = 0; slot < grid.getSize(); ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack == null)
            {
                continue;
            }
            if (stack.getItem() == Items.WRITTEN_BOOK)
            {
                if (original != null)
                {
                    return null;
                }
                original = stack;
            }
            else if (stack.getItem() == Items.WRITABLE_BOOK)
            {
                ++blanks;
            }
            else
            {
                return null;
            }
        }
        return original != null && blanks > 0 && original.hasTagCompound() && WrittenBookItem.isValidBookTag(original.getTagCompound()) ? original : null;
    }

    private static int countBlanks(GridInventory grid)
    {
        int blanks = 0;
        for (int slot = 0; slot < grid.getSize(); ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack != null && stack.getItem() == Items.WRITABLE_BOOK)
            {
                ++blanks;
            }
        }
        return blanks;
    }

    @Override
    public boolean matches(GridInventory grid, World world)
    {
        return findOriginal(grid) != null;
    }

    @Override
    public ItemStack assemble(GridInventory grid)
    {
        ItemStack original = findOriginal(grid);
        if (original == null)
        {
            return null;
        }
        ItemStack copies = new ItemStack(Items.WRITTEN_BOOK, countBlanks(grid));
        copies.setTagCompound((CompoundTag) original.getTagCompound().copy());
        if (original.hasDisplayName())
        {
            copies.setDisplayName(original.getDisplayName());
        }
        return copies;
    }

    @Override
    public int getPriority()
    {
        return 9;
    }

    @Override
    public ItemStack getResult()
    {
        // The output depends on the grid.
        return null;
    }

    /**
     * The written book is given back in its slot; the book and quills are used up.
     */
    @Override
    public ItemStack[] getRemainingItems(GridInventory grid)
    {
        ItemStack[] remaining = new ItemStack[grid.getSize()];
        for (int slot = 0; slot < remaining.length; ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack != null && stack.getItem() == Items.WRITTEN_BOOK)
            {
                remaining[slot] = stack.copy();
                remaining[slot].stackSize = 1;
                break;
            }
        }
        return remaining;
    }
}
