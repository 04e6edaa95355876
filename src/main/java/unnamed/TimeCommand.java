package unnamed;

import java.util.List;
import java.util.Random;

public class TimeCommand extends CommandBase
{
    /**
     * Get the required permission level for this command
     */
    @Override
    public int getPermissionLevel()
    {
        return 2;
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
    {
        return args.length == 1 ? suggestMatchesVarargs(args, DialogMessages.strings[0xbee & ~0x7c9d], AbilityKeys.strings[0x13f & 0x4328], StringTable3.strings[0x2b90 & 0x392]) : null;
    }

    /**
     * Return the name of the command.
     */
    @Override
    public String getName()
    {
        return AbilityKeys.strings[0x2925 & 0x156d];
    }

    /**
     * Gets the usage string for the command.
     */
    @Override
    public String getUsage(CommandSender sender)
    {
        return AbilityKeys.strings[~0x3a11 & 0x326];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws UnformattedErrorA, SyntaxException
    {
        // Takes one or two arguments. Anything else is a syntax error.
        if (args.length >= 1 && args.length <= 2)
        {
            // The default is 300 to 899 scaled by 20, so 6000 to 17980. For example, nextInt
            // returning 100 gives 8000.
            int duration = (300 + (new Random()).nextInt(600)) * 20;

            if (args.length >= 2)
            {
                // An explicit value must lie in 1..1000000, so the scaled value is at most
                // 20000000 and fits in an int.
                duration = parseIntBounded(args[1], 1, 1000000) * 20;
            }

            // Only the first world's info is changed.
            SaveState info = AbstractServer.getInstance().worlds[0].getWorldInfo();

            // The three options differ only in the fields they set. The first clears rain and
            // thunder and puts the duration in the clear-weather time. The other two put it in the rain and
            // thunder times and turn rain on, and the last also turns thunder on. Unmatched options
            // throw.
            if (DialogMessages.strings[~0x7c14 & 0x362].equalsIgnoreCase(args[0]))
            {
                info.setClearWeatherTime(duration);
                info.setRainTime(0);
                info.setThunderTime(0);
                info.setRaining(false);
                info.setThundering(false);
                sendFormatted(sender, this, AbilityKeys.strings[0x6977 & 0x12f]);
            }
            else if (AbilityKeys.strings[~0x7ad6 & 0x1ba8].equalsIgnoreCase(args[0]))
            {
                info.setClearWeatherTime(0);
                info.setRainTime(duration);
                info.setThunderTime(duration);
                info.setRaining(true);
                info.setThundering(false);
                sendFormatted(sender, this, AbilityKeys.strings[0x4dad & 0x2169]);
            }
            else
            {
                if (!StringTable3.strings[0x6b90 & ~0x786d].equalsIgnoreCase(args[0]))
                {
                    throw new SyntaxException(AbilityKeys.strings[0x1ee & 0x1936]);
                }

                info.setClearWeatherTime(0);
                info.setRainTime(duration);
                info.setThunderTime(duration);
                info.setRaining(true);
                info.setThundering(true);
                sendFormatted(sender, this, AbilityKeys.strings[~0x7c94 & 0x112e]);
            }
        }
        else
        {
            throw new SyntaxException(AbilityKeys.strings[0x3a6 & 0x1126]);
        }
    }
}
