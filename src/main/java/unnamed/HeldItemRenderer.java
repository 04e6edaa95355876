/*
 * Draws the spinning entity inside a spawner block. render moves to the block's horizontal centre,
 * and renderItemInHand spins, tilts and scales the entity from the spawner logic before passing it
 * to the entity render manager.
 */
package unnamed;

public class HeldItemRenderer extends TileEntityRenderer<SpawnerTileEntity> {
    public static void renderItemInHand(SpawnerLogic spawnerLogic, double x, double y, double z, float partialTicks) {
        Entity entity = spawnerLogic.findOrCreateEntity(spawnerLogic.getWorld());
        // A null entity draws nothing, and the caller's push and pop still balance.
        if (entity != null) {
            float scale = 0.4375F;
            GlStateManager.translate(0.0F, 0.4F, 0.0F);
            // The spin is interpolated between ticks at 10 degrees per unit, and the 0.4375 scale
            // shrinks the entity to fit.
            GlStateManager.rotate((float)(spawnerLogic.getPrevSpinning() + (spawnerLogic.getSpinning() - spawnerLogic.getPrevSpinning()) * partialTicks) * 10.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(-30.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.translate(0.0F, -0.4F, 0.0F);
            GlStateManager.scale(scale, scale, scale);
            entity.setPositionAndRotation(x, y, z, 0.0F, 0.0F);
            GameClient.getInstance().getEntityRenderManager().renderEntityInView(entity, 0.0, 0.0, 0.0, 0.0F, partialTicks);
        }

    }

    @Override
    public void render(SpawnerTileEntity spawnerTileEntity, double x, double y, double z, float partialTicks, int destroyStage) {
        GlStateManager.pushMatrix();
        GlStateManager.translate((float)x + 0.5F, (float)y, (float)z + 0.5F);
        renderItemInHand(spawnerTileEntity.getSpawnerLogic(), x, y, z, partialTicks);
        GlStateManager.popMatrix();
    }
}
