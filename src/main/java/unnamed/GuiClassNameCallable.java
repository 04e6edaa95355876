/*
 * Callable that reports the canonical class name of the client's current screen; getCanonicalName
 * yields null for anonymous or local classes.
 */
package unnamed;

import java.util.concurrent.Callable;

class GuiClassNameCallable implements Callable
{
    final GameClient game;

    GuiClassNameCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public Object call()
    {
        return this.getGuiClassName();
    }

    public String getGuiClassName()
    {
        return this.game.currentScreen.getClass().getCanonicalName();
    }
}
