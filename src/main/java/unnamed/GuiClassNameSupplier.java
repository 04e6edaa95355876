/*
 * Callable that returns the canonical name of the current screen's class, looked up on each call;
 * anonymous or local classes give null.
 */
package unnamed;

import java.util.concurrent.Callable;

class GuiClassNameSupplier implements Callable
{
    final GameClient game;

    @Override
    public Object call()
    {
        return this.getGuiClassName();
    }

    public String getGuiClassName()
    {
        return this.game.currentScreen.getClass().getCanonicalName();
    }

    GuiClassNameSupplier(GameClient clientIn)
    {
        this.game = clientIn;
    }
}
