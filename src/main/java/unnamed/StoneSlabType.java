package unnamed;

/**
 * The kinds of the stone half slab, by item damage. Only the low three bits of a slab's meta
 * hold the kind.
 */
public enum StoneSlabType implements Nameable
{
    STONE(0, MapColor.STONE, "stone", "stone"),
    SAND(1, MapColor.SAND, "sand", "sand"),
    WOOD(2, MapColor.WOOD, "wood_old", "wood"),
    COBBLESTONE(3, MapColor.STONE, "cobblestone", "cobble"),
    BRICK(4, MapColor.RED, "brick", "brick"),
    SMOOTH_BRICK(5, MapColor.STONE, "stone_brick", "smoothStoneBrick"),
    NETHER_BRICK(6, MapColor.NETHER, "nether_brick", "netherBrick"),
    QUARTZ(7, MapColor.QUARTZ, "quartz", "quartz");

    private static final StoneSlabType[] BY_METADATA = new StoneSlabType[values().length];
    private final int metadata;
    private final MapColor mapColor;
    private final String name;
    private final String descriptionId;

    private StoneSlabType(int metadata, MapColor mapColor, String name, String descriptionId)
    {
        this.metadata = metadata;
        this.mapColor = mapColor;
        this.name = name;
        this.descriptionId = descriptionId;
    }

    public MapColor getMapColor()
    {
        return this.mapColor;
    }

    /**
     * The last part of the slab item's description key.
     */
    public String getDescriptionId()
    {
        return this.descriptionId;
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
