package unnamed;

/**
 * The outer layers of a player skin that can be shown or hidden one by one. Each part owns one
 * bit of the flags the client sends, in declaration order.
 */
public enum SkinPart
{
    CAPE(0, "cape"),
    JACKET(1, "jacket"),
    LEFT_SLEEVE(2, "left_sleeve"),
    RIGHT_SLEEVE(3, "right_sleeve"),
    LEFT_PANTS_LEG(4, "left_pants_leg"),
    RIGHT_PANTS_LEG(5, "right_pants_leg"),
    HAT(6, "hat");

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
