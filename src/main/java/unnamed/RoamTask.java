/*
 * Keeps one sprite playing for whatever location the client currently requests, and waits a random
 * cooldown between plays.
 */
package unnamed;

import java.util.Random;

public class RoamTask implements Tickable
{

	private EntityDescriptor path;

	private final GameClient navigator;

	private int cooldown = 100;

	private final Random random = new Random();

	public void pickNewPath(DebugIconType request)
	{
		path = Sprite.createDefault(request.getLocation());

		navigator.getSoundHandler().playSound(path);

		// Integer.MAX_VALUE makes the min() in tick use the freshly drawn delay when this play
		// ends normally.
		cooldown = Integer.MAX_VALUE;
	}

	@Override
	public void tick()
	{
		DebugIconType entity = navigator.getDebugIconType();

		if (path != null)
		{
			if (!entity.getLocation().equals(path.getResource()))
			{
				navigator.getSoundHandler().stopSound(path);

				// A changed request stops the play and draws a wait between 0 and half the minimum
				// delay. Once the play is seen as finished, min() keeps that shorter wait:
				// minDelay 100 gives at most 50 rather than 100 or more.
				cooldown = MathHelper.randomInRange(random, 0, entity.getMinDelay() / 2);
			}

			if (!navigator.getSoundHandler().isPlaying(path))
			{
				path = null;

				cooldown = Math.min(MathHelper.randomInRange(random, entity.getMinDelay(), entity.getMaxDelay()), cooldown);
			}
		}

		// Post-decrement: a cooldown of 0 starts a new play on this tick, and because stop() sets
		// 0, the next tick restarts at once.
		if ((path == null) && (cooldown-- <= 0))
		{
			pickNewPath(entity);
		}
	}

	public RoamTask(GameClient manager)
	{
		navigator = manager;
	}

	public void stop()
	{
		if (path != null)
		{
			navigator.getSoundHandler().stopSound(path);

			path = null;

			cooldown = 0;
		}
	}
}
