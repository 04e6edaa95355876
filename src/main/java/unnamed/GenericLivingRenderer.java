package unnamed;

/**
 * The renderer of the biped mobs: a model drawn at the given scale, with a shadow of the same
 * scale, and the held item lifted to the biped's hand (onRenderHook). Each subclass names the
 * texture of its mob.
 */
public abstract class GenericLivingRenderer extends LivingEntityRenderer
{
	private final float scale;

	public GenericLivingRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize)
	{
		this(renderManager, model, shadowSize, 1.0F);
	}

	public GenericLivingRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize, float scale)
	{
		super(renderManager, model, shadowSize * scale);
		this.scale = scale;
	}

	protected abstract ResourceLocation getMobTexture(TameableEntity entity);

	@Override
	protected ResourceLocation getEntityTexture(Entity entity)
	{
		return this.getMobTexture((TameableEntity) entity);
	}

	@Override
	protected void preRenderCallback(LivingEntity entity, float partialTicks)
	{
		GlStateManager.scale(this.scale, this.scale, this.scale);
	}

	@Override
	public void onRenderHook()
	{
		GlStateManager.translate(0.0F, 0.1875F, 0.0F);
	}
}
