/*
 * Lists the commands the sender is allowed to use, seven per page in sorted order, as clickable
 * usage lines under a page header. A bad page argument is reinterpreted: a known command name
 * yields that command's usage as a syntax error, and other text yields a generic syntax error. The
 * command map drives tab completion, while the permission-filtered list from the command handler
 * drives the listing.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommandHelp extends CommandBase {

    @Override
    public int getPermissionLevel() {
        return 0;
    }

    /**
     * Gets a list of aliases for this command
     */
    @Override
    public List<String> getAliases() {
        return Arrays.asList(StringTableQ.strings[0x6f6 & 0x13ff]);
    }

    /**
     * Gets the usage for this command for the specified command sender
     */
    @Override
    public String getUsage(CommandSender sourceAdapter) {
        return MessageKeys.strings[0x21b3 & 0x1199];
    }

    /**
     * Return the name for this command.
     */
    @Override
    public String getName() {
        return MessageKeys.strings[0x21af & 0x40b7];
    }

    /**
     * Adds the tab-completion options for this command
     */
    @Override
    public List<String> addTabCompletionOptions(CommandSender sourceAdapter, String[] args, BlockPos pos) {
        if (args.length == 1) {
            // Only the first argument is completed, against every key of the handler's command
            // map.
            return suggestMatchesVarargs(args, getCommandRegistry().keySet().toArray(new String[0]));
        } else {
            return null;
        }
    }

    /**
     * The handler's list is sorted in place by Command's natural ordering, which fixes the order
     * that pages are cut from.
     */
    protected List<Command> getSortedEntries(final CommandSender sourceAdapter) {
        List<Command> list = AbstractServer.getInstance().getCommandHandler().getPossibleCommands(sourceAdapter);
        Collections.sort(list);
        return list;
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void processCommand(CommandSender sourceAdapter, String[] args) throws UnformattedErrorA, SyntaxException, CommandSyntaxException {
        final int pageSize = 7;
        List<Command> allCommands = getSortedEntries(sourceAdapter);
        // This is the last zero-based page index. For example, 15 commands give (15 - 1) / 7 = 2,
        // which means pages 1 to 3; an empty list gives 0 because integer division truncates
        // toward zero.
        int pageCount = (allCommands.size() - 1) / pageSize;
        int page = 0;
        try {
            // The user types a 1-based page limited to 1 to pageCount + 1, and it is stored
            // zero-based. With no argument the first page is shown.
            page = args.length == 0 ? 0 : parseIntBounded(args[0], 1, pageCount + 1) - 1;
        } catch (final UnformattedErrorA e) {
            // When a command name matches, its usage is thrown instead of a page error. Text that
            // parses as an integer other than -1 was an out-of-range page, so the original bounds
            // error is rethrown; anything else becomes a generic syntax error.
            Command commandByName = getCommandRegistry().get(args[0]);
            if (commandByName != null) {
                throw new SyntaxException(commandByName.getUsage(sourceAdapter));
            } else if (MathHelper.parseIntWithDefault(args[0], -1) != -1) {
                throw e;
            } else {
                throw new CommandSyntaxException();
            }
        }
        // The upper bound is clamped to the list size so the last page can be short. For example,
        // with 15 commands, zero-based page 2 covers only index 14.
        int end = Math.min((page + 1) * pageSize, allCommands.size());
        FormatComponent header = new FormatComponent(MessageKeys.strings[0x3b6 & 0x99b], page + 1, pageCount + 1);
        header.getStyle().setColor(ChatColor.HEADER);
        sourceAdapter.setPosition(header);
        for (int i = page * pageSize; i < end; ++i) {
            final Command cmd = allCommands.get(i);
            FormatComponent commandUsage = new FormatComponent(cmd.getUsage(sourceAdapter));
            // Clicking a usage line puts text built around the command's name into the chat input
            // as a suggestion rather than running it.
            commandUsage.getStyle().setClickEvent(new NamedKey(ResourceKind.SUGGEST_COMMAND, StringTableQ.strings[0x1046 & 0x4106] + cmd.getName() + StringTableQ.strings[0x7b & ~0x5ea5]));
            sourceAdapter.setPosition(commandUsage);
        }
        // The extra hint line is sent only on the first page, and only to player senders.
        if (page == 0 && sourceAdapter instanceof PlayerEntity) {
            FormatComponent arrowUsage = new FormatComponent(MessageKeys.strings[0x4dd3 & 0x1b3]);
            arrowUsage.getStyle().setColor(ChatColor.HINT);
            sourceAdapter.setPosition(arrowUsage);
        }
    }

    protected Map<String, Command> getCommandRegistry() {
        return AbstractServer.getInstance().getCommandHandler().getCommandMap();
    }
}
