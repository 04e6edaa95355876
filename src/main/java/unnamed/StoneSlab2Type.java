package unnamed;

/**
 * The kinds of the second stone half slab, by item damage; red sandstone is the only one.
 */
public enum StoneSlab2Type implements Nameable
{
    RED_SANDSTONE(0, SoundInfoStrings.strings[0x330]);

    private final int metadata;
    private final String name;

    private StoneSlab2Type(int metadata, String name)
    {
        this.metadata = metadata;
        this.name = name;
    }

    public int getMetadata()
    {
        return this.metadata;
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
