package unnamed;

/**
 * The cow (also under the mushroom layer): a long body lying along z, a horned head and four legs
 * that step in diagonal pairs. A calf is drawn at half size with a larger head.
 */
public class CowModel extends ModelBase {
    final ModelPart2 head;
    private final ModelPart2 body;
    private final ModelPart2[] legs = new ModelPart2[4];

    public CowModel() {
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBox(-4.0F, -4.0F, -6.0F, 8, 8, 6, 0.0F);
        this.head.setRotationPoint(0.0F, 4.0F, -8.0F);
        ModelPart2 rightHorn = new ModelPart2(this, 22, 0);
        rightHorn.addBox(-5.0F, -5.0F, -4.0F, 1, 3, 1, 0.0F);
        ModelPart2 leftHorn = new ModelPart2(this, 22, 0);
        leftHorn.addBox(4.0F, -5.0F, -4.0F, 1, 3, 1, 0.0F);
        this.head.addChild(rightHorn);
        this.head.addChild(leftHorn);
        // The body is built standing and turned a quarter down, with the udder below it.
        this.body = new ModelPart2(this, 18, 4);
        this.body.addBox(-6.0F, -10.0F, -7.0F, 12, 18, 10, 0.0F);
        this.body.setRotationPoint(0.0F, 5.0F, 2.0F);
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        ModelPart2 udder = new ModelPart2(this, 52, 0);
        udder.addBox(-2.0F, 2.0F, -8.0F, 4, 6, 1, 0.0F);
        this.body.addChild(udder);
        for (int i = 0; i < 4; ++i) {
            this.legs[i] = new ModelPart2(this, 0, 16);
            this.legs[i].addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F);
            // Front legs first, then hind legs; right then left.
            this.legs[i].setRotationPoint(i % 2 == 0 ? -4.0F : 4.0F, 12.0F, i < 2 ? -6.0F : 7.0F);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        this.head.rotateAngleX = headPitch / 57.295776F;
        float stride = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.legs[0].rotateAngleX = stride;
        this.legs[3].rotateAngleX = stride;
        this.legs[1].rotateAngleX = -stride;
        this.legs[2].rotateAngleX = -stride;
    }

    @Override
    public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        if (this.isChild) {
            GlStateManager.pushMatrix();
            GlStateManager.translate(0.0F, 8.0F * scale, 4.0F * scale);
            this.head.render(scale);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(0.5F, 0.5F, 0.5F);
            GlStateManager.translate(0.0F, 24.0F * scale, 0.0F);
        } else {
            this.head.render(scale);
        }
        this.body.render(scale);
        for (ModelPart2 leg : this.legs) {
            leg.render(scale);
        }
        if (this.isChild) {
            GlStateManager.popMatrix();
        }
    }
}
