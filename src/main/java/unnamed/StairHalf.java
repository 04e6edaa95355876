package unnamed;

/**
 * Which half of the block a stair's step sits in; TOP is an upside-down stair.
 */
public enum StairHalf implements Nameable
{
    TOP("top"),
    BOTTOM("bottom");

    private final String name;

    private StairHalf(String name)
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
