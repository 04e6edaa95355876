package unnamed;

/**
 * The kinds of raw fish, by item damage: cod, salmon, clownfish and pufferfish, named after how
 * often fishing brings them up.
 */
public enum FishType
{
    COMMON(0, "cod"),
    UNCOMMON(1, "salmon"),
    RARE(2, "clownfish"),
    SCARCE(3, "pufferfish");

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
