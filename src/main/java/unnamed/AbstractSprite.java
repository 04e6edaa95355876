/*
 * Holds a sprite descriptor's shared state in protected fields that subclasses assign directly,
 * and answers the EntityDescriptor accessors from them. The accessors do not pair by name:
 * getWidth returns offsetY, getSpeed returns offsetX, getOffset returns offsetZ, getHeight returns
 * multiplier and getFrameCount returns priority.
 */
package unnamed;

public abstract class AbstractSprite implements EntityDescriptor
{

	protected boolean enabled;

	protected float alpha = 1.0F;

	protected float multiplier = 1.0F;

	protected float offsetX;

	protected float offsetY;

	protected float offsetZ;

	protected final ResourceLocation resource;

	protected int priority = 0;

	protected EntityKind layer = EntityKind.POSITIONAL;

	@Override
	public float getWidth()
	{
		return offsetY;
	}

	@Override
	public float getSpeed()
	{
		return offsetX;
	}

	@Override
	public ResourceLocation getResource()
	{
		return resource;
	}

	@Override
	public float getOffset()
	{
		return offsetZ;
	}

	@Override
	public int getFrameCount()
	{
		return priority;
	}

	@Override
	public float getAlpha()
	{
		return alpha;
	}

	@Override
	public EntityKind getKind()
	{
		return layer;
	}

	@Override
	public float getHeight()
	{
		return multiplier;
	}

	@Override
	public boolean isVisible()
	{
		return enabled;
	}

	/**
	 * Starts hidden, at priority 0, on the POSITIONAL layer; resource is the only final field, so
	 * it is the one value a subclass cannot change later.
	 */
	protected AbstractSprite(ResourceLocation location)
	{
		enabled = false;

		priority = 0;

		layer = EntityKind.POSITIONAL;

		resource = location;
	}
}
