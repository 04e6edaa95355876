/*
 * A CommandException whose no-argument form uses a fixed string-table message.
 */
package unnamed;

public class CommandUsageException extends CommandException
{
    public CommandUsageException()
    {
        this(StringTable2.strings[0x135c & ~0x5fa3]);
    }

    public CommandUsageException(String message, Object ... args)
    {
        super(message, args);
    }
}
