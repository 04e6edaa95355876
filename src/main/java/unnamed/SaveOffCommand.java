/*
 * Command that clears saveEnabled on every non-null world. It reports success if at least one
 * world changed, and throws a CommandException when every world already had saving off or no world
 * exists.
 */
package unnamed;

public class SaveOffCommand extends CommandBase
{
	@Override
	public String getName() {
		return StringTableQ.strings[~0x7280 & 0x32be];
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws CommandException {
		final AbstractServer instance = AbstractServer.getInstance();
		boolean b = false;
		for (int n = 0; n < instance.worlds.length; n++) {
			if (instance.worlds[n] != null) {
				final ServerWorld serverWorld = instance.worlds[n];
				if (serverWorld.saveEnabled) {
					serverWorld.saveEnabled = false;
					b = true;
				}
			}
		}
		// b is true only if at least one world was switched off in the loop.
		if (b) {
			CommandBase.sendFormatted(commandSender, this, StringTableQ.strings[0x440 & 0x2375]);
			return;
		}
		throw new CommandException(StringTableQ.strings[~0x6dbe & 0x4541]);
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTableQ.strings[0x403f & 0x1fbf];
	}
}
