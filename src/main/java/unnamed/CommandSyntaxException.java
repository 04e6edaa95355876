/*
 * A command error whose no-argument form uses one fixed message key, while the other constructor
 * passes any message and format parameters straight to the parent.
 */
package unnamed;

public class CommandSyntaxException extends CommandException {

    public CommandSyntaxException() {
        this(StringTable3.strings[0x40b6 & ~0x7b0d]);
    }

    public CommandSyntaxException(String message, Object... textParams) {
        super(message, textParams);
    }
}
