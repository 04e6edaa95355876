/*
 * Lists seven stone kinds with metas 0 to 6, each with a map colour, a name and a description id.
 * byMeta turns a stored meta back into a kind through the BY_META table, which the static block
 * fills. getName and toString both return the name, while the smooth kinds use a description id
 * that is a separate entry from their name.
 */
package unnamed;

/**
 * The kinds of the stone block (VariantBlock3), by meta: plain stone, then three rock types
 * each followed by its smooth form. ANVIL is the plain stone.
 */
public enum BlockVariant implements Nameable
{
    ANVIL(0, MapColor.STONE, SoundInfoStrings.strings[0x30e], SoundInfoStrings.strings[0x30e]),
    VARIANT_1(1, MapColor.DIRT, StringTableQ.strings[0x30f], StringTableQ.strings[0x30f]),
    VARIANT_1_SMOOTH(2, MapColor.DIRT, StringTable2.strings[0x3af], StringTable2.strings[0x3b0]),
    VARIANT_2(3, MapColor.QUARTZ, StringTableQ.strings[0x311], StringTableQ.strings[0x311]),
    VARIANT_2_SMOOTH(4, MapColor.QUARTZ, StringTable2.strings[0x3b3], StringTable2.strings[0x3b4]),
    VARIANT_3(5, MapColor.STONE, StringTableQ.strings[0x313], StringTableQ.strings[0x313]),
    VARIANT_3_SMOOTH(6, MapColor.STONE, StringTable2.strings[0x3b7], StringTable2.strings[0x3b8]);

    /**
     * The table is sized by the number of constants. It works as a lookup because the metas run 0
     * to 6 with no gaps or repeats.
     */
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
        // Example: byMeta(7) and byMeta(-1) both give ANVIL, and byMeta(4) gives VARIANT_2_SMOOTH.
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
            // This runs after every constant is built and fills each slot at its own meta.
            BY_META[variant.getMeta()] = variant;
        }
    }
}
