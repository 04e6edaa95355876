/*
 * Builds a humanoid model from box parts and animates it per frame. render first calls
 * setRotationAngles, which turns the head from yaw and pitch given in degrees and swings the legs
 * and arms as cosine waves of limbSwing, and then draws the parts. The constructor places every
 * pivot relative to one shared height offset.
 */
package unnamed;

public class BipedModel extends ModelBase {
    public ModelPart2 head, hat, body, rightArm, leftArm, rightLeg, leftLeg;

    public BipedModel(float scale) {
        // Every pivot is pushed down by 6 units, so the head and body pivot at 6 and the legs and
        // arms pivot at 18.
        int headOffset = 6;
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBox(-4, -8, -4, 8, 8, 8, scale);
        this.head.setRotationPoint(0, headOffset, 0);

        this.hat = new ModelPart2(this, 32, 0);
        // The hat is the same 8x8x8 box as the head, inflated by an extra 0.5, so it sits just
        // outside the head.
        this.hat.addBox(-4, -8, -4, 8, 8, 8, scale + 0.5f);
        this.hat.setRotationPoint(0, headOffset, 0);

        this.body = new ModelPart2(this, 16, 16);
        this.body.addBox(-4, 0, -2, 8, 12, 4, scale);
        this.body.setRotationPoint(0, headOffset, 0);

        this.rightLeg = new ModelPart2(this, 0, 16);
        this.rightLeg.addBox(-2, 0, -2, 4, 6, 4, scale);
        this.rightLeg.setRotationPoint(-2, 12 + headOffset, 4);

        this.leftLeg = new ModelPart2(this, 0, 16);
        this.leftLeg.addBox(-2, 0, -2, 4, 6, 4, scale);
        this.leftLeg.setRotationPoint(2, 12 + headOffset, 4);

        this.rightArm = new ModelPart2(this, 0, 16);
        this.rightArm.addBox(-2, 0, -2, 4, 6, 4, scale);
        this.rightArm.setRotationPoint(-2, 12 + headOffset, -4);

        this.leftArm = new ModelPart2(this, 0, 16);
        this.leftArm.addBox(-2, 0, -2, 4, 6, 4, scale);
        this.leftArm.setRotationPoint(2, 12 + headOffset, -4);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        // Dividing by 57.295776, the number of degrees in a radian, turns the degree inputs into
        // radians; for example, a yaw of 90 becomes about 1.571.
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        this.head.rotateAngleX = headPitch / 57.295776F;

        // The swing runs at 0.6662 radians per unit of limbSwing with amplitude 1.4 times
        // limbSwingAmount, so a limbSwingAmount of 0 leaves every limb still. The pi offset puts
        // the left leg in opposite phase, and each arm moves with the opposite leg.
        this.rightLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;

        this.leftLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;

        this.rightArm.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;

        this.leftArm.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
    }

    public BipedModel() {
        this(0.0f);
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // The angles are set before any part is drawn, because each part reads its angles when it
        // renders.
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        head.render(scale);
        body.render(scale);
        rightLeg.render(scale);
        leftLeg.render(scale);
        rightArm.render(scale);
        leftArm.render(scale);
    }
}
