/*
 * Renders FrostSkeleton entities with a skeleton model, an ItemPickupRenderer layer and one fixed
 * texture.
 */
package unnamed;

public class ModelMobRenderer extends LivingEntityRenderer {
	private static final ResourceLocation texture = new ResourceLocation(StringTableQ.strings[0x2e7 & ~0x5c9c]);

	public ModelMobRenderer(EntityRenderManager renderManager) {
		super(renderManager, new ModelSkeleton(), 0.5F);
		this.addLayer(new ItemPickupRenderer(this));
	}

	protected ResourceLocation getTexture(FrostSkeleton entity) {
		return texture;
	}

	@Override
	public ModelBase getMainModel() {
		// Both getMainModel and getMobModel return the model given to the constructor, the second
		// typed as ModelSkeleton. getMobModel calls super, because calling this.getMainModel would
		// recurse between the two overrides.
		return (ModelBase)this.getMobModel();
	}

	public ModelSkeleton getMobModel() {
		return (ModelSkeleton)super.getMainModel();
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((FrostSkeleton) entity);
	}
}
