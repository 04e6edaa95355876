package unnamed;

/**
 * Which half of the block a stair's step sits in; TOP is an upside-down stair.
 */
public enum StairHalf implements Nameable
{
    TOP(LabelStrings.strings[0x286]),
    BOTTOM(LabelStrings.strings[0x28b]);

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
