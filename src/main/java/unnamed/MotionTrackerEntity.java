/*
 * Renderable entity that follows a minecart and fades in with its horizontal speed, finishing once
 * the cart is dead.
 */
package unnamed;

public class MotionTrackerEntity extends AbstractRenderableEntity
{
    private final AbstractMinecart source;
    private float fade = 0;

    @Override
    public void tick()
    {
        if (source.isDead)
        {
            done = true;
            return;
        }

        offsetX = (float) source.posX;
        offsetY = (float) source.posY;
        offsetZ = (float) source.posZ;
        float speed = MathHelper.sqrt(source.motionX * source.motionX + source.motionZ * source.motionZ);

        // Below 0.01 both values reset to 0; above it alpha is speed capped at 0.5 times 0.7, so
        // 0.3 gives 0.21 and the maximum is 0.35.
        if (speed >= 0.01)
        {
            fade = MathHelper.clamp(fade + 0.0025f, 0, 1);
            alpha = 0 + (MathHelper.clamp(speed, 0, 0.5f) * 0.7f);
        } else
        {
            fade = 0;
            alpha = 0;
        }
    }

    public MotionTrackerEntity(AbstractMinecart source)
    {
        super(new ResourceLocation(DialogMessages.strings[0x7424 & ~0x7c8e]));

        this.source = source;
        enabled = true;
        priority = 0;
    }
}
