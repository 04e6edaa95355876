package unnamed;

/**
 * Tab whose icon is the item for Blocks.blockBrick.
 */
final class DefaultCategory extends Category
{
    DefaultCategory(int index, String rawName)
    {
        super(index, rawName);
    }

    @Override
    public Item getRegistryEntry()
    {
        return Item.getByKey(Registry.blockBrick);
    }
}
