/*
 * Command that grants or removes a player's experience, either as levels or as points. The target
 * is the player named by the optional second argument, or else the sender itself. processCommand
 * parses the amount and takes its unit from a suffix. It records the player's prior value as the
 * query result, then applies the change and reports it.
 */
package unnamed;

import java.util.List;

public class ExperienceCommand extends CommandBase
{
    /**
     * Returns true if the argument at the given index is a player name.
     */
    @Override
    public boolean isUsernameIndex(String[] args, int index)
    {
        // Only the second argument is a player name; the first is the amount.
        return index == 1;
    }

    /**
     * Get a list containing the usernames of all currently-connected players.
     */
    protected String[] getPlayerNames()
    {
        return AbstractServer.getInstance().getOnlinePlayerNames();
    }

    /**
     * Adds the strings available in this command to the given list of tab completion options.
     */
    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
    {
        // Player names are suggested only while the second argument is typed; every other position
        // gets null.
        return args.length == 2 ? suggestMatchesVarargs(args, getPlayerNames()) : null;
    }

    /**
     * Get the required permission level for this command
     */
    @Override
    public int getPermissionLevel()
    {
        return 2;
    }

    /**
     * Gets the usage string for the command.
     */
    @Override
    public String getUsage(CommandSender sender)
    {
        return StringTable3.strings[0xbe2 & 0x3e3];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException
    {
        if (args.length <= 0)
        {
            throw new SyntaxException(StringTable3.strings[0x23f3 & ~0x6c11]);
        }
        else
        {
            String amountText = args[0];
            // Either of two table suffixes on the amount marks it as levels rather than points.
            boolean levels = amountText.endsWith(StringTable.strings[0x76b & ~0x3c1c]) || amountText.endsWith(StringTable.strings[0x527f & 0xc7b]);

            // The final character is dropped only when something remains, so a one-character
            // argument reaches parseInt unchanged.
            if (levels && amountText.length() > 1)
            {
                amountText = amountText.substring(0, amountText.length() - 1);
            }

            int amount = parseInt(amountText);
            // The sign is split off so the magnitude can be reported; for example -5 with the
            // level suffix becomes amount 5 with negative set, leading to addExperienceLevel(-5).
            boolean negative = amount < 0;

            if (negative)
            {
                amount *= -1;
            }

            PlayerEntity player = args.length > 1 ? this.getPlayer(sender, args[1]) : asPlayer(sender);

            if (levels)
            {
                // The level count before the change becomes the query result.
                sender.setCommandStat(CommandResult.QUERY_RESULT, player.experienceLevel);

                if (negative)
                {
                    player.addExperienceLevel(-amount);
                    sendFormatted(sender, this, StringTable3.strings[0x43e7 & ~0x6c1c], amount, player.getName());
                }
                else
                {
                    player.addExperienceLevel(amount);
                    sendFormatted(sender, this, StringTable3.strings[0x43e5 & ~0x7819], amount, player.getName());
                }
            }
            else
            {
                sender.setCommandStat(CommandResult.QUERY_RESULT, player.totalExperience);

                if (negative)
                {
                    // Points cannot be removed: a negative point amount throws after the query
                    // result is recorded, leaving the player unchanged.
                    throw new CommandException(StringTable3.strings[0xbe5 & 0x23e5]);
                }

                player.addExperience(amount);
                sendFormatted(sender, this, StringTable3.strings[0x3ef & 0xff6], amount, player.getName());
            }
        }
    }

    /**
     * Return the name of the command.
     */
    @Override
    public String getName()
    {
        return StringTable3.strings[0x13e9 & 0x2be3];
    }
}
