/*
 * Draws an entity's bounding box through renderPassengers inside its own matrix push/pop, then
 * runs the base renderer's pass. It has no texture, so getEntityTexture returns null.
 */
package unnamed;

public class PassengerEntityRenderer extends EntityRendererBase<Entity> {
    @Override
    public void renderEntity(Entity entity, double d, double d2, double d3, float f, float f2) {
        GlStateManager.pushMatrix();
        // Subtracting the last-tick position gives the offset that moves the world-space box into
        // the same camera-relative frame as d, d2 and d3.
        this.renderPassengers(entity.getBoundingBox(), d - entity.lastTickPosX, d2 - entity.lastTickPosY, d3 - entity.lastTickPosZ);
        GlStateManager.popMatrix();
        super.renderEntity(entity, d, d2, d3, f, f2);
    }

    public PassengerEntityRenderer(EntityRenderManager entityRenderManager) {
        super(entityRenderManager);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return null;
    }
}
