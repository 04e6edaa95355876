package unnamed;

/**
 * The outer layers of a player skin that can be shown or hidden one by one. Each part owns one
 * bit of the flags the client sends, in declaration order.
 */
public enum SkinPart
{
    CAPE(0, DialogMessages.strings[0x3be]),
    JACKET(1, DialogMessages.strings[0x3c0]),
    LEFT_SLEEVE(2, DialogMessages.strings[0x3c2]),
    RIGHT_SLEEVE(3, DialogMessages.strings[0x3c4]),
    LEFT_PANTS_LEG(4, DialogMessages.strings[0x3c6]),
    RIGHT_PANTS_LEG(5, DialogMessages.strings[0x3c8]),
    HAT(6, DialogMessages.strings[0x3ca]);

    private final int flagBit;
    private final String name;

    private SkinPart(int id, String name)
    {
        this.flagBit = 1 << id;
        this.name = name;
    }

    public int getFlagBit()
    {
        return this.flagBit;
    }

    public String getName()
    {
        return this.name;
    }
}
