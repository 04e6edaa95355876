/*
 * Produces, on call, the toString of a block state, so it is evaluated only when the crash section
 * is filled.
 */
package unnamed;

import java.util.concurrent.Callable;

final class ObjectDescription implements Callable
{
    final BlockState2 state;

    ObjectDescription(BlockState2 state)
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
