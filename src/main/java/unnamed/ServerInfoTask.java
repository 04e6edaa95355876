package unnamed;

import java.util.concurrent.Callable;

/**
 * A Callable that returns the player count, the maximum and the player list joined into one text,
 * with table strings between them.
 */
class ServerInfoTask implements Callable
{
	final AbstractServer owner;

	ServerInfoTask(AbstractServer server)
	{
		owner = server;
	}

	public String getVersionSummary()
	{
		return owner.playerList.getPlayerCount() + AbilityKeys.strings[~0x3440 & 0x17ae] + owner.playerList.getMaxPlayers() + StringTable.strings[0x5ef & 0x19ef] + owner.playerList.getPlayers();
	}

	@Override
	public Object call()
	{
		return getVersionSummary();
	}
}
