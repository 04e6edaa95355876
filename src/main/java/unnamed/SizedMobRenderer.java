/*
 * Renders VariantAnimal entities with a skeleton model, a custom head layer and a skeleton armor
 * layer. Variant 1 gets its own texture and is drawn 1.2 times larger. Any other variant uses the
 * normal texture at normal size.
 */
package unnamed;

public class SizedMobRenderer extends GenericLivingRenderer {
	private static final ResourceLocation normalTexture = new ResourceLocation(StringTableQ.strings[~0x3f44 & 0xcdd]);
	private static final ResourceLocation alternateTexture = new ResourceLocation(StringTableQ.strings[0x54bb & 0x22de]);

	public SizedMobRenderer(EntityRenderManager renderManager) {
		super(renderManager, new ModelSkeleton(), 0.5F);
		this.addLayer(new CustomHeadLayer(this));
		this.addLayer(new SizedMobArmorLayer(this, this));
	}

	protected ResourceLocation getTexture(VariantAnimal ch) {
		return ch.getVariant() == 1 ? alternateTexture : normalTexture;
	}

	protected void scaleMob(VariantAnimal animal, float partialTicks) {
		if (animal.getVariant() == 1)
			GlStateManager.scale(1.2F, 1.2F, 1.2F);
	}


	@Override
	public void onRenderHook() {
		// Offsets by 0.09375 along X and 0.1875 along Y when the base renderer invokes this hook.
		GlStateManager.translate(0.09375F, 0.1875F, 0.0F);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((VariantAnimal) entity);
	}

	@Override
	protected ResourceLocation getMobTexture(TameableEntity entity) {
		// The mob and entity texture hooks share getTexture, so both paths pick the same variant
		// texture.
		return this.getTexture((VariantAnimal) entity);
	}

	@Override
	protected void preRenderCallback(LivingEntity entity, float partialTicks) {
		this.scaleMob((VariantAnimal) entity, partialTicks);
	}

}
