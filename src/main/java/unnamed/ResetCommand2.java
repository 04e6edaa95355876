package unnamed;

/**
 * Stops the server
 */
public class ResetCommand2 extends CommandBase {
    /**
     * Gets the name of the command
     */
    @Override
    public String getName() {
        return StringTable3.strings[0x4bff & 0x31ad];
    }

    /**
     * Callback when the command is invoked
     */
    @Override
    public void processCommand(CommandSender sender, String[] args) {
        // The notice is sent only while worlds are loaded, but the server is told to stop in every
        // case.
        if (AbstractServer.getInstance().worlds != null) {
            sendFormatted(sender, this, StringTable3.strings[0x1bf & ~0xa10]);
        }

        AbstractServer.getInstance().stopRunning();
}
    /**
     * Gets the usage string for the command.
     */
    @Override
    public String getUsage(CommandSender sender) {
        return StringTable3.strings[0x1bf & 0x1ee];
    }
}
