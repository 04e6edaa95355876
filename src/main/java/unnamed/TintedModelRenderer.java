/*
 * Renders a living entity's main model with a fixed overlay texture tinted by a dye colour. The
 * dye is looked up by the name of the entity's data component and turned into RGB through
 * Sheep.getDyeRgb. When custom colours are enabled, BiomeColorMaps adjusts it. The result is set
 * as the GL colour before the model draws, and dead or invisible entities are skipped.
 */
package unnamed;

public class TintedModelRenderer implements EntitySpecialRenderer
{
    private static final ResourceLocation overlayLocation = new ResourceLocation(AttributeKeys.strings[0x13a5 & 0x3e7]);
    private final TintedRenderer pipeline;
    @Override
    public void render(LivingEntity entity,float tick_1,float tick_2,float tick_3,float tick_4,float tick_5,float tick_6,float tick_7)
    {
        this.render((EntityTNT)entity,tick_1,tick_2,tick_3,tick_4,tick_5,tick_6,tick_7);
    }
    public void render(final EntityTNT entity,final float render_x,final float render_y,final float render_z,final float yaw,final float pitch,final float partial_ticks,final float scale)
    {
        if (!entity.isAlive()||entity.isInvisible()) return;
        pipeline.bindTexture(overlayLocation);
        DyeColor color=DyeColor.fromName(entity.getDataComponent().getName());
        float[] colors=Sheep.getDyeRgb(color);
        if (DisplayHelper.isCustomColorsEnabled()) colors=BiomeColorMaps.applyTint(color,colors);
        // The colour is set after the texture is bound and before the model draws, so it tints
        // that draw.
        GlStateManager.color(colors[0],colors[1],colors[2]);
        pipeline.getMainModel().render(entity,render_x,render_y,yaw,pitch,partial_ticks,scale);
    }
    @Override
    public boolean isGlobalRenderer()
    {
        return true;
    }
    public TintedModelRenderer(final TintedRenderer pipeline_in)
    {
        this.pipeline=pipeline_in;
   }
}
