/*
 * Bans a player profile by name: the profile is looked up in world storage, a ProfileBanEntry
 * holding it, the sender's name and any reason is added to the profile list, and a player online
 * under that name is disconnected before the sender is told.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

/**
 * Adds a player profile to the ban list, with an optional reason.
 */
public class WhitelistAddCommand extends CommandBase
{
    @Override
    public boolean canCommandSenderUse(CommandSender sender)
    {
        // The command is unavailable while the ban list is disabled.
        return AbstractServer.getInstance().getPlayerList().getProfileList().isEnabled() && super.canCommandSenderUse(sender);
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos position)
    {
        // Every argument position completes against online player names.
        return args.length >= 1 ? suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()) : null;
    }

    @Override
    public String getName()
    {
        return StringTableQ.strings[0x1062 & 0x742];
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return StringTableQ.strings[0x24b & ~0x3b3c];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException
    {
        // A missing or empty first argument is a syntax error.
        if (args.length >= 1 && args[0].length() > 0)
        {
            AbstractServer context = AbstractServer.getInstance();
            // An unknown profile throws before the ban list changes.
            GameProfile profile = context.getWorldStorage().getProfileByName(args[0]);

            if (profile == null)
            {
                throw new CommandException(StringTableQ.strings[0x2c5 & 0x194c], new Object[] {args[0]});
            }
            else
            {
                String reason = null;

                if (args.length >= 2)
                {
                    // Words from index 1 on are joined into the reason; with one argument it stays
                    // null.
                    reason = joinComponents(sender, args, 1).getUnformattedText();
                }

                ProfileBanEntry entry = new ProfileBanEntry(profile, null, sender.getName(), null, reason);
                context.getPlayerList().getProfileList().add(entry);
                // An offline player is still banned; only an online match is disconnected.
                EntityPlayerMP player = context.getPlayerList().getPlayerByName(args[0]);
                if (player != null)
                {
                    player.connection.disconnect(StringTableQ.strings[0x2465 & 0x41cf]);
                }

                // The confirmation names the argument as typed, not the profile's stored name.
                sendFormatted(sender, this, StringTableQ.strings[~0x7e39 & 0x47], new Object[] {args[0]});
            }
        }
        else
        {
            throw new SyntaxException(StringTableQ.strings[~0x77a8 & 0x45e3]);
        }
    }

    @Override
    public int getPermissionLevel()
    {
        return 3;
    }
}
