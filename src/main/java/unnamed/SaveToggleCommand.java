/*
 * Permission level 3 command that lists the entries of either the address list or the profile
 * list. It sends a count message followed by the entries joined into one text node. The command is
 * usable only when at least one of those two lists is enabled and the base permission check also
 * passes.
 */
package unnamed;

import java.util.List;

public class SaveToggleCommand extends CommandBase
{
	@Override
	public boolean canCommandSenderUse(final CommandSender commandSender) {
		// Both lists' enabled flags are checked before the base check; a false on both
		// short-circuits it.
		return (AbstractServer.getInstance().getPlayerList().getAddressList().isEnabled() || AbstractServer.getInstance().getPlayerList().getProfileList().isEnabled()) && super.canCommandSenderUse(commandSender);
	}
	
	@Override
	public String getName() {
		return DialogMessages.strings[~0x7f0f & 0xde0];
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return DialogMessages.strings[~0x1d1e & 0x14eb];
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		if (array.length == 1) {
			// First-argument suggestions come from two fixed keywords.
			return CommandBase.suggestMatchesVarargs(array, new String[] { DialogMessages.strings[~0x7d0a & 0x10e5], DialogMessages.strings[0x21fe & ~0x7b1d] });
		}
		return null;
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) {
		// A case-insensitive match of one keyword selects the address list. Any other first
		// argument, or none, shows the profile list.
		if (array.length >= 1 && array[0].equalsIgnoreCase(DialogMessages.strings[0x41e2 & 0xe2])) {
			// The count is the length of the same entries array that is joined on the next line.
			commandSender.setPosition(new FormatComponent(DialogMessages.strings[0x49e7 & 0x2f3], AbstractServer.getInstance().getPlayerList().getAddressList().getEntries().length));
			commandSender.setPosition(new TextNode(CommandBase.joinWords(AbstractServer.getInstance().getPlayerList().getAddressList().getEntries())));
		}
		else {
			commandSender.setPosition(new FormatComponent(DialogMessages.strings[0x14ec & ~0x7f1b], AbstractServer.getInstance().getPlayerList().getProfileList().getEntries().length));
			commandSender.setPosition(new TextNode(CommandBase.joinWords(AbstractServer.getInstance().getPlayerList().getProfileList().getEntries())));
		}
	}
	
	@Override
	public int getPermissionLevel() {
		return 3;
	}
}
