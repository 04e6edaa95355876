/*
 * Permission level 3 command that removes one entry from the address list after checking it
 * against BanListCommand.NAME_PATTERN. It is usable only while the address list is enabled, and
 * completion offers the list's current entries.
 */
package unnamed;

import java.util.List;

public class ServerNameCommand extends CommandBase
{
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws UsageException {
		// Requires exactly one argument of at least two characters; a shorter argument, or any
		// other argument count, gives the syntax error.
		if (array.length == 1 && array[0].length() > 1) {
			if (BanListCommand.NAME_PATTERN.matcher(array[0]).matches()) {
				// remove is called without first checking that the entry is present, and the
				// success message follows in either case.
				AbstractServer.getInstance().getPlayerList().getAddressList().remove(array[0]);
				CommandBase.sendFormatted(commandSender, this, DialogMessages.strings[0x23f3 & ~0x611c], array[0]);
				return;
			}
			// Text that does not fully match the pattern is rejected with a usage error.
			throw new UsageException(DialogMessages.strings[~0x3c19 & 0x2ec]);
		}
		else {
			throw new SyntaxException(DialogMessages.strings[0x42e2 & 0x1eee]);
		}
	}
	
	@Override
	public boolean canCommandSenderUse(final CommandSender commandSender) {
		return AbstractServer.getInstance().getPlayerList().getAddressList().isEnabled() && super.canCommandSenderUse(commandSender);
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return DialogMessages.strings[0x13ea & 0x2e6];
	}
	
	@Override
	public int getPermissionLevel() {
		return 3;
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		if (array.length == 1) {
			return CommandBase.suggestMatchesVarargs(array, AbstractServer.getInstance().getPlayerList().getAddressList().getEntries());
		}
		return null;
	}
	
	@Override
	public String getName() {
		return DialogMessages.strings[0xbf9 & ~0x291a];
	}
}
