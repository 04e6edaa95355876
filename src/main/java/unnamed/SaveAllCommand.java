/*
 * Command that sends a start message, saves all player data when a player list exists, and then
 * saves every non-null world. When the first argument equals a specific keyword, it also flushes
 * each world's chunks, with progress messages before and after that pass. A LoadException ends the
 * command with a failure message holding its text; otherwise a completion message follows.
 */
package unnamed;

public class SaveAllCommand extends CommandBase
{
	@Override
	public String getName() {
		return StringTable4.strings[0x7ff & 0x111f];
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) {
		final AbstractServer instance = AbstractServer.getInstance();
		commandSender.setPosition(new FormatComponent(StringTable4.strings[0x979 & 0x325]));
		// The player list can be null; player saving is then skipped, but worlds are still saved.
		if (instance.getPlayerList() != null) {
			instance.getPlayerList().saveAllPlayers();
		}
		try {
			// saveWorld declares no checked exception; this keeps the LoadException handler legal
			if (false) {
				throw (LoadException) null;
			}
			for (int n = 0; n < instance.worlds.length; n++) {
				if (instance.worlds[n] != null) {
					final ServerWorld serverWorld = instance.worlds[n];
					final boolean saveEnabled = serverWorld.saveEnabled;
					// saveEnabled is cleared around the save and restored to its prior value, so
					// each world's own flag is unchanged afterwards.
					serverWorld.saveEnabled = false;
					serverWorld.saveWorld(true, null);
					serverWorld.saveEnabled = saveEnabled;
				}
			}
			// The keyword comparison here is case-sensitive.
			if (array.length > 0 && StringTable4.strings[~0x48dd & 0x4122].equals(array[0])) {
				commandSender.setPosition(new FormatComponent(StringTable4.strings[0x41a3 & 0x533]));
				for (int n2 = 0; n2 < instance.worlds.length; n2++) {
					if (instance.worlds[n2] != null) {
						final ServerWorld serverWorld2 = instance.worlds[n2];
						final boolean saveEnabled2 = serverWorld2.saveEnabled;
						serverWorld2.saveEnabled = false;
						// Same save/restore of saveEnabled as above, this time around flushChunks.
						serverWorld2.flushChunks();
						serverWorld2.saveEnabled = saveEnabled2;
					}
				}
				commandSender.setPosition(new FormatComponent(StringTable4.strings[~0x7edb & 0x2d2f]));
			}
		}
		catch (LoadException ex) {
			CommandBase.sendFormatted(commandSender, this, StringTable4.strings[0x125 & 0x516d], ex.getMessage());
			return;
		}
		CommandBase.sendFormatted(commandSender, this, StringTable4.strings[~0x5e91 & 0x1ba6]);
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTable4.strings[0x13a2 & 0x4161];
	}
}
