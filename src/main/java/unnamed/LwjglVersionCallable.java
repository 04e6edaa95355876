/*
 * Callable that returns the LWJGL version string from Sys.getVersion, whatever the stored client
 * holds.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.lwjgl.Sys;

class LwjglVersionCallable implements Callable
{
    final GameClient game;

    public String getLwjglVersion()
    {
        return Sys.getVersion();
    }

    @Override
    public Object call()
    {
        return this.getLwjglVersion();
    }

    LwjglVersionCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }
}
