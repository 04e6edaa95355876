package unnamed;

/**
 * The kinds of the quartz-like block of TripleStateBlock, by item damage: plain, chiseled and the
 * pillar along each axis. Only the first three exist as items.
 */
public enum Stage implements Nameable
{
    DEFAULT(0, MessageKeys.strings[0x90]),
    ALTERNATE(1, StringTableQ.strings[0x2aa]),
    PILLAR_Y(2, LabelStrings.strings[0x2c6]),
    PILLAR_X(3, LabelStrings.strings[0x2c7]),
    PILLAR_Z(4, LabelStrings.strings[0x2c8]);

    private static final Stage[] BY_META = new Stage[values().length];
    private final int meta;
    private final String name;

    private Stage(int meta, String name)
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
    public static Stage fromMeta(int meta)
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
        for (Stage stage : values())
        {
            BY_META[stage.getMeta()] = stage;
        }
    }
}
