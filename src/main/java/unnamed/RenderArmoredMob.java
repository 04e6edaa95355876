/*
 * Renders a living entity, cast to FloatingMob, with one fixed texture and a uniform scale from
 * the constructor. The render hook lifts the model by 0.1875, and a head layer and an armor layer
 * are attached.
 */
package unnamed;

public class RenderArmoredMob extends LivingEntityRenderer
{

    private final float scale;

    protected void preRenderScale(FloatingMob entity, float partialTicks)
    {
        GlStateManager.scale(scale, scale, scale);
    }

    protected ResourceLocation getTexture(FloatingMob entity)
    {
        return texture;
    }

    private static final ResourceLocation texture = new ResourceLocation(StringTable3.strings[0x31f4 & 0x176]);

    /**
     * The shadow grows and shrinks with the model: a shadowSize of 0.5 with a scale of 2 passes
     * 1.0 to the superclass. The layers are added head first, then armor.
     */
    public RenderArmoredMob(EntityRenderManager renderManager, ModelBase modelBase, float shadowSize, float scale)
    {
        super(renderManager, modelBase, shadowSize * scale);
        this.scale = scale;
        addLayer(new CustomHeadLayer(this));
        addLayer(new ArmorLayer(this, this));
    }

    @Override
    public void onRenderHook()
    {
        GlStateManager.translate(0.0F, 0.1875F, 0.0F);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((FloatingMob) entity);
    }

    @Override
    protected void preRenderCallback(LivingEntity entity, float partialTicks)
    {
        preRenderScale((FloatingMob) entity, partialTicks);
    }
}
