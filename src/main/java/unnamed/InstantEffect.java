/*
 * Marks an effect as instant and makes it act on every tick while its duration is at least 1.
 */
package unnamed;

public class InstantEffect extends Effect
{
	@Override
    public boolean isInstant()
    {
        return true;
    }

    public InstantEffect(int id, ResourceLocation name, boolean beneficial, int color)
    {
        super(id, name, beneficial, color);
    }

    @Override
    public boolean isReady(int duration, int amplifier)
    {
        return duration >= 1;
    }
}
