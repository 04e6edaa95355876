/*
 * processCommand resolves the target from argument 0, then either clears every active effect or
 * resolves one effect and applies or removes it. Tab completion offers online player names for the
 * first argument and registered effect names for the second.
 */
package unnamed;

import java.util.List;

/**
 * /effect &lt;entity&gt; clear, or /effect &lt;entity&gt; &lt;effect&gt; [seconds] [amplifier]
 * [hideParticles]. The effect is given by name or number; 0 seconds takes it away, and an
 * instant effect lasts one tick whatever the seconds say.
 */
public class EffectCommand extends CommandBase
{
    @Override
    public String getName()
    {
        return ShaderStrings.strings[0x198];
    }

    @Override
    public int getPermissionLevel()
    {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return ShaderStrings.strings[0x199];
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index)
    {
        return index == 0;
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
    {
        if (args.length == 1)
        {
            return suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames());
        }
        // Positions past the second get no suggestions.
        return args.length == 2 ? suggestMatches(args, Effect.getRegisteredEffects()) : null;
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException
    {
        if (args.length < 2)
        {
            throw new SyntaxException(ShaderStrings.strings[0x199]);
        }
        LivingEntity target = getEntityOfType(sender, args[0], LivingEntity.class);

        // Clearing when no effects are active is reported as an error rather than as success.
        if (args[1].equals(DialogMessages.strings[0x362]))
        {
            if (target.getActivePotionEffects().isEmpty())
            {
                throw new CommandException(ShaderStrings.strings[0x19a], target.getName());
            }
            target.clearActivePotions();
            sendFormatted(sender, this, ShaderStrings.strings[0x19b], target.getName());
            return;
        }

        Effect effect;
        try
        {
            // A number must lie between 1 and the last id; when parsing throws UnformattedErrorA,
            // the argument is looked up as a name instead, and the null check below covers a name
            // that matches nothing.
            effect = Effect.BY_ID[parseIntBounded(args[1], 1, Effect.BY_ID.length - 1)];
        }
        catch (UnformattedErrorA notNumber)
        {
            effect = Effect.getByName(args[1]);
        }
        if (effect == null)
        {
            throw new CommandException(ShaderStrings.strings[0x19f], args[1]);
        }

        // Seconds default to 30; the cap of 1,000,000 gives at most 20,000,000 ticks, well inside
        // int range.
        int seconds = args.length > 2 ? parseIntBounded(args[2], 0, 1000000) : 30;
        // Instant effects get one tick, others 20 per second, so 30 seconds gives 600 ticks.
        int ticks = effect.isInstant() ? 1 : seconds * 20;
        int amplifier = args.length > 3 ? parseIntBounded(args[3], 0, 255) : 0;
        // Particles show unless a fifth argument parses as true.
        boolean hideParticles = args.length > 4 && parseBooleanArg(args[4]);

        // The branch follows the seconds, not the ticks, so 0 seconds removes even an instant
        // effect.
        if (seconds > 0)
        {
            target.addPotionEffect(new EffectInstance(effect.getId(), ticks, amplifier, !hideParticles, true));
            sendFormatted(sender, this, ShaderStrings.strings[0x19c], effect.getDescriptionId(), effect.getId(), amplifier, target.getName(), seconds);
        }
        else if (target.isPotionActive(effect))
        {
            target.removePotionEffect(effect.getId());
            sendFormatted(sender, this, ShaderStrings.strings[0x19d], effect.getDescriptionId(), target.getName());
        }
        else
        {
            throw new CommandException(ShaderStrings.strings[0x19e], effect.getDescriptionId(), target.getName());
        }
    }
}
