/*
 * Command that asks the server for createWorldInfo with GameMode2.DEFAULT and false, then reports
 * the returned string to the sender.
 */
package unnamed;

public class CurrentStatusCommand extends CommandBase
{
	@Override
	public String getName() {
		return StringTableQ.strings[~0x79fb & 0x268];
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTableQ.strings[~0x7d3e & 0x1231];
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) {
		final String createWorldInfo = AbstractServer.getInstance().createWorldInfo(GameMode2.DEFAULT, false);
		// A null string from the server selects the second message, which carries no argument.
		if (createWorldInfo != null) {
			CommandBase.sendFormatted(commandSender, this, StringTableQ.strings[0xa26 & 0x203], createWorldInfo);
		}
		else {
			CommandBase.sendFormatted(commandSender, this, StringTableQ.strings[0x303 & 0x207]);
		}
	}
}
