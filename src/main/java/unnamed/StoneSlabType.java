/*
 * Maps each stone slab kind to its meta number, map colour, name and description key, and maps a
 * meta number back to its kind. The static block fills BY_METADATA once the constants exist, so
 * byMetadata can index it directly.
 */
package unnamed;

/**
 * The kinds of the stone half slab, by item damage. Only the low three bits of a slab's meta
 * hold the kind.
 */
public enum StoneSlabType implements Nameable
{
    STONE(0, MapColor.STONE, SoundInfoStrings.strings[0x30e], SoundInfoStrings.strings[0x30e]),
    SAND(1, MapColor.SAND, SoundInfoStrings.strings[0x321], SoundInfoStrings.strings[0x321]),
    /**
     * WOOD, COBBLESTONE, SMOOTH_BRICK and NETHER_BRICK take their description key from a separate
     * string entry from their name.
     */
    WOOD(2, MapColor.WOOD, StringTable4.strings[0x176], DialogMessages.strings[0xef]),
    COBBLESTONE(3, MapColor.STONE, DialogMessages.strings[0xee], ShaderStrings.strings[0x334]),
    BRICK(4, MapColor.RED, DialogMessages.strings[0x125], DialogMessages.strings[0x125]),
    SMOOTH_BRICK(5, MapColor.STONE, ShaderStrings.strings[0x336], StringTable4.strings[0x179]),
    NETHER_BRICK(6, MapColor.NETHER, DialogMessages.strings[0x188], DialogMessages.strings[0x187]),
    QUARTZ(7, MapColor.QUARTZ, StringTable3.strings[0x245], StringTable3.strings[0x245]);

    /**
     * Indexed by meta. This works because the metas run 0 to 7 without gaps, one per constant, so
     * an array of length 8 covers them all.
     */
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
        // For example, 8 or -1 both fall back to index 0.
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
            // Each kind writes its own slot, so two kinds sharing a meta would leave another slot
            // null.
            BY_METADATA[type.getMetadata()] = type;
        }
    }
}
