package unnamed;

import com.mojang.authlib.GameProfile;

import java.net.SocketAddress;

/**
 * The player list for the integrated server, which starts the view distance at 10. It keeps a
 * separate copy of the local host's player data, written each time that player is saved and
 * returned by getPlayerData. checkJoinAllowed refuses a login under the host's name, with case
 * ignored, while a player of that name is online, and otherwise defers to the base list.
 */
public class IntegratedPlayerList extends PlayerList
{
	private CompoundTag localHandler;

	public IntegratedPlayerList(IntegratedServer server)
	{
		super(server);
		setViewDistance(10);
	}

	public IntegratedServer getLocalServer()
	{
		return (IntegratedServer) super.getServer();
	}

	@Override
	public AbstractServer getServer()
	{
		return getLocalServer();
	}

	@Override
	protected void savePlayerData(EntityPlayerMP player)
	{
		if (player.getName().equals(getLocalServer().getLocalHost()))
		{
			localHandler = new CompoundTag();
			player.writeToNBT(localHandler);
		}

		super.savePlayerData(player);
	}

	@Override
	public CompoundTag getPlayerData()
	{
		return localHandler;
	}

	@Override
	public String checkJoinAllowed(SocketAddress address, GameProfile profile)
	{
		return profile.getName().equalsIgnoreCase(getLocalServer().getLocalHost()) && getPlayerByName(profile.getName()) != null ? AbilityKeys.strings[~0x7220 & 0x613a] : super.checkJoinAllowed(address, profile);
	}
}
