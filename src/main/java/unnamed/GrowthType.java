package unnamed;

/**
 * Which faces of a huge mushroom block show cap and which show pores or stem, stored as the block
 * metadata. The compass names tell the corner or side of the cap the block sits on.
 */
public enum GrowthType implements Nameable
{
    NORTH_WEST(1, "north_west"),
    NORTH(2, "north"),
    NORTH_EAST(3, "north_east"),
    WEST(4, "west"),
    CENTER(5, "center"),
    EAST(6, "east"),
    SOUTH_WEST(7, "south_west"),
    SOUTH(8, "south"),
    SOUTH_EAST(9, "south_east"),
    STEM(10, "stem"),
    ALL_INSIDE(0, "all_inside"),
    ALL_OUTSIDE(14, "all_outside"),
    ALL_STEM(15, "all_stem");

    private static final GrowthType[] BY_META = new GrowthType[16];
    private final int meta;
    private final String name;

    private GrowthType(int meta, String name)
    {
        this.meta = meta;
        this.name = name;
    }

    public int getMeta()
    {
        return this.meta;
    }

    /**
     * The type stored as meta; metadata no type uses (11 to 13) gives ALL_OUTSIDE.
     */
    public static GrowthType byMeta(int meta)
    {
        GrowthType type = meta >= 0 && meta < BY_META.length ? BY_META[meta] : null;
        return type == null ? ALL_OUTSIDE : type;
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
        for (GrowthType type : values())
        {
            BY_META[type.meta] = type;
        }
    }
}
