package unnamed;

/**
 * The side of a door its hinge is on, seen from the front.
 */
public enum HingeSide implements Nameable
{
    LEFT(LabelStrings.strings[0x16f]),
    RIGHT(StringTable2.strings[0x5b]);

    private final String name;

    private HingeSide(String name)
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
