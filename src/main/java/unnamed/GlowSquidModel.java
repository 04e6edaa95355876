package unnamed;

/**
 * The pig's model: a head with a snout, a long body turned to lie flat and four short legs that
 * swing in pairs while walking. grow widens every box, so a model grown by 0.5 fits around the
 * plain one (the saddle layer, GlowSquidRenderer). A young animal has a big head on a half-size
 * body.
 */
public class GlowSquidModel extends ModelBase {
    private final ModelPart2 head;
    private final ModelPart2 body;
    private final ModelPart2 rightHindLeg;
    private final ModelPart2 leftHindLeg;
    private final ModelPart2 rightFrontLeg;
    private final ModelPart2 leftFrontLeg;

    public GlowSquidModel() {
        this(0.0F);
    }

    public GlowSquidModel(float grow) {
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBox(-4.0F, -4.0F, -8.0F, 8, 8, 8, grow);
        this.head.setTextureOffset(16, 16).addBox(-2.0F, 0.0F, -9.0F, 4, 3, 1, grow);
        this.head.setRotationPoint(0.0F, 12.0F, -6.0F);
        this.body = new ModelPart2(this, 28, 8);
        this.body.addBox(-5.0F, -10.0F, -7.0F, 10, 16, 8, grow);
        this.body.setRotationPoint(0.0F, 11.0F, 2.0F);
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        this.rightHindLeg = this.leg(-3.0F, 7.0F, grow);
        this.leftHindLeg = this.leg(3.0F, 7.0F, grow);
        this.rightFrontLeg = this.leg(-3.0F, -5.0F, grow);
        this.leftFrontLeg = this.leg(3.0F, -5.0F, grow);
    }

    private ModelPart2 leg(float x, float z, float grow) {
        ModelPart2 leg = new ModelPart2(this, 0, 16);
        leg.addBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, grow);
        leg.setRotationPoint(x, 18.0F, z);
        return leg;
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        this.head.rotateAngleX = headPitch / 57.295776F;
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        // Diagonal legs move together: each pair is half a stride from the other.
        float swing = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        float opposite = MathHelper.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.rightHindLeg.rotateAngleX = swing;
        this.leftFrontLeg.rotateAngleX = swing;
        this.leftHindLeg.rotateAngleX = opposite;
        this.rightFrontLeg.rotateAngleX = opposite;
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        if (this.isChild) {
            GlStateManager.pushMatrix();
            GlStateManager.translate(0.0F, 4.0F * scale, 4.0F * scale);
            this.head.render(scale);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scaleFloat(0.5F, 0.5F, 0.5F);
            GlStateManager.translate(0.0F, 24.0F * scale, 0.0F);
            this.renderBody(scale);
            GlStateManager.popMatrix();
        } else {
            this.head.render(scale);
            this.renderBody(scale);
        }
    }

    private void renderBody(float scale) {
        this.body.render(scale);
        this.rightHindLeg.render(scale);
        this.leftHindLeg.render(scale);
        this.rightFrontLeg.render(scale);
        this.leftFrontLeg.render(scale);
    }
}
