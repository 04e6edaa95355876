package unnamed;

/**
 * A player's or zombie's head on its own: the skull's head box on a 64 by 64 texture, with the
 * hat layer drawn over it, grown a quarter pixel, turned with the head.
 */
public class HumanoidHeadModel extends SkullModelBase {
	private final ModelPart2 hat;

	public HumanoidHeadModel() {
		super(0, 0, 64, 64);
		this.hat = new ModelPart2(this, 32, 0);
		this.hat.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.25F);
		this.hat.setRotationPoint(0.0F, 0.0F, 0.0F);
	}

	@Override
	public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		super.render(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		this.hat.render(scale);
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
		super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
		this.hat.rotateAngleY = this.head.rotateAngleY;
		this.hat.rotateAngleX = this.head.rotateAngleX;
	}
}
