package unnamed;

import java.util.List;

/**
 * A command that a CommandSender can run.
 */
public interface Command extends Comparable<Command>
{
    /**
     * Adds the strings available in this command to the given list of tab completion options.
     */
    List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos);

    /**
     * Check if the given CommandSender can use this command.
     */
    boolean canCommandSenderUse(CommandSender sender);

    /**
     * Return the name of the command.
     */
    String getName();

    /**
     * Processes the command.
     * 
     * @param sender The {@link CommandSender issuer} that invoked the command.
     * @param args The arguments that the <var>sender</var> provided with this command.
     * @throws CommandException if the command could not be run.
     */
    void processCommand(CommandSender sender, String[] args) throws CommandException;

    /**
     * Get an array of alias names that can be used to reference this command.
     */
    List<String> getAliases();

    /**
     * Returns true if the argument at the given index is a player name.
     */
    boolean isUsernameIndex(String[] args, int index);

    /**
     * Gets the usage string for the command.
     */
    String getUsage(CommandSender sender);
}
