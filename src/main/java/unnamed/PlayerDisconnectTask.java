package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;

class PlayerDisconnectTask implements Runnable
{
	final IntegratedServer owner;

	PlayerDisconnectTask(IntegratedServer server)
	{
		owner = server;
	}

	@Override
	public void run()
	{
		// Iterates over a copy, so removing players cannot disturb iteration over the player
		// list's own collection. Only the host's player goes; the guests stay for the server's
		// stop, which kicks them with its closing text.
		ArrayList players = Lists.newArrayList(owner.getPlayerList().getPlayers());
		Iterator iterator = players.iterator();

		while (iterator.hasNext())
		{
			EntityPlayerMP player = (EntityPlayerMP) iterator.next();
			if (player.getName().equals(owner.getLocalHost()))
			{
				owner.getPlayerList().removePlayer(player);
			}
		}
	}
}
