/*
 * Spark-layer renderable entity that tracks a winged mob while it has a target, brightening and
 * growing with attack progress.
 */
package unnamed;

public class PlayerTrackerEntity extends AbstractRenderableEntity
{
    private final WingedMob source;

    @Override
    public void tick()
    {
        if(source.dead || !source.hasTargetId())
        {
            done = true;
            return;
        }

        offsetX = (float) source.posX;
        offsetY = (float) source.posY;
        offsetZ = (float) source.posZ;
        float attackProgress = source.getAttackProgress(0);
        // Alpha is progress squared and multiplier is 0.7 plus half of it, so progress 0.5 gives
        // alpha 0.25 and multiplier 0.95.
        alpha = 0 + 1f * attackProgress * attackProgress;
        multiplier = 0.7f + 0.5f * attackProgress;
    }

    public PlayerTrackerEntity(WingedMob source)
    {
        super(new ResourceLocation(DialogMessages.strings[0x2c6 & 0x6c6]));

        this.source = source;
        layer = EntityKind.SPARK;
        enabled = true;
        priority = 0;
    }
}
