/*
 * Renders Squid entities. Body pitch and tentacle rotation are interpolated between the previous
 * and current tick and applied around a raised pivot. The interpolated fin angle is returned as
 * the swing value.
 */
package unnamed;

public class RotatingMobRenderer extends LivingEntityRenderer {
	private static final ResourceLocation texture = new ResourceLocation(StringTable.strings[~0x7b1d & 0x18e8]);

	public RotatingMobRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize) {
		super(renderManager, model, shadowSize);
	}

	protected ResourceLocation getTexture(Squid squid) {
		return texture;
	}

	protected float getAnimationProgress(Squid squid, float partialTicks) {
		// Linear interpolation: with prevFinAngle 0.2, tentacleAngle 0.6 and partialTicks 0.5, the
		// result is 0.4.
		return squid.prevFinAngle + (squid.tentacleAngle - squid.prevFinAngle) * partialTicks;
	}

	protected void applyTransforms(Squid squid, float ageInTicks, float rotationYaw, float partialTicks) {
		float f3 = squid.prevBodyPitch + (squid.pitch - squid.prevBodyPitch) * partialTicks;
		float f4 = squid.prevTentacleRotation + (squid.tentacleRotation - squid.prevTentacleRotation) * partialTicks;
		// Raising by 0.5 before the rotations and lowering by 1.2 after them makes the body rotate
		// about a point 0.5 above the origin, not the origin itself.
		GlStateManager.translate(0.0F, 0.5F, 0.0F);
		// 180 minus yaw turns the model to match the entity's heading.
		GlStateManager.rotate(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
		GlStateManager.rotate(f3, 1.0F, 0.0F, 0.0F);
		GlStateManager.rotate(f4, 0.0F, 1.0F, 0.0F);
		GlStateManager.translate(0.0F, -1.2F, 0.0F);
	}

	@Override
	protected float getInterpolatedSwing(LivingEntity entity, float partialTicks) {
		return this.getAnimationProgress((Squid) entity, partialTicks);
	}

	@Override
	protected void applyRotations(LivingEntity entity, float ageInTicks, float rotationYaw, float partialTicks) {
		this.applyTransforms((Squid) entity, ageInTicks, rotationYaw, partialTicks);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((Squid) entity);
	}
}
