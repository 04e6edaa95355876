/*
 * Disconnects an online player by name, using either a default message or the joined remaining
 * arguments as the disconnect text. A confirmation is then sent to the sender, with the text
 * included only when one was given.
 */
package unnamed;

import java.util.List;

public class CommandSetName extends CommandBase
{

    @Override
    public String getName() {
        return StringTable4.strings[0x117 & ~0x3482];
    }

    @Override
    public int getPermissionLevel()
    {
        return 3;
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return StringTable4.strings[0x11e & 0x4536];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws UnformattedErrorB, SyntaxException
    {
        // The first argument must be longer than one character; an empty or single-character name
        // is treated as a syntax error.
        if (args.length > 0 && args[0].length() > 1)
        {
            EntityPlayerMP targetPlayer = AbstractServer.getInstance().getPlayerList().getPlayerByName(args[0]);
            // This default text is used when no further arguments follow the name.
            String newName = StringTable4.strings[~0x7ec8 & 0x59d7];
            boolean hasName = false;

            if (targetPlayer == null)
            {
                throw new UnformattedErrorB();
            }
            if (args.length >= 2) {
                newName = joinComponents(sender, args, 1).getUnformattedText();
                hasName = true;
            }

            // The disconnect happens before the confirmation, so the sender hears back only after
            // the player was sent the message.
            targetPlayer.connection.disconnect(newName);

            if (hasName) {
                sendFormatted(sender, this, StringTable4.strings[0x437a & 0x91c], targetPlayer.getName(), newName);
            } else {
                sendFormatted(sender, this, StringTable4.strings[0x13f & 0x319], targetPlayer.getName());
            }
        }
        else
        {
            throw new SyntaxException(StringTable4.strings[~0x7ee0 & 0x6196]);
        }
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sourceAdapter, String[] args, BlockPos pos)
    {
        // Every argument position, not only the first, completes against online player names.
        return args.length >= 1 ? suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()) : null;
    }
}
