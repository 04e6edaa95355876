package unnamed;

/**
 * A position that also gives access to its world.
 */
public interface WorldPositionSource extends PositionProvider
{
    /** The world this source is in. */
    World getWorld();
}
