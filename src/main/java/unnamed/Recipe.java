package unnamed;

/**
 * A crafting recipe: whether the grid matches it, what it makes from the grid, what stays in the
 * grid afterwards, and its size, by which the recipe list is sorted.
 */
public interface Recipe {
	boolean matches(GridInventory grid, World world);

	ItemStack assemble(GridInventory grid);

	int getPriority();

	ItemStack getResult();

	ItemStack[] getRemainingItems(GridInventory grid);
}
