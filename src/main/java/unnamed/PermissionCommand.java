/*
 * Gives or takes achievements and other stats for a player: the first argument chooses the action,
 * the second names a stat or a literal meaning every achievement, and the optional third names the
 * player, defaulting to the sender. Giving one achievement first awards its missing ancestors from
 * the root down; taking one first revokes every held achievement that descends from it, found with
 * InheritedPermissionFilter. Each successful change is reported to the sender.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionCommand extends CommandBase
{
    @Override
    public boolean isUsernameIndex(String[] args, int index)
    {
        // The third argument is the player name.
        return index == 2;
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return StringTable4.strings[0x49DE & 0x57E];
    }

    @Override
    public int getPermissionLevel()
    {
        return 2;
    }

    @Override
    public String getName()
    {
        return StringTable4.strings[~0x7EA0 & 0x495d];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException
    {
        // Fewer than two arguments is a syntax error before any lookup.
        if (args.length < 2)
        {
            throw new SyntaxException(StringTable4.strings[0x15e & ~0xa20]);
        }
        else
        {
            Stat stat = MappingRegistry.findByName(args[1]);

            // An unknown name fails unless it is the literal that selects every achievement, which
            // leaves stat null.
            if (stat == null && !args[1].equals(StringTableQ.strings[0x99f & 0x19d]))
            {
                throw new CommandException(StringTable4.strings[0x95f & ~0x7e80], new Object[] {args[1]});
            }
            else
            {
                // With no third argument the sender itself must be the player.
                EntityPlayerMP player = args.length >= 3?getPlayer(sender, args[2]):asPlayer(sender);
                // Both tests ignore case; a first argument matching neither leaves everything
                // unchanged and sends no message.
                boolean give = args[0].equalsIgnoreCase(AbilityKeys.strings[0x21e7 & 0xfe7]);
                boolean take = args[0].equalsIgnoreCase(ShaderStrings.strings[0x22bd & 0x13bd]);

                if (give || take)
                {
                    Iterator iterator;
                    Achievement achievement;

                    if (stat == null)
                    {
                        if (give)
                        {
                            // Every achievement is awarded in list order, with no ancestor checks
                            // or ownership errors.
                            iterator = Achievements.allAchievements.iterator();

                            while (iterator.hasNext())
                            {
                                achievement = (Achievement)iterator.next();
                                player.addStat(achievement);
                            }

                            sendFormatted(sender, this, StringTable4.strings[0x5f9 & 0x4160], new Object[] {player.getName()});
                        }
                        else if (take)
                        {
                            // Taking all walks the same list backwards.
                            iterator = Lists.reverse(Achievements.allAchievements).iterator();

                            while (iterator.hasNext())
                            {
                                achievement = (Achievement)iterator.next();
                                player.revoke(achievement);
                            }

                            sendFormatted(sender, this, StringTable4.strings[~0x7c1c & 0x6565], new Object[] {player.getName()});
                        }
                    }
                    else
                    {
                        // Stats that are not achievements skip the ownership checks and go
                        // straight to the add or revoke below.
                        if (stat instanceof Achievement)
                        {
                            achievement = (Achievement)stat;

                            if (give)
                            {
                                // Giving an achievement the player already holds fails before any
                                // change.
                                if (player.getAdvancementTracker().hasAchievement(achievement))
                                {
                                    throw new CommandException(StringTable4.strings[0x17a & ~0x749d], new Object[] {player.getName(), stat.createDisplayStat()});
                                }

                                // Collect the missing parents, then award them from the root down
                                ArrayList missingParents;

                                // Walks up parents until one is held: for chain A, B, C with C the
                                // target and nothing held, missingParents becomes B then A, so A
                                // is awarded, then B, and C last below; if A is held, only B is
                                // collected.
                                for (missingParents = Lists.newArrayList(); achievement.parent != null && !player.getAdvancementTracker().hasAchievement(achievement.parent); achievement = achievement.parent)
                                {
                                    missingParents.add(achievement.parent);
                                }

                                iterator = Lists.reverse(missingParents).iterator();

                                while (iterator.hasNext())
                                {
                                    Achievement parent = (Achievement)iterator.next();
                                    player.addStat(parent);
                                }
                            }
                            else if (take)
                            {
                                // Taking an achievement the player does not hold fails before any
                                // change.
                                if (!player.getAdvancementTracker().hasAchievement(achievement))
                                {
                                    throw new CommandException(StringTable4.strings[0x3167 & 0x496b], new Object[] {player.getName(), stat.createDisplayStat()});
                                }

                                // Revoke only the earned achievements that descend from the given one
                                ArrayList earned = Lists.newArrayList(Iterators.filter(Achievements.allAchievements.iterator(), new InheritedPermissionFilter(this, player, stat)));
                                // Starts as every held achievement other than stat; candidates are
                                // then removed unless their parent chain reaches stat.
                                ArrayList toRevoke = Lists.newArrayList(earned);
                                Iterator earnedIterator = earned.iterator();

                                while (earnedIterator.hasNext())
                                {
                                    Achievement candidate = (Achievement)earnedIterator.next();
                                    boolean descends = false;

                                    // The walk starts at the candidate itself, which the filter
                                    // already made different from stat.
                                    for (Achievement current = candidate; current != null; current = current.parent)
                                    {
                                        if (current == stat)
                                        {
                                            descends = true;
                                        }
                                    }

                                    if (!descends)
                                    {
                                        for (Achievement current = candidate; current != null; current = current.parent)
                                        {
                                            toRevoke.remove(candidate);
                                        }
                                    }
                                }

                                // For chain A, B, C all held with A taken, B and C stay and are
                                // revoked here, and A is revoked last; an unrelated held D is
                                // dropped from the list.
                                iterator = toRevoke.iterator();

                                while (iterator.hasNext())
                                {
                                    Achievement revoked = (Achievement)iterator.next();
                                    player.revoke(revoked);
                                }
                            }
                        }

                        // The named stat itself is changed last, after its ancestors or
                        // descendants.
                        if (give)
                        {
                            player.addStat(stat);
                            sendFormatted(sender, this, StringTable4.strings[0x49f4 & 0x56d], new Object[] {player.getName(), stat.createDisplayStat()});
                        }
                        else if (take)
                        {
                            player.revoke(stat);
                            sendFormatted(sender, this, StringTable4.strings[~0x7e9a & 0x5765], new Object[] {stat.createDisplayStat(), player.getName()});
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos position)
    {
        // Completes the two action keywords first, then any registered stat id, then online player
        // names; later positions get none.
        if (args.length == 1)
        {
            return suggestMatchesVarargs(args, new String[] {AbilityKeys.strings[0x3e7 & 0x69e7], ShaderStrings.strings[0x2bf & ~0x6942]});
        }
        else if (args.length == 2)
        {
            ArrayList statIds = Lists.newArrayList();
            Iterator iterator = MappingRegistry.allStats.iterator();

            while (iterator.hasNext())
            {
                Stat stat = (Stat)iterator.next();
                statIds.add(stat.statId);
            }

            return suggestMatches(args, statIds);
        }
        else
        {
            return args.length == 3?suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()):null;
        }
    }
}
