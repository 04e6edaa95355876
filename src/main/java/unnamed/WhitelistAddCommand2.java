/*
 * Permission level 3 command that finds one profile by name in the profile list and removes it,
 * then reports to the sender. It is usable only while that list is enabled, and completion offers
 * the list's current entries for the first argument.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public class WhitelistAddCommand2 extends CommandBase
{
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		if (array.length == 1) {
			return CommandBase.suggestMatchesVarargs(array, AbstractServer.getInstance().getPlayerList().getProfileList().getEntries());
		}
		return null;
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws CommandException {
		// Exactly one non-empty argument is required; anything else gives the syntax error.
		if (array.length == 1 && array[0].length() > 0) {
			final AbstractServer instance = AbstractServer.getInstance();
			// The lookup is made against the profile list itself, so a name not on the list throws
			// before any removal.
			final GameProfile profile = instance.getPlayerList().getProfileList().findProfile(array[0]);
			if (profile == null) {
				throw new CommandException(AbilityKeys.strings[~0x5ce2 & 0x5bf], array[0]);
			}
			instance.getPlayerList().getProfileList().remove(profile);
			CommandBase.sendFormatted(commandSender, this, AbilityKeys.strings[0x433e & 0x31de], array[0]);
			return;
		}
		throw new SyntaxException(AbilityKeys.strings[~0x2ec3 & 0x11d]);
	}
	
	@Override
	public String getName() {
		return AbilityKeys.strings[0x11f & ~0x2ae4];
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return AbilityKeys.strings[0x31c & ~0x2a62];
	}
	
	@Override
	public boolean canCommandSenderUse(final CommandSender commandSender) {
		return AbstractServer.getInstance().getPlayerList().getProfileList().isEnabled() && super.canCommandSenderUse(commandSender);
	}
	
	@Override
	public int getPermissionLevel() {
		return 3;
	}
}
