package unnamed;

/**
 * The kinds of stone slab, keyed by the low three bits of the block meta. byMeta falls back to
 * DEFAULT for a meta out of range.
 */
public enum FacingType implements Nameable
{
    DEFAULT(0, MapColor.STONE, "stone", "stone"),
    SAND(1, MapColor.SAND, "sandstone", "sand"),
    WOOD(2, MapColor.WOOD, "wood_old", "wood"),
    COBBLESTONE(3, MapColor.STONE, "cobblestone", "cobble"),
    BRICK(4, MapColor.RED, "brick", "brick"),
    STONE_BRICK(5, MapColor.STONE, "stone_brick", "smoothStoneBrick"),
    NETHER_BRICK(6, MapColor.NETHER, "nether_brick", "netherBrick"),
    QUARTZ(7, MapColor.QUARTZ, "quartz", "quartz");

    private static final FacingType[] BY_META = new FacingType[values().length];
    private final int meta;
    private final MapColor mapColor;
    private final String name;
    private final String descriptionId;

    private FacingType(int meta, MapColor mapColor, String name, String descriptionId)
    {
        this.meta = meta;
        this.mapColor = mapColor;
        this.name = name;
        this.descriptionId = descriptionId;
    }

    public int getMeta()
    {
        return this.meta;
    }

    public MapColor getMapColor()
    {
        return this.mapColor;
    }

    public String getDescriptionId()
    {
        return this.descriptionId;
    }

    public static FacingType byMeta(int meta)
    {
        if (meta < 0 || meta >= BY_META.length)
        {
            meta = 0;
        }

        return BY_META[meta];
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
        for (FacingType type : values())
        {
            BY_META[type.getMeta()] = type;
        }
    }
}
