package unnamed;

/**
 * The kinds of the stone block (VariantBlock3), by meta: plain stone, then three rock types
 * each followed by its smooth form. ANVIL is the plain stone.
 */
public enum BlockVariant implements Nameable
{
    ANVIL(0, MapColor.STONE, "stone", "stone"),
    VARIANT_1(1, MapColor.DIRT, "granite", "granite"),
    VARIANT_1_SMOOTH(2, MapColor.DIRT, "smooth_granite", "graniteSmooth"),
    VARIANT_2(3, MapColor.QUARTZ, "diorite", "diorite"),
    VARIANT_2_SMOOTH(4, MapColor.QUARTZ, "smooth_diorite", "dioriteSmooth"),
    VARIANT_3(5, MapColor.STONE, "andesite", "andesite"),
    VARIANT_3_SMOOTH(6, MapColor.STONE, "smooth_andesite", "andesiteSmooth");

    private static final BlockVariant[] BY_META = new BlockVariant[values().length];
    private final int meta;
    private final MapColor mapColor;
    private final String name;
    private final String descriptionId;

    private BlockVariant(int meta, MapColor mapColor, String name, String descriptionId)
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

    /**
     * A meta out of range gives plain stone.
     */
    public static BlockVariant byMeta(int meta)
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
        for (BlockVariant variant : values())
        {
            BY_META[variant.getMeta()] = variant;
        }
    }
}
