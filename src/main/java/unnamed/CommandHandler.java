package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Manages the available commands.
 */
public interface CommandHandler
{
    /**
     * Determines the List of TAB Completions that will appear on the client screen
     * 
     * @return A String List of TAB completions that will appear on a client screen.
     */
    List<String> getTabCompletions(CommandSender sender, String input, BlockPos pos);

    int getPermissionLevel(CommandSender sender, String input);

    /**
     * Maps each name string to the Command registered under it.
     */
    Map<String, Command> getCommandMap();

    List<Command> getPossibleCommands(CommandSender sender);
}
