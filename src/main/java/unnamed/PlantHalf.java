package unnamed;

/**
 * Which of the two blocks of a tall plant a state stands for.
 */
public enum PlantHalf implements Nameable
{
    UPPER(StringTableQ.strings[0x1f7]),
    LOWER(ShaderStrings.strings[0x237]);

    private final String name;

    private PlantHalf(String name)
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
