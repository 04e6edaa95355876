/*
 * Category whose getRegistryEntry returns the item that Item.getByKey finds for
 * Registry.blockCobble.
 */
package unnamed;

final class VariantA extends Category
{
    VariantA(int index, String label)
    {
        super(index, label);
    }

    public Item getRegistryEntry()
    {
        return Item.getByKey(Registry.blockCobble);
    }
}
