/*
 * Command that sets saveEnabled on every non-null world. It reports success if any world was
 * switched on, and throws a CommandException when all were already on or no world exists.
 */
package unnamed;

public class SaveOnCommand extends CommandBase
{
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws CommandException {
		final AbstractServer instance = AbstractServer.getInstance();
		boolean b = false;
		for (int n = 0; n < instance.worlds.length; n++) {
			if (instance.worlds[n] != null) {
				final ServerWorld serverWorld = instance.worlds[n];
				if (!serverWorld.saveEnabled) {
					serverWorld.saveEnabled = true;
					b = true;
				}
			}
		}
		// b is true only if at least one world was switched on in the loop.
		if (b) {
			CommandBase.sendFormatted(commandSender, this, StringTable2.strings[~0x7b26 & 0x15f]);
			return;
		}
		throw new CommandException(StringTable2.strings[0x245f & 0x585a]);
	}
	
	@Override
	public String getName() {
		return StringTable2.strings[0x2fdf & 0x5057];
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTable2.strings[0x58 & ~0x7b81];
	}
}
