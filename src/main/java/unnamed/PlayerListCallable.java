/*
 * Callable that lists the entries of gameSettings.resourcePacks as one string.
 */
package unnamed;

import java.util.concurrent.Callable;

class PlayerListCallable implements Callable
{
    final GameClient game;

    PlayerListCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public Object call()
    {
        return this.getPlayerList();
    }

    public String getPlayerList()
    {
        StringBuilder stringbuilder = new StringBuilder();

        for (Object object : this.game.gameSettings.resourcePacks)
        {
            // The separator goes only between entries, so packs a and b, with b also in
            // bannedServers, give a, separator, b, then the marker; an empty list gives an empty
            // result.
            if (stringbuilder.length() > 0)
            {
                stringbuilder.append(StringTableQ.strings[0x30ed & ~0x3318]);
            }

            stringbuilder.append(object);

            if (this.game.gameSettings.bannedServers.contains(object))
            {
                stringbuilder.append(ExtraStringTable.strings[0x377 & 0xb37]);
            }
        }

        return stringbuilder.toString();
    }
}
