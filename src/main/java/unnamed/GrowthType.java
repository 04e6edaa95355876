package unnamed;

/**
 * Which faces of a huge mushroom block show cap and which show pores or stem, stored as the block
 * metadata. The compass names tell the corner or side of the cap the block sits on.
 */
public enum GrowthType implements Nameable
{
    NORTH_WEST(1, ShaderStrings.strings[0x3ef]),
    NORTH(2, StringTableQ.strings[0x1f3]),
    NORTH_EAST(3, ShaderStrings.strings[0x3f1]),
    WEST(4, StringTableQ.strings[0x1f6]),
    CENTER(5, LabelStrings.strings[0x16e]),
    EAST(6, StringTableQ.strings[0x1f4]),
    SOUTH_WEST(7, ShaderStrings.strings[0x3ed]),
    SOUTH(8, StringTableQ.strings[0x1f5]),
    SOUTH_EAST(9, ShaderStrings.strings[0x3eb]),
    STEM(10, StringTable2.strings[0x34]),
    ALL_INSIDE(0, StringTable2.strings[0x36]),
    ALL_OUTSIDE(14, StringTable2.strings[0x38]),
    ALL_STEM(15, StringTable2.strings[0x3a]);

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
