/*
 * Callable that returns the capability log text produced by GlCompat.getCapabilityLog each time it
 * is called.
 */
package unnamed;

import java.util.concurrent.Callable;

class EnvironmentCallable implements Callable
{
    final GameClient game;

    public String getEnvironment()
    {
        return GlCompat.getCapabilityLog();
    }

    EnvironmentCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public Object call()
    {
        return this.getEnvironment();
    }
}
