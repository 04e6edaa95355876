/*
 * Bans a network address: processCommand takes either an argument matching NAME_PATTERN or the
 * name of an online player whose IP is used, joins any further arguments into a reason, and hands
 * both to addToList. addToList records an IpBanEntry in the server's address list, disconnects
 * every player that findPlayersByName returns for that address, and reports to the sender with one
 * of two messages depending on whether anyone was disconnected. The command is offered only while
 * the address list is enabled.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class BanListCommand extends CommandBase
{
    /**
     * An argument that matches this pattern in full is banned as given, with no player lookup.
     */
    public static final Pattern NAME_PATTERN = Pattern.compile(StringTable.strings[0x59df & ~0x7c0a]);

    @Override
    public String getName()
    {
        return StringTable.strings[0x47cf & 0x9df];
    }

    protected void addToList(CommandSender sender, String address, String reason)
    {
        IpBanEntry entry = new IpBanEntry(address, null, sender.getName(), null, reason);
        AbstractServer.getInstance().getPlayerList().getAddressList().add(entry);
        List players = AbstractServer.getInstance().getPlayerList().findPlayersByName(address);
        String[] names = new String[players.size()];
        int index = 0;
        EntityPlayerMP player;

        // The update clause runs after each body, so each player is disconnected before its name
        // is stored; with two matches, names ends as a two-element array in iteration order.
        for (Iterator iterator = players.iterator(); iterator.hasNext(); names[index++] = player.getName())
        {
            player = (EntityPlayerMP)iterator.next();
            player.connection.disconnect(StringTable.strings[0x21de & 0x15d2]);
        }

        if (players.isEmpty())
        {
            sendFormatted(sender, this, StringTable.strings[~0x6c28 & 0x49f3], new Object[] {address});
        }
        else
        {
            sendFormatted(sender, this, StringTable.strings[0x4ff5 & 0x1de], new Object[] {address, joinWords(names)});
        }
    }

    @Override
    public int getPermissionLevel()
    {
        return 3;
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos position)
    {
        return args.length == 1?suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()):null;
    }

    @Override
    public boolean canCommandSenderUse(CommandSender sender)
    {
        return AbstractServer.getInstance().getPlayerList().getAddressList().isEnabled() && super.canCommandSenderUse(sender);
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return StringTable.strings[0x11f8 & 0x49d0];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws UnformattedErrorB, SyntaxException
    {
        // No argument, or a first argument of fewer than two characters, is a syntax error.
        if (args.length >= 1 && args[0].length() > 1)
        {
            // Arguments from index 1 on are joined into the reason; with only one argument the
            // reason stays null.
            TextComponent reason = args.length >= 2?joinComponents(sender, args, 1):null;

            if (NAME_PATTERN.matcher(args[0]).matches())
            {
                this.addToList(sender, args[0], reason == null?null:reason.getUnformattedText());
            }
            else
            {
                EntityPlayerMP player = AbstractServer.getInstance().getPlayerList().getPlayerByName(args[0]);

                // A name that does not match the pattern must belong to an online player, or the
                // command fails before anything is banned.
                if (player == null)
                {
                    throw new UnformattedErrorB(StringTable.strings[~0x6224 & 0x61f1]);
                }

                this.addToList(sender, player.getIpAddress(), reason == null?null:reason.getUnformattedText());
            }
        }
        else
        {
            throw new SyntaxException(StringTable.strings[0xff0 & 0x51d0]);
        }
    }
}
