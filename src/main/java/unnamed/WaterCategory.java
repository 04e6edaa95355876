package unnamed;

/**
 * Tab whose icon is Items.stick; it has no other overrides.
 */
final class WaterCategory extends Category
{
    WaterCategory(int index, String rawName)
    {
        super(index, rawName);
    }

    @Override
    public Item getRegistryEntry()
    {
        return Items.stick;
    }
}
