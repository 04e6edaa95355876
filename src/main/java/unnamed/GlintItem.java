/*
 * Item whose isNotEmpty returns true for every stack.
 */
package unnamed;

public class GlintItem extends Item
{
    @Override
    public boolean isNotEmpty(ItemStack item)
    {
        return true;
    }
}
