/*
 * Builds a cube head model with an optional small pair of arms and a nose, and draws it. headWear
 * is both the texture row offset and the switch for the extra parts.
 */
package unnamed;

public class ModelHeadWithArms extends ModelBase {
    ModelPart2 head;
    ModelPart2 leftArm;
    ModelPart2 rightArm;
    ModelPart2 nose;

    public ModelHeadWithArms(final int headWear) {
        (this.head = new ModelPart2(this, 0, headWear)).addBox(-4.0f, 16.0f, -4.0f, 8, 8, 8);
        // When headWear is positive, the 8-unit head is replaced by a 6-unit one and the two 2x2x2
        // arms and the 1x1x1 nose are created; otherwise those three stay null.
        if (headWear > 0) {
            (this.head = new ModelPart2(this, 0, headWear)).addBox(-3.0f, 17.0f, -3.0f, 6, 6, 6);
            (this.leftArm = new ModelPart2(this, 32, 0)).addBox(-3.25f, 18.0f, -3.5f, 2, 2, 2);
            (this.rightArm = new ModelPart2(this, 32, 4)).addBox(1.25f, 18.0f, -3.5f, 2, 2, 2);
            (this.nose = new ModelPart2(this, 32, 8)).addBox(0.0f, 21.0f, -3.5f, 1, 1, 1);
        }
    }

    @Override
    public void render(final Entity entityIn, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        this.head.render(scale);
        // Only leftArm is tested because all three extra parts are created together.
        if (this.leftArm != null) {
            this.leftArm.render(scale);
            this.rightArm.render(scale);
            this.nose.render(scale);
        }
    }
}
