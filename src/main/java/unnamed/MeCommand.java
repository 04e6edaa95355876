/*
 * Permission level 0 command that broadcasts a formatted message to the player list. The message
 * is built from the sender's display component and all arguments joined into one component.
 */
package unnamed;

import java.util.List;

public class MeCommand extends CommandBase
{
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws UnformattedErrorB, SyntaxException {
		// At least one word is required.
		if (array.length <= 0) {
			throw new SyntaxException(StringTableQ.strings[0x9db & ~0x3810]);
		}
		// Joining starts at index 0. The last flag is true for non-player senders and false for
		// players.
		final TextComponent joinComponentsChecked = CommandBase.joinComponentsChecked(commandSender, array, 0, !(commandSender instanceof PlayerEntity));
		AbstractServer.getInstance().getPlayerList().broadcastMessage(new FormatComponent(StringTableQ.strings[0x1cc & 0x61ed], commandSender.getBlockPosition(), joinComponentsChecked));
	}
	
	@Override
	public String getName() {
		return StringTableQ.strings[0x1ca & ~0x7e34];
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		// Every argument position gets online player names as suggestions.
		return CommandBase.suggestMatchesVarargs(array, AbstractServer.getInstance().getOnlinePlayerNames());
	}
	
	@Override
	public int getPermissionLevel() {
		return 0;
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTableQ.strings[0x1eb & 0x41df];
	}
}
