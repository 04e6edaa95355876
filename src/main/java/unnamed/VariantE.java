package unnamed;

/**
 * Tab subclass that only fixes the icon; index and label pass through.
 */
final class VariantE extends Category
{
    VariantE(int index, String label)
    {
        super(index, label);
    }

    /**
     * the item for the tab to display
     */
    public Item getRegistryEntry()
    {
        return Items.ironAxe;
    }
}
