/*
 * Renders AngerableMob entities with a biped model, a custom head layer and a biped armor layer.
 * The mob texture hook and the entity texture hook both resolve to one fixed location.
 */
package unnamed;

public class MobRenderer2 extends GenericLivingRenderer {
	private static final ResourceLocation texture = new ResourceLocation(StringTable4.strings[0x511f & 0x52f]);

	public MobRenderer2(EntityRenderManager renderManager) {
		super(renderManager, new ModelBiped(), 0.5F, 1.0F);
		this.addLayer(new CustomHeadLayer(this));
		this.addLayer(new MobArmorLayer(this, this));
	}

	protected ResourceLocation getTexture(AngerableMob entity) {
		return texture;
	}

	@Override
	protected ResourceLocation getMobTexture(TameableEntity entity) {
		// Both texture hooks go through getTexture, so every path picks the same texture.
		return this.getTexture((AngerableMob) entity);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((AngerableMob) entity);
	}
}
