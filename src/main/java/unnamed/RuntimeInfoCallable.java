/*
 * Callable that returns the CPU information string from GlCompat.getCpuInfo on each call.
 */
package unnamed;

import java.util.concurrent.Callable;

class RuntimeInfoCallable implements Callable
{
    final GameClient game;

    public String getRuntimeInfo()
    {
        return GlCompat.getCpuInfo();
    }

    @Override
    public Object call()
    {
        return this.getRuntimeInfo();
    }

    RuntimeInfoCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }
}
