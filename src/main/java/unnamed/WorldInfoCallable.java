/*
 * Callable that reports the profiler's current section while profiling is enabled, and a fixed
 * StringTable entry otherwise.
 */
package unnamed;

import java.util.concurrent.Callable;

class WorldInfoCallable implements Callable
{
    final GameClient game;

    WorldInfoCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public Object call()
    {
        return this.getWorldInfo();
    }

    public String getWorldInfo()
    {
        return this.game.profiler.enabled ? this.game.profiler.getCurrentSection() : StringTable.strings[0xb78 & 0x37bb];
    }
}
