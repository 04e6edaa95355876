package unnamed;

/**
 * Tab whose icon is Items.redstone; it has no other overrides.
 */
final class NetherCategory extends Category
{
    NetherCategory(int index, String rawName)
    {
        super(index, rawName);
    }

    @Override
    public Item getRegistryEntry()
    {
        return Items.redstone;
    }
}
