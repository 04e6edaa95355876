package unnamed;

/**
 * Which of the two blocks of a door a state stands for.
 */
public enum DoorHalf implements Nameable
{
    UPPER("upper"),
    LOWER("lower");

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
