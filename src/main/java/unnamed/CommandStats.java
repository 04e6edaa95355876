/*
 * Calls onKillCommand on an entity and reports the entity's block position to the sender. With no
 * arguments the sender must itself be a player; otherwise the first argument is resolved to any
 * entity.
 */
package unnamed;

import java.util.List;

public class CommandStats extends CommandBase {

    /**
     * Return the name for this command.
     */
    @Override
    public String getName() {
        return StringTable2.strings[~0x37b5 & 0x21ea];
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

    /**
     * Gets the usage for this command for the specified command sender
     */
    @Override
    public String getUsage(CommandSender sourceAdapter) {
        return StringTable2.strings[~0x7fa4 & 0x54f];
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void processCommand(CommandSender sourceAdapter, String[] args) throws UnformattedErrorB {
        // asPlayer throws when the sender is not a player, so a console sender must name a target.
        if (args.length == 0) {
            PlayerEntity playerBase = asPlayer(sourceAdapter);
            playerBase.onKillCommand();
            sendFormatted(sourceAdapter, this, StringTable2.strings[0x87c & ~0x3fb3], playerBase.getBlockPosition());
        } else {
            // Arguments after the first are ignored.
            Entity entityByUsername = getEntity(sourceAdapter, args[0]);
            entityByUsername.onKillCommand();
            sendFormatted(sourceAdapter, this, StringTable2.strings[0x106f & 0x605c], entityByUsername.getBlockPosition());
        }
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        // Only the first argument is a username, which matches the single-argument completion
        // below.
        return index == 0;
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sourceAdapter, String[] args, BlockPos pos) {
        return args.length == 1 ? suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()) : null;
    }
}
