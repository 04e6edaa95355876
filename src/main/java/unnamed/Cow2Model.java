/*
 * Builds a four-legged model from boxes in the constructor. setRotationAngles poses the head from
 * the look angles and the legs from the walk values, and render calls it before drawing. For a
 * child, render keeps the head at full size and halves the rest.
 */
package unnamed;

/**
 * The pig: a long body lying along z, a snouted head and four short legs that step in diagonal
 * pairs. A piglet is drawn at half size with a larger head. The saddle layer draws this model
 * again grown slightly.
 */
public class Cow2Model extends ModelBase {
    private final ModelPart2 head;
    private final ModelPart2 body;
    private final ModelPart2[] legs = new ModelPart2[4];

    public Cow2Model() {
        this(0.0F);
    }

    public Cow2Model(float grow) {
        this.head = new ModelPart2(this, 0, 0);
        // Every box is inflated by grow, so one class yields both the plain model and the slightly
        // larger overlay.
        this.head.addBox(-4.0F, -4.0F, -8.0F, 8, 8, 8, grow);
        this.head.setRotationPoint(0.0F, 12.0F, -6.0F);
        ModelPart2 snout = new ModelPart2(this, 16, 16);
        snout.addBox(-2.0F, 0.0F, -9.0F, 4, 3, 1, grow);
        // The snout is a child of the head, so it turns with it.
        this.head.addChild(snout);
        this.body = new ModelPart2(this, 28, 8);
        this.body.addBox(-5.0F, -10.0F, -7.0F, 10, 16, 8, grow);
        this.body.setRotationPoint(0.0F, 11.0F, 2.0F);
        // A quarter turn about x lays the 16-unit-tall body box along z.
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        for (int i = 0; i < 4; ++i) {
            this.legs[i] = new ModelPart2(this, 0, 16);
            this.legs[i].addBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, grow);
            // Front legs first, then hind legs; right then left.
            this.legs[i].setRotationPoint(i % 2 == 0 ? -3.0F : 3.0F, 18.0F, i < 2 ? -5.0F : 7.0F);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        // Degrees become radians, since 57.295776 is 180 / pi; a yaw of 90 gives about 1.571.
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        this.head.rotateAngleX = headPitch / 57.295776F;
        // The swing follows a cosine of the walked distance, scaled by limbSwingAmount; legs 0 and
        // 3 share it and legs 1 and 2 take the opposite, so diagonal legs move together.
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
            // The child's head is drawn shifted at full scale in its own matrix before the rest is
            // halved, so it looks large beside the body.
            GlStateManager.translate(0.0F, 4.0F * scale, 4.0F * scale);
            this.head.render(scale);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(0.5F, 0.5F, 0.5F);
            // This matrix stays pushed through the body and legs and is popped after them, keeping
            // both push/pop pairs balanced.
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
