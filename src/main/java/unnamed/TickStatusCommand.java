/*
 * Permission level 0 command that reports the online player count against the maximum slots, then
 * the player names, and records the count as the QUERY_RESULT stat.
 */
package unnamed;

public class TickStatusCommand extends CommandBase
{
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTable4.strings[~0x3c33 & 0xb84];
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) {
		final int playerCount = AbstractServer.getInstance().getPlayerCount();
		commandSender.setPosition(new FormatComponent(StringTable4.strings[0x387 & ~0x1472], playerCount, AbstractServer.getInstance().getMaxPlayerSlots()));
		// A first argument matching a keyword case-insensitively passes true to listPlayerNames;
		// otherwise false is passed.
		commandSender.setPosition(new TextNode(AbstractServer.getInstance().getPlayerList().listPlayerNames(array.length > 0 && StringTable4.strings[~0x2c68 & 0x38e].equalsIgnoreCase(array[0]))));
		commandSender.setCommandStat(CommandResult.QUERY_RESULT, playerCount);
	}
	
	@Override
	public String getName() {
		return StringTable.strings[~0x7ce0 & 0x5ff];
	}
	
	@Override
	public int getPermissionLevel() {
		return 0;
	}
}
