package unnamed;

/**
 * A listener notified about command executions.
 */
public interface CommandNotifier
{
    /**
     * The message and its arguments are passed separately, not already formatted.
     */
    void notifyOperators(CommandSender sender, Command command, int flags, String message, Object ... args);
}
