/*
 * A fixed-size recipe checked against a 3×3 crafting grid. matches slides the pattern to every
 * offset where it fits and tries it both mirrored and plain; matchesAt compares each grid cell
 * with the pattern cell under it or with empty. assemble copies the output, optionally carrying
 * over a tag compound, and getRemainingItems returns each ingredient's parent item.
 */
package unnamed;

public class ShapedRecipe implements Recipe {
    /**
     * How many vertical slots this pattern considers.
     */
    private final int width;

    /**
     * How many horizontal slots this pattern considers.
     */
    private final int height;

    /**
     * When true, assemble copies a tag compound from the grid onto the result. If several slots
     * have tags, the last slot scanned wins.
     */
    private boolean copyNbt;

    private final ItemStack output;

    /**
     * {@link ItemStack}s for the items required to craft the output. This is a flat array; to access entry in the
     * pattern, obtain the item at {@code patternColumn + patternRow * height}.
     */
    private final ItemStack[] pattern;
    
    @Override
    public int getPriority() {
        // The pattern's area, so a 3×3 pattern gives 9 and a 2×1 pattern gives 2.
        return this.height * this.width;
    }
    
    @Override
    public ItemStack getResult() {
        return this.output;
    }
    
    /**
     * Scans all nine grid cells, not only the pattern window, so every cell outside the shifted
     * pattern must be empty. Damage 32767 in the pattern matches any damage. Example: with height
     * 2, width 1, pattern [A, B] and xOff 1, cell x = 1 maps to selfX 0 and needs A; with mirror
     * it needs pattern[2 - 0 - 1], which is B.
     */
    private boolean matchesAt(final GridInventory grid, final int xOff, final int yOff, final boolean mirror) {
        for (int x = 0; x < 3; ++x) {
            for (int y = 0; y < 3; ++y) {
                int selfX = x - xOff;
                final int selfY = y - yOff;
                ItemStack stack = null;
                // selfX is bounded by height and selfY by width, because the constructor stores
                // its width argument in height and its height argument in width.
                if (selfX >= 0 && selfY >= 0 && selfX < this.height && selfY < this.width) {
                    if (mirror) {
                        stack = this.pattern[this.height - selfX - 1 + selfY * this.height];
                    }
                    else {
                        stack = this.pattern[selfX + selfY * this.height];
                    }
                }
                final ItemStack stackAt = grid.getStackAt(x, y);
                // A cell where both sides are empty passes. Exactly one empty side fails, and
                // after that both stacks are non-null.
                if (stackAt != null || stack != null) {
                    if ((stackAt == null && stack != null) || (stackAt != null && stack == null)) {
                        return false;
                    }
                    if (stack.getItem() != stackAt.getItem()) {
                        return false;
                    }
                    if (stack.getItemDamage() != 32767 && stack.getItemDamage() != stackAt.getItemDamage()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    public ShapedRecipe(final int width, final int height, final ItemStack[] pattern, final ItemStack output) {
        this.height = width;
        this.width = height;
        this.pattern = pattern;
        this.output = output;
    }
    
    @Override
    public boolean matches(final GridInventory grid, final World world) {
        // Covers offsets 0 through 3 - height along x and 0 through 3 - width along y. For
        // example, height 2 and width 1 give 2 × 3 = 6 offsets, each tried mirrored and then
        // plain.
        for (int x = 0; x <= 3 - this.height; ++x) {
            for (int y = 0; y <= 3 - this.width; ++y) {
                if (this.matchesAt(grid, x, y, true)) {
                    return true;
                }
                if (this.matchesAt(grid, x, y, false)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public ItemStack assemble(final GridInventory grid) {
        // Copies the output so the stored stack is never handed out for changes.
        final ItemStack stack = this.getResult().copy();
        if (this.copyNbt) {
            for (int i = 0; i < grid.getSize(); ++i) {
                final ItemStack stackAt = grid.getStack(i);
                if (stackAt != null && stackAt.hasTagCompound()) {
                    stack.setTagCompound((CompoundTag)stackAt.getTagCompound().copy());
                }
            }
        }
        return stack;
    }
    
    @Override
    public ItemStack[] getRemainingItems(final GridInventory grid) {
        final ItemStack[] stacks = new ItemStack[grid.getSize()];
        for (int slot = 0; slot < stacks.length; ++slot) {
            final ItemStack stack = grid.getStack(slot);
            if (stack != null && stack.getItem().hasParent()) {
                stacks[slot] = new ItemStack(stack.getItem().getParent());
            }
        }
        return stacks;
    }
}
