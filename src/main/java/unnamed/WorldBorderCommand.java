/*
 * Changes or reports the border of the server's first world. processCommand picks a subcommand by
 * exact match on args[0]: absolute size, relative size, center, damage buffer or per-block damage,
 * warning time or distance, or a size report. Any other word throws SyntaxException. Size changes
 * with a positive time move the border gradually through lerpSize, while other changes apply at
 * once. Each change sends the new and old values back to the sender.
 */
package unnamed;

import java.util.List;

public class WorldBorderCommand extends CommandBase
{
    /**
     * Return the name of the command.
     */
    @Override
    public String getName()
    {
        return AbilityKeys.strings[0x3974 & 0x5b5];
    }

    protected WorldBorder getWorldBorder()
    {
        // Only worlds[0] is used, so borders of other worlds are never read or changed here.
        return AbstractServer.getInstance().worlds[0].getWorldBorder();
    }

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
        // One argument gets six fixed options. Two arguments after one particular first word get
        // two options, and two or three after another first word get x/z coordinates from index 1,
        // based on pos. Two after a third first word get two options; every other case returns
        // null.
        return args.length == 1 ? suggestMatchesVarargs(args, StringTableQ.strings[~0x7d8e & 0x1a51], AbilityKeys.strings[0x13c & ~0x5e43], StringTable.strings[0xe6f & ~0x5ed9], AbilityKeys.strings[0x3f6 & 0x2946], StringTableQ.strings[0x65d & ~0x55a8], AbilityKeys.strings[0x9ec & 0x415c]) : (args.length == 2 && args[0].equals(StringTable.strings[0x576 & 0x2f]) ? suggestMatchesVarargs(args, AbilityKeys.strings[0x3940 & 0x4540], AbilityKeys.strings[0x1d43 & 0x4347]) : (args.length >= 2 && args.length <= 3 && args[0].equals(AbilityKeys.strings[0x133e & 0x17c]) ? suggestXZ(args, 1, pos) : (args.length == 2 && args[0].equals(AbilityKeys.strings[0x1d6 & ~0x74b1]) ? suggestMatchesVarargs(args, StringTableQ.strings[0x67f5 & 0x1999], StringTableQ.strings[~0x3ff1 & 0x48f]) : null)));
    }

    /**
     * Gets the usage string for the command.
     */
    @Override
    public String getUsage(CommandSender sender)
    {
        return AbilityKeys.strings[0x1bbf & 0x4135];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws UnformattedErrorA, SyntaxException
    {
        // Every subcommand needs at least its first word.
        if (args.length < 1)
        {
            throw new SyntaxException(AbilityKeys.strings[~0x74ca & 0x413d]);
        }
        else
        {
            WorldBorder border = this.getWorldBorder();

            if (args[0].equals(StringTableQ.strings[0x4b77 & 0x2d9]))
            {
                // Two arguments set the size at once; a third gives the transition time in
                // seconds.
                if (args.length != 2 && args.length != 3)
                {
                    throw new SyntaxException(AbilityKeys.strings[0x7177 & 0x13e]);
                }
                else
                {
                    // The old size is the target size, so during a transition the message reports
                    // where the border was heading, not where it is.
                    double oldSize = border.getTargetSize();
                    // The new size must lie between 1 and 6.0E7.
                    double newSize = parseDoubleBounded(args[1], 1.0D, 6.0E7D);
                    // Seconds become milliseconds; the upper bound 9223372036854775 times 1000 is
                    // 9223372036854775000, just under Long.MAX_VALUE, so the product cannot
                    // overflow.
                    long time = args.length > 2 ? parseLongRange(args[2], 0L, 9223372036854775L) * 1000L : 0L;

                    if (time > 0L)
                    {
                        border.lerpSize(oldSize, newSize, time);

                        // The message is chosen by direction, and time / 1000 turns the time back
                        // into seconds; for example, 10 seconds gives time 10000 and reports 10.
                        if (oldSize > newSize)
                        {
                            sendFormatted(sender, this, AbilityKeys.strings[0x4337 & ~0x6ec8], new Object[]{String.format(AbilityKeys.strings[0x139 & 0x4138], Double.valueOf(newSize)), String.format(AbilityKeys.strings[~0x6ec7 & 0x4138], Double.valueOf(oldSize)), Long.toString(time / 1000L)});
                        }
                        else
                        {
                            sendFormatted(sender, this, AbilityKeys.strings[0x31bd & 0x13b], new Object[]{String.format(AbilityKeys.strings[0x47b8 & 0x13f], Double.valueOf(newSize)), String.format(AbilityKeys.strings[~0x7e06 & 0x513a], Double.valueOf(oldSize)), Long.toString(time / 1000L)});
                        }
                    }
                    else
                    {
                        border.setSize(newSize);
                        sendFormatted(sender, this, AbilityKeys.strings[0x29ba & 0x413a], new Object[]{String.format(AbilityKeys.strings[0x6d38 & 0x1b8], Double.valueOf(newSize)), String.format(AbilityKeys.strings[0x61b8 & ~0x7e84], Double.valueOf(oldSize))});
                    }
                }
            }
            else if (args[0].equals(StringTableQ.strings[0xb55 & ~0x5d8a]))
            {
                if (args.length != 2 && args.length != 3)
                {
                    throw new SyntaxException(AbilityKeys.strings[0x217b & 0x513b]);
                }
                else
                {
                    // Here the current size is the base, unlike the absolute branch.
                    double oldSize = border.getCurrentSize();
                    // The bounds keep the result between 0 and 6.0E7: with oldSize 100 the delta
                    // may range from -100 to 59999900, so 50 gives 150 while -150 lies outside the
                    // range.
                    double newSize = oldSize + parseDoubleBounded(args[1], -oldSize, 6.0E7D - oldSize);
                    // Any time left on a running transition is added, so 5000 remaining plus a
                    // third argument of 10 gives 15000. With no third argument and no running
                    // transition, time is 0 and the size applies at once.
                    long time = border.getTimeRemaining() + (args.length > 2 ? parseLongRange(args[2], 0L, 9223372036854775L) * 1000L : 0L);

                    if (time > 0L)
                    {
                        border.lerpSize(oldSize, newSize, time);

                        if (oldSize > newSize)
                        {
                            sendFormatted(sender, this, AbilityKeys.strings[0x1bf & 0x1f77], new Object[]{String.format(AbilityKeys.strings[0x13c & ~0x18c7], Double.valueOf(newSize)), String.format(AbilityKeys.strings[0x378 & ~0x76c2], Double.valueOf(oldSize)), Long.toString(time / 1000L)});
                        }
                        else
                        {
                            sendFormatted(sender, this, AbilityKeys.strings[0x277b & 0x1139], new Object[]{String.format(AbilityKeys.strings[~0x7ec3 & 0x33ba], Double.valueOf(newSize)), String.format(AbilityKeys.strings[0x1d39 & 0x13c], Double.valueOf(oldSize)), Long.toString(time / 1000L)});
                        }
                    }
                    else
                    {
                        border.setSize(newSize);
                        sendFormatted(sender, this, AbilityKeys.strings[0x5be & 0x613b], new Object[]{String.format(AbilityKeys.strings[0x613a & ~0x7e43], Double.valueOf(newSize)), String.format(AbilityKeys.strings[~0x7687 & 0x55bd], Double.valueOf(oldSize))});
                    }
                }
            }
            else if (args[0].equals(AbilityKeys.strings[~0x7ec3 & 0xdbc]))
            {
                // Exactly two coordinates, x and z, must follow.
                if (args.length != 3)
                {
                    throw new SyntaxException(AbilityKeys.strings[~0x6042 & 0x13d]);
                }
                else
                {
                    BlockPos senderPos = sender.getEntity();
                    // Coordinates are parsed against the sender's block position plus 0.5, the
                    // center of that block, as base.
                    double centerX = parseRelativeDouble(senderPos.getX() + 0.5D, args[1], true);
                    double centerZ = parseRelativeDouble(senderPos.getZ() + 0.5D, args[2], true);
                    border.setCenter(centerX, centerZ);
                    sendFormatted(sender, this, AbilityKeys.strings[0x93f & 0x1fe], Double.valueOf(centerX), Double.valueOf(centerZ));
                }
            }
            else if (args[0].equals(StringTable.strings[0x4037 & 0x92e]))
            {
                // The second word chooses between damage buffer and damage per block, and each
                // needs exactly one value of 0 or more. A second word matching neither changes
                // nothing and sends no message.
                if (args.length < 2)
                {
                    throw new SyntaxException(AbilityKeys.strings[~0x7ec0 & 0x337f]);
                }

                if (args[1].equals(AbilityKeys.strings[0x3752 & 0x149]))
                {
                    if (args.length != 3)
                    {
                        throw new SyntaxException(AbilityKeys.strings[0x43c1 & 0x145]);
                    }

                    double newValue = parseDoubleMin(args[2], 0.0D);
                    // The old value is read before the setter so both can be reported.
                    double oldValue = border.getDamageBuffer();
                    border.setDamageBuffer(newValue);
                    sendFormatted(sender, this, AbilityKeys.strings[0x7c2 & 0x394a], new Object[]{String.format(AbilityKeys.strings[0x1b9 & 0x3938], Double.valueOf(newValue)), String.format(AbilityKeys.strings[0x117f & 0x938], Double.valueOf(oldValue))});
                }
                else if (args[1].equals(AbilityKeys.strings[0x29c3 & ~0x6eb8]))
                {
                    if (args.length != 3)
                    {
                        throw new SyntaxException(AbilityKeys.strings[0x4166 & 0x3354]);
                    }

                    double newValue = parseDoubleMin(args[2], 0.0D);
                    double oldValue = border.getDamagePerBlock();
                    border.setDamagePerBlock(newValue);
                    sendFormatted(sender, this, AbilityKeys.strings[0x3947 & ~0x7eba], new Object[]{String.format(StringTable3.strings[~0x3682 & 0x237f], Double.valueOf(newValue)), String.format(StringTable3.strings[0x17f & ~0x5e82], Double.valueOf(oldValue))});
                }
            }
            else if (args[0].equals(AbilityKeys.strings[0x156 & 0xd47]))
            {
                // Same pattern for warning time and distance, parsed as ints of 0 or more; an
                // unmatched second word again does nothing.
                if (args.length < 2)
                {
                    throw new SyntaxException(AbilityKeys.strings[~0x7a10 & 0x4357]);
                }

                int newValue;

                if (args[1].equals(StringTableQ.strings[0x991 & 0x5795]))
                {
                    if (args.length != 3)
                    {
                        throw new SyntaxException(AbilityKeys.strings[~0x7e36 & 0x414c]);
                    }

                    newValue = parseIntMin(args[2], 0);
                    int oldValue = border.getWarningTime();
                    border.setWarningTime(newValue);
                    sendFormatted(sender, this, AbilityKeys.strings[0xd6b & 0x3149], Integer.valueOf(newValue), Integer.valueOf(oldValue));
                }
                else if (args[1].equals(StringTableQ.strings[0x86e & 0xe]))
                {
                    if (args.length != 3)
                    {
                        throw new SyntaxException(AbilityKeys.strings[0x494b & 0x317a]);
                    }

                    newValue = parseIntMin(args[2], 0);
                    int oldValue = border.getWarningDistance();
                    border.setWarningDistance(newValue);
                    sendFormatted(sender, this, AbilityKeys.strings[0x21df & 0x574b], Integer.valueOf(newValue), Integer.valueOf(oldValue));
                }
            }
            else
            {
                // The last recognised word reports the size; anything else reaching here throws.
                if (!args[0].equals(AbilityKeys.strings[~0x2e92 & 0x1cc]))
                {
                    throw new SyntaxException(AbilityKeys.strings[0x5937 & ~0x788a]);
                }

                double size = border.getCurrentSize();
                // Adding 0.5 before MathHelper.floor rounds half up: 99.5 gives 100, 99.4 gives
                // 99.
                sender.setCommandStat(CommandResult.QUERY_RESULT, MathHelper.floor(size + 0.5D));
                // The report goes to sender.setPosition as a FormatComponent built from a table
                // key and the size formatted with a table pattern.
                sender.setPosition(new FormatComponent(AbilityKeys.strings[0x5cd & ~0x6682], String.format(AbilityKeys.strings[0x34e & ~0x7a80], Double.valueOf(size))));
            }
        }
    }
}
