package unnamed;

/**
 * Draws a villager as a biped in the texture of its profession (farmer, librarian, priest, smith,
 * butcher); a young one at half size.
 */
public class VariantRenderer extends GenericLivingRenderer {
	private static final ResourceLocation[] PROFESSION_TEXTURES = new ResourceLocation[] {
		new ResourceLocation(StringTable3.strings[0x354]),
		new ResourceLocation(StringTable3.strings[0x355]),
		new ResourceLocation(StringTable3.strings[0x356]),
		new ResourceLocation(StringTable3.strings[0x357]),
		new ResourceLocation(StringTable3.strings[0x358])};
	private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation(StringTable3.strings[0x353]);

	public VariantRenderer(EntityRenderManager renderManager) {
		super(renderManager, new BipedModel(), 0.5F);
	}

	@Override
	protected ResourceLocation getMobTexture(TameableEntity entity) {
		int profession = ((Villager) entity).getProfession();
		return profession >= 0 && profession < PROFESSION_TEXTURES.length ? PROFESSION_TEXTURES[profession] : DEFAULT_TEXTURE;
	}

	@Override
	protected void preRenderCallback(LivingEntity entity, float partialTicks) {
		super.preRenderCallback(entity, partialTicks);
		if (entity.isBaby()) {
			GlStateManager.scale(0.5F, 0.5F, 0.5F);
		}
	}
}
