/*
 * Renders Slime2 entities whose size sets both the shadow and the model scale. Every render entry
 * point goes through renderScaled, which sets the shadow from the size before drawing.
 * preRenderCallback then stretches the model using the squish value interpolated across the tick.
 * A DragonFireballRenderer layer is drawn on top.
 */
package unnamed;

public class ScalableMobRenderer extends LivingEntityRenderer {
	private static final ResourceLocation texture = new ResourceLocation(StringTable2.strings[~0x7c74 & 0x2781]);

	public ScalableMobRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize) {
		super(renderManager, model, shadowSize);
		this.addLayer(new DragonFireballRenderer(this));
	}

	protected ResourceLocation getTexture(Slime2 slime) {
		return texture;
	}

	public void renderScaled(Slime2 slime, double d, double d1, double d2, float yaw, float partialTicks) {
		// The shadow is recomputed on each draw because one renderer serves slimes of every size;
		// size 4 gives a shadow of 1.0.
		this.shadowSize = 0.25F * slime.getSize();
		super.doRender(slime, d, d1, d2, yaw, partialTicks);
	}

	protected void applyScale(Slime2 slime, float partialTicks) {
		float f1 = slime.getSize();
		// Squish is divided by 0.5 times size plus 1, so larger slimes deform less. For example,
		// size 2 with squish 0.4 at both ends of the tick gives 0.2.
		float f2 = (slime.squishAmount + (slime.prevSquish - slime.squishAmount) * partialTicks) / (0.5F * f1 + 1.0F);
		float f3 = 1.0F / (f2 + 1.0F);
		// Width shrinks by f3 and height grows by 1/f3, both times size. With f2 0.2, f3 is about
		// 0.833, so size 2 becomes about 1.67 wide and 2.4 tall.
		GlStateManager.scale(f3 * f1, 1.0F / f3 * f1, f3 * f1);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((Slime2) entity);
	}

	@Override
	public void renderEntity(Entity entity, double d, double d1, double d2, float yaw, float partialTicks) {
		this.renderScaled((Slime2) entity, d, d1, d2, yaw, partialTicks);
	}

	public void renderMob(TameableEntity entity, double d, double d1, double d2, float yaw, float partialTicks) {
		this.renderScaled((Slime2) entity, d, d1, d2, yaw, partialTicks);
	}

	/**
	 * All three entry points funnel into renderScaled, so the shadow is set whichever one the
	 * caller uses.
	 */
	@Override
	public void doRender(LivingEntity entity, double d, double d1, double d2, float yaw, float partialTicks) {
		this.renderScaled((Slime2) entity, d, d1, d2, yaw, partialTicks);
	}

	@Override
	protected void preRenderCallback(LivingEntity entity, float partialTicks) {
		this.applyScale((Slime2) entity, partialTicks);
	}
}
