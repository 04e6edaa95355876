/*
 * Permission level 1 command that broadcasts a formatted message built from the sender's display
 * component and the joined arguments to all players.
 */
package unnamed;

import java.util.List;

public class SayCommand extends CommandBase
{
	@Override
	public int getPermissionLevel() {
		return 1;
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return ExtraStringTable.strings[~0x6c1b & 0xbe6];
	}
	
	@Override
	public String getName() {
		return ExtraStringTable.strings[0x33e3 & ~0x7804];
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		// Player names are suggested at every position from the first onward.
		if (array.length >= 1) {
			return CommandBase.suggestMatchesVarargs(array, AbstractServer.getInstance().getOnlinePlayerNames());
		}
		return null;
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws UnformattedErrorB, SyntaxException {
		// Needs a first word that is not empty; a lone empty string is rejected with the syntax
		// error.
		if (array.length > 0 && array[0].length() > 0) {
			// The flag passed to joinComponentsChecked is always true here, whatever kind of
			// sender runs the command.
			final TextComponent joinComponentsChecked = CommandBase.joinComponentsChecked(commandSender, array, 0, true);
			AbstractServer.getInstance().getPlayerList().broadcastMessage(new FormatComponent(ExtraStringTable.strings[0x73f5 & ~0x741a], commandSender.getBlockPosition(), joinComponentsChecked));
			return;
		}
		throw new SyntaxException(ExtraStringTable.strings[~0x3c1b & 0x17e6]);
	}
}
