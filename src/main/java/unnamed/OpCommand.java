/*
 * Permission level 3 command that takes one player name. It looks the profile up in world storage,
 * removes it from the operator list, and reports to the sender. Completion suggests current
 * operator names for the first argument.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public class OpCommand extends CommandBase
{
	@Override
	public String getName() {
		return StringTable.strings[0x5ba2 & 0x238b];
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTable.strings[0x3bb3 & 0x78b];
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		if (array.length == 1) {
			return CommandBase.suggestMatchesVarargs(array, AbstractServer.getInstance().getPlayerList().getOpNames());
		}
		return null;
	}
	
	@Override
	public int getPermissionLevel() {
		return 3;
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws CommandException {
		// Exactly one non-empty argument is required; otherwise the syntax error at the end is
		// thrown.
		if (array.length == 1 && array[0].length() > 0) {
			final AbstractServer instance = AbstractServer.getInstance();
			final GameProfile profile = instance.getWorldStorage().getProfileByName(array[0]);
			if (profile == null) {
				// An unknown name throws with that name as argument, before the operator list is
				// touched.
				throw new CommandException(StringTable.strings[0xf95 & 0x5384], array[0]);
			}
			instance.getPlayerList().removeOp(profile);
			CommandBase.sendFormatted(commandSender, this, StringTable.strings[0x785 & 0x1387], array[0]);
			return;
		}
		throw new SyntaxException(StringTable.strings[0x7c3 & ~0x3c4c]);
	}
}
