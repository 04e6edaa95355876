/*
 * Renders BlockShedder entities with a ModelFlying model, a 0.3 shadow size and one fixed texture,
 * and supplies a constant death rotation through getDeathRotation.
 */
package unnamed;

public class FlyingMobRenderer extends LivingEntityRenderer {
	private static final ResourceLocation texture = new ResourceLocation(StringTable4.strings[0x27f & 0x467d]);

	public FlyingMobRenderer(EntityRenderManager renderManager) {
		super(renderManager, new ModelFlying(), 0.3F);
	}

	protected ResourceLocation getTexture(BlockShedder entity) {
		return texture;
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((BlockShedder)entity);
	}

	protected float getShadowSize(BlockShedder slime) {
		// Returned to getDeathRotation, so the death tilt is a constant 180 degrees for every
		// BlockShedder.
		return 180.0F;
	}

	@Override
	protected float getDeathRotation(LivingEntity entity) {
		return this.getShadowSize((BlockShedder) entity);
	}
}
