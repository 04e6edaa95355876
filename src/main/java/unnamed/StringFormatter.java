/*
 * Stat name formatter that fills a format pattern with the inventory key's display name.
 */
package unnamed;

class StringFormatter implements StatNameFormatter
{
    final GameClient game;

    StringFormatter(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public String formatName(String statName)
    {
        try
        {
            return String.format(statName, OptionsStore.getKeyDisplayName(this.game.gameSettings.keyInventory.getKeyCode()));
        }
        catch (Exception exception)
        {
            // Any failure, such as a %d given the name string, returns a table prefix plus the
            // exception message.
            return StringTableQ.strings[0x99a & 0x258a] + exception.getLocalizedMessage();
        }
    }
}
