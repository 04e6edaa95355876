package unnamed;

import java.util.concurrent.Callable;

/**
 * Describes the block state using its toString when called.
 */
final class ObjectDescription implements Callable
{
    final BlockState state;

    ObjectDescription(BlockState state)
    {
        this.state = state;
    }

    public String describeObject()
    {
        return this.state.toString();
    }

    @Override
    public Object call()
    {
        return this.describeObject();
    }
}
