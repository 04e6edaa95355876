/*
 * Tab whose icon is the item for Registry.blockCauldron.
 */
package unnamed;

final class EndCategory extends Category
{
    EndCategory(int index, String rawName)
    {
        super(index, rawName);
    }

    @Override
    public Item getRegistryEntry()
    {
        return Item.getByKey(Registry.blockCauldron);
    }
}
