package unnamed;

/**
 * The side of a door its hinge is on, seen from the front.
 */
public enum HingeSide implements Nameable
{
    LEFT("left"),
    RIGHT("right");

    private final String name;

    private HingeSide(String name)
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
