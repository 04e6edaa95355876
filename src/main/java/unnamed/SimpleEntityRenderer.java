/*
 * Renders a Cow with one fixed texture, using a model and shadow size supplied by the caller.
 */
package unnamed;

public class SimpleEntityRenderer
extends LivingEntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation(MessageKeys.strings[~0x7dc4 & 0x2b9]);

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((Cow) entity);
    }

    public SimpleEntityRenderer(EntityRenderManager entityRenderManager, ModelBase modelBase, float f) {
        super(entityRenderManager, modelBase, f);
    }

    protected ResourceLocation getTexture(Cow arg) {
        return TEXTURE;
    }
}
