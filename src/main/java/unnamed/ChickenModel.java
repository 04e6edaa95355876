/*
 * The constructor builds eight boxed parts once; render then calls setRotationAngles, which turns
 * the three head parts by the look angles, swings the legs with walk progress and sets the wing
 * angles, before drawing. For a chick, render pushes a halved matrix around the body, legs and
 * wings and must pop it at the end.
 */
package unnamed;

/**
 * The chicken: a small upright body with a billed head, two thin legs and two wings. The wings
 * open by the flap value the renderer hands in as ageInTicks. A chick is drawn at half size with
 * a larger head.
 */
public class ChickenModel extends ModelBase {
    private final ModelPart2 head;
    private final ModelPart2 bill;
    private final ModelPart2 chin;
    private final ModelPart2 body;
    private final ModelPart2 rightLeg;
    private final ModelPart2 leftLeg;
    private final ModelPart2 rightWing;
    private final ModelPart2 leftWing;

    public ChickenModel() {
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBox(-2.0F, -6.0F, -2.0F, 4, 6, 3, 0.0F);
        // Head, bill and chin share this rotation point and always get equal angles, so they turn
        // as one piece.
        this.head.setRotationPoint(0.0F, 15.0F, -4.0F);
        this.bill = new ModelPart2(this, 14, 0);
        this.bill.addBox(-2.0F, -4.0F, -4.0F, 4, 2, 2, 0.0F);
        this.bill.setRotationPoint(0.0F, 15.0F, -4.0F);
        this.chin = new ModelPart2(this, 14, 4);
        this.chin.addBox(-1.0F, -2.0F, -3.0F, 2, 2, 2, 0.0F);
        this.chin.setRotationPoint(0.0F, 15.0F, -4.0F);
        this.body = new ModelPart2(this, 0, 9);
        this.body.addBox(-3.0F, -4.0F, -3.0F, 6, 8, 6, 0.0F);
        this.body.setRotationPoint(0.0F, 16.0F, 0.0F);
        // A quarter turn about x lays the 8-long side along z and gives the body a y span of 13 to
        // 19, which is where the legs start.
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        this.rightLeg = new ModelPart2(this, 26, 0);
        this.rightLeg.addBox(-1.0F, 0.0F, -3.0F, 3, 5, 3, 0.0F);
        // Each pair of legs and wings differs only in x: the legs cover -3 to 0 and 0 to 3, and
        // the wings -4 to -3 and 3 to 4, just outside the body's -3 to 3.
        this.rightLeg.setRotationPoint(-2.0F, 19.0F, 1.0F);
        this.leftLeg = new ModelPart2(this, 26, 0);
        this.leftLeg.addBox(-1.0F, 0.0F, -3.0F, 3, 5, 3, 0.0F);
        this.leftLeg.setRotationPoint(1.0F, 19.0F, 1.0F);
        this.rightWing = new ModelPart2(this, 24, 13);
        this.rightWing.addBox(0.0F, 0.0F, -3.0F, 1, 4, 6, 0.0F);
        this.rightWing.setRotationPoint(-4.0F, 13.0F, 0.0F);
        this.leftWing = new ModelPart2(this, 24, 13);
        this.leftWing.addBox(-1.0F, 0.0F, -3.0F, 1, 4, 6, 0.0F);
        this.leftWing.setRotationPoint(4.0F, 13.0F, 0.0F);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        // 57.295776 is the number of degrees in a radian, so the look angles become radians.
        float yaw = netHeadYaw / 57.295776F;
        float pitch = headPitch / 57.295776F;
        this.head.rotateAngleY = this.bill.rotateAngleY = this.chin.rotateAngleY = yaw;
        this.head.rotateAngleX = this.bill.rotateAngleX = this.chin.rotateAngleX = pitch;
        this.rightLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        // Adding pi sets the legs in opposite phase; with limbSwingAmount 0 both hang straight.
        this.leftLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.rightWing.rotateAngleZ = ageInTicks;
        this.leftWing.rotateAngleZ = -ageInTicks;
    }

    @Override
    public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        if (this.isChild) {
            GlStateManager.pushMatrix();
            GlStateManager.translate(0.0F, 5.0F * scale, 2.0F * scale);
            this.head.render(scale);
            this.bill.render(scale);
            this.chin.render(scale);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(0.5F, 0.5F, 0.5F);
            // Halving about the origin lifts the feet from y 24 to 12; translating 24 in the
            // halved space restores them: (24 + 24) * 0.5 = 24.
            GlStateManager.translate(0.0F, 24.0F * scale, 0.0F);
        } else {
            this.head.render(scale);
            this.bill.render(scale);
            this.chin.render(scale);
        }
        this.body.render(scale);
        this.rightLeg.render(scale);
        this.leftLeg.render(scale);
        this.rightWing.render(scale);
        this.leftWing.render(scale);
        // This must match the chick-only push above, or the matrix stack is left unbalanced.
        if (this.isChild) {
            GlStateManager.popMatrix();
        }
    }
}
