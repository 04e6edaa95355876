/*
 * Builds sprite descriptors through static factories. Every path goes through the private
 * constructor, so every sprite starts hidden at priority 0.
 */
package unnamed;

public class Sprite extends AbstractSprite
{

	public static Sprite createWithOffsets(ResourceLocation location, float offsetY, float offsetZ, float offsetX)
	{
		return new Sprite(location, 4.0F, 1.0F, false, 0, EntityKind.POSITIONAL, offsetY, offsetZ, offsetX);
	}

	public static Sprite createDefault(ResourceLocation location)
	{
		// GLOBAL layer with all offsets 0; RoamTask.pickNewPath builds its sprites this way.
		return new Sprite(location, 1.0F, 1.0F, false, 0, EntityKind.GLOBAL, 0.0F, 0.0F, 0.0F);
	}

	/**
	 * Parameters land in fields other than their names: size becomes alpha, alpha becomes
	 * multiplier, and the offsets rotate. With AbstractSprite's getters, createWithOffsets(loc, a,
	 * b, c) reports getSpeed a, getWidth b, getOffset c, getAlpha 4.0 and getHeight 1.0.
	 */
	private Sprite(ResourceLocation location, float size, float alpha, boolean enabled, int priority, EntityKind layer, float offsetY, float offsetZ, float offsetX)
	{
		super(location);

		this.alpha = size;
		multiplier = alpha;

		this.offsetX = offsetY;
		this.offsetY = offsetZ;
		this.offsetZ = offsetX;

		this.enabled = enabled;
		this.priority = priority;
		this.layer = layer;
	}

	public static Sprite createWithAlpha(ResourceLocation location, float alpha)
	{
		// Like createDefault, but the alpha field is 0.25 and the given value is stored as
		// multiplier.
		return new Sprite(location, 0.25F, alpha, false, 0, EntityKind.GLOBAL, 0.0F, 0.0F, 0.0F);
	}

	public Sprite(ResourceLocation location, float size, float alpha, float offsetY, float offsetZ, float offsetX)
	{
		this(location, size, alpha, false, 0, EntityKind.POSITIONAL, offsetY, offsetZ, offsetX);
	}
}
