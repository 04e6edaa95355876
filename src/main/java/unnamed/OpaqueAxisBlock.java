package unnamed;

/**
 * Always reports an opaque cube, for every state and position.
 */
public class OpaqueAxisBlock extends AbstractAxisBlock
{
    @Override
    public boolean isVisible()
    {
        return true;
    }
}
