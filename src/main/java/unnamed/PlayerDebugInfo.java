/*
 * Crash report section that, when called, returns the debug string of the entity held in the
 * client's game.world.
 */
package unnamed;

import java.util.concurrent.Callable;

class PlayerDebugInfo implements Callable
{
    final ClientWorld world;

    PlayerDebugInfo(ClientWorld worldIn)
    {
        this.world = worldIn;
    }

    @Override
	public Object call()
    {
        return this.getDebugString();
    }

    public String getDebugString()
    {
        return this.world.game.world.getDebugString();
    }
}
