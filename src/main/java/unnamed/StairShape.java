package unnamed;

/**
 * How a stair joins its neighbours: straight, or turned into an inner or outer corner.
 */
public enum StairShape implements Nameable
{
    STRAIGHT(LabelStrings.strings[0x2c9]),
    INNER_LEFT(LabelStrings.strings[0x2ca]),
    INNER_RIGHT(LabelStrings.strings[0x2cb]),
    OUTER_LEFT(LabelStrings.strings[0x2cc]),
    OUTER_RIGHT(LabelStrings.strings[0x2cd]);

    private final String name;

    private StairShape(String name)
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
