package unnamed;

/**
 * A comparator either passes its rear signal on when no side signal is stronger (COMPARE), or
 * subtracts the strongest side signal from it (SUBTRACT).
 */
public enum ComparatorMode implements Nameable
{
    COMPARE(DialogMessages.strings[0x393]),
    SUBTRACT(DialogMessages.strings[0x395]);

    private final String name;

    private ComparatorMode(String name)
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
