/*
 * Holds a seed, a GameMode2, two flags and a BlockMaterial that are fixed at construction, plus a
 * display name and hidden and glowing flags that chained setters change later. The SaveState
 * constructor maps save fields in order: last played time becomes the seed, game type the
 * material, map features solid, hardcore transparent and terrain type the tool.
 */
package unnamed;

public final class ItemProperties
{
    private boolean hidden;
    private String displayName;
    private final boolean solid;
    private final GameMode2 material;
    private final BlockMaterial tool;
    private boolean glowing;
    private final long seed;
    private final boolean transparent;

    public GameMode2 getMaterial()
    {
        return material;
    }

    public ItemProperties setDisplayName(String displayName)
    {
        this.displayName = displayName;
        return this;
    }

    public boolean isTransparent()
    {
        return transparent;
    }

    public boolean isGlowing()
    {
        return glowing;
    }

    public boolean isSolid()
    {
        return solid;
    }

    public long getSeed()
    {
        return seed;
    }

    /**
     * A static lookup that delegates to GameMode2.fromId and uses no instance state.
     */
    public static GameMode2 materialById(int material)
    {
        return GameMode2.fromId(material);
    }

    public boolean isHidden()
    {
        return hidden;
    }

    /**
     * setGlowing and setHidden can only turn their flags on; nothing here turns them off.
     */
    public ItemProperties setGlowing()
    {
        glowing = true;
        return this;
    }

    public ItemProperties(SaveState saveState)
    {
        this(saveState.getLastPlayed(), saveState.getGameType(), saveState.isMapFeatures(), saveState.isHardcore(), saveState.getTerrainType());
    }

    public ItemProperties(long seed,
                          GameMode2 material,
                          boolean solid,
                          boolean transparent,
                          BlockMaterial tool)
    {
        // The display name starts as a fixed table string until setDisplayName replaces it.
        this.displayName = StringTableQ.strings[0x1410 & 0x38];
        this.seed = seed;
        this.material = material;
        this.solid = solid;
        this.transparent = transparent;
        this.tool = tool;
    }

    public BlockMaterial getTool()
    {
        return tool;
    }

    public ItemProperties setHidden()
    {
        hidden = true;
        return this;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
