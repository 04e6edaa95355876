/*
 * Callable that reports the resource pack repository's current selection as text, by calling
 * toString on whatever getSelected returns.
 */
package unnamed;

import java.util.concurrent.Callable;

class ComponentInfoCallable implements Callable
{
    final GameClient game;

    ComponentInfoCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    public String getComponentInfo()
    {
        return this.game.getResourcePackRepository().getSelected().toString();
    }

    @Override
    public Object call()
    {
        return this.getComponentInfo();
    }
}
