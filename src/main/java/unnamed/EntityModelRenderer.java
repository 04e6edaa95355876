package unnamed;

/**
 * Renders mooshrooms (MushroomCow) with one fixed texture and a BuiltinItemRenderer layer. Any other entity
 * type fails the cast in getTextureFor.
 */
public class EntityModelRenderer extends LivingEntityRenderer
{
    private static final ResourceLocation texture;

    protected ResourceLocation getEntityTexture(final MushroomCow sheep) {
        return EntityModelRenderer.texture;
    }

    @Override
    protected ResourceLocation getEntityTexture(final Entity entity) {
        return this.getEntityTexture((MushroomCow)entity);
    }

    public EntityModelRenderer(final EntityRenderManager entityRenderManager, final ModelBase modelBase, final float n) {
        super(entityRenderManager, modelBase, n);
        this.addLayer(new BuiltinItemRenderer(this));
    }

    static {
        texture = new ResourceLocation(StringTable.strings[837]);
    }
}
