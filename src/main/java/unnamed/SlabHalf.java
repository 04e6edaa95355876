package unnamed;

/**
 * Which half of the block a single slab fills.
 */
public enum SlabHalf implements Nameable
{
    TOP("top"),
    BOTTOM("bottom");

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
