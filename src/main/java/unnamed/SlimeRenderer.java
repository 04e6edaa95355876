package unnamed;

/**
 * Draws the magma cube: a single cube with the magma texture, scaled by its size and squashed or
 * stretched by its jump squish like a slime, with no outer gel layer.
 */
public class SlimeRenderer extends LivingEntityRenderer {
	private static final ResourceLocation texture = new ResourceLocation(ShaderStrings.strings[0x2c1]);

	public SlimeRenderer(EntityRenderManager renderManager) {
		super(renderManager, new ModelHeadWithArms(0), 0.25F);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return texture;
	}

	@Override
	public void doRender(LivingEntity entity, double x, double y, double z, float yaw, float partialTicks) {
		// The shadow grows with size: size 4 gives 1.0.
		this.shadowSize = 0.25F * ((Slime) entity).getSize();
		super.doRender(entity, x, y, z, yaw, partialTicks);
	}

	@Override
	protected void preRenderCallback(LivingEntity entity, float partialTicks) {
		Slime cube = (Slime) entity;
		float size = (float) cube.getSize();
		float squish = (cube.squishAmount + (cube.prevSquish - cube.squishAmount) * partialTicks) / (size * 0.5F + 1.0F);
		float spread = 1.0F / (squish + 1.0F);
		GlStateManager.scale(spread * size, 1.0F / spread * size, spread * size);
	}
}
