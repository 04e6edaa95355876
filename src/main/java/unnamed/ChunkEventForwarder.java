/*
 * Copies world border changes onto the owner's border. Each callback ignores the border it is
 * given and applies the same values to owner.getWorldBorder(). ChunkGeneratorWrapper registers it
 * on the border of the world it wraps, so changes flow one way into the wrapper.
 */
package unnamed;

class ChunkEventForwarder implements WorldBorderListener
{
    final ChunkGeneratorWrapper owner;

    @Override
    public void onWarningTimeChanged(WorldBorder worldBorder, int i)
    {
        owner.getWorldBorder().setWarningTime(i);
    }

    @Override
    public void onSizeLerpStarted(WorldBorder worldBorder, double d, double d1, long l)
    {
        // Starts a size interpolation on the owner's border with the same start size, end size and
        // duration.
        owner.getWorldBorder().lerpSize(d, d1, l);
    }

    @Override
    public void onWarningDistanceChanged(WorldBorder worldBorder, int i)
    {
        owner.getWorldBorder().setWarningDistance(i);
    }

    ChunkEventForwarder(ChunkGeneratorWrapper owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCenterChanged(WorldBorder worldBorder, double d, double d1)
    {
        owner.getWorldBorder().setCenter(d, d1);
    }

    @Override
    public void onDamageBufferChanged(WorldBorder worldBorder, double d)
    {
        owner.getWorldBorder().setDamageBuffer(d);
    }

    @Override
    public void onSizeChanged(WorldBorder worldBorder, double d)
    {
        owner.getWorldBorder().setSize(d);
    }

    @Override
    public void onDamagePerBlockChanged(WorldBorder worldBorder, double d)
    {
        owner.getWorldBorder().setDamagePerBlock(d);
    }
}
