/*
 * Callable that returns the stored client's gameVersion field, read at call time.
 */
package unnamed;

import java.util.concurrent.Callable;

class GameBrandCallable implements Callable
{
    final GameClient game;

    @Override
    public Object call()
    {
        return this.getBrand();
    }

    public String getBrand()
    {
        return this.game.gameVersion;
    }

    GameBrandCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }
}
