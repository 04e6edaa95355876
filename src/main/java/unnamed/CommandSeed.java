package unnamed;

/**
 * Shows the seed of a world.
 */
public class CommandSeed extends CommandBase {

    /**
     * Return the required permission level for this command.
     */
    @Override
    public int getPermissionLevel() {
        return 2;
    }

    /**
     * Return the name for this command.
     */
    @Override
    public String getName() {
        return StringTableQ.strings[0xaeb & ~0x5c12];
    }

    /**
     * Gets the usage for this command for the specified command sender
     */
    @Override
    public String getUsage(CommandSender sourceAdapter) {
        return StringTableQ.strings[0x3ee & ~0x5905];
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void processCommand(CommandSender sourceAdapter, String[] args) {
        // Players see their own world's seed. Other senders see world 0.
        final World world = sourceAdapter instanceof PlayerEntity ? ((PlayerEntity) sourceAdapter).world : AbstractServer.getInstance().getWorld(0);
        sourceAdapter.setPosition(new FormatComponent(StringTableQ.strings[~0x5514 & 0x43ef], world.getSeed()));
    }

    @Override
    public boolean canCommandSenderUse(CommandSender sourceAdapter) {
        // When hasLocalHost() is true any sender may use this; otherwise the usual permission
        // check applies.
        return AbstractServer.getInstance().hasLocalHost() || super.canCommandSenderUse(sourceAdapter);
    }
}
