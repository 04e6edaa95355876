package unnamed;

import java.util.concurrent.Callable;

/**
 * A Callable that returns one fixed table string and never reads the server it holds.
 */
class ServerMotdTask implements Callable
{
	final IntegratedServer owner;

	ServerMotdTask(IntegratedServer server)
	{
		owner = server;
	}

	public String getVersion()
	{
		return MessageKeys.strings[~0x7d9b & 0x4068];
	}

	@Override
	public Object call()
	{
		return getVersion();
	}
}
