/*
 * Renders a TeleportingMonster with a SpiderModel plus eyes and carried-block layers. Every entry
 * point (renderEntity, doRender, renderLiving) routes to renderWithJitter. That method writes the
 * carried-block and angry flags into the single shared model and, while the entity is angry,
 * nudges x and z by random Gaussian noise each frame. It then draws through the superclass.
 * renderOverlay resets the lightmap coordinates from the entity's brightness.
 */
package unnamed;

import java.util.Random;

public class JitteringEntityRenderer extends LivingEntityRenderer {
    private final Random random = new Random();
    /**
     * Field initialisers run after the super constructor, so this is the SpiderModel passed there;
     * the cast ties this class to that model type.
     */
    private final SpiderModel model = (SpiderModel)this.getMainModel();
    private static final ResourceLocation TEXTURE = new ResourceLocation(StringTableQ.strings[0x43ed & 0x9bd]);

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((TeleportingMonster) entity);
    }

    public void renderWithJitter(TeleportingMonster at, double d, double d2, double d3, float f, float f2) {
        // One model instance serves every entity of this type, so both flags are rewritten on each
        // call before drawing; otherwise the previous entity's values would carry over.
        this.model.hasCarriedBlock = at.getCarriedBlock().getBlock().getMaterial() != Material.AIR;
        this.model.angry = at.isAngry2();
        if (at.isAngry2()) {
            // Standard deviation of 0.02 blocks, so nearly all offsets fall within ±0.06. The
            // vertical position d2 is never shaken.
            double d4 = 0.02;
            d += this.random.nextGaussian() * d4;
            d3 += this.random.nextGaussian() * d4;
        }
        // Calls the superclass directly because this class's own doRender routes back here and
        // would recurse.
        super.doRender(at, d, d2, d3, f, f2);
    }

    public void renderLiving(TameableEntity entity, double d, double d2, double d3, float f, float f2) {
        this.renderWithJitter((TeleportingMonster) entity, d, d2, d3, f, f2);
    }

    public JitteringEntityRenderer(EntityRenderManager entityRenderManager) {
        super(entityRenderManager, new SpiderModel(0.0f), 0.5f);
        this.addLayer(new SpiderEyesLayer(this));
        this.addLayer(new SpiderCarriedBlockLayer(this));
    }

    @Override
    public void renderEntity(Entity entity, double d, double d2, double d3, float f, float f2) {
        this.renderWithJitter((TeleportingMonster) entity, d, d2, d3, f, f2);
    }

    @Override
    public void doRender(LivingEntity entity, double d, double d2, double d3, float f, float f2) {
        this.renderWithJitter((TeleportingMonster) entity, d, d2, d3, f, f2);
    }

    protected ResourceLocation getTexture(TeleportingMonster at) {
        return TEXTURE;
    }

    /**
     * Called by the eyes layer after it drew the model fully lit: points the lightmap back at the
     * entity's own brightness for whatever is drawn after it.
     */
    public void renderOverlay(TeleportingMonster at, float partialTicks) {
        int brightness = at.getBrightnessForRender(partialTicks);
        // The packed brightness holds one 16-bit value in each half, e.g. 0x00F000F0 gives
        // coordinates 240 and 240.
        GlCompat.multiTexCoord2f(GlCompat.textureUnit1, brightness % 65536 / 1.0f, brightness / 65536 / 1.0f);
    }
}
