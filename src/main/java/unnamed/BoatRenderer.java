/*
 * Draws an entity cast to TippedArrow with a SkullModelBase model. renderEntity forwards to
 * renderBoat, which pushes a GL matrix at the render position, mirrors it on X and Y, binds the
 * texture chosen through getEntityTexture and getTexture, and draws the model with interpolated
 * yaw and pitch. It then pops the matrix and lets the base class finish. The texture depends only
 * on the entity's isCritical flag.
 */
package unnamed;

public class BoatRenderer extends EntityRendererBase {
    private static final ResourceLocation defaultTexture = new ResourceLocation(StringTable3.strings[~0x7e94 & 0x1879]);
    private static final ResourceLocation alternateTexture = new ResourceLocation(StringTable3.strings[0x406c & ~0x5b97]);
    private final SkullModelBase modelRenderer = new SkullModelBase(0, 0, 64, 64);

    public BoatRenderer(EntityRenderManager renderManager) {
        super(renderManager);
    }

    public void renderBoat(TippedArrow entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.pushMatrix();
        GlStateManager.enableAlpha();
        // Yaw goes through interpolateYaw so the turn takes the short way round; pitch is blended
        // linearly between the previous and current value.
        float f = this.interpolateYaw(entity.prevRotationYaw, entity.rotationYaw, partialTicks);
        float f1 = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
        GlStateManager.translate((float) x, (float) y, (float) z);
        float f2 = 0.0625F;
        GlStateManager.enableRescaleNormal();
        GlStateManager.scale(-1.0F, -1.0F, 1.0F);
        GlStateManager.enableNormalize();
        this.bindEntityTexture(entity);
        this.modelRenderer.render(entity, 0.0F, 0.0F, 0.0F, f, f1, f2);
        GlStateManager.popMatrix();
        // Called after popMatrix, so the base renderer works in the untransformed space.
        super.renderEntity(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        this.renderBoat((TippedArrow) entity, x, y, z, entityYaw, partialTicks);
    }

    protected ResourceLocation getTexture(TippedArrow entity) {
        return entity.isCritical() ? alternateTexture : defaultTexture;
    }

    private float interpolateYaw(float prevYaw, float yaw, float partialTicks) {
        float f;

        // Wraps the yaw difference into [-180, 180). For prevYaw 350 and yaw 10, f starts at -340
        // and becomes 20, so half a tick gives 360 rather than 180.
        for (f = yaw - prevYaw; f < -180.0F; f += 360.0F) {
        }

        while (f >= 180.0F) {
            f -= 360.0F;
        }

        return prevYaw + partialTicks * f;
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((TippedArrow) entity);
    }
}
