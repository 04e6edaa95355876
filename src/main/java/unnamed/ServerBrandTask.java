package unnamed;

import java.util.concurrent.Callable;

/**
 * Supplies a brand description for a crash report. A client version name that differs from a table
 * string is returned wrapped in table text. Otherwise the server's implementation name is checked
 * the same way, and if that also matches, the result depends on whether GameClient's class has
 * signers.
 */
class ServerBrandTask implements Callable
{
	final IntegratedServer owner;

	ServerBrandTask(IntegratedServer server)
	{
		owner = server;
	}

	public String getBrand()
	{
		String clientBrand = ClientInfo.getVersionName();

		if (!clientBrand.equals(StringTableQ.strings[0x458d & ~0x7e58]))
		{
			return StringTable4.strings[0x12eb & ~0x7d94] + clientBrand + StringTableQ.strings[0x268 & 0x20e8];
		}

		String serverBrand = owner.getImplementationName();
		return !serverBrand.equals(StringTableQ.strings[~0x765a & 0x18d]) ? MessageKeys.strings[~0x5d89 & 0xe2] + serverBrand + StringTableQ.strings[0x3fe9 & 0x407a] : GameClient.class.getSigners() == null ? StringTable4.strings[0x26fc & 0x526d] : MessageKeys.strings[0x22e3 & ~0x7b94];
	}

	@Override
	public Object call()
	{
		return getBrand();
	}
}
