package unnamed;

/**
 * Renders an ArcherMob at a fixed enlargement, using the alternate texture while it is charging
 * and the plain one otherwise.
 */
public class RenderSmallMob extends LivingEntityRenderer
{

    @Override
    protected void preRenderCallback(LivingEntity entity, float partialTicks)
    {
        preRenderScale((ArcherMob) entity, partialTicks);
    }

    public RenderSmallMob(EntityRenderManager renderManager)
    {
        super(renderManager, new SmallMobModel(), 0.5F);
    }

    private static final ResourceLocation plainTexture = new ResourceLocation(ShaderStrings.strings[0x1b93 & 0x3df]);

    private static final ResourceLocation alternateTexture = new ResourceLocation(ShaderStrings.strings[~0x7c4a & 0x2394]);

    protected ResourceLocation getTexture(ArcherMob entity)
    {
        return entity.isCharging() ? alternateTexture : plainTexture;
    }

    protected void preRenderScale(ArcherMob entity, float partialTicks)
    {
        float scale = 1.0F;
        // With scale 1.0 both factors come to (8 + 1) / 2 = 4.5, so the model is enlarged 4.5
        // times evenly on every axis.
        float i = (8.0F + scale) / 2.0F;
        float j = (8.0F + 1.0F / scale) / 2.0F;
        GlStateManager.scale(j, i, j);
        // Resets the colour to opaque white so that no earlier tint carries into the model.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((ArcherMob) entity);
    }
}
