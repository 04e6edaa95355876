/*
 * Renders ProxyEntity carts like MobRenderer, and when the display block is
 * Registry.blockMobSpawner, also draws the entity's controller at its position through
 * HeldItemRenderer after the base block drawing.
 */
package unnamed;

public class ItemHeldRenderer extends MobRenderer<ProxyEntity>
{
    public ItemHeldRenderer(final EntityRenderManager entityRenderManager) {
        super(entityRenderManager);
    }

    @Override
    protected void renderHeldItem(final ProxyEntity proxyEntity, final float n, final BlockState2 blockState) {
        super.renderHeldItem(proxyEntity, n, blockState);
        if (blockState.getBlock() == Registry.blockMobSpawner) {
            HeldItemRenderer.renderItemInHand(proxyEntity.getController(), proxyEntity.posX, proxyEntity.posY, proxyEntity.posZ, n);
        }
    }
}
