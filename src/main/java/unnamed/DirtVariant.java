package unnamed;

/**
 * The kinds of the dirt block, by item damage: plain dirt, coarse dirt and podzol.
 */
public enum DirtVariant implements Nameable
{
    DIRT(0, SoundInfoStrings.strings[0x25d], MapColor.DIRT),
    COARSE_DIRT(1, StringTableQ.strings[0x25f], MapColor.DIRT),
    PODZOL(2, StringTableQ.strings[0x262], MapColor.PODZOL);

    private static final DirtVariant[] BY_METADATA = new DirtVariant[values().length];
    private final int metadata;
    private final String name;
    private final MapColor mapColor;

    private DirtVariant(int metadata, String name, MapColor mapColor)
    {
        this.metadata = metadata;
        this.name = name;
        this.mapColor = mapColor;
    }

    public int getMetadata()
    {
        return this.metadata;
    }

    public MapColor getMapColor()
    {
        return this.mapColor;
    }

    /**
     * A damage value out of range gives plain dirt.
     */
    public static DirtVariant byMetadata(int metadata)
    {
        if (metadata < 0 || metadata >= BY_METADATA.length)
        {
            metadata = 0;
        }

        return BY_METADATA[metadata];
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

    static
    {
        for (DirtVariant variant : values())
        {
            BY_METADATA[variant.getMetadata()] = variant;
        }
    }
}
