package unnamed;

/**
 * The teleporting monster: a humanoid three blocks tall with long thin limbs. Its arms swing
 * less than a walker's, reach forward while it carries a block, and its head rises off the
 * jaw while it is angry.
 */
public class SpiderModel extends ModelHumanoidBase {
	public boolean hasCarriedBlock;
	public boolean angry;

	/**
	 * The parts sit 14 units higher than a plain humanoid's, so the 8-unit head tops out at 46
	 * units; the legs are 26 long and end on the ground at 24, the arms 28.
	 */
	public SpiderModel(float scale) {
		super(scale, -14.0F, 64, 32);
		this.rightArm = new ModelPart2(this, 56, 0);
		this.rightArm.addBox(-1.0F, -2.0F, -1.0F, 2, 28, 2, scale);
		this.rightArm.setRotationPoint(-5.0F, -12.0F, 0.0F);
		this.leftArm = new ModelPart2(this, 56, 0);
		this.leftArm.mirror = true;
		this.leftArm.addBox(-1.0F, -2.0F, -1.0F, 2, 28, 2, scale);
		this.leftArm.setRotationPoint(5.0F, -12.0F, 0.0F);
		this.rightLeg = new ModelPart2(this, 56, 0);
		this.rightLeg.addBox(-1.0F, 0.0F, -1.0F, 2, 26, 2, scale);
		this.rightLeg.setRotationPoint(-2.0F, -2.0F, 0.0F);
		this.leftLeg = new ModelPart2(this, 56, 0);
		this.leftLeg.mirror = true;
		this.leftLeg.addBox(-1.0F, 0.0F, -1.0F, 2, 26, 2, scale);
		this.leftLeg.setRotationPoint(2.0F, -2.0F, 0.0F);
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
		super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		// Long limbs swing through half the angle, at most 0.4 radian.
		this.rightArm.rotateAngleX = MathHelper.clamp(this.rightArm.rotateAngleX * 0.5F, -0.4F, 0.4F);
		this.leftArm.rotateAngleX = MathHelper.clamp(this.leftArm.rotateAngleX * 0.5F, -0.4F, 0.4F);
		this.rightLeg.rotateAngleX = MathHelper.clamp(this.rightLeg.rotateAngleX * 0.5F, -0.4F, 0.4F);
		this.leftLeg.rotateAngleX = MathHelper.clamp(this.leftLeg.rotateAngleX * 0.5F, -0.4F, 0.4F);
		if (this.hasCarriedBlock) {
			// Both hands reach forward and in to hold the block.
			this.rightArm.rotateAngleX = -0.5F;
			this.leftArm.rotateAngleX = -0.5F;
			this.rightArm.rotateAngleZ = 0.05F;
			this.leftArm.rotateAngleZ = -0.05F;
		}
		// The head and hat share one pivot; anger lifts the head 5 units and leaves the hat as
		// the jaw.
		this.head.rotationPointY = this.angry ? -19.0F : -14.0F;
		this.hat.rotationPointY = -14.0F;
		this.hat.rotateAngleX = this.head.rotateAngleX;
		this.hat.rotateAngleY = this.head.rotateAngleY;
	}
}
