/*
 * Crash report section that, when called, returns the size of the client world's loadedEntities2,
 * a separator text and the set's string form.
 */
package unnamed;

import java.util.concurrent.Callable;

class LoadedEntitiesDebug implements Callable
{
    final ClientWorld world;

    LoadedEntitiesDebug(ClientWorld worldIn)
    {
        this.world = worldIn;
    }

    public String getDebugString()
    {
        return this.world.loadedEntities2.size() + (AbilityKeys.strings[0x175&~0x568d] ) + this.world.loadedEntities2;
    }

    @Override
	public Object call()
    {
        return this.getDebugString();
    }
}
