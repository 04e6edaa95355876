/*
 * Builds the rabbit's nine box parts once in the constructor and poses them every frame.
 * setLivingAnimations turns the rabbit's jump completion into jumpProgress. setRotationAngles
 * combines it with the head angles to set the part rotations. render calls setRotationAngles
 * itself and draws every part scaled to 0.6. setLivingAnimations must run before render in a
 * frame, or the legs keep the previous frame's pose.
 */
package unnamed;

/**
 * The rabbit: a small crouched body with long ears, big hind legs and short front legs. While it
 * jumps, the hind legs kick back and the front legs reach forward with the jump's progress.
 */
public class RabbitModel extends ModelBase {
    private final ModelPart2 head;
    private final ModelPart2 leftEar;
    private final ModelPart2 rightEar;
    private final ModelPart2 body;
    private final ModelPart2 leftHindLeg;
    private final ModelPart2 rightHindLeg;
    private final ModelPart2 leftFrontLeg;
    private final ModelPart2 rightFrontLeg;
    private final ModelPart2 tail;
    /**
     * Sine of jump completion times pi: 0 at the start and end of a jump and 1 halfway; completion
     * 0.25 gives about 0.71.
     */
    private float jumpProgress;

    public RabbitModel() {
        // The head and both ears share the pivot (0, 16, -1), so turning them by the same angles
        // keeps the ears on the head.
        this.head = new ModelPart2(this, 32, 0);
        this.head.addBox(-2.5F, -4.0F, -5.0F, 5, 4, 5);
        this.head.setRotationPoint(0.0F, 16.0F, -1.0F);
        this.leftEar = new ModelPart2(this, 58, 0);
        this.leftEar.addBox(0.5F, -9.0F, -1.0F, 2, 5, 1);
        this.leftEar.setRotationPoint(0.0F, 16.0F, -1.0F);
        this.rightEar = new ModelPart2(this, 52, 0);
        this.rightEar.addBox(-2.5F, -9.0F, -1.0F, 2, 5, 1);
        this.rightEar.setRotationPoint(0.0F, 16.0F, -1.0F);
        this.body = new ModelPart2(this, 0, 0);
        this.body.addBox(-3.0F, -2.0F, -10.0F, 6, 5, 10);
        this.body.setRotationPoint(0.0F, 19.0F, 8.0F);
        // Tilts the body by -20 degrees (0.349 radians) about X.
        this.body.rotateAngleX = -0.34906584F;
        this.leftHindLeg = new ModelPart2(this, 26, 24);
        this.leftHindLeg.addBox(-1.0F, 0.0F, -2.0F, 2, 5, 5);
        this.leftHindLeg.setRotationPoint(3.0F, 19.0F, 5.0F);
        this.rightHindLeg = new ModelPart2(this, 8, 24);
        this.rightHindLeg.addBox(-1.0F, 0.0F, -2.0F, 2, 5, 5);
        this.rightHindLeg.setRotationPoint(-3.0F, 19.0F, 5.0F);
        this.leftFrontLeg = new ModelPart2(this, 8, 15);
        this.leftFrontLeg.addBox(-1.0F, 0.0F, -1.0F, 2, 7, 2);
        this.leftFrontLeg.setRotationPoint(2.0F, 17.0F, -1.0F);
        this.rightFrontLeg = new ModelPart2(this, 0, 15);
        this.rightFrontLeg.addBox(-1.0F, 0.0F, -1.0F, 2, 7, 2);
        this.rightFrontLeg.setRotationPoint(-2.0F, 17.0F, -1.0F);
        this.tail = new ModelPart2(this, 52, 6);
        this.tail.addBox(-1.5F, -1.5F, 0.0F, 3, 3, 2);
        this.tail.setRotationPoint(0.0F, 20.0F, 7.0F);
    }

    @Override
    public void setLivingAnimations(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        // The entity must be a Rabbit, or the cast throws.
        this.jumpProgress = MathHelper.sin(((Rabbit) entity).getJumpCompletion(partialTicks) * (float) Math.PI);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        // 57.295776 is degrees per radian, so these lines turn the head angles from degrees into
        // radians.
        float yaw = netHeadYaw / 57.295776F;
        float pitch = headPitch / 57.295776F;
        this.head.rotateAngleY = yaw;
        this.head.rotateAngleX = pitch;
        // The ears follow the head and lean out a little.
        this.leftEar.rotateAngleY = yaw + 0.2617994F;
        // 0.2617994 radians is 15 degrees, taken off here so the right ear turns the other way.
        this.rightEar.rotateAngleY = yaw - 0.2617994F;
        this.leftEar.rotateAngleX = pitch;
        this.rightEar.rotateAngleX = pitch;
        // Mid-jump (progress 1) the hind legs are 50 degrees back and the front legs 60 forward.
        this.leftHindLeg.rotateAngleX = this.jumpProgress * 0.87266463F;
        this.rightHindLeg.rotateAngleX = this.jumpProgress * 0.87266463F;
        this.leftFrontLeg.rotateAngleX = -this.jumpProgress * 1.0471976F;
        this.rightFrontLeg.rotateAngleX = -this.jumpProgress * 1.0471976F;
    }

    @Override
    public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        GlStateManager.pushMatrix();
        // The rabbit is drawn at 0.6 of these units, standing on the ground.
        GlStateManager.scale(0.6F, 0.6F, 0.6F);
        // The shift is applied in the scaled space. The hind feet at y 24 (pivot 19 plus box
        // height 5) end at 0.6 × (24 + 16) = 24, the height they would have unscaled.
        GlStateManager.translate(0.0F, 16.0F * scale, 0.0F);
        this.head.render(scale);
        this.leftEar.render(scale);
        this.rightEar.render(scale);
        this.body.render(scale);
        this.leftHindLeg.render(scale);
        this.rightHindLeg.render(scale);
        this.leftFrontLeg.render(scale);
        this.rightFrontLeg.render(scale);
        this.tail.render(scale);
        // Popping restores the matrix, so the scale and shift do not carry over to later drawing.
        GlStateManager.popMatrix();
    }
}
