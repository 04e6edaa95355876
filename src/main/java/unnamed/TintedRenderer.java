package unnamed;

/**
 * Draws the tameable canine (EntityTNT): a wild texture until it is tamed, the tame one after,
 * with the collar in its dye colour drawn on top (TintedModelRenderer).
 */
public class TintedRenderer extends LivingEntityRenderer {
	private static final ResourceLocation wildTexture = new ResourceLocation(LabelStrings.strings[0x2fd]);
	private static final ResourceLocation tamedTexture = new ResourceLocation(LabelStrings.strings[0x2fe]);

	public TintedRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize) {
		super(renderManager, model, shadowSize);
		this.addLayer(new TintedModelRenderer(this));
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return ((EntityTNT) entity).isTamed3() ? tamedTexture : wildTexture;
	}
}
