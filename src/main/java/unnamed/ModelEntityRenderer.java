/*
 * Draws Cow2 entities with one fixed texture and a GlowSquidRenderer layer added at construction;
 * the Entity-typed getEntityTexture casts to Cow2, matching EntityRenderManager's registration of
 * it for Cow2.
 */
package unnamed;

public class ModelEntityRenderer extends LivingEntityRenderer
{
    private static final ResourceLocation texture;
    
    protected ResourceLocation getEntityTexture(final Cow2 cow2) {
        return ModelEntityRenderer.texture;
    }

    public ModelEntityRenderer(final EntityRenderManager entityRenderManager, final ModelBase modelBase, final float n) {
        super(entityRenderManager, modelBase, n);
        this.addLayer(new GlowSquidRenderer(this));
    }
    
    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getEntityTexture((Cow2)entity);
    }
    
    static {
        texture = new ResourceLocation(MessageKeys.strings[600]);
    }
}
