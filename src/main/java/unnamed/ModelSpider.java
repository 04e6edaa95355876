/*
 * Builds a spider-shaped model from a head, neck, body and eight legs, and poses it each frame
 * from walk and look inputs. render calls setRotationAngles before drawing. setRotationAngles
 * assigns every leg's base Y and Z angle before adding the swing terms, so poses never accumulate
 * across frames. Left legs extend toward negative X from their pivots and right legs toward
 * positive X, and each right leg gets the negated swing of its left partner.
 */
package unnamed;

public class ModelSpider extends ModelBase {
    public ModelPart2 neck;
    public ModelPart2 rightLeg1;
    public ModelPart2 rightLeg2;
    public ModelPart2 rightLeg3;
    public ModelPart2 rightLeg4;
    public ModelPart2 head;
    public ModelPart2 leftLeg1;
    public ModelPart2 leftLeg2;
    public ModelPart2 leftLeg3;
    public ModelPart2 leftLeg4;
    public ModelPart2 body;

    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale, final Entity entityIn) {
        // Dividing by 57.295776, the number of degrees in one radian, turns degree inputs into
        // radians.
        this.head.rotateAngleY = netHeadYaw / 57.295776f;
        this.head.rotateAngleX = headPitch / 57.295776f;
        // Base splay is pi/4 about Z, with the middle two pairs cut to 0.74 of it.
        final float f = 0.7853982f;
        this.leftLeg1.rotateAngleZ = -f;
        this.rightLeg1.rotateAngleZ = f;
        this.leftLeg2.rotateAngleZ = -f * 0.74f;
        this.rightLeg2.rotateAngleZ = f * 0.74f;
        this.leftLeg3.rotateAngleZ = -f * 0.74f;
        this.rightLeg3.rotateAngleZ = f * 0.74f;
        this.leftLeg4.rotateAngleZ = -f;
        this.rightLeg4.rotateAngleZ = f;
        // Adding or subtracting -0.0 leaves the fan angles unchanged.
        final float f2 = -0.0f;
        // Fan spacing is pi/8: left legs 1 to 4 sit at pi/4, pi/8, -pi/8 and -pi/4 about Y, and
        // the right legs mirror them, so the legs spread forward and back.
        final float f3 = 0.3926991f;
        this.leftLeg1.rotateAngleY = f3 * 2.0f + f2;
        this.rightLeg1.rotateAngleY = -f3 * 2.0f - f2;
        this.leftLeg2.rotateAngleY = f3 * 1.0f + f2;
        this.rightLeg2.rotateAngleY = -f3 * 1.0f - f2;
        this.leftLeg3.rotateAngleY = -f3 * 1.0f + f2;
        this.rightLeg3.rotateAngleY = f3 * 1.0f - f2;
        this.leftLeg4.rotateAngleY = -f3 * 2.0f + f2;
        this.rightLeg4.rotateAngleY = f3 * 2.0f - f2;
        // Four forward-back swings share one frequency, with phases 0, pi, pi/2 and 3pi/2 and
        // amplitude 0.4 times limbSwingAmount; at limbSwing 0 and amount 1, f4 and f5 are near 0,
        // f6 is -0.4 and f7 is 0.4.
        final float f4 = -(MathHelper.sin(limbSwing * 0.6662f * 2.0f + 0.0f) * 0.4f) * limbSwingAmount;
        final float f5 = -(MathHelper.sin(limbSwing * 0.6662f * 2.0f + 3.1415927f) * 0.4f) * limbSwingAmount;
        final float f6 = -(MathHelper.sin(limbSwing * 0.6662f * 2.0f + 1.5707964f) * 0.4f) * limbSwingAmount;
        final float f7 = -(MathHelper.sin(limbSwing * 0.6662f * 2.0f + 4.712389f) * 0.4f) * limbSwingAmount;
        // Lifts use the absolute cosine at half that frequency, so they are never negative; at
        // limbSwing 0 and amount 1, f8 and f9 are 0.4 and f10 and f11 are near 0. A
        // limbSwingAmount of 0 zeroes all eight terms and leaves the rest pose.
        final float f8 = Math.abs(MathHelper.cos(limbSwing * 0.6662f + 0.0f) * 0.4f) * limbSwingAmount;
        final float f9 = Math.abs(MathHelper.cos(limbSwing * 0.6662f + 3.1415927f) * 0.4f) * limbSwingAmount;
        final float f10 = Math.abs(MathHelper.cos(limbSwing * 0.6662f + 1.5707964f) * 0.4f) * limbSwingAmount;
        final float f11 = Math.abs(MathHelper.cos(limbSwing * 0.6662f + 4.712389f) * 0.4f) * limbSwingAmount;
        this.leftLeg1.rotateAngleY += f4;
        this.rightLeg1.rotateAngleY += -f4;
        this.leftLeg2.rotateAngleY += f5;
        this.rightLeg2.rotateAngleY += -f5;
        this.leftLeg3.rotateAngleY += f6;
        this.rightLeg3.rotateAngleY += -f6;
        this.leftLeg4.rotateAngleY += f7;
        this.rightLeg4.rotateAngleY += -f7;
        this.leftLeg1.rotateAngleZ += f8;
        this.rightLeg1.rotateAngleZ += -f8;
        this.leftLeg2.rotateAngleZ += f9;
        this.rightLeg2.rotateAngleZ += -f9;
        this.leftLeg3.rotateAngleZ += f10;
        this.rightLeg3.rotateAngleZ += -f10;
        this.leftLeg4.rotateAngleZ += f11;
        this.rightLeg4.rotateAngleZ += -f11;
    }

    public ModelSpider() {
        final float f = 0.0f;
        // All parts pivot at Y 15; along Z the head is at -3, the neck at 0, the body at 9, and
        // the leg pairs at 2, 1, 0 and -1.
        final int i = 15;
        (this.head = new ModelPart2(this, 32, 4)).addBox(-4.0f, -4.0f, -8.0f, 8, 8, 8, f);
        this.head.setRotationPoint(0.0f, (float) i, -3.0f);
        (this.neck = new ModelPart2(this, 0, 0)).addBox(-3.0f, -3.0f, -3.0f, 6, 6, 6, f);
        this.neck.setRotationPoint(0.0f, (float) i, 0.0f);
        (this.body = new ModelPart2(this, 0, 12)).addBox(-5.0f, -4.0f, -6.0f, 10, 8, 12, f);
        this.body.setRotationPoint(0.0f, (float) i, 9.0f);
        (this.leftLeg1 = new ModelPart2(this, 18, 0)).addBox(-15.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.leftLeg1.setRotationPoint(-4.0f, (float) i, 2.0f);
        (this.rightLeg1 = new ModelPart2(this, 18, 0)).addBox(-1.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.rightLeg1.setRotationPoint(4.0f, (float) i, 2.0f);
        (this.leftLeg2 = new ModelPart2(this, 18, 0)).addBox(-15.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.leftLeg2.setRotationPoint(-4.0f, (float) i, 1.0f);
        (this.rightLeg2 = new ModelPart2(this, 18, 0)).addBox(-1.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.rightLeg2.setRotationPoint(4.0f, (float) i, 1.0f);
        (this.leftLeg3 = new ModelPart2(this, 18, 0)).addBox(-15.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.leftLeg3.setRotationPoint(-4.0f, (float) i, 0.0f);
        (this.rightLeg3 = new ModelPart2(this, 18, 0)).addBox(-1.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.rightLeg3.setRotationPoint(4.0f, (float) i, 0.0f);
        (this.leftLeg4 = new ModelPart2(this, 18, 0)).addBox(-15.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.leftLeg4.setRotationPoint(-4.0f, (float) i, -1.0f);
        (this.rightLeg4 = new ModelPart2(this, 18, 0)).addBox(-1.0f, -1.0f, -1.0f, 16, 2, 2, f);
        this.rightLeg4.setRotationPoint(4.0f, (float) i, -1.0f);
    }

    @Override
    public void render(final Entity entityIn, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        this.head.render(scale);
        this.neck.render(scale);
        this.body.render(scale);
        this.leftLeg1.render(scale);
        this.rightLeg1.render(scale);
        this.leftLeg2.render(scale);
        this.rightLeg2.render(scale);
        this.leftLeg3.render(scale);
        this.rightLeg3.render(scale);
        this.leftLeg4.render(scale);
        this.rightLeg4.render(scale);
    }
}
