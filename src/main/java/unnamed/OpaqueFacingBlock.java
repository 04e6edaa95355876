package unnamed;

/**
 * Always reports an opaque cube, for every state and position.
 */
public class OpaqueFacingBlock extends AbstractFacingBlock
{
    @Override
    public boolean isVisible()
    {
        return true;
    }

    /**
     * The double slab: a full block of two halves.
     */
    @Override
    public boolean isDouble()
    {
        return true;
    }
}
