package unnamed;

/**
 * The three kinds of BlockStoneSlab by meta: DEFAULT (rough), SECOND (bricks) and THIRD (dark).
 */
public enum StoneSlabVariant implements Nameable
{
    DEFAULT(0, "rough"),
    SECOND(1, "bricks"),
    THIRD(2, "dark");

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
