/*
 * Renders a Chicken with a fixed texture, using a model and shadow size supplied by the caller.
 * The swing value the base renderer requests is replaced by a pulse derived from wing rotation and
 * flap.
 */
package unnamed;

public class PulsingEntityRenderer extends LivingEntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation(StringTableQ.strings[0x426c & 0x34a]);

    @Override
    protected float getInterpolatedSwing(LivingEntity entity, float f) {
        return this.getPulseScale((Chicken) entity, f);
    }

    protected ResourceLocation getTexture(Chicken arg) {
        return TEXTURE;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((Chicken) entity);
    }

    protected float getPulseScale(Chicken arg, float f) {
        // Both wing values are linearly interpolated between the previous and current tick by the
        // partial tick f.
        float f2 = arg.prevWingRotation + (arg.wingRotation - arg.prevWingRotation) * f;
        float f3 = arg.prevWingFlap + (arg.wingFlap - arg.prevWingFlap) * f;
        // sin + 1 lies in [0, 2] and is scaled by the flap amount, e.g. a rotation of π/2 and a
        // flap of 0.5 give (1 + 1) × 0.5 = 1.0.
        return (MathHelper.sin(f2) + 1.0f) * f3;
    }

    public PulsingEntityRenderer(EntityRenderManager entityRenderManager, ModelBase modelBase, float f) {
        super(entityRenderManager, modelBase, f);
    }
}
