/*
 * Category whose getRegistryEntry returns Items.APPLE.
 */
package unnamed;

final class VariantD extends Category
{
    VariantD(int index, String label)
    {
        super(index, label);
    }

    public Item getRegistryEntry()
    {
        return Items.APPLE;
    }
}
