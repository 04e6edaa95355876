package unnamed;

/**
 * Which of the two blocks of a door a state stands for.
 */
public enum DoorHalf implements Nameable
{
    UPPER(StringTableQ.strings[0x1f7]),
    LOWER(ShaderStrings.strings[0x237]);

    private final String name;

    private DoorHalf(String name)
    {
        this.name = name;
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
}
