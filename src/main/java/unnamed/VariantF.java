package unnamed;

/**
 * Tab subclass that only fixes the icon; index and label pass through.
 */
final class VariantF extends Category
{
    VariantF(int index, String label)
    {
        super(index, label);
    }

    /**
     * the item for the tab to display
     */
    public Item getRegistryEntry()
    {
        return Items.goldenSword;
    }
}
