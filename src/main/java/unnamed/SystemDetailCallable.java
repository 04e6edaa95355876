/*
 * Callable that always returns the same StringTable entry, whatever the client's state.
 */
package unnamed;

import java.util.concurrent.Callable;

class SystemDetailCallable implements Callable
{
    final GameClient game;

    public String getSystemDetail()
    {
        return StringTable.strings[0x4331 & 0x27f0];
    }

    SystemDetailCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public Object call()
    {
        return this.getSystemDetail();
    }
}
