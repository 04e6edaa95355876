/*
 * Implements a server command that manages the world-0 scoreboard through three groups of
 * subcommands: objectives and display slots, per-holder scores, and teams. processCommand first
 * lets runForEachTarget expand a marker word in a name slot into one run per score holder.
 * Otherwise it checks the argument count for the chosen subcommand and passes the array, usually
 * with start index 2, to a handler. Each handler fetches the scoreboard itself, validates names
 * and lengths, changes the scoreboard, and reports through sendFormatted or by throwing a
 * CommandException subtype. addTabCompletionOptions follows the same word layout to suggest values
 * for the word being typed.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import lombok.SneakyThrows;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers read arguments by position. args[0] picks the group and args[1] the subcommand, so the
 * index handed to a handler points at its first own word, normally 2.
 */
public class ScoreboardCommand extends CommandBase {

    @Override
    public String getName() {
        return StringTableQ.strings[0x4a94 & 0x1604];
    }

    @Override
    public int getPermissionLevel() {
        // Level 2 gates the whole command, and every subcommand shares it.
        return 2;
    }

    @Override
    public String getUsage(CommandSender iCommandSender) {
        return AbilityKeys.strings[0x42d3 & 0xada];
    }

    @Override
    public void processCommand(CommandSender iCommandSender, final String[] astring) throws CommandException {
        // This must run before the length checks. When a name slot holds the marker, the command
        // has already run once per holder, so nothing more is done here.
        if (this.runForEachTarget(iCommandSender, astring)) {
            return;
        }

        // An empty array ends here with a usage error, which guarantees astring[0] exists for
        // every branch below.
        if (astring.length < 1) {
            throw new SyntaxException(AbilityKeys.strings[~0x7d29 & 0x3db]);
        }

        // This is the group that creates, removes, lists and displays objectives.
        if (astring[0].equalsIgnoreCase(AbilityKeys.strings[0x4ad3 & ~0x7d28])) {
            if (astring.length == 1) {
                throw new SyntaxException(AbilityKeys.strings[0x23d4 & ~0x7101]);
            }

            if (astring[1].equalsIgnoreCase(StringTable.strings[0x511f & 0x211f])) {
                this.listObjectives(iCommandSender);
            } else if (astring[1].equalsIgnoreCase(StringTableQ.strings[0x4275 & 0xad5])) {
                // The add form needs at least four words: the two leading ones, the objective name
                // and a criteria key. addObjective joins any words past index 3 into a display
                // name.
                if (astring.length < 4) {
                    throw new SyntaxException(AbilityKeys.strings[0xadf & ~0x7d0a]);
                }

                this.addObjective(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(StringTable.strings[0x534 & 0x32e])) {
                // Removal takes exactly one objective name, at index 2.
                if (astring.length != 3) {
                    throw new SyntaxException(AbilityKeys.strings[0x22de & 0xff7]);
                }

                this.removeObjective(iCommandSender, astring[2]);
            } else if (astring[1].equalsIgnoreCase(AbilityKeys.strings[0x6d7 & 0x3f7])) {
                // Three words clear the display slot. A fourth word names the objective to put in
                // it.
                if (!(astring.length == 3 || astring.length == 4)) {
                    throw new SyntaxException(AbilityKeys.strings[0x1bf8 & 0x62d9]);
                }

                this.setDisplaySlot(iCommandSender, astring, 2);
            } else {
                throw new SyntaxException(AbilityKeys.strings[0x2d5 & 0x2d6]);
            }
        } else if (astring[0].equalsIgnoreCase(DialogMessages.strings[0x44fd & 0x28e7])) {
            if (astring.length == 1) {
                throw new SyntaxException(AbilityKeys.strings[0x7dd & ~0x5526]);
            }

            if (astring[1].equalsIgnoreCase(StringTable.strings[0x1df & 0x33f])) {
                // The list form takes at most one optional holder name, at index 2. listScores
                // switches between one holder's scores and all holders depending on whether that
                // name is present.
                if (astring.length > 3) {
                    throw new SyntaxException(AbilityKeys.strings[0x2fe & ~0x6d25]);
                }

                this.listScores(iCommandSender, astring);
            } else if (astring[1].equalsIgnoreCase(StringTableQ.strings[0x3355 & ~0x750a])) {
                // Three subcommands share setPlayerScore, which tells them apart by reading
                // astring[1] again. Each needs a holder, an objective and an amount, so at least
                // five words; any further words are treated as an entity tag to match.
                if (astring.length < 5) {
                    throw new SyntaxException(AbilityKeys.strings[0x12db & 0xadf]);
                }

                this.setPlayerScore(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(StringTable.strings[0x136 & 0x72d])) {
                if (astring.length < 5) {
                    throw new SyntaxException(AbilityKeys.strings[~0x2c01 & 0x2dc]);
                }

                this.setPlayerScore(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(StringTableQ.strings[0x755 & 0x4251])) {
                if (astring.length < 5) {
                    throw new SyntaxException(AbilityKeys.strings[0x6fd & 0x72df]);
                }

                this.setPlayerScore(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(AbilityKeys.strings[~0x7921 & 0x22de])) {
                // The holder is at index 2 and the objective at index 3 is optional.
                if (!(astring.length == 3 || astring.length == 4)) {
                    throw new SyntaxException(AbilityKeys.strings[~0x7d00 & 0x43df]);
                }

                this.setDisplay(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(AbilityKeys.strings[0x22e7 & ~0x751f])) {
                // Exactly a holder and an objective must follow the subcommand.
                if (astring.length != 4) {
                    throw new SyntaxException(AbilityKeys.strings[~0x391c & 0x3ae1]);
                }

                this.setTrigger(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(AbilityKeys.strings[0x2fa & 0x5ae3])) {
                // The layout is holder, objective, lower bound and an optional upper bound.
                if (astring.length != 5 && astring.length != 6) {
                    throw new SyntaxException(AbilityKeys.strings[0x2e7 & ~0x641c]);
                }

                this.testScore(iCommandSender, astring, 2);
            } else {
                // The last scores subcommand is matched by inversion, so any unmatched word fails
                // here. The match then needs exactly seven words: target, target objective,
                // operator, source and source objective.
                if (!astring[1].equalsIgnoreCase(AbilityKeys.strings[0x42f4 & ~0x5511])) {
                    throw new SyntaxException(AbilityKeys.strings[0x2adb & ~0x7822]);
                }

                if (astring.length != 7) {
                    throw new SyntaxException(AbilityKeys.strings[0xbed & ~0x5d08]);
                }

                this.modifyScore(iCommandSender, astring, 2);
            }
        } else {
            // The team group is matched by inversion as well, so an unknown first word ends here.
            if (!astring[0].equalsIgnoreCase(StringTable3.strings[0x17a & 0x177a])) {
                throw new SyntaxException(AbilityKeys.strings[0x22fa & ~0x612d]);
            }

            if (astring.length == 1) {
                throw new SyntaxException(AbilityKeys.strings[0x2f6 & ~0x6c19]);
            }

            if (astring[1].equalsIgnoreCase(StringTable.strings[~0x5ce0 & 0x19f])) {
                // The list form takes at most one team name, at index 2.
                if (astring.length > 3) {
                    throw new SyntaxException(AbilityKeys.strings[~0x4d10 & 0x4ae7]);
                }

                this.listTeams(iCommandSender, astring);
            } else if (astring[1].equalsIgnoreCase(StringTableQ.strings[0x225f & ~0x79aa])) {
                // A team name is required at index 2. Any words after it become the display name.
                if (astring.length < 3) {
                    throw new SyntaxException(AbilityKeys.strings[0xae8 & ~0x7d12]);
                }

                this.addTeam(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(StringTable.strings[0x326 & 0x11a5])) {
                // Exactly one team name follows; reset removes that team.
                if (astring.length != 3) {
                    throw new SyntaxException(AbilityKeys.strings[0x46e9 & 0x2e9]);
                }

                this.reset(iCommandSender, astring);
            } else if (astring[1].equalsIgnoreCase(StringTable.strings[0x527f & ~0x7f15])) {
                // Exactly one team name follows; that team is emptied of all members.
                if (astring.length != 3) {
                    throw new SyntaxException(AbilityKeys.strings[0xafa & 0x42ee]);
                }

                this.addPlayersToTeam(iCommandSender, astring);
            } else if (astring[1].equalsIgnoreCase(StringTable3.strings[0x1fa7 & 0x60e7])) {
                // A player sender may give only the team name (three words) and is then joined
                // itself. Any other sender must name at least one member after the team.
                if (!(astring.length >= 4 || astring.length == 3 && iCommandSender instanceof PlayerEntity)) {
                    throw new SyntaxException(AbilityKeys.strings[0x57eb & ~0x7d04]);
                }

                this.joinTeam(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(AbilityKeys.strings[0x42ec & 0xafc])) {
                // When no names follow the subcommand (two words), only a player sender is
                // accepted, because checkNames then acts on the sender.
                if (!(astring.length >= 3 || iCommandSender instanceof PlayerEntity)) {
                    throw new SyntaxException(AbilityKeys.strings[0x23ed & ~0x7110]);
                }

                this.checkNames(iCommandSender, astring, 2);
            } else if (astring[1].equalsIgnoreCase(AbilityKeys.strings[~0x7511 & 0x76ee])) {
                // Four words give an option without a value, and five give an option with its
                // value.
                if (!(astring.length == 4 || astring.length == 5)) {
                    throw new SyntaxException(AbilityKeys.strings[0x2ff & 0x73ef]);
                }

                this.modifyTeam(iCommandSender, astring, 2);
            } else {
                throw new SyntaxException(AbilityKeys.strings[0xee6 & 0x12fe]);
            }
        }
    }

    /**
     * Repeats the command once for every score holder when a username argument holds the marker string.
     */
    @SneakyThrows
    private boolean runForEachTarget(CommandSender sender, String[] stringArray) {
        // A value of -1 means no marker has been found yet. A marker in a second name slot is
        // rejected below, so at most one slot is ever expanded.
        int usernameIndex = -1;

        for (int j = 0; j < stringArray.length; ++j) {
            // Only positions that isUsernameIndex reports as name slots are tested. The test uses
            // equals, so the marker must match exactly, including case.
            if (this.isUsernameIndex(stringArray, j) && StringTableQ.strings[0x19f & 0x659d].equals(stringArray[j])) {
                if (usernameIndex >= 0) {
                    throw new CommandException(AbilityKeys.strings[~0x690b & 0xaf8]);
                }

                usernameIndex = j;
            }
        }

        if (usernameIndex < 0) {
            return false;
        } else {
            // The loop walks a copy of the holder collection, so scores added or removed by the
            // repeated commands cannot disturb it.
            List<String> list = Lists.newArrayList(this.getScoreboard().getScoreHolders());
            String string = stringArray[usernameIndex];
            List list1 = Lists.newArrayList();

            for (String list2 : list) {
                // The shared array is overwritten in place for each holder. The recursive
                // processCommand then finds no marker in that slot and takes the normal dispatch
                // path.
                stringArray[usernameIndex] = list2;

                try {
                    this.processCommand(sender, stringArray);
                    list1.add(list2);
                } catch (CommandException cto) {
                    FormatComponent formatComponent = new FormatComponent(cto.getMessage(), cto.getArgs());
                    formatComponent.getStyle().setColor(ChatColor.RED);
                    sender.setPosition(formatComponent);
                }
            }

            // The marker word is put back, so the caller's array leaves as it came in.
            stringArray[usernameIndex] = string;
            // The stat records successes; for example, 5 holders with 2 failures gives 3. When
            // there are zero successes, the stat is still set to 0 and a syntax error is thrown.
            sender.setCommandStat(CommandResult.AFFECTED_ENTITIES, list1.size());
            if (list1.size() == 0) {
                throw new SyntaxException(AbilityKeys.strings[~0x7d0e & 0x2f1]);
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean isUsernameIndex(String[] stringArray, int i) {
        // For the scores group, index 2 is a name slot, and index 5 is one too when args[1] is the
        // two-holder subcommand (target at 2, source at 5). For the team group only index 2 is a
        // name slot. Any other first word has no name slot. The length check protects the read of
        // args[1] when only one word was typed.
        return !stringArray[0].equalsIgnoreCase(DialogMessages.strings[0x4e5 & 0x69e7]) ? stringArray[0].equalsIgnoreCase(StringTable3.strings[0x37a & 0x5fa]) && i == 2 : (stringArray.length > 1 && stringArray[1].equalsIgnoreCase(AbilityKeys.strings[0x2e6 & 0x5bf4]) ? i == 2 || i == 5 : i == 2);
    }

    /**
     * get the Scoreboard
     */
    protected Scoreboard getScoreboard() {
        // This is always the scoreboard of world 0, taken from the server instance on each call.
        // Every handler fetches it at its start rather than keeping it in a field.
        return AbstractServer.getInstance().getWorld(0).getScoreboard();
    }

    /**
     * Looks up an objective by name; with the flag set, objectives with read-only criteria are rejected.
     */
    protected LevelKey getObjective(String string, boolean flag) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        LevelKey scoreObjective = scoreboard.getObjective(string);

        // An unknown name throws with that name as the argument. Read-only criteria are rejected
        // only when the caller passes true, as setPlayerScore and the target side of modifyScore
        // do.
        if (scoreObjective == null) {
            throw new CommandException(AbilityKeys.strings[0x4bfb & 0x2f6], string);
        } else if (flag && scoreObjective.getCriteria().isReadOnly()) {
            throw new CommandException(AbilityKeys.strings[0x6f7 & ~0x2d0c], string);
        } else {
            return scoreObjective;
        }
    }

    /**
     * Returns the named team or throws a CommandException carrying the name, so callers never
     * receive null from it.
     */
    protected ScoreTeam getTeam(String string) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        ScoreTeam scorePlayerTeam = scoreboard.getTeam(string);

        if (scorePlayerTeam == null) {
            throw new CommandException(AbilityKeys.strings[0x66f4 & 0x12f7], string);
        } else {
            return scorePlayerTeam;
        }
    }

    /**
     * Unlocks a holder's score on a trigger-criteria objective, creating the score if it is
     * absent. Holder names over 40 characters are rejected before the objective is looked up, and
     * an objective of any other criteria is refused with its name.
     */
    protected void setTrigger(CommandSender sender, String[] args, int index) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        String string1 = getPlayerName(sender, args[index++]);

        if (string1.length() > 40) {
            throw new UsageException(AbilityKeys.strings[0x3b3e & 0x31c], string1, 40);
        } else {
            LevelKey scoreObjective = this.getObjective(args[index], false);

            if (scoreObjective.getCriteria() != ObjectiveCriteria.TRIGGER) {
                throw new CommandException(AbilityKeys.strings[0x5336 & ~0x5c9d], scoreObjective.getName());
            } else {
                Score score = scoreboard.getOrCreateScore(string1, scoreObjective);
                // Clearing the lock is the only change made; the score's value is left as it was.
                score.setLocked(false);
                sendFormatted(sender, this, AbilityKeys.strings[0x763 & 0x5bb3], new Object[]{scoreObjective.getName(), string1});
            }
        }
    }

    /**
     * Checks that an existing score lies in an inclusive range. It sends a success message, or
     * throws with the score and both bounds.
     */
    protected void testScore(CommandSender sender, String[] args, int index) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        String scoreHolder = resolveName(sender, args[index++]);

        if (scoreHolder.length() > 40) {
            throw new UsageException(AbilityKeys.strings[0x431e & 0x35c], scoreHolder, 40);
        } else {
            LevelKey key = this.getObjective(args[index++], false);

            // hasScore is checked first, so getOrCreateScore below only ever returns an existing
            // score and never adds one.
            if (!scoreboard.hasScore(scoreHolder, key)) {
                throw new CommandException(AbilityKeys.strings[~0x745b & 0x1724], key.getName(), scoreHolder);
            } else {
                // A marker word in place of the lower bound leaves that side open at
                // Integer.MIN_VALUE. For example, the marker followed by 10 tests whether the
                // score is at most 10.
                int min = args[index].equals(StringTableQ.strings[0x4d9d & 0x119d]) ? Integer.MIN_VALUE : parseInt(args[index]);
                // The ++index inside the condition moves to the sixth word before its bounds
                // check. A missing sixth word, or the marker in that position, gives
                // Integer.MAX_VALUE; otherwise parseIntMin is given min as its second argument.
                int max = ++index < args.length && !args[index].equals(StringTableQ.strings[~0x3860 & 0x11dd]) ? parseIntMin(args[index], min) : Integer.MAX_VALUE;
                Score e = scoreboard.getOrCreateScore(scoreHolder, key);

                // Both ends are inclusive. With min 3 and max 5, scores of 3, 4 and 5 pass, while
                // 6 throws a CommandException carrying 6, 3 and 5.
                if (e.getScorePoints() >= min && e.getScorePoints() <= max) {
                    sendFormatted(sender, this, AbilityKeys.strings[0x6337 & 0x72d], new Object[]{e.getScorePoints(), min, max});
                } else {
                    throw new CommandException(AbilityKeys.strings[~0x7cd1 & 0x4326], e.getScorePoints(), min, max);
                }
            }
        }
    }

    /**
     * Creates an objective from a name and a criteria key, with an optional display name built
     * from the remaining words.
     */
    protected void addObjective(CommandSender sender, String[] args, int index) throws CommandException {
        String parts = args[index++];
        String string1 = args[index++];
        Scoreboard scoreboard = this.getScoreboard();
        // Criteria keys are looked up in ObjectiveCriteria.CRITERIA, so an unknown key is reported
        // before the name is checked at all.
        ObjectiveCriteria trigger = ObjectiveCriteria.CRITERIA.get(string1);

        // The order of checks decides which error the user sees: unknown criteria first, then a
        // name already in use, then a name over 16 characters, then an empty name.
        if (trigger == null) {
            throw new SyntaxException(AbilityKeys.strings[~0x6d0a & 0x67f5], string1);
        } else if (scoreboard.getObjective(parts) != null) {
            throw new CommandException(AbilityKeys.strings[0xaff & ~0x6c09], parts);
        } else if (parts.length() > 16) {
            throw new UsageException(AbilityKeys.strings[0x22f7 & 0xff7], parts, 16);
        } else if (parts.length() == 0) {
            throw new SyntaxException(AbilityKeys.strings[0x2dd & 0x62d7]);
        } else {
            if (args.length > index) {
                // The words from index onward are joined into a text component. Only its
                // unformatted text is measured and stored, limited to 32 characters.
                String string2 = joinComponents(sender, args, index).getUnformattedText();

                if (string2.length() > 32) {
                    throw new UsageException(AbilityKeys.strings[0xafa & 0x52f8], string2, 32);
                }

                // Text that comes out empty is not applied, so setDisplayName is only called with
                // non-empty text.
                if (string2.length() > 0) {
                    scoreboard.addObjective(parts, trigger).setDisplayName(string2);
                } else {
                    scoreboard.addObjective(parts, trigger);
                }
            } else {
                scoreboard.addObjective(parts, trigger);
            }

            sendFormatted(sender, this, AbilityKeys.strings[0x12f9 & 0xef9], new Object[]{parts});
        }
    }

    protected void addTeam(CommandSender sender, String[] args, int index) throws CommandException {
        String parts = args[index++];
        Scoreboard scoreboard = this.getScoreboard();

        // The checks mirror addObjective without the criteria: an existing team name, then over 16
        // characters, then empty. The display name follows the same 32-character rule.
        if (scoreboard.getTeam(parts) != null) {
            throw new CommandException(AbilityKeys.strings[0xafa & 0x77fb], parts);
        } else if (parts.length() > 16) {
            throw new UsageException(AbilityKeys.strings[0x6fb & 0x62fb], parts, 16);
        } else if (parts.length() == 0) {
            throw new SyntaxException(AbilityKeys.strings[~0x3117 & 0x3ed]);
        } else {
            if (args.length > index) {
                String string1 = joinComponents(sender, args, index).getUnformattedText();

                if (string1.length() > 32) {
                    throw new UsageException(AbilityKeys.strings[~0x7d03 & 0x32fd], string1, 32);
                }

                if (string1.length() > 0) {
                    scoreboard.addTeam(parts).setDisplayName(string1);
                } else {
                    scoreboard.addTeam(parts);
                }
            } else {
                scoreboard.addTeam(parts);
            }

            sendFormatted(sender, this, AbilityKeys.strings[0xafd & 0x2fd], new Object[]{parts});
        }
    }

    protected void removeObjective(CommandSender sender, String string) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        // getObjective throws for an unknown name, so removal and the message only happen for an
        // existing objective. Read-only criteria are allowed here.
        LevelKey scoreObjective = this.getObjective(string, false);
        scoreboard.removeObjective(scoreObjective);
        sendFormatted(sender, this, AbilityKeys.strings[0x1319 & 0x3d6], new Object[]{string});
    }

    protected void setDisplaySlot(CommandSender sender, String[] args, int index) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        String string1 = args[index++];
        // getDisplaySlotByName gives a negative number for an unrecognised slot name.
        int j = Scoreboard.getDisplaySlotByName(string1);
        LevelKey scoreObjective = null;

        // The objective is looked up before the slot is validated, so with four words an unknown
        // objective fails even if the slot name is also bad. With three words the objective stays
        // null, and the slot is set to no objective.
        if (args.length == 4) {
            scoreObjective = this.getObjective(args[index], false);
        }

        if (j < 0) {
            throw new CommandException(AbilityKeys.strings[~0x7ce9 & 0x1314], string1);
        } else {
            scoreboard.setObjectiveInSlot(j, scoreObjective);

            // The message names the objective only when one was placed in the slot.
            if (scoreObjective != null) {
                sendFormatted(sender, this, AbilityKeys.strings[0x1b37 & 0x271d], new Object[]{Scoreboard.getDisplaySlotName(j), scoreObjective.getName()});
            } else {
                sendFormatted(sender, this, AbilityKeys.strings[0x736 & 0x1b96], new Object[]{Scoreboard.getDisplaySlotName(j)});
            }
        }
    }

    protected void listObjectives(CommandSender sender) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        Collection<LevelKey> collection = scoreboard.getObjectives();

        // When there are no objectives, a CommandException is thrown instead of an empty listing.
        if (collection.size() <= 0) {
            throw new CommandException(AbilityKeys.strings[0x1335 & ~0x5cac]);
        } else {
            // A dark green header with the count is sent first, then one line per objective with
            // its name, display name and criteria name.
            FormatComponent chatComponentTranslation = new FormatComponent(AbilityKeys.strings[0x1392 & ~0x7ce9], collection.size());
            chatComponentTranslation.getStyle().setColor(ChatColor.DARK_GREEN);
            sender.setPosition(chatComponentTranslation);

            for (LevelKey scoreObjective : collection) {
                sender.setPosition(new FormatComponent(AbilityKeys.strings[0x4733 & 0x3313], scoreObjective.getName(), scoreObjective.getDisplayName(), scoreObjective.getCriteria().getName()));
            }
        }
    }

    protected void listScores(CommandSender sender, String[] args) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();

        if (args.length > 2) {
            // With a holder named at index 2, that holder's scores are listed. QUERY_RESULT is set
            // to the count before the empty check, so a holder with no scores still records 0
            // before the exception.
            String string = resolveName(sender, args[2]);
            Map map = scoreboard.getPlayerScores(string);
            sender.setCommandStat(CommandResult.QUERY_RESULT, map.size());

            if (map.size() <= 0) {
                throw new CommandException(AbilityKeys.strings[0x1b17 & 0x71f], string);
            }

            FormatComponent chatComponentTranslation = new FormatComponent(AbilityKeys.strings[0x6318 & 0x135a], map.size(), string);
            chatComponentTranslation.getStyle().setColor(ChatColor.DARK_GREEN);
            sender.setPosition(chatComponentTranslation);

            // The raw map is cast to Score values. Each line shows the points, the objective's
            // display name and its name.
            for (Score score : (Collection<Score>) map.values()) {
                sender.setPosition(new FormatComponent(AbilityKeys.strings[~0x78e6 & 0x4b9b], score.getScorePoints(), score.getObjective().getDisplayName(), score.getObjective().getName()));
            }
        } else {
            // With no holder given, the stat counts all score holders, and they are sent as one
            // joined line after the header.
            Collection collection = scoreboard.getScoreHolders();
            sender.setCommandStat(CommandResult.QUERY_RESULT, collection.size());

            if (collection.size() <= 0) {
                throw new CommandException(AbilityKeys.strings[0x131b & ~0x78e1]);
            }

            FormatComponent chatComponentTranslation1 = new FormatComponent(AbilityKeys.strings[~0x7ce0 & 0x231b], collection.size());
            chatComponentTranslation1.getStyle().setColor(ChatColor.DARK_GREEN);
            sender.setPosition(chatComponentTranslation1);
            sender.setPosition(new TextNode(joinWords(collection.toArray())));
        }
    }

    protected void listTeams(CommandSender sender, String[] args) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        Collection collection;

        if (args.length > 2) {
            // getTeam throws for an unknown name, so only an existing team reaches the member
            // listing.
            ScoreTeam scorePlayerTeam = this.getTeam(args[2]);

            if (scorePlayerTeam == null) {
                return;
            }

            // The member count goes to QUERY_RESULT before the empty check, so an empty team
            // records 0 and then throws with its name.
            collection = scorePlayerTeam.getMembers();
            sender.setCommandStat(CommandResult.QUERY_RESULT, collection.size());

            if (collection.size() <= 0) {
                throw new CommandException(AbilityKeys.strings[~0x7c7a & 0x7b05], scorePlayerTeam.getName());
            }

            FormatComponent chatComponentTranslation = new FormatComponent(AbilityKeys.strings[~0x7459 & 0x3316], collection.size(), scorePlayerTeam.getName());
            chatComponentTranslation.getStyle().setColor(ChatColor.DARK_GREEN);
            sender.setPosition(chatComponentTranslation);
            sender.setPosition(new TextNode(joinWords(collection.toArray())));
        } else {
            // Without a team name, every team is listed with its name, display name and member
            // count.
            collection = scoreboard.getTeams();
            sender.setCommandStat(CommandResult.QUERY_RESULT, collection.size());

            if (collection.size() <= 0) {
                throw new CommandException(AbilityKeys.strings[~0x7c78 & 0x7327]);
            }

            FormatComponent chatComponentTranslation1 = new FormatComponent(AbilityKeys.strings[0x708 & 0x53c8], collection.size());
            chatComponentTranslation1.getStyle().setColor(ChatColor.DARK_GREEN);
            sender.setPosition(chatComponentTranslation1);

            for (ScoreTeam scorePlayerTeam1 : (Collection<ScoreTeam>) collection) {
                sender.setPosition(new FormatComponent(AbilityKeys.strings[0x2309 & 0x36d], scorePlayerTeam1.getName(), scorePlayerTeam1.getDisplayName(), scorePlayerTeam1.getMembers().size()));
            }
        }
    }

    /**
     * Adds names to a team and reports both outcomes: successes go to a message and the
     * AFFECTED_ENTITIES stat, and failures go to a thrown CommandException.
     */
    @SneakyThrows
    protected void joinTeam(CommandSender sender, String[] args, int index) {
        Scoreboard scoreboard = this.getScoreboard();
        String scorePlayerTeam = args[index++];
        // Hash sets drop duplicates, so a name given twice is counted once in whichever set it
        // lands in.
        Set set = Sets.newHashSet();
        Set set1 = Sets.newHashSet();

        // index == args.length means nothing followed the team name, so a player sender acts on
        // itself.
        if (sender instanceof PlayerEntity && index == args.length) {
            String j = asPlayer(sender).getName();

            // The boolean from addPlayerToTeam alone decides whether a name is a success or a
            // failure.
            if (scoreboard.addPlayerToTeam(j, scorePlayerTeam)) {
                set.add(j);
            } else {
                set1.add(j);
            }
        } else {
            while (index < args.length) {
                String string1 = args[index++];

                // A word starting with the selector prefix is expanded through getEntities. Each
                // entity contributes its UUID string, passed through resolveName.
                if (string1.startsWith(StringTable.strings[0x1b7f & 0x7df])) {
                    for (Entity entity : getEntities(sender, string1)) {
                        String string2 = resolveName(sender, entity.getUniqueID().toString());

                        if (scoreboard.addPlayerToTeam(string2, scorePlayerTeam)) {
                            set.add(string2);
                        } else {
                            set1.add(string2);
                        }
                    }
                } else {
                    String string2 = resolveName(sender, string1);

                    if (scoreboard.addPlayerToTeam(string2, scorePlayerTeam)) {
                        set.add(string2);
                    } else {
                        set1.add(string2);
                    }
                }
            }
        }

        // The success message is sent before the failure exception. For example, 3 added and 1
        // refused gives a message for 3 and then an error for 1.
        if (!set.isEmpty()) {
            sender.setCommandStat(CommandResult.AFFECTED_ENTITIES, set.size());
            sendFormatted(sender, this, AbilityKeys.strings[0x234f & ~0x28f5], new Object[]{set.size(), scorePlayerTeam, joinWords(set.toArray(new String[0]))});
        }

        if (!set1.isEmpty()) {
            throw new CommandException(AbilityKeys.strings[0x34b & ~0x18c4], set1.size(), scorePlayerTeam, joinWords(set1.toArray(new String[0])));
        }
    }

    /**
     * Gathers names the same way as joinTeam, but calls scoreboard.removePlayer on each one
     * without naming a team. Successes and failures are reported the same way.
     */
    @SneakyThrows
    protected void checkNames(CommandSender sender, String[] args, int index) {
        Scoreboard scoreboard = this.getScoreboard();
        Set set = Sets.newHashSet();
        Set set1 = Sets.newHashSet();

        // With nothing after the subcommand, a player sender removes itself.
        if (sender instanceof PlayerEntity && index == args.length) {
            String string = asPlayer(sender).getName();

            if (scoreboard.removePlayer(string)) {
                set.add(string);
            } else {
                set1.add(string);
            }
        } else {
            while (index < args.length) {
                String string1 = args[index++];

                // Selector-prefixed words expand to entity UUID strings, just as in joinTeam.
                if (string1.startsWith(StringTable.strings[~0x7ca0 & 0x235f])) {
                    for (Entity entity : getEntities(sender, string1)) {
                        String string2 = resolveName(sender, entity.getUniqueID().toString());

                        if (scoreboard.removePlayer(string2)) {
                            set.add(string2);
                        } else {
                            set1.add(string2);
                        }
                    }
                } else {
                    String string2 = resolveName(sender, string1);

                    if (scoreboard.removePlayer(string2)) {
                        set.add(string2);
                    } else {
                        set1.add(string2);
                    }
                }
            }
        }

        // A mixed result sends the success message and the count stat first, then throws for the
        // names that removePlayer refused.
        if (!set.isEmpty()) {
            sender.setCommandStat(CommandResult.AFFECTED_ENTITIES, set.size());
            sendFormatted(sender, this, AbilityKeys.strings[~0x7cf2 & 0x76c], new Object[]{set.size(), joinWords(set.toArray(new String[0]))});
        }

        if (!set1.isEmpty()) {
            throw new CommandException(AbilityKeys.strings[0x1f2d & ~0x1c32], set1.size(), joinWords(set1.toArray(new String[0])));
        }
    }

    protected void reset(CommandSender sender, String[] args) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        // An unknown team name fails inside getTeam. Otherwise the team is removed and its name is
        // reported.
        ScoreTeam scorePlayerTeam = this.getTeam(args[2]);

        if (scorePlayerTeam != null) {
            scoreboard.removeTeam(scorePlayerTeam);
            sendFormatted(sender, this, AbilityKeys.strings[~0x7cdb & 0x30c], new Object[]{scorePlayerTeam.getName()});
        }
    }

    /**
     * Removes every member from the named team.
     */
    @SneakyThrows
    protected void addPlayersToTeam(CommandSender sender, String[] args) {
        Scoreboard scoreboard = this.getScoreboard();
        ScoreTeam scorePlayerTeam = this.getTeam(args[2]);

        if (scorePlayerTeam != null) {
            // Members are copied into a list before removal, so the loop walks a snapshot that
            // removePlayerFromTeam cannot change.
            Collection<String> collection = Lists.newArrayList(scorePlayerTeam.getMembers());
            // AFFECTED_ENTITIES is set before the empty check, so an already empty team records 0
            // and then throws with its name.
            sender.setCommandStat(CommandResult.AFFECTED_ENTITIES, collection.size());

            if (collection.isEmpty()) {
                throw new CommandException(AbilityKeys.strings[~0x6cf0 & 0x431e], scorePlayerTeam.getName());
            }

            for (String member : collection) {
                scoreboard.removePlayerFromTeam(member, scorePlayerTeam);
            }

            // The reported count is the size of the snapshot taken before removal.
            sendFormatted(sender, this, AbilityKeys.strings[0xb2f & 0x670f], collection.size(), scorePlayerTeam.getName());
        }
    }

    protected void modifyTeam(CommandSender sender, String[] args, int index) throws CommandException {
        ScoreTeam scorePlayerTeam = this.getTeam(args[index++]);

        if (scorePlayerTeam != null) {
            String string1 = args[index++].toLowerCase();

            // Only five option words are accepted. Anything else is a syntax error before any
            // value is read.
            if (!string1.equalsIgnoreCase(StringTableQ.strings[~0x7618 & 0x21f7]) && !string1.equalsIgnoreCase(AbilityKeys.strings[0x26fe & 0x2fe]) && !string1.equalsIgnoreCase(AbilityKeys.strings[~0x7d00 & 0x1bff]) && !string1.equalsIgnoreCase(AbilityKeys.strings[0x6701 & 0x380]) && !string1.equalsIgnoreCase(AbilityKeys.strings[0x6301 & 0x1349])) {
                throw new SyntaxException(AbilityKeys.strings[0x2ef & ~0x5410]);
            }

            // With four words the value is missing. Every path in this block throws a syntax error
            // listing the accepted values for the option, so nothing is changed.
            if (args.length == 4) {
                if (string1.equalsIgnoreCase(StringTableQ.strings[0xbe7 & 0x21f7])) {
                    throw new SyntaxException(AbilityKeys.strings[0x1702 & 0x4382], string1, joinStrings(ChatColor.getValidNames(true, false)));
                }

                if (!string1.equalsIgnoreCase(AbilityKeys.strings[0x43ff & 0x2fe]) && !string1.equalsIgnoreCase(AbilityKeys.strings[0x12ff & 0x6ff])) {
                    if (!string1.equalsIgnoreCase(AbilityKeys.strings[0xf04 & 0x1318]) && !string1.equalsIgnoreCase(AbilityKeys.strings[0x1701 & 0x353])) {
                        throw new SyntaxException(AbilityKeys.strings[~0x7510 & 0x12ef]);
                    }

                    throw new SyntaxException(AbilityKeys.strings[0x1b42 & 0x3b6], string1, joinWords(DeathMessageVisibility.getNames()));
                }

                throw new SyntaxException(AbilityKeys.strings[0x134a & ~0x5c79], string1, joinStrings(Arrays.asList(new String[]{StringTable.strings[0x3375 & 0x4d34], StringTable.strings[0x2934 & ~0x7c8d]})));
            } else {
                String string2 = args[index];

                if (string1.equalsIgnoreCase(StringTableQ.strings[0x41e7 & ~0x6410])) {
                    // Only plain colours pass: an unknown name or a formatting code is rejected
                    // with the list of valid colour names. The colour also becomes the team
                    // prefix, and the suffix is set to RESET.
                    ChatColor enumchatformatting = ChatColor.fromName(string2);

                    if (enumchatformatting == null || enumchatformatting.isFormat()) {
                        throw new SyntaxException(AbilityKeys.strings[0x4f26 & 0x392], string1, joinStrings(ChatColor.getValidNames(true, false)));
                    }

                    scorePlayerTeam.setColor(enumchatformatting);
                    scorePlayerTeam.setPrefix(enumchatformatting.toString());
                    scorePlayerTeam.setSuffix(ChatColor.RESET.toString());
                } else if (string1.equalsIgnoreCase(AbilityKeys.strings[0x46fe & ~0x7c00])) {
                    // Two words are accepted as values. The flag is true only when the value
                    // equals one particular word of that pair.
                    if (!string2.equalsIgnoreCase(StringTable.strings[0x134 & 0x6f3c]) && !string2.equalsIgnoreCase(StringTable.strings[0x2130 & ~0x2ecd])) {
                        throw new SyntaxException(AbilityKeys.strings[~0x3cdd & 0x70a], string1, joinStrings(Arrays.asList(new String[]{StringTable.strings[~0x3c8b & 0x9b4], StringTable.strings[0x4333 & 0x11f0]})));
                    }

                    scorePlayerTeam.setAllowFriendlyFire(string2.equalsIgnoreCase(StringTable.strings[0x157c & 0x6337]));
                } else if (string1.equalsIgnoreCase(AbilityKeys.strings[0x62ff & 0x1aff])) {
                    if (!string2.equalsIgnoreCase(StringTable.strings[0x4374 & 0x534]) && !string2.equalsIgnoreCase(StringTable.strings[0xbb0 & 0x2136])) {
                        throw new SyntaxException(AbilityKeys.strings[0x13ab & 0x6b52], string1, joinStrings(Arrays.asList(new String[]{StringTable.strings[0x176 & ~0x784a], StringTable.strings[0x3b9 & 0x1536]})));
                    }

                    scorePlayerTeam.setSeeFriendlyInvisibles(string2.equalsIgnoreCase(StringTable.strings[~0x36cb & 0x117e]));
                } else if (string1.equalsIgnoreCase(AbilityKeys.strings[~0x58e9 & 0x4381])) {
                    // Both visibility options take their value from
                    // DeathMessageVisibility.getByName. A null result is rejected with the list of
                    // valid names.
                    DeathMessageVisibility matchName = DeathMessageVisibility.getByName(string2);

                    if (matchName == null) {
                        throw new SyntaxException(AbilityKeys.strings[~0x1c65 & 0xb06], string1, joinWords(DeathMessageVisibility.getNames()));
                    }

                    scorePlayerTeam.setNameTagVisibility(matchName);
                } else if (string1.equalsIgnoreCase(AbilityKeys.strings[~0x74fa & 0x37e1])) {
                    DeathMessageVisibility matchName = DeathMessageVisibility.getByName(string2);

                    if (matchName == null) {
                        throw new SyntaxException(AbilityKeys.strings[0x47c6 & 0x1b02], string1, joinWords(DeathMessageVisibility.getNames()));
                    }

                    scorePlayerTeam.setDeathMessageVisibility(matchName);
                }

                // This is reached for every accepted option, because the guard above rules out all
                // others. It reports the option, the team and the value.
                sendFormatted(sender, this, AbilityKeys.strings[0x317 & 0xf0b], new Object[]{string1, scorePlayerTeam.getName(), string2});
            }
        }
    }

    protected void setPlayerScore(CommandSender sender, String[] args, int index) throws CommandException {
        // The operation word just before index, which is args[1], decides both how the amount is
        // parsed and which update runs.
        String string1 = args[index - 1];
        int prev_idx = index;
        // prev_idx keeps the holder word as typed, so the entity check below uses it rather than
        // the resolved name.
        String string2 = resolveName(sender, args[index++]);

        if (string2.length() > 40) {
            throw new UsageException(AbilityKeys.strings[~0x7cc2 & 0x271e], string2, 40);
        }

        LevelKey key = this.getObjective(args[index++], true);
        // One operation parses any int. The other two go through parseIntMin with 0 as the bound
        // argument.
        int j = string1.equalsIgnoreCase(StringTableQ.strings[0x52d7 & 0x751]) ? parseInt(args[index++]) : parseIntMin(args[index++], 0);

        // Words past the amount are joined and parsed as an NBT tag that the holder's entity must
        // match; with six or more words, the tag starts at index 5. A parse failure is rethrown as
        // a CommandException carrying the parser's message.
        if (args.length > index) {
            Entity entity = getEntity(sender, args[prev_idx]);

            try {
                CompoundTag nbttagcompound = TagParser.parse(joinFrom(args, index));
                CompoundTag nbttagcompound1 = new CompoundTag();
                // The entity is written into a fresh compound so the parsed tag can be compared
                // with its current data. NbtComparator.matches is called with true as its third
                // argument.
                entity.writeToNBT(nbttagcompound1);

                if (!NbtComparator.matches(nbttagcompound, nbttagcompound1, true)) {
                    throw new CommandException(AbilityKeys.strings[~0x7842 & 0x31d], string2);
                }
            } catch (TagParseException nbtexception) {
                throw new CommandException(AbilityKeys.strings[~0x7c61 & 0x231e], nbtexception.getMessage());
            }
        }

        Score score = this.getScoreboard().getOrCreateScore(string2, key);

        // The first branch sets the score, the second adds to it, and any other operation that
        // reached here subtracts. For example, an amount of 4 on a score of 10 gives 4, 14 or 6.
        if (string1.equalsIgnoreCase(StringTableQ.strings[0x2ff & ~0x1dae])) {
            score.setScorePoints(j);
        } else if (string1.equalsIgnoreCase(StringTableQ.strings[0x1ad7 & ~0x7ca2])) {
            score.increaseScore(j);
        } else {
            score.decreaseScore(j);
        }

        sendFormatted(sender, this, AbilityKeys.strings[0x4f1f & 0x339f], new Object[]{key.getName(), string2, score.getScorePoints()});
    }

    protected void setDisplay(CommandSender sender, String[] args, int index) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        String string1 = resolveName(sender, args[index++]);

        // With an objective word, the holder's score on that objective alone is removed. Otherwise
        // removeScore gets null in place of an objective, and a message naming only the holder is
        // sent.
        if (args.length > index) {
            LevelKey scoreObjective = this.getObjective(args[index++], false);
            scoreboard.removeScore(string1, scoreObjective);
            sendFormatted(sender, this, AbilityKeys.strings[~0x7cc5 & 0x3a0], new Object[]{scoreObjective.getName(), string1});
        } else {
            scoreboard.removeScore(string1, null);
            sendFormatted(sender, this, AbilityKeys.strings[0x331 & 0x325], new Object[]{string1});
        }
    }

