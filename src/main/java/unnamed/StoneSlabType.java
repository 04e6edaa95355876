package unnamed;

/**
 * The kinds of the stone half slab, by item damage. Only the low three bits of a slab's meta
 * hold the kind.
 */
public enum StoneSlabType implements Nameable
{
    STONE(0, "stone"),
    SAND(1, "sand"),
    WOOD(2, "wood_old"),
    COBBLESTONE(3, "cobblestone"),
    BRICK(4, "brick"),
    SMOOTH_BRICK(5, "stone_brick"),
    NETHER_BRICK(6, "nether_brick"),
    QUARTZ(7, "quartz");

    private static final StoneSlabType[] BY_METADATA = new StoneSlabType[values().length];
    private final int metadata;
    private final String name;

    private StoneSlabType(int metadata, String name)
    {
        this.metadata = metadata;
        this.name = name;
    }

    public int getMetadata()
    {
        return this.metadata;
    }

    /**
     * A damage value out of range gives STONE.
     */
    public static StoneSlabType byMetadata(int metadata)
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
        for (StoneSlabType type : values())
        {
            BY_METADATA[type.getMetadata()] = type;
        }
    }
}
