/*
 * Holds the state of a sender that runs a stored command: the command string (name), the value
 * returned by the last run (count), a display name (description), an enabled flag for keeping
 * output, the last output component (result), and a HotbarStore that records command stats.
 * execute passes the stored command to the server's command handler and keeps the returned number
 * in count. setPosition captures incoming output with a timestamp prefix while enabled, then calls
 * the subclass's refresh. writeNbt and readNbt persist the same fields, and readNbt tolerates
 * missing optional keys. Subclasses supply writeTo, getPriority and refresh.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseCommand implements CommandSender
{
	/**
	 * One formatter shared by all instances and used only by setPosition for the timestamp.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(DialogMessages.strings[~0x741b & 0x17e2]);
	/**
	 * Value returned by the last execute. It is 0 when execution was skipped or the world is
	 * remote, and setName resets it.
	 */
	private int count;
	private String name;
	/**
	 * When false, setPosition captures no output and writeNbt and readNbt skip the result.
	 */
	private boolean enabled = true;
	private String description;
	private final HotbarStore data;
	/**
	 * Last captured output. It is null until setPosition or setResult sets it, and it is cleared
	 * at the start of each handler run.
	 */
	private TextComponent result = null;
	
	public BaseCommand()
	{
		this.name = StringTableQ.strings[0x1077 & ~0x7fe7];
		this.description = StringTable.strings[0x737f & ~0x7420];
		this.data = new HotbarStore();
	}
	
	public abstract void writeTo(final ByteBuf buf);
	
	@Override
	public void setCommandStat(final CommandResult commandResult, final int n) {
		// Stat recording is delegated to the HotbarStore, which is given this sender.
		this.data.apply(this, commandResult, n);
	}
	
	@Override
	public boolean isOperator() {
		final AbstractServer instance = AbstractServer.getInstance();
		// Returns true when there is no server instance or it has no data dir; otherwise it reads
		// a boolean game rule from worlds[0].
		return instance == null || !instance.hasDataDir() || instance.worlds[0].getGameRules().getBoolean(ShaderStrings.strings[0x46bc & 0x23c]);
	}
	
	public TextComponent getResult() {
		return this.result;
	}
	
	/**
	 * The handler runs only when a server exists, hasDataDir is true and isLoadingChunks is true;
	 * in every other case count becomes 0.
	 */
	public void execute(final World world) {
		if (world.isRemote) {
			this.count = 0;
		}
		final AbstractServer instance = AbstractServer.getInstance();
		if (instance != null && instance.hasDataDir() && instance.isLoadingChunks()) {
			final CommandHandler commandHandler = instance.getCommandHandler();
			try {
				// Cleared before the handler runs, so output produced during this run replaces
				// stale text.
				this.result = null;
				this.count = commandHandler.getPermissionLevel(this, this.name);
			}
			catch (Throwable t) {
				// Any Throwable, errors included, is wrapped in a crash report that carries the
				// command string and the display name, then thrown as ErrorWrapperException.
				final CrashReport wrap = CrashReport.wrap(t, StringTable4.strings[0x3d3a & ~0x7ec7]);
				final CrashReportCategory category = wrap.addCategory(StringTable4.strings[~0x7ec6 & 0x9bf]);
				// The callables read the fields only when called, not when the sections are added.
				category.addSection(StringTable4.strings[0x4974 & 0x136], new CommandNameCallable(this));
				category.addSection(StringTableQ.strings[~0x7df4 & 0x7a09], new CommandDescriptionCallable(this));
				throw new ErrorWrapperException(wrap);
			}
		}
		else {
			this.count = 0;
		}
	}
	
	public int getCount() {
		return this.count;
	}
	
	/**
	 * The result is written as JSON only when it is non-null and enabled is true.
	 */
	public void writeNbt(final CompoundTag compoundTag) {
		compoundTag.putString(StringTable4.strings[~0x7e0b & 0x2d3c], this.name);
		compoundTag.putInt(StringTable4.strings[0x937 & ~0x3aca], this.count);
		compoundTag.putString(StringTableQ.strings[0x162a & ~0x5cd5], this.description);
		compoundTag.putBoolean(StringTable4.strings[~0x5e48 & 0x1f36], this.enabled);
		if (this.result != null && this.enabled) {
			compoundTag.putString(StringTable4.strings[0x3137 & 0x73f], ComponentSerializer.toJson(this.result));
		}
		this.data.save(compoundTag);
	}
	
	public abstract int getPriority();
	
	public boolean isEnabled() {
		return this.enabled;
	}
	
	public abstract void refresh();
	
	public void readNbt(final CompoundTag compoundTag) {
		this.name = compoundTag.getString(StringTable4.strings[~0x3e88 & 0x13c]);
		this.count = compoundTag.getInt(StringTable4.strings[0x1175 & 0x4535]);
		// Type 8 is the NBT string tag and type 1 the byte tag. Description, enabled and result
		// keep their current values when their key is missing or has another type.
		if (compoundTag.typeMatches(StringTableQ.strings[0x622a & ~0x7594], 8)) {
			this.description = compoundTag.getString(StringTableQ.strings[0x22a & ~0x5dd4]);
		}
		if (compoundTag.typeMatches(StringTable4.strings[0x2136 & 0x537], 1)) {
			this.enabled = compoundTag.getBoolean(StringTable4.strings[~0x32c8 & 0x313e]);
		}
		// enabled is read before this check, so a saved disabled state skips loading any stored
		// result.
		if (compoundTag.typeMatches(StringTable4.strings[0x137 & 0x6137], 8) && this.enabled) {
			this.result = ComponentSerializer.fromJson(compoundTag.getString(StringTable4.strings[0x6937 & 0x7ff]));
		}
		this.data.load(compoundTag);
	}
	
	public void setResult(final TextComponent result) {
		this.result = result;
	}
	
	@Override
	public String getName() {
		// Returns the description field, not the command string; getBlockPosition and
		// CommandDescriptionCallable both build on it.
		return this.description;
	}
	
	@Override
	public TextComponent getBlockPosition() {
		return new TextNode(this.getName());
	}
	
	public String getCommandName() {
		return this.name;
	}
	
	@Override
	public boolean canUseCommand(final int n, final String s) {
		// Levels 0 through 2 pass whatever the command name is.
		return n <= 2;
	}
	
	public void setName(final String name) {
		this.name = name;
		// Changing the command resets count so it no longer reflects the previous command.
		this.count = 0;
	}
	
	public void setDescription(final String description) {
		this.description = description;
	}
	
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
	
	@Override
	public void setPosition(final TextComponent textComponent) {
		if (this.enabled && this.getWorld() != null && !this.getWorld().isRemote) {
			// Builds a text node of prefix + current time + suffix, appends the incoming component
			// as a sibling, and then lets the subclass react through refresh.
			this.result = new TextNode(StringTableQ.strings[~0x7de4 & 0x73a] + BaseCommand.dateFormat.format(new Date()) + StringTable4.strings[0x37b & ~0x2645]).addSibling(textComponent);
			this.refresh();
		}
	}
	
	public HotbarStore getData() {
		return this.data;
	}
	
	/**
	 * Non-creative players get false. Creative players get true on both sides, but the editor
	 * opens only where the world is remote.
	 */
	public boolean runForPlayer(final PlayerEntity entityPlayer) {
		if (!entityPlayer.abilities.isCreativeMode) {
			return false;
		}
		if (entityPlayer.getWorld().isRemote) {
			entityPlayer.openCommandEditor(this);
		}
		return true;
	}
}
