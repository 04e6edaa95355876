/*
 * Renders a Brewer with a BipedModel and a CreeperPowerLayer. Both effects are driven by the
 * entity's brew scale. The overlay colour flashes white on and off as the scale rises, and
 * preRenderCallback swells and wobbles the body.
 */
package unnamed;

public class StripedEntityRenderer extends LivingEntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation(StringTable3.strings[0x15fd & 0x377]);

    protected int getStripeColor(Brewer arg, float f, float f2) {
        float f3 = arg.getBrewScale(f2);
        // The overlay is off whenever int(scale × 10) is even, so it toggles every 0.1 of scale.
        // Otherwise it is white with alpha scale × 0.2 × 255, e.g. 0.15 gives alpha 7.
        if ((int)(f3 * 10.0f) % 2 == 0) {
            return 0;
        }
        return MathHelper.clampInt((int)(f3 * 0.2f * 255.0f), 0, 255) << 24 | 0xFFFFFF;
    }

    public StripedEntityRenderer(EntityRenderManager entityRenderManager) {
        super(entityRenderManager, new BipedModel(), 0.5f);
        this.addLayer(new CreeperPowerLayer(this));
    }

    @Override
    protected int getOverlayColor(LivingEntity entity, float f, float f2) {
        return this.getStripeColor((Brewer) entity, f, f2);
    }

    protected ResourceLocation getTexture(Brewer arg) {
        return TEXTURE;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((Brewer) entity);
    }

    protected void scaleBody(Brewer arg, float f) {
        float f2 = arg.getBrewScale(f);
        // f3 is a small wobble, and f4 becomes the clamped scale to the fourth power. At scale 1,
        // width reaches 1.4 × f3 and height 1.1 / f3, so the wobble widens the body while
        // shortening it.
        float f3 = 1.0f + MathHelper.sin(f2 * 100.0f) * f2 * 0.01f;
        float f4 = MathHelper.clamp(f2, 0.0f, 1.0f);
        f4 *= f4;
        float f5 = (1.0f + (f4 *= f4) * 0.4f) * f3;
        float f6 = (1.0f + f4 * 0.1f) / f3;
        GlStateManager.scale(f5, f6, f5);
    }

    @Override
    protected void preRenderCallback(LivingEntity entity, float f) {
        this.scaleBody((Brewer) entity, f);
    }
}
