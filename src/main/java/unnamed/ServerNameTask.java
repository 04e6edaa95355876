package unnamed;

import java.util.concurrent.Callable;

/**
 * A Callable that returns the profiler's current section while profiling is enabled, and otherwise
 * a fixed table string.
 */
class ServerNameTask implements Callable
{
	final AbstractServer owner;

	ServerNameTask(AbstractServer server)
	{
		owner = server;
	}

	public String getDisplayName()
	{
		return owner.profiler.enabled ? owner.profiler.getCurrentSection() : StringTable.strings[0xb38 & 0x233f];
	}

	@Override
	public Object call()
	{
		return getDisplayName();
	}
}
