package unnamed;

/**
 * Draws a Wisp with the blaze model and texture.
 */
public class SimpleMobRenderer extends LivingEntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation(DialogMessages.strings[0x3e1]);

    public SimpleMobRenderer(EntityRenderManager entityRenderManager) {
        super(entityRenderManager, new ModelBlaze(), 0.5F);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return TEXTURE;
    }
}
