/*
 * Draws an EnderCrystal with a HeadModel under one fixed texture, animated by the entity's age.
 * renderEntity forwards to renderShadow, which translates to the render position, binds the
 * texture and passes the model an age-based spin and bob value. After popping the matrix it calls
 * the base renderEntity. The constructor sets shadowSize to 0.5.
 */
package unnamed;

public class ShadowRenderer extends EntityRendererBase
{
    private static final ResourceLocation shadowTexture = new ResourceLocation(StringTable4.strings[~0x7e5a & 0xb87]);
    private final ModelBase shadowModel = new HeadModel(0.0F, true);

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        this.renderShadow((EnderCrystal)entity, x, y, z, entityYaw, partialTicks);
    }

    protected ResourceLocation getTexture(EnderCrystal entity)
    {
        return shadowTexture;
    }

    public ShadowRenderer(EntityRenderManager renderManagerIn)
    {
        super(renderManagerIn);
        this.shadowSize = 0.5F;
    }

    public void renderShadow(EnderCrystal entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // Age plus the partial tick gives smooth motion between ticks.
        float f = (float)entity.ageTicks + partialTicks;
        GlStateManager.pushMatrix();
        GlStateManager.translate((float)x, (float)y, (float)z);
        this.bindTexture(shadowTexture);
        // sin(f*0.2)/2 + 0.5 lies in [0,1], and (f1² + f1) * 0.2 maps that into [0, 0.4]; at f1 =
        // 0.5 the result is 0.15.
        float f1 = MathHelper.sin(f * 0.2F) / 2.0F + 0.5F;
        f1 = (f1 * f1 + f1) * 0.2F;
        // The age times 3 goes in the second model argument, so that input grows by 3 per tick.
        this.shadowModel.render(entity, 0.0F, f * 3.0F, f1, 0.0F, 0.0F, 0.0625F);
        GlStateManager.popMatrix();
        super.renderEntity(entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return this.getTexture((EnderCrystal)entity);
    }
}
