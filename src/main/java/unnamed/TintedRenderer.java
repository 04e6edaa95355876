package unnamed;

/**
 * Draws the tameable canine (EntityTNT): a wild texture until it is tamed, the tame one after,
 * with the collar in its dye colour drawn on top (TintedModelRenderer).
 */
public class TintedRenderer extends LivingEntityRenderer {
	private static final ResourceLocation wildTexture = new ResourceLocation("textures/entity/wolf/wolf.png");
	private static final ResourceLocation tamedTexture = new ResourceLocation("textures/entity/wolf/wolf_tame.png");

	public TintedRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize) {
		super(renderManager, model, shadowSize);
		this.addLayer(new TintedModelRenderer(this));
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return ((EntityTNT) entity).isTamed3() ? tamedTexture : wildTexture;
	}
}
