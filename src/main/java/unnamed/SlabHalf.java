package unnamed;

/**
 * Which half of the block a single slab fills.
 */
public enum SlabHalf implements Nameable
{
    TOP(LabelStrings.strings[0x286]),
    BOTTOM(LabelStrings.strings[0x28b]);

    private final String name;

    private SlabHalf(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
