/*
 * Builds a stacked model of head, body and base with two side wings, all on a 64x64 texture, and
 * draws it after posing. setRotationAngles turns the head with look yaw and pitch and turns the
 * body a quarter as far. It also swings both wing pivots around the body on a radius-5 circle, so
 * the wings follow the body.
 */
package unnamed;

public class ModelWitherWings extends ModelBase {
    public ModelPart2 leftWing;
    public ModelPart2 rightWing;
    public ModelPart2 base;
    public ModelPart2 body;
    public ModelPart2 head;

    public ModelWitherWings() {
        // Pivot Y values work out to 4 for the head, 6 for both wings, 13 for the body and 24 for
        // the base; every box gets -0.5 as its last addBox argument.
        final float f = 4.0f;
        final float f2 = 0.0f;
        (this.head = new ModelPart2(this, 0, 0).setTextureSize(64, 64)).addBox(-4.0f, -8.0f, -4.0f, 8, 8, 8, f2 - 0.5f);
        this.head.setRotationPoint(0.0f, 0.0f + f, 0.0f);
        (this.leftWing = new ModelPart2(this, 32, 0).setTextureSize(64, 64)).addBox(-1.0f, 0.0f, -1.0f, 12, 2, 2, f2 - 0.5f);
        this.leftWing.setRotationPoint(0.0f, 0.0f + f + 9.0f - 7.0f, 0.0f);
        (this.rightWing = new ModelPart2(this, 32, 0).setTextureSize(64, 64)).addBox(-1.0f, 0.0f, -1.0f, 12, 2, 2, f2 - 0.5f);
        this.rightWing.setRotationPoint(0.0f, 0.0f + f + 9.0f - 7.0f, 0.0f);
        (this.body = new ModelPart2(this, 0, 16).setTextureSize(64, 64)).addBox(-5.0f, -10.0f, -5.0f, 10, 10, 10, f2 - 0.5f);
        this.body.setRotationPoint(0.0f, 0.0f + f + 9.0f, 0.0f);
        (this.base = new ModelPart2(this, 0, 36).setTextureSize(64, 64)).addBox(-6.0f, -12.0f, -6.0f, 12, 12, 12, f2 - 0.5f);
        this.base.setRotationPoint(0.0f, 0.0f + f + 20.0f, 0.0f);
    }

    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale, final Entity entityIn) {
        super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        this.head.rotateAngleY = netHeadYaw / 57.295776f;
        this.head.rotateAngleX = headPitch / 57.295776f;
        this.body.rotateAngleY = netHeadYaw / 57.295776f * 0.25f;
        final float f = MathHelper.cos(this.body.rotateAngleY);
        final float f2 = MathHelper.sin(this.body.rotateAngleY);
        this.leftWing.rotateAngleZ = 1.0f;
        this.rightWing.rotateAngleZ = -1.0f;
        // Both wings tilt 1 radian about Z and face the body's yaw, with the right wing rotated a
        // further pi so it mirrors the left.
        this.leftWing.rotateAngleY = 0.0f + this.body.rotateAngleY;
        this.rightWing.rotateAngleY = 3.1415927f + this.body.rotateAngleY;
        // With netHeadYaw 0, the left pivot lands at X 0, Z -5 and the right at X 0, Z 5; at 90
        // degrees the body turns pi/8, moving the left pivot to about X 1.91, Z -4.62.
        this.leftWing.rotationPointX = f2 * 5.0f;
        this.leftWing.rotationPointZ = -f * 5.0f;
        this.rightWing.rotationPointX = -f2 * 5.0f;
        this.rightWing.rotationPointZ = f * 5.0f;
    }

    @Override
    public void render(final Entity entityIn, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        this.body.render(scale);
        this.base.render(scale);
        this.head.render(scale);
        this.leftWing.render(scale);
        this.rightWing.render(scale);
    }
}
