package unnamed;

/**
 * Which of the two blocks of a tall plant a state stands for.
 */
public enum PlantHalf implements Nameable
{
    UPPER("upper"),
    LOWER("lower");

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
