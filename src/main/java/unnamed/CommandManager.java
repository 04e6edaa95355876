/*
 * Runs command lines against a map of names and aliases, offers tab completions and lists the
 * commands a sender may use. register fills both the map and a set of distinct commands.
 * getPermissionLevel looks up the first word, expands one multi-target selector argument into one
 * run per entity, and sends every run through tryExecute, which turns exceptions into red
 * messages. Results come back both as the return count and as command stats on the sender.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommandManager implements CommandHandler
{
  private static final Logger LOGGER = LogManager.getLogger();
  /**
   * Holds each registered command once, while commandsByName may map several keys, a name plus its
   * aliases, to the same command.
   */
  private final Set<Command> commands;
  private final Map<String, Command> commandsByName = Maps.newHashMap();

  public CommandManager()
  {
    this.commands = Sets.newHashSet();
  }

  /**
   * Returns a copy without element 0, so [a, b, c] becomes [b, c] and a one-element array gives an
   * empty one.
   */
  private static String[] dropFirstArg(String[] strings) {
    String[] rest = new String[strings.length - 1];
    System.arraycopy(strings, 1, rest, 0, strings.length - 1);
    return rest;
  }

  /**
   * Executes the line and returns how many runs succeeded.
   */
  @Override
  public int getPermissionLevel(CommandSender sender, String commandLine)
  {
    commandLine = commandLine.trim();

    // Drops one leading character when the line starts with that table string, so prefixed and
    // bare lines resolve to the same command.
    if (commandLine.startsWith(StringTableQ.strings[(0x36 & 0x186)])) {
      commandLine = commandLine.substring(1);
    }
    String[] parts = commandLine.split(StringTableQ.strings[(0x2C5A & ~0x2C04)]);
    String commandName = parts[0];
    String[] args = dropFirstArg(parts);
    Command command = this.commandsByName.get(commandName);
    int commandPosition = findSelectorIndex(command, args);
    int count = 0;
    if (command == null) {
      FormatComponent message = new FormatComponent(StringTable3.strings[(0xCB2 & 0x11BB)], new Object[0]);
      message.getStyle().setColor(ChatColor.RED);
      sender.setPosition(message);
    } else if (command.canCommandSenderUse(sender)) {
      if (commandPosition > -1) {
        // Each matched entity's UUID is written over the selector in place, and the original is
        // restored after the loop; three matches with two successes give AFFECTED_ENTITIES 3 and a
        // return of 2, and zero matches run nothing.
        List entities = SelectorParser.selectEntities(sender, args[commandPosition], Entity.class);
        String originalArg = args[commandPosition];
        sender.setCommandStat(CommandResult.AFFECTED_ENTITIES, entities.size());
        Iterator iterator = entities.iterator();
        while (iterator.hasNext()) {
          args[commandPosition] = ((Entity)iterator.next()).getUniqueID().toString();
          if (tryExecute(sender, args, command, commandLine))
            count++;
        }
        args[commandPosition] = originalArg;
      } else {
        sender.setCommandStat(CommandResult.AFFECTED_ENTITIES, 1);
        if (tryExecute(sender, args, command, commandLine))
          count++;
      }
    } else {
      FormatComponent message = new FormatComponent(StringTable4.strings[(0x186 & 0x43D6)], new Object[0]);
      message.getStyle().setColor(ChatColor.RED);
      sender.setPosition(message);
    }
    // Set on every path, so unknown or forbidden commands report 0.
    sender.setCommandStat(CommandResult.SUCCESS_COUNT, count);
    return count;
  }

  @Override
  public List<Command> getPossibleCommands(CommandSender sender)
  {
    List<Command> possible = Lists.newArrayList();
    for (Command command : this.commands) {
      if (command.canCommandSenderUse(sender)) {
        possible.add(command);
      }
    }
    return possible;
  }

  /**
   * Returns true only when processCommand completes; every failure is shown to the sender and
   * yields false.
   */
  protected boolean tryExecute(CommandSender sender, String[] strings, Command command, String message)
  {
    try
    {
      command.processCommand(sender, strings);
      return true;
    } catch (SyntaxException syntaxException) {
      FormatComponent error = new FormatComponent(StringTable4.strings[(~0x2e78 & 0x3b7)], new Object[] { new FormatComponent(syntaxException.getMessage(), syntaxException.getArgs()) });
      error.getStyle().setColor(ChatColor.RED);
      sender.setPosition(error);
    } catch (CommandException commandException) {
      FormatComponent error = new FormatComponent(commandException.getMessage(), commandException.getArgs());
      error.getStyle().setColor(ChatColor.RED);
      sender.setPosition(error);
    } catch (Throwable throwable) {
      FormatComponent error = new FormatComponent(StringTable4.strings[(~0x7c35 & 0x188)], new Object[0]);
      error.getStyle().setColor(ChatColor.RED);
      sender.setPosition(error);
      LOGGER.warn(StringTable4.strings[(0x45d9 & ~0x5e72)] + message + StringTableQ.strings[(0x78 & ~0x1617)], throwable);
    }
    return false;
  }

  @Override
  public List<String> getTabCompletions(CommandSender sender, String input, BlockPos pos)
  {
    // Limit -1 keeps trailing empty parts, so input ending in a separator has more than one part
    // and completes its next argument from an empty prefix.
    String[] parts = input.split(StringTableQ.strings[(0x15A & 0x42DF)], -1);
    String commandName = parts[0];

    // Suggests every key, aliases included, that starts with the typed text ignoring case and that
    // the sender may use.
    if (parts.length == 1) {
      List completions = Lists.newArrayList();
      for (Map.Entry<String, Command> entry : this.commandsByName.entrySet()) {
        if ((CommandBase.startsWithIgnoreCase(commandName, entry.getKey())) && (entry.getValue().canCommandSenderUse(sender))) {
          completions.add(entry.getKey());
        }
      }
      return completions;
    }
    if (parts.length > 1) {
      Command command = this.commandsByName.get(commandName);
      if ((command != null) && (command.canCommandSenderUse(sender))) {
        return command.addTabCompletionOptions(sender, dropFirstArg(parts), pos);
      }
    }
    return null;
  }

  @Override
  public Map<String, Command> getCommandMap()
  {
    // Returns the live map, so changes made by callers alter lookups.
    return this.commandsByName;
  }

  /**
   * The name always overwrites its key, but an alias is skipped when its key belongs to a command
   * whose own name it is; registering A with alias x after B named x leaves x on B, while
   * registering B after A overwrites A's alias.
   */
  public Command register(Command command)
  {
    this.commandsByName.put(command.getName(), command);
    this.commands.add(command);
    for (String s : command.getAliases()) {
      Command existing = this.commandsByName.get(s);
      if ((existing == null) || (!existing.getName().equals(s))) {
        this.commandsByName.put(s, command);
      }
    }
    return command;
  }

  /**
   * Only the first argument that is both a username position and a multi-entity selector is
   * expanded; later ones pass through unchanged.
   */
  private int findSelectorIndex(Command command, String[] args) {
    if (command == null) {
      return -1;
    }
    for (int i = 0; i < args.length; i++) {
      if ((command.isUsernameIndex(args, i)) && (SelectorParser.allowsMultiple(args[i])))
        return i;
    }
    return -1;
  }
}
