package unnamed;

/**
 * Draws the bat at a third of the model's size. A resting bat hangs upside down from the block
 * above it; a flying one bobs up and down as it flaps.
 */
public class BobbingModelRenderer extends LivingEntityRenderer<Bat> {
	private static final ResourceLocation texture = new ResourceLocation(AttributeKeys.strings[0x3be]);

	public BobbingModelRenderer(EntityRenderManager renderManager) {
		super(renderManager, new ModelBat(), 0.25F);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return texture;
	}

	@Override
	protected void preRenderCallback(Bat bat, float partialTicks) {
		GlStateManager.scale(0.35F, 0.35F, 0.35F);
	}

	@Override
	protected void applyRotations(Bat bat, float ageInTicks, float bodyYaw, float partialTicks) {
		if (bat.isResting()) {
			GlStateManager.translate(0.0F, -0.1F, 0.0F);
		} else {
			GlStateManager.translate(0.0F, MathHelper.cos(ageInTicks * 0.3F) * 0.1F, 0.0F);
		}
		super.applyRotations(bat, ageInTicks, bodyYaw, partialTicks);
	}
}
