package unnamed;

/**
 * Draws the knot a lead makes on a fence (ItemFrameEntity2): one small box of 6 by 8 by 6
 * pixels around the fence post, flipped upside down like every entity model.
 */
public class LeashKnotRenderer extends EntityRendererBase
{
    private static final ResourceLocation knotTexture = new ResourceLocation(MessageKeys.strings[0xc6]);
    private final ModelBase knotModel = new ModelBase() {};
    private final ModelPart2 knot;

    public LeashKnotRenderer(EntityRenderManager renderManager)
    {
        super(renderManager);
        this.knotModel.textureWidth = 32;
        this.knotModel.textureHeight = 32;
        this.knot = new ModelPart2(this.knotModel, 0, 0);
        this.knot.addBox(-3.0F, -6.0F, -3.0F, 6, 8, 6);
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        GlStateManager.pushMatrix();
        GlStateManager.disableCull();
        GlStateManager.translate((float)x, (float)y, (float)z);
        GlStateManager.enableRescaleNormal();
        GlStateManager.scaleFloat(-1.0F, -1.0F, 1.0F);
        GlStateManager.enableAlpha();
        this.bindEntityTexture(entity);
        this.knot.render(0.0625F);
        GlStateManager.popMatrix();
        super.renderEntity(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return knotTexture;
    }
}
