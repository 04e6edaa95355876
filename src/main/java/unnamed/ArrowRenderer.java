package unnamed;

/**
 * Draws boats: a flat hull of a floor and four low sides, turned to the boat's yaw. A boat that
 * was just hit rocks about its length, more the more damage it has taken.
 */
public class ArrowRenderer extends EntityRendererBase<BoatEntity> {
	private static final ResourceLocation texture = new ResourceLocation(AttributeKeys.strings[0x3b1]);
	private final ModelBase hull = new HullModel();

	public ArrowRenderer(EntityRenderManager renderManager) {
		super(renderManager);
		this.shadowSize = 0.5F;
	}

	@Override
	public void renderEntity(BoatEntity boat, double x, double y, double z, float yaw, float partialTicks) {
		GlStateManager.pushMatrix();
		GlStateManager.translate((float)x, (float)y + 0.25F, (float)z);
		GlStateManager.rotate(180.0F - yaw, 0.0F, 1.0F, 0.0F);
		float hitTime = boat.getTimeSinceHit() - partialTicks;
		float damage = Math.max(boat.getDamageTaken() - partialTicks, 0.0F);
		if (hitTime > 0.0F) {
			GlStateManager.rotate(MathHelper.sin(hitTime) * hitTime * damage / 10.0F * boat.getForwardDirection(), 1.0F, 0.0F, 0.0F);
		}
		this.bindEntityTexture(boat);
		// The model is built upside down in pixels, as all models are.
		GlStateManager.scale(-0.75F, -0.75F, 0.75F);
		this.hull.render(boat, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F, 0.0625F);
		GlStateManager.popMatrix();
		super.renderEntity(boat, x, y, z, yaw, partialTicks);
	}

	@Override
	protected ResourceLocation getEntityTexture(BoatEntity boat) {
		return texture;
	}

	/** A floor 24 by 16 pixels with sides 6 high along its edges. */
	private static class HullModel extends ModelBase {
		private final ModelPart2[] parts = new ModelPart2[5];

		HullModel() {
			this.parts[0] = new ModelPart2(this, 0, 8);
			this.parts[0].addBox(-12.0F, -8.0F, -3.0F, 24, 16, 4, 0.0F);
			this.parts[0].setRotationPoint(0.0F, 4.0F, 0.0F);
			this.parts[0].rotateAngleX = (float)Math.PI / 2.0F;
			for (int i = 1; i < 5; ++i) {
				this.parts[i] = new ModelPart2(this, 0, 0);
			}
			this.parts[1].addBox(-10.0F, -7.0F, -1.0F, 20, 6, 2, 0.0F);
			this.parts[1].setRotationPoint(-11.0F, 4.0F, 0.0F);
			this.parts[1].rotateAngleY = (float)Math.PI * 1.5F;
			this.parts[2].addBox(-10.0F, -7.0F, -1.0F, 20, 6, 2, 0.0F);
			this.parts[2].setRotationPoint(11.0F, 4.0F, 0.0F);
			this.parts[2].rotateAngleY = (float)Math.PI / 2.0F;
			this.parts[3].addBox(-12.0F, -7.0F, -1.0F, 24, 6, 2, 0.0F);
			this.parts[3].setRotationPoint(0.0F, 4.0F, -7.0F);
			this.parts[3].rotateAngleY = (float)Math.PI;
			this.parts[4].addBox(-12.0F, -7.0F, -1.0F, 24, 6, 2, 0.0F);
			this.parts[4].setRotationPoint(0.0F, 4.0F, 7.0F);
		}

		@Override
		public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			for (ModelPart2 part : this.parts) {
				part.render(scale);
			}
		}
	}
}
