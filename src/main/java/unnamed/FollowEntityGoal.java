/*
 * Ties a sprite's alpha to how fast a minecart moves while the player rides it, and marks the
 * sprite done once the cart is dead, the player is not alive, or the player rides something else.
 */
package unnamed;

public class FollowEntityGoal extends AbstractRenderableEntity
{

	private final AbstractMinecart target;
	private final PlayerEntity owner;

	public FollowEntityGoal(PlayerEntity player, AbstractMinecart minecart)
	{
		super(new ResourceLocation(StringTableQ.strings[0x32a8 & ~0x7101]));

		owner = player;
		target = minecart;

		layer = EntityKind.GLOBAL;
		enabled = true;
		priority = 0;
	}

	@Override
	public void tick()
	{
		if ((!target.isDead) && (owner.isAlive()) && (owner.ridingEntity == target))
		{
			// Uses horizontal speed only: motionX 0.3 and motionZ 0.4 give 0.5, so alpha is 0.375;
			// a speed of 1 or more caps alpha at 0.75, and below 0.01 it is 0.
			float f = MathHelper.sqrt(target.motionX * target.motionX + target.motionZ * target.motionZ);

			if (f >= 0.01)
			{
				alpha = (0.0F + MathHelper.clamp(f, 0.0F, 1.0F) * 0.75F);
			}
			else
			{
				alpha = 0.0F;
			}
		}
		else
		{
			done = true;
		}
	}
}
