/*
 * Sets a player's spawn point and reports the player name and coordinates. With no arguments the
 * sender itself is the target at its current position. One argument names the target, and four or
 * more add a block position read from the second argument on.
 */
package unnamed;

import java.util.List;

public class CommandMove extends CommandBase {

    @Override
    public String getName() {
        return StringTable.strings[0x1fe & ~0x7e00];
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sourceAdapter) {
        return StringTable.strings[0x43ff & 0x19ff];
    }

    @Override
    public void processCommand(CommandSender sourceAdapter, String[] args) throws UnformattedErrorA, UnformattedErrorB, SyntaxException {
        // Zero, one, or at least four arguments are accepted. Two or three would leave an
        // incomplete coordinate triple, so they raise a syntax error.
        if (args.length <= 1 || args.length >= 4) {
            EntityPlayerMP player = args.length > 0 ? getPlayer(sourceAdapter, args[0]) : asPlayer(sourceAdapter);
            // Without coordinates the player's own current position is used.
            BlockPos pos = args.length > 3 ? parseBlockPos(sourceAdapter, args, 1, true) : player.getPosition();

            if (player.world != null) {
                // The spawn point is set and the feedback sent only when the player has a world.
                // Otherwise the command ends silently.
                player.setSpawnPoint(pos, true);
                sendFormatted(sourceAdapter, this, StringTable.strings[~0x59ff & 0x24b],
                    new Object[]{player.getName(), pos.getX(), pos.getY(), pos.getZ()});
            }
        } else {
            throw new SyntaxException(StringTable.strings[0x39ff & 0x41ff]);
        }
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        return index == 0;
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sourceAdapter, String[] args, BlockPos pos) {
        return args.length == 1 ? suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()) : (args.length > 1 && args.length <= 4 ? suggestBlockPos(args, 1, pos) : null);
    }
}
