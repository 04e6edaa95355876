/*
 * Permission level 2 command that parses everything after the target player name as a JSON text
 * component. It rewrites the component for the sender and target through NodeRewriter and delivers
 * it to that player through setPosition. A JSON parse error becomes a usage error carrying the
 * root cause's message.
 */
package unnamed;

import com.google.gson.JsonParseException;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class JsonCommand extends CommandBase
{
	@Override
	public int getPermissionLevel() {
		return 2;
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) {
		try {
			// Needs a player name plus at least one word of JSON.
			if (array.length < 2) {
				throw new SyntaxException(DialogMessages.strings[0x680b & 0x68f]);
			}
			final PlayerEntity player = CommandBase.getPlayer(commandSender, array[0]);
			// Joins the arguments from index 1 onward, so JSON containing spaces is read as one
			// string.
			final String joinFrom = CommandBase.joinFrom(array, 1);
			try {
				player.setPosition(NodeRewriter.rewrite(commandSender, ComponentSerializer.fromJson(joinFrom), player));
				return;
			}
			catch (JsonParseException ex) {
				final Throwable rootCause = ExceptionUtils.getRootCause(ex);
				// getRootCause returns null when there is no cause, so a fixed table string is
				// used in that case.
				throw new UsageException(DialogMessages.strings[0x21d & 0x512c], (rootCause == null) ? StringTableQ.strings[0xa93 & ~0x1eef] : rootCause.getMessage());
			}
		}
		catch (Throwable thrown) {
			// Every throwable, including the checked exceptions above, leaves through rethrow,
			// because this override declares no checked exceptions.
			throw rethrow(thrown);
		}
	}
	
	@Override
	public String getName() {
		return DialogMessages.strings[~0x79d1 & 0x29ca];
	}
	
	@Override
	public boolean isUsernameIndex(final String[] array, final int n) {
		// Marks argument 0 as a player name.
		return n == 0;
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		if (array.length == 1) {
			return CommandBase.suggestMatchesVarargs(array, AbstractServer.getInstance().getOnlinePlayerNames());
		}
		return null;
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return DialogMessages.strings[0x51b & ~0x1fd4];
	}
	
	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
