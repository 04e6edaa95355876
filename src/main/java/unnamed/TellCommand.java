/*
 * Permission level 0 command for private messages. The first argument names the target player and
 * the rest is the message. The target receives a gray italic component built with the sender's
 * display component, and the sender receives a matching one built with the target's. Two aliases
 * are registered.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class TellCommand extends CommandBase
{
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		return CommandBase.suggestMatchesVarargs(array, AbstractServer.getInstance().getOnlinePlayerNames());
	}
	
	@Override
	public boolean isUsernameIndex(final String[] array, final int n) {
		return n == 0;
	}
	
	@Override
	public int getPermissionLevel() {
		return 0;
	}
	
	@Override
	public List<String> getAliases() {
		return Arrays.asList(StringTable4.strings[~0x5c6a & 0x1796], ExtraStringTable.strings[0x129b & 0x42be]);
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return ExtraStringTable.strings[0x13df & ~0x5964];
	}
	
	@Override
	public String getName() {
		return ExtraStringTable.strings[0x21ae & 0x1ae6];
	}
	
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws UnformattedErrorB, SyntaxException {
		// Needs a target plus at least one word of message.
		if (array.length < 2) {
			throw new SyntaxException(ExtraStringTable.strings[0x2db & 0x669b]);
		}
		final PlayerEntity player = CommandBase.getPlayer(commandSender, array[0]);
		// Reference comparison; a player naming themselves as target is refused.
		if (player == commandSender) {
			throw new UnformattedErrorB(ExtraStringTable.strings[0x169c & 0xa9c]);
		}
		// Message words start at index 1, after the target name.
		final TextComponent joinComponentsChecked = CommandBase.joinComponentsChecked(commandSender, array, 1, !(commandSender instanceof PlayerEntity));
		// Both components use getParent of the joined message rather than the joined component
		// itself.
		final FormatComponent formatComponent = new FormatComponent(ExtraStringTable.strings[0x79d & 0x529f], commandSender.getBlockPosition(), joinComponentsChecked.getParent());
		final FormatComponent formatComponent2 = new FormatComponent(ExtraStringTable.strings[~0x7d21 & 0x3be], player.getBlockPosition(), joinComponentsChecked.getParent());
		formatComponent.getStyle().setColor(ChatColor.GRAY).setItalic(Boolean.TRUE);
		formatComponent2.getStyle().setColor(ChatColor.GRAY).setItalic(Boolean.TRUE);
		// The target's copy is sent before the sender's echo.
		player.setPosition(formatComponent);
		commandSender.setPosition(formatComponent2);
	}
}
