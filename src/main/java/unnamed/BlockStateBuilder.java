/*
 * Poses and draws the eight-part canine model each frame. render calls setRotationAngles first,
 * then draws the parts in a fixed order. setRotationAngles casts the entity to EntityTNT and picks
 * a sitting or a standing pose. The constructor builds each part's boxes once, with their texture
 * offsets. Each pose then sets the rotation point of every part except the head, so nothing from
 * the other pose is left behind. The head keeps the point set in the constructor and turns with
 * the entity's look angles.
 */
package unnamed;

/**
 * The model of the tameable canine (EntityTNT): head, mane, body, four legs and a tail. A sitting
 * one rests on its haunches with the hind legs folded forward; a standing one walks with its
 * legs swinging in diagonal pairs. A tamed one carries its tail higher.
 */
public class BlockStateBuilder extends ModelBase {
	private final ModelPart2 head;
	private final ModelPart2 body;
	private final ModelPart2 mane;
	private final ModelPart2 legFrontRight;
	private final ModelPart2 legFrontLeft;
	private final ModelPart2 legBackRight;
	private final ModelPart2 legBackLeft;
	private final ModelPart2 tail;

	public BlockStateBuilder() {
		this.head = new ModelPart2(this, 0, 0);
		this.head.addBox(-3.0F, -3.0F, -2.0F, 6, 6, 4, 0.0F);
		// A second, smaller box on the head, 3 by 3 by 4 and reaching forward to z -5, drawn from
		// texture offset (0, 10).
		this.head.setTextureOffset(0, 10).addBox(-1.5F, 0.0F, -5.0F, 3, 3, 4, 0.0F);
		this.body = new ModelPart2(this, 18, 14);
		this.body.addBox(-4.0F, -2.0F, -3.0F, 6, 9, 6, 0.0F);
		this.mane = new ModelPart2(this, 21, 0);
		this.mane.addBox(-4.0F, -3.0F, -3.0F, 8, 6, 7, 0.0F);
		this.legFrontRight = new ModelPart2(this, 0, 18);
		this.legFrontRight.addBox(-1.0F, 0.0F, -1.0F, 2, 8, 2, 0.0F);
		this.legFrontLeft = new ModelPart2(this, 0, 18);
		this.legFrontLeft.addBox(-1.0F, 0.0F, -1.0F, 2, 8, 2, 0.0F);
		this.legBackRight = new ModelPart2(this, 0, 18);
		this.legBackRight.addBox(-1.0F, 0.0F, -1.0F, 2, 8, 2, 0.0F);
		this.legBackLeft = new ModelPart2(this, 0, 18);
		this.legBackLeft.addBox(-1.0F, 0.0F, -1.0F, 2, 8, 2, 0.0F);
		this.tail = new ModelPart2(this, 9, 18);
		this.tail.addBox(-1.0F, 0.0F, -1.0F, 2, 8, 2, 0.0F);
		// Only the head gets a rotation point here; the other parts get theirs in
		// setRotationAngles.
		this.head.setRotationPoint(-1.0F, 13.5F, -7.0F);
	}

	@Override
	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// Posing before drawing means the parts drawn below use this call's entity state and
		// angles.
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.head.render(scale);
		this.body.render(scale);
		this.mane.render(scale);
		this.legFrontRight.render(scale);
		this.legFrontLeft.render(scale);
		this.legBackRight.render(scale);
		this.legBackLeft.render(scale);
		this.tail.render(scale);
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
		EntityTNT canine = (EntityTNT)entity;
		this.tail.rotateAngleY = 0.0F;
		// Tail pitch is in radians: 1.7 when tamed, otherwise π/5, about 0.63.
		this.tail.rotateAngleX = canine.isTamed3() ? 1.7F : (float)Math.PI / 5.0F;
		if (canine.isSitting3()) {
			this.mane.setRotationPoint(-1.0F, 16.0F, -3.0F);
			// Sitting tilts the mane by 2π/5 (about 1.26) and the body by π/4, and lowers both
			// against the standing points.
			this.mane.rotateAngleX = (float)Math.PI * 2.0F / 5.0F;
			this.body.setRotationPoint(0.0F, 18.0F, 0.0F);
			this.body.rotateAngleX = (float)Math.PI / 4.0F;
			this.tail.setRotationPoint(-1.0F, 21.0F, 6.0F);
			this.legBackRight.setRotationPoint(-2.5F, 22.0F, 2.0F);
			// Both back legs turn 3π/2, about 4.71 radians, about X and sit at y 22.
			this.legBackRight.rotateAngleX = (float)Math.PI * 3.0F / 2.0F;
			this.legBackLeft.setRotationPoint(0.5F, 22.0F, 2.0F);
			this.legBackLeft.rotateAngleX = (float)Math.PI * 3.0F / 2.0F;
			// Both front legs use the same fixed angle; their x points are 0.01 off the standing
			// ones.
			this.legFrontRight.rotateAngleX = 5.811947F;
			this.legFrontRight.setRotationPoint(-2.49F, 17.0F, -4.0F);
			this.legFrontLeft.rotateAngleX = 5.811947F;
			this.legFrontLeft.setRotationPoint(0.51F, 17.0F, -4.0F);
		} else {
			this.body.setRotationPoint(0.0F, 14.0F, 2.0F);
			this.body.rotateAngleX = (float)Math.PI / 2.0F;
			this.mane.setRotationPoint(-1.0F, 14.0F, -3.0F);
			// The mane copies the body's angle, so it must come after the body's angle is set.
			this.mane.rotateAngleX = this.body.rotateAngleX;
			this.tail.setRotationPoint(-1.0F, 12.0F, 8.0F);
			this.legBackRight.setRotationPoint(-2.5F, 16.0F, 7.0F);
			this.legBackLeft.setRotationPoint(0.5F, 16.0F, 7.0F);
			this.legFrontRight.setRotationPoint(-2.5F, 16.0F, -4.0F);
			this.legFrontLeft.setRotationPoint(0.5F, 16.0F, -4.0F);
			// Diagonal pairs swing together, the two pairs half a stride apart.
			this.legBackRight.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
			// Each angle is cos(limbSwing × 0.6662) × 1.4 × limbSwingAmount, with π added for
			// back-left and front-right. At limbSwing 0 and limbSwingAmount 1, back-right and
			// front-left get 1.4 and the other two -1.4. At limbSwingAmount 0, all four are 0.
			this.legBackLeft.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
			this.legFrontRight.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
			this.legFrontLeft.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
		}
		// Degrees to radians: a pitch of 45 divided by about 57.3 gives about 0.785.
		this.head.rotateAngleX = headPitch / (180.0F / (float)Math.PI);
		this.head.rotateAngleY = netHeadYaw / (180.0F / (float)Math.PI);
	}
}
