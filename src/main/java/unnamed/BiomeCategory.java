package unnamed;

/**
 * Tab whose icon is Items.biomeTabIcon; it has no other overrides.
 */
final class BiomeCategory extends Category
{
    @Override
    public Item getRegistryEntry()
    {
        return Items.biomeTabIcon;
    }

    BiomeCategory(int index, String rawName)
    {
        super(index, rawName);
    }
}
