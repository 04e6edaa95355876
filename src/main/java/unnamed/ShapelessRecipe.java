/*
 * A recipe that matches when the non-empty grid stacks equal its ingredient list as a multiset,
 * with position ignored. matches works on a fresh copy of the list so that used ingredients can be
 * struck off. assemble returns a copy of the fixed output.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class ShapelessRecipe implements Recipe {
    private final List<ItemStack> ingredients;
    private final ItemStack output;
    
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
    
    public ShapelessRecipe(final ItemStack output, final List<ItemStack> ingredients) {
        this.output = output;
        this.ingredients = ingredients;
    }
    
    @Override
    public ItemStack getResult() {
        return this.output;
    }
    
    @Override
    public ItemStack assemble(final GridInventory grid) {
        return this.output.copy();
    }
    
    @Override
    public int getPriority() {
        // Uses the number of ingredients as the priority.
        return this.ingredients.size();
    }
    
    @Override
    public boolean matches(final GridInventory grid, final World world) {
        // Copies the list on every call so that crossing off ingredients never changes the recipe
        // itself.
        final List<ItemStack> list = Lists.newArrayList((Iterable)this.ingredients);
        for (int y = 0; y < grid.getHeight(); ++y) {
            for (int x = 0; x < grid.getWidth(); ++x) {
                final ItemStack stack = grid.getStackAt(x, y);
                if (stack != null) {
                    boolean found = false;
                    // Each grid stack uses up the first unused ingredient with the same item whose
                    // damage equals the stack's or is 32767. The loop breaks right after the
                    // removal, so the loop never continues over the changed list.
                    for (final ItemStack ingredient : list) {
                        if (stack.getItem() == ingredient.getItem() && (ingredient.getItemDamage() == 32767 || stack.getItemDamage() == ingredient.getItemDamage())) {
                            found = true;
                            list.remove(ingredient);
                            break;
                        }
                    }
                    if (!found) {
                        return false;
                    }
                }
            }
        }
        // Leftover ingredients also fail the match. Example: with ingredients [dye, wool], a grid
        // holding wool and dye empties the list and matches; two wools fail on the second one;
        // wool alone leaves dye over.
        return list.isEmpty();
    }
}
