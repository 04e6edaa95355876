package unnamed;

/**
 * The kinds of raw fish, by item damage: cod, salmon, clownfish and pufferfish, named after how
 * often fishing brings them up.
 */
public enum FishType
{
    COMMON(0, StringTableQ.strings[0x3bb]),
    UNCOMMON(1, StringTableQ.strings[0x3bc]),
    RARE(2, StringTableQ.strings[0x3bd]),
    SCARCE(3, StringTableQ.strings[0x3be]);

    private final int metadata;
    private final String name;

    FishType(int metadata, String name)
    {
        this.metadata = metadata;
        this.name = name;
    }

    public int getMetadata()
    {
        return this.metadata;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
