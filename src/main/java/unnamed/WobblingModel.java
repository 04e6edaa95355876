package unnamed;

/**
 * The village guard's model (VillagerLikeMob): a broad body on two legs, a small head with a long
 * nose, and long arms. The arms swing opposite to the legs while it walks, fly up and come down
 * for an attack (its shake timer), and the right arm is held out while it offers a flower (its
 * blink timer).
 */
public class WobblingModel extends ModelBase {
    public ModelPart2 head;
    public ModelPart2 body;
    public ModelPart2 rightArm;
    public ModelPart2 leftArm;
    public ModelPart2 rightLeg;
    public ModelPart2 leftLeg;

    public WobblingModel() {
        this.textureWidth = 128;
        this.textureHeight = 128;
        this.head = new ModelPart2(this).setTextureSize(128, 128);
        this.head.setRotationPoint(0.0F, -7.0F, -2.0F);
        this.head.setTextureOffset(0, 0).addBox(-4.0F, -12.0F, -5.5F, 8, 10, 8);
        this.head.setTextureOffset(24, 0).addBox(-1.0F, -5.0F, -7.5F, 2, 4, 2);
        this.body = new ModelPart2(this).setTextureSize(128, 128);
        this.body.setRotationPoint(0.0F, -7.0F, 0.0F);
        this.body.setTextureOffset(0, 40).addBox(-9.0F, -2.0F, -6.0F, 18, 12, 11);
        this.body.setTextureOffset(0, 70).addBox(-4.5F, 10.0F, -3.0F, 9, 5, 6);
        this.rightArm = new ModelPart2(this).setTextureSize(128, 128);
        this.rightArm.setRotationPoint(0.0F, -7.0F, 0.0F);
        this.rightArm.setTextureOffset(60, 21).addBox(-13.0F, -2.5F, -3.0F, 4, 30, 6);
        this.leftArm = new ModelPart2(this).setTextureSize(128, 128);
        this.leftArm.setRotationPoint(0.0F, -7.0F, 0.0F);
        this.leftArm.setTextureOffset(60, 58).addBox(9.0F, -2.5F, -3.0F, 4, 30, 6);
        this.rightLeg = new ModelPart2(this, 0, 22).setTextureSize(128, 128);
        this.rightLeg.setRotationPoint(-4.0F, 11.0F, 0.0F);
        this.rightLeg.addBox(-3.5F, -3.0F, -3.0F, 6, 16, 5);
        this.leftLeg = new ModelPart2(this, 0, 22).setTextureSize(128, 128);
        this.leftLeg.mirror = true;
        this.leftLeg.setRotationPoint(5.0F, 11.0F, 0.0F);
        this.leftLeg.addBox(-3.5F, -3.0F, -3.0F, 6, 16, 5);
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.head.render(scale);
        this.body.render(scale);
        this.leftLeg.render(scale);
        this.rightLeg.render(scale);
        this.rightArm.render(scale);
        this.leftArm.render(scale);
    }

    /** The head follows the look; the legs swing against each other while it walks. */
    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        this.head.rotateAngleX = headPitch / 57.295776F;
        this.leftLeg.rotateAngleX = -1.5F * triangle(limbSwing, 13.0F) * limbSwingAmount;
        this.rightLeg.rotateAngleX = 1.5F * triangle(limbSwing, 13.0F) * limbSwingAmount;
        this.leftLeg.rotateAngleY = 0.0F;
        this.rightLeg.rotateAngleY = 0.0F;
    }

    @Override
    public void setLivingAnimations(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        VillagerLikeMob guard = (VillagerLikeMob) entity;
        int shake = guard.getShakeTimer();
        if (shake > 0) {
            // Both arms go up and come down over the 10 ticks of the attack.
            this.rightArm.rotateAngleX = -2.0F + 1.5F * triangle(shake - partialTicks, 10.0F);
            this.leftArm.rotateAngleX = -2.0F + 1.5F * triangle(shake - partialTicks, 10.0F);
        } else if (guard.getBlinkTimer() > 0) {
            // The right arm is held out with the flower, swaying a little; the left hangs.
            this.rightArm.rotateAngleX = -0.8F + 0.025F * triangle((float)guard.getBlinkTimer(), 70.0F);
            this.leftArm.rotateAngleX = 0.0F;
        } else {
            this.rightArm.rotateAngleX = (-0.2F + 1.5F * triangle(limbSwing, 13.0F)) * limbSwingAmount;
            this.leftArm.rotateAngleX = (-0.2F - 1.5F * triangle(limbSwing, 13.0F)) * limbSwingAmount;
        }
    }

    /** A triangle wave of the given period between -1 and 1, 1 at 0. */
    private static float triangle(float value, float period) {
        return (Math.abs(value % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
    }
}
