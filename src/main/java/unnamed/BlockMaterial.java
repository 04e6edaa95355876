/*
 * A fixed set of material constants. Each constant stores itself in the 16-slot VALUES array by
 * index from its constructor, so lookups by index or by name go through that array. The static
 * block builds the constants and configures them with private chained setters that return this.
 * collidable starts true, and only VOID turns it off.
 */
package unnamed;

public class BlockMaterial
{
    private final int index;
    public static final BlockMaterial NONE;
    public static final BlockMaterial GRASS;
    private final String name;
    private final int tier;
    public static final BlockMaterial METAL;
    public static final BlockMaterial WOOD;
    public static final BlockMaterial STONE;
    public static final BlockMaterial DIRT;
    public static final BlockMaterial VOID;
    private boolean collidable;
    private boolean flammable;
    private boolean liquid;
    /**
     * VALUES is initialized before the static block at the end runs, because static initializers
     * run in textual order; that is what lets the constructors store into it.
     */
    public static final BlockMaterial[] VALUES = new BlockMaterial[16];

    public int getTier()
    {
        return tier;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Tier defaults to 0 when this constructor is used.
     */
    private BlockMaterial(int index, String name)
    {
        this(index, name, 0);
    }

    public boolean isFlammable()
    {
        return flammable;
    }

    /**
     * Does a linear scan that skips empty slots and returns null when no name matches. Indices 6,
     * 7 and 9 to 15 are never filled by the static block.
     */
    public static BlockMaterial fromName(String name)
    {
        for (int i = 0; i < VALUES.length; i++)
        {
            if (VALUES[i] != null && VALUES[i].name.equalsIgnoreCase(name))
            {
                return VALUES[i];
            }
        }

        return null;
    }

    public int getIndex()
    {
        return index;
    }

    private BlockMaterial markLiquid()
    {
        liquid = true;
        return this;
    }

    public String getQualifiedName()
    {
        return StringTable4.strings[0xa6b & 0x332e] + name;
    }

    public boolean isCollidable()
    {
        return collidable;
    }

    private BlockMaterial markFlammable()
    {
        flammable = true;
        return this;
    }

    private BlockMaterial setCollidable(boolean collidable)
    {
        this.collidable = collidable;
        return this;
    }

    private BlockMaterial(int index,
                          String name,
                          int tier)
    {
        this.name = name;
        this.tier = tier;
        collidable = true;
        this.index = index;
        // An index of 16 or more throws ArrayIndexOutOfBoundsException, and reusing an index
        // replaces the earlier entry in VALUES.
        VALUES[index] = this;
    }

    public String getFullName()
    {
        return getQualifiedName() + StringTable4.strings[0x2ef & 0x423b];
    }

    public BlockMaterial getVariant(int variant)
    {
        // Only NONE with variant 0 maps to VOID; every other material and variant returns the
        // material itself.
        return (this == NONE && variant == 0) ? VOID : this;
    }

    public boolean isLiquid()
    {
        return liquid;
    }

    static
    {
        NONE = new BlockMaterial(0, StringTableQ.strings[0xb1b & 0x191], 1).markLiquid();
        STONE = new BlockMaterial(1, StringTable4.strings[0x2ee & 0x332c]);
        DIRT = new BlockMaterial(2, StringTable4.strings[0x166d & ~0x5dd0]);
        METAL = new BlockMaterial(3, StringTable4.strings[0x6ae & 0x122e]).markFlammable();
        GRASS = new BlockMaterial(4, StringTable4.strings[~0x3dc0 & 0x32af]);
        WOOD = new BlockMaterial(5, StringTable4.strings[~0x554e & 0x672]);
        VOID = new BlockMaterial(8, StringTable4.strings[0xb39 & 0x5271], 0).setCollidable(false);
    }
}
