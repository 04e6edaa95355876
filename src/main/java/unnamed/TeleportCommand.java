/*
 * Permission level 2 command that sets the world spawn point. The point is the sending player's
 * position when there are no arguments, or a parsed x y z otherwise. It then sends an EntityHolder
 * packet with that position to all players and reports the coordinates.
 */
package unnamed;

import java.util.List;

public class TeleportCommand extends CommandBase
{
	@Override
	public String getName() {
		return AbilityKeys.strings[0x2265 & 0x67d];
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return AbilityKeys.strings[0xa66 & ~0x2c98];
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		return (array.length > 0 && array.length <= 3) ? CommandBase.suggestBlockPos(array, 0, blockPos) : null;
	}
	
	@Override
	public int getPermissionLevel() {
		return 2;
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws UnformattedErrorA, UnformattedErrorB, SyntaxException {
		BlockPos blockPos;
		if (array.length == 0) {
			// With no arguments the sender must convert through asPlayer, so a non-player sender
			// cannot use this form.
			blockPos = CommandBase.asPlayer(commandSender).getEntity();
		}
		else {
			// Any argument count other than 0 or 3 is a syntax error, as is a sender without a
			// world.
			if (array.length != 3 || commandSender.getWorld() == null) {
				throw new SyntaxException(AbilityKeys.strings[0xee6 & 0x7366]);
			}
			blockPos = CommandBase.parseBlockPos(commandSender, array, 0, true);
		}
		commandSender.getWorld().setSpawnPoint(blockPos);
		AbstractServer.getInstance().getPlayerList().sendPacketToAll(new EntityHolder(blockPos));
		CommandBase.sendFormatted(commandSender, this, AbilityKeys.strings[0x267 & ~0x7d10], blockPos.getX(), blockPos.getY(), blockPos.getZ());
	}
}
