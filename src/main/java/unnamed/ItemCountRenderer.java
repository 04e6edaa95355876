package unnamed;

/**
 * Draws the TNT minecart (MinecartD): a minecart whose TNT, once lit, swells by up to 30% in its
 * last ten ticks and flashes white every other five ticks.
 */
public class ItemCountRenderer extends MobRenderer<MinecartD>
{
    public ItemCountRenderer(EntityRenderManager renderManager)
    {
        super(renderManager);
    }

    @Override
    protected void renderHeldItem(MinecartD cart, float partialTicks, BlockState2 state)
    {
        int fuse = cart.getFuse();

        if (fuse > -1 && fuse - partialTicks + 1.0F < 10.0F)
        {
            float swell = Math.min(1.0F, Math.max(0.0F, 1.0F - (fuse - partialTicks + 1.0F) / 10.0F));
            swell *= swell;
            swell *= swell;
            float scale = 1.0F + swell * 0.3F;
            GlStateManager.scale(scale, scale, scale);
        }

        GlStateManager.pushMatrix();
        HoverTextRenderer.renderBlock(state, cart.getBrightness(partialTicks), fuse > -1 && fuse / 5 % 2 == 0, 0.8F);
        GlStateManager.popMatrix();
    }
}
