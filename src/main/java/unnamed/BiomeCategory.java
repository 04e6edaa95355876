package unnamed;

/**
 * Tab whose icon is Items.POTION; it has no other overrides.
 */
final class BiomeCategory extends Category
{
    @Override
    public Item getRegistryEntry()
    {
        return Items.POTION;
    }

    BiomeCategory(int index, String rawName)
    {
        super(index, rawName);
    }
}