    protected void modifyScore(CommandSender sender, String[] args, int index) throws CommandException {
        Scoreboard scoreboard = this.getScoreboard();
        String string1 = resolveName(sender, args[index++]);
        // The target objective must not have read-only criteria; the source objective may.
        LevelKey scoreObjective = this.getObjective(args[index++], true);
        String string2 = args[index++];
        String string3 = resolveName(sender, args[index++]);
        LevelKey scoreObjective1 = this.getObjective(args[index], false);

        // The name length checks run after all lookups, so an unknown objective is reported before
        // an over-long name.
        if (string1.length() > 40) {
            throw new UsageException(AbilityKeys.strings[0x4b7d & ~0x78e3], string1, 40);
        } else if (string3.length() > 40) {
            throw new UsageException(AbilityKeys.strings[0x31e & ~0x7022], string3, 40);
        } else {
            Score score = scoreboard.getOrCreateScore(string1, scoreObjective);

            // The target score is created if it is missing, but the source score must already
            // exist. Otherwise the command fails with the source objective and holder.
            if (!scoreboard.hasScore(string3, scoreObjective1)) {
                throw new CommandException(AbilityKeys.strings[0x6327 & 0x727], scoreObjective1.getName(), string3);
            } else {
                Score score1 = scoreboard.getOrCreateScore(string3, scoreObjective1);

                // Operators change the target in place. With target 7 and source 3, addition,
                // subtraction and multiplication give 10, 4 and 21; division gives 2 and modulo 1
                // under Java truncation; assignment gives 3, min gives 3 and max gives 7. The int
                // arithmetic wraps on overflow.
                if (string2.equals(AbilityKeys.strings[0x36a & 0x732c])) {
                    score.setScorePoints(score.getScorePoints() + score1.getScorePoints());
                } else if (string2.equals(AbilityKeys.strings[0x2f39 & 0x4329])) {
                    score.setScorePoints(score.getScorePoints() - score1.getScorePoints());
                } else if (string2.equals(AbilityKeys.strings[0x336f & 0x3aa])) {
                    score.setScorePoints(score.getScorePoints() * score1.getScorePoints());
                } else if (string2.equals(AbilityKeys.strings[0x43ab & ~0x6cd0])) {
                    // A zero source leaves the target unchanged for both division and modulo, so
                    // no ArithmeticException can arise.
                    if (score1.getScorePoints() != 0) {
                        score.setScorePoints(score.getScorePoints() / score1.getScorePoints());
                    }
                } else if (string2.equals(AbilityKeys.strings[0xf7c & 0x232d])) {
                    if (score1.getScorePoints() != 0) {
                        score.setScorePoints(score.getScorePoints() % score1.getScorePoints());
                    }
                } else if (string2.equals(StringTableQ.strings[0x2879 & 0x438])) {
                    score.setScorePoints(score1.getScorePoints());
                } else if (string2.equals(AbilityKeys.strings[~0x7442 & 0x32d])) {
                    score.setScorePoints(Math.min(score.getScorePoints(), score1.getScorePoints()));
                } else if (string2.equals(AbilityKeys.strings[0x532e & 0x32f])) {
                    score.setScorePoints(Math.max(score.getScorePoints(), score1.getScorePoints()));
                } else {
                    // The last accepted operator swaps the two scores; for example, 5 and 9 become
                    // 9 and 5. Any other operator word throws with that word.
                    if (!string2.equals(AbilityKeys.strings[~0x3c50 & 0xb3f])) {
                        throw new CommandException(AbilityKeys.strings[0x3f1 & 0x3b34], string2);
                    }

                    int i = score.getScorePoints();
                    score.setScorePoints(score1.getScorePoints());
                    score1.setScorePoints(i);
                }

                sendFormatted(sender, this, AbilityKeys.strings[0x73d & 0x331]);
            }
        }
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos blockpos) {
        // The first word is completed from the three group words. Deeper words depend on args[0],
        // args[1] and the position being typed, which is args.length.
        if (args.length == 1) {
            return suggestMatchesVarargs(args, AbilityKeys.strings[0x12db & ~0x7d28], DialogMessages.strings[0x9ed & 0x2f5], StringTable3.strings[~0x7e85 & 0xb7f]);
        } else {
            if (args[0].equalsIgnoreCase(AbilityKeys.strings[0x42df & ~0x742c])) {
                if (args.length == 2) {
                    return suggestMatchesVarargs(args, StringTable.strings[0x213f & 0x199f], StringTableQ.strings[~0x3922 & 0x2357], StringTable.strings[~0x6e9b & 0x2535], AbilityKeys.strings[~0x7528 & 0x26f7]);
                }

                if (args[1].equalsIgnoreCase(StringTableQ.strings[0x22d7 & 0x1f55])) {
                    if (args.length == 4) {
                        // Criteria keys are offered as the fourth word when adding an objective.
                        return suggestMatches(args, ObjectiveCriteria.CRITERIA.keySet());
                    }
                } else if (args[1].equalsIgnoreCase(StringTable.strings[0x924 & ~0x5cd3])) {
                    if (args.length == 3) {
                        return suggestMatches(args, this.getObjectiveNames(false));
                    }
                } else if (args[1].equalsIgnoreCase(AbilityKeys.strings[0x46f7 & 0x2bd7])) {
                    // The slot form offers display slot names third and any objective fourth.
                    if (args.length == 3) {
                        return suggestMatchesVarargs(args, Scoreboard.getDisplaySlotNames());
                    }

                    if (args.length == 4) {
                        return suggestMatches(args, this.getObjectiveNames(false));
                    }
                }
            } else if (args[0].equalsIgnoreCase(DialogMessages.strings[0x10ef & 0x64e5])) {
                if (args.length == 2) {
                    return suggestMatchesVarargs(args, StringTableQ.strings[0x46d1 & 0x1b53], StringTableQ.strings[0x5ed5 & 0x257], StringTable.strings[0x61ec & 0x1d24], AbilityKeys.strings[0x2df & 0x3de], StringTable.strings[0x531f & ~0x5ae0], AbilityKeys.strings[0x2f1 & ~0x2d1f], AbilityKeys.strings[0x2beb & 0x42f6], AbilityKeys.strings[0x23e7 & 0x2ec]);
                }

                // Four subcommands share one completion: online player names for the third word,
                // then objectives without read-only criteria for the fourth.
                if (!args[1].equalsIgnoreCase(StringTableQ.strings[0x1371 & 0x4251]) && !args[1].equalsIgnoreCase(StringTableQ.strings[0x2655 & ~0x7daa]) && !args[1].equalsIgnoreCase(StringTable.strings[~0x5e9b & 0x9a7]) && !args[1].equalsIgnoreCase(AbilityKeys.strings[0x46df & ~0x4d01])) {
                    // This offers online players, then only trigger-criteria objectives from
                    // listObjectiveNames.
                    if (args[1].equalsIgnoreCase(AbilityKeys.strings[0xaf4 & 0x62e0])) {
                        if (args.length == 3) {
                            return suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames());
                        }

                        if (args.length == 4) {
                            return suggestMatches(args, this.listObjectiveNames());
                        }
                    } else if (!args[1].equalsIgnoreCase(StringTable.strings[0x71f & 0x493f]) && !args[1].equalsIgnoreCase(AbilityKeys.strings[0x52f2 & 0x22eb])) {
                        // The seven-word operation layout offers score holders, writable
                        // objectives, operators, online players and then any objective, matching
                        // the positions modifyScore reads.
                        if (args[1].equalsIgnoreCase(AbilityKeys.strings[~0x3518 & 0x33e4])) {
                            if (args.length == 3) {
                                return suggestMatches(args, this.getScoreboard().getScoreHolders());
                            }

                            if (args.length == 4) {
                                return suggestMatches(args, this.getObjectiveNames(true));
                            }

                            if (args.length == 5) {
                                return suggestMatchesVarargs(args, AbilityKeys.strings[0x632c & 0x137b], AbilityKeys.strings[~0x6c46 & 0x2b29], AbilityKeys.strings[0x232b & 0x17aa], AbilityKeys.strings[~0x6cd0 & 0x476b], AbilityKeys.strings[0x233c & 0x32e], StringTableQ.strings[~0x7bc7 & 0x8bf], AbilityKeys.strings[0x132d & 0x632d], AbilityKeys.strings[0x432f & ~0x6c51], AbilityKeys.strings[~0x64d0 & 0x32f]);
                            }

                            if (args.length == 6) {
                                return suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames());
                            }

                            if (args.length == 7) {
                                return suggestMatches(args, this.getObjectiveNames(false));
                            }
                        }
                    } else {
                        // For two remaining subcommands the third word offers score holders. The
                        // fourth word offers objectives only for one of them.
                        if (args.length == 3) {
                            return suggestMatches(args, this.getScoreboard().getScoreHolders());
                        }

                        if (args.length == 4 && args[1].equalsIgnoreCase(AbilityKeys.strings[~0x741d & 0x36ee])) {
                            return suggestMatches(args, this.getObjectiveNames(false));
                        }
                    }
                } else {
                    if (args.length == 3) {
                        return suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames());
                    }

                    if (args.length == 4) {
                        return suggestMatches(args, this.getObjectiveNames(true));
                    }
                }
            } else if (args[0].equalsIgnoreCase(StringTable3.strings[0x317a & ~0x7604])) {
                if (args.length == 2) {
                    return suggestMatchesVarargs(args, StringTableQ.strings[0x2255 & ~0x652a], StringTable.strings[0x124 & ~0x6883], StringTable3.strings[~0x6758 & 0x40ef], AbilityKeys.strings[~0x3503 & 0x2ec], StringTable.strings[~0x3984 & 0x86e], StringTable.strings[0x15df & ~0x7ec0], AbilityKeys.strings[0x42ee & 0xefe]);
                }

                // For joining, the third word offers team names, and every later word offers
                // online players.
                if (args[1].equalsIgnoreCase(StringTable3.strings[~0x7358 & 0x40f7])) {
                    if (args.length == 3) {
                        return suggestMatches(args, this.getScoreboard().getTeamNames());
                    }
                    return suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames());
                } else if (args[1].equalsIgnoreCase(AbilityKeys.strings[0x6ed & ~0x7d13])) {
                    return suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames());
                } else if (!args[1].equalsIgnoreCase(StringTable.strings[0x426a & 0x386a]) && !args[1].equalsIgnoreCase(StringTable.strings[~0x7c60 & 0x11f]) && !args[1].equalsIgnoreCase(StringTable.strings[~0x5adb & 0xb3e])) {
                    if (args[1].equalsIgnoreCase(AbilityKeys.strings[~0x5511 & 0x46ef])) {
                        if (args.length == 3) {
                            return suggestMatches(args, this.getScoreboard().getTeamNames());
                        }

                        if (args.length == 4) {
                            return suggestMatchesVarargs(args, StringTableQ.strings[0x11e7 & ~0x7a18], AbilityKeys.strings[0x12fe & ~0x7501], AbilityKeys.strings[0x57ff & 0x2aff], AbilityKeys.strings[0x300 & 0x23c0], AbilityKeys.strings[0x329 & 0x7c7]);
                        }

                        // The fifth word depends on the option in args[3]: colour names,
                        // visibility names, or the two accepted words.
                        if (args.length == 5) {
                            if (args[3].equalsIgnoreCase(StringTableQ.strings[~0x7c18 & 0x1ff])) {
                                return suggestMatches(args, ChatColor.getValidNames(true, false));
                            } else if (args[3].equalsIgnoreCase(AbilityKeys.strings[~0x5cdd & 0x4358]) || args[3].equalsIgnoreCase(AbilityKeys.strings[0xb8f & 0x721])) {
                                return suggestMatchesVarargs(args, DeathMessageVisibility.getNames());
                            } else if (args[3].equalsIgnoreCase(AbilityKeys.strings[0x26fe & 0x1bff]) || args[3].equalsIgnoreCase(AbilityKeys.strings[~0x7500 & 0x13ff])) {
                                return suggestMatchesVarargs(args, new String[]{StringTable.strings[0x13c & 0x934], StringTable.strings[0x57b0 & ~0x76cf]});
                            }
                        }
                    }
                } else if (args.length == 3) {
                    return suggestMatches(args, this.getScoreboard().getTeamNames());
                }
            }

            // null means there is no suggestion for this position.
            return null;
        }
    }

    /**
     * Names of the objectives whose criteria is the trigger criteria.
     */
    protected List<String> listObjectiveNames() {
        Collection<LevelKey> collection = this.getScoreboard().getObjectives();
        List list = Lists.newArrayList();

        for (LevelKey scoreObjective : collection) {
            // Objectives are matched to the TRIGGER constant by identity; objectives of any other
            // criteria are skipped.
            if (scoreObjective.getCriteria() == ObjectiveCriteria.TRIGGER) {
                list.add(scoreObjective.getName());
            }
        }

        return list;
    }

    /**
     * Names of all objectives; with the flag set, those with read-only criteria are left out.
     */
    protected List<String> getObjectiveNames(boolean flag) {
        Collection<LevelKey> collection = this.getScoreboard().getObjectives();
        List list = Lists.newArrayList();

        for (LevelKey scoreObjective : collection) {
            // With flag false every objective is listed. With flag true only those whose criteria
            // are not read-only are listed, the same test getObjective applies.
            if (!flag || !scoreObjective.getCriteria().isReadOnly()) {
                list.add(scoreObjective.getName());
            }
        }

        return list;
    }
}
