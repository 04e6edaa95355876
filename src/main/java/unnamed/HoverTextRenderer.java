package unnamed;

/**
 * Draws lit TNT (TntPrimed): the TNT block, swelling by up to 30% in its last ten ticks and
 * flashing white every other five ticks, the flash growing stronger as the fuse burns down.
 */
public class HoverTextRenderer extends EntityRendererBase
{
    public HoverTextRenderer(EntityRenderManager renderManager)
    {
        super(renderManager);
        this.shadowSize = 0.5F;
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        TntPrimed tnt = (TntPrimed) entity;
        float left = tnt.fuse - partialTicks + 1.0F;
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) x, (float) y + 0.5F, (float) z);

        if (left < 10.0F)
        {
            float swell = Math.min(1.0F, Math.max(0.0F, 1.0F - left / 10.0F));
            swell *= swell;
            swell *= swell;
            float scale = 1.0F + swell * 0.3F;
            GlStateManager.scale(scale, scale, scale);
        }

        this.bindEntityTexture(entity);
        GlStateManager.translate(-0.5F, -0.5F, 0.5F);
        // TNT is block 46
        renderBlock(Block.getById(46).getDefaultState(), entity.getBrightness(partialTicks), tnt.fuse / 5 % 2 == 0, (1.0F - left / 100.0F) * 0.8F);
        GlStateManager.popMatrix();
        super.renderEntity(entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Draws the block at the current origin and, when flash is set, a white copy over it at the
     * given opacity.
     */
    static void renderBlock(BlockState2 state, float brightness, boolean flash, float flashAlpha)
    {
        BlockRenderDispatcher dispatcher = GameClient.getInstance().getEffectRenderer();
        dispatcher.renderHighlight(state, brightness);

        if (flash)
        {
            GlStateManager.disableTexture2D();
            GlStateManager.disableLighting();
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 772);
            GlStateManager.color(1.0F, 1.0F, 1.0F, flashAlpha);
            GlStateManager.setPolygonOffset(-3.0F, -3.0F);
            GlStateManager.enablePolygonOffsetFill();
            dispatcher.renderHighlight(state, 1.0F);
            GlStateManager.setPolygonOffset(0.0F, 0.0F);
            GlStateManager.disablePolygonOffsetFill();
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.disableBlend();
            GlStateManager.enableLighting();
            GlStateManager.enableTexture2D();
        }
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return TextureMap.itemsLocation;
    }
}
