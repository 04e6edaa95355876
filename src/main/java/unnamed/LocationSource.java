package unnamed;

/**
 * Something that stands at a position in a world.
 */
public interface LocationSource
{
    World getWorld();
}
