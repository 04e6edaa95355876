package unnamed;

import java.util.Comparator;

/**
 * Sort order of the recipe list: shaped recipes come before shapeless ones, and within each kind
 * the larger recipe (higher priority) comes first, so a bigger pattern is tried before a smaller
 * one that it contains. Recipes of the same kind and size compare equal.
 */
class RecipeComparator implements Comparator<Recipe>
{
    final RecipeRegistry registry;

    RecipeComparator(RecipeRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public int compare(Recipe first, Recipe second)
    {
        if (first instanceof ShapelessRecipe && second instanceof ShapedRecipe)
        {
            return 1;
        }
        else if (second instanceof ShapelessRecipe && first instanceof ShapedRecipe)
        {
            return -1;
        }
        else
        {
            return Integer.compare(second.getPriority(), first.getPriority());
        }
    }
}
