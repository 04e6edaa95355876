package unnamed;

/**
 * The small spider: the spider's model and glowing eyes, drawn at 0.7 of the size with its own
 * texture and a shadow to match.
 */
public class SmallMobRenderer extends GenericMobRenderer<Spitter> {
	private static final ResourceLocation texture = new ResourceLocation(LabelStrings.strings[0x2c5]);

	public SmallMobRenderer(EntityRenderManager renderManager) {
		super(renderManager);
		this.shadowSize *= 0.7F;
	}

	@Override
	protected void preRenderCallback(LivingEntity entity, float partialTicks) {
		GlStateManager.scale(0.7F, 0.7F, 0.7F);
	}

	@Override
	protected ResourceLocation getTexture(Spitter spitter) {
		return texture;
	}
}
