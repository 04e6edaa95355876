/*
 * Permission level 3 command that takes one player name. It looks the profile up in the server's
 * world storage, adds it to the operator list, and reports success to the sender. Tab completion
 * offers online players who are not yet operators.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.util.List;

public class DeopCommand extends CommandBase
{
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		// Suggestions are given only for the first argument; every other position returns null.
		if (array.length == 1) {
			final String s = array[array.length - 1];
			final List newArrayList = Lists.newArrayList();
			for (final GameProfile gameProfile : AbstractServer.getInstance().getOnlineProfiles()) {
				// Case-insensitive prefix match of the typed text against each online profile that
				// is not already an operator.
				if (!AbstractServer.getInstance().getPlayerList().isOp(gameProfile) && CommandBase.startsWithIgnoreCase(s, gameProfile.getName())) {
					newArrayList.add(gameProfile.getName());
				}
			}
			return newArrayList;
		}
		return null;
	}
	
	@Override
	public int getPermissionLevel() {
		return 3;
	}
	
	@Override
	public String getName() {
		return StringTable4.strings[~0x7ef0 & 0x2227];
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTable4.strings[0x30a8 & ~0x7cf6];
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws CommandException {
		// Exactly one non-empty argument is needed; anything else falls through to the syntax
		// error.
		if (array.length == 1 && array[0].length() > 0) {
			final AbstractServer instance = AbstractServer.getInstance();
			final GameProfile profile = instance.getWorldStorage().getProfileByName(array[0]);
			if (profile == null) {
				// An unknown name throws with that name as the message argument, before the
				// operator list is touched.
				throw new CommandException(StringTable4.strings[0x100d & 0x55b], array[0]);
			}
			instance.getPlayerList().addOp(profile);
			CommandBase.sendFormatted(commandSender, this, StringTable4.strings[0x32a & 0x4ca], array[0]);
			return;
		}
		throw new SyntaxException(StringTable4.strings[0x100b & ~0x3bd3]);
	}
}
