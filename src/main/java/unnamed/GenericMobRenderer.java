package unnamed;

public class GenericMobRenderer<T extends PredatorAnimal> extends LivingEntityRenderer {
	private static final ResourceLocation texture = new ResourceLocation(DialogMessages.strings[~0x5c5c & 0xbe7]);

	public GenericMobRenderer(EntityRenderManager renderManager) {
		super(renderManager, new ModelSpider(), 1.0F);
		this.addLayer(new ExperienceOrbRenderer2(this));
	}

	protected float getScale(T entity) {
		// Always 180. This value feeds getDeathRotation, so it is an angle, not a scale.
		return 180.0F;
	}

	protected ResourceLocation getTexture(T predator) {
		return texture;
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((T) entity);
	}

	@Override
	protected float getDeathRotation(LivingEntity entity) {
		return this.getScale((T) entity);
	}

	/**
	 * Called by the eyes layer after it drew the model fully lit: points the lightmap back at the
	 * entity's own brightness for whatever is drawn after it.
	 */
	public void renderOrbLayer(PredatorAnimal entity, float partialTicks) {
		int brightness = entity.getBrightnessForRender(partialTicks);
		GlCompat.multiTexCoord2f(GlCompat.textureUnit1, brightness % 65536 / 1.0F, brightness / 65536 / 1.0F);
	}
}
