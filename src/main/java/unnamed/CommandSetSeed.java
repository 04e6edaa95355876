/*
 * Reads one non-negative integer and passes it to the server's player idle timeout, then reports
 * the value. Any argument count other than one is a syntax error.
 */
package unnamed;

public class CommandSetSeed extends CommandBase {

    @Override
    public String getName() {
        return AbilityKeys.strings[~0x7403 & 0x7fe];
    }

    @Override
    public int getPermissionLevel() {
        return 3;
    }

    @Override
    public String getUsage(final CommandSender sourceAdapter) {
        return AbilityKeys.strings[0x23fd & ~0x6c02];
    }

    @Override
    public void processCommand(final CommandSender sourceAdapter, final String[] args) throws UnformattedErrorA, SyntaxException {
        if (args.length != 1) {
            throw new SyntaxException(AbilityKeys.strings[0x3fd & 0x67fd]);
        }
        // parseIntMin rejects values below 0, so 0 is the smallest accepted value.
        final int seed = parseIntMin(args[0], 0);
        AbstractServer.getInstance().setPlayerIdleTimeout(seed);
        sendFormatted(sourceAdapter, this, AbilityKeys.strings[0xffe & ~0x6c01], seed);
    }
}
