package unnamed;

/**
 * The three kinds of BlockStoneSlab by meta: DEFAULT (rough), SECOND (bricks) and THIRD (dark).
 */
public enum StoneSlabVariant implements Nameable
{
    DEFAULT(0, LabelStrings.strings[0x2d3]),
    SECOND(1, AttributeKeys.strings[0x3b4]),
    THIRD(2, LabelStrings.strings[0x2d4]);

    private static final StoneSlabVariant[] BY_META = new StoneSlabVariant[values().length];
    private final int meta;
    private final String name;

    private StoneSlabVariant(int meta, String name)
    {
        this.meta = meta;
        this.name = name;
    }

    public int getMeta()
    {
        return this.meta;
    }

    /**
     * A meta value out of range gives DEFAULT.
     */
    public static StoneSlabVariant fromMeta(int meta)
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
        for (StoneSlabVariant variant : values())
        {
            BY_META[variant.getMeta()] = variant;
        }
    }
}
