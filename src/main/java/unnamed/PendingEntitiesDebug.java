/*
 * Crash report section that, when called, returns the size of the client world's pendingEntities,
 * a separator text and the set's string form.
 */
package unnamed;

import java.util.concurrent.Callable;

class PendingEntitiesDebug implements Callable
{
    final ClientWorld world;

    PendingEntitiesDebug(ClientWorld worldIn)
    {
        this.world = worldIn;
    }

    public String getDebugString()
    {
        return this.world.pendingEntities.size() + (AbilityKeys.strings[0x3ff3&0x17c] ) + this.world.pendingEntities;
    }

    @Override
	public Object call()
    {
        return this.getDebugString();
    }
}
