/*
 * Callable that reports the graphics mode as text.
 */
package unnamed;

import java.util.concurrent.Callable;

class FeatureStateCallable implements Callable
{
    final GameClient game;

    FeatureStateCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    public String getFeatureState()
    {
        // Picks one of two string-table entries depending on whether gameSettings.fancyGraphics is
        // set at call time.
        return this.game.gameSettings.fancyGraphics ? StringTable4.strings[~0x7d90 & 0x26f9] : StringTable4.strings[0x236a & 0x1aea];
    }

    @Override
    public Object call()
    {
        return this.getFeatureState();
    }
}
