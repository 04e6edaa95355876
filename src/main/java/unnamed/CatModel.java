/*
 * Builds the cat's parts once in the constructor and poses them each frame. render calls
 * setRotationAngles, which sets every angle from the walk cycle and head turn and then overrides
 * them for a sitting pose. It then draws the head, body, both tail parts and the legs array. The
 * nose and ears are children of the head, so they follow its turn.
 */
package unnamed;

/**
 * The ocelot: a long low body, a small eared head, four thin legs and a two-part tail. Walking
 * swings the legs in diagonal pairs and the tail's tip; a sitting cat raises its body and tucks
 * its hind legs. A kitten is drawn at half size with a larger head.
 */
public class CatModel extends ModelBase {
    private final ModelPart2 head;
    private final ModelPart2 body;
    private final ModelPart2 tail;
    private final ModelPart2 tailTip;
    private final ModelPart2[] legs = new ModelPart2[4];

    public CatModel() {
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBox(-2.5F, -2.0F, -3.0F, 5, 4, 5, 0.0F);
        this.head.setRotationPoint(0.0F, 15.0F, -9.0F);
        ModelPart2 nose = new ModelPart2(this, 0, 24);
        nose.addBox(-1.5F, 0.0F, -4.0F, 3, 2, 2, 0.0F);
        ModelPart2 rightEar = new ModelPart2(this, 0, 10);
        rightEar.addBox(-2.0F, -3.0F, 0.0F, 1, 1, 2, 0.0F);
        ModelPart2 leftEar = new ModelPart2(this, 6, 10);
        leftEar.addBox(1.0F, -3.0F, 0.0F, 1, 1, 2, 0.0F);
        this.head.addChild(nose);
        this.head.addChild(rightEar);
        this.head.addChild(leftEar);
        this.body = new ModelPart2(this, 20, 0);
        this.body.addBox(-2.0F, 3.0F, -8.0F, 4, 16, 6, 0.0F);
        this.body.setRotationPoint(0.0F, 12.0F, -10.0F);
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        this.tail = new ModelPart2(this, 0, 15);
        this.tail.addBox(-0.5F, 0.0F, 0.0F, 1, 8, 1, 0.0F);
        this.tail.setRotationPoint(0.0F, 15.0F, 8.0F);
        this.tailTip = new ModelPart2(this, 4, 15);
        this.tailTip.addBox(-0.5F, 0.0F, 0.0F, 1, 8, 1, 0.0F);
        this.tailTip.setRotationPoint(0.0F, 20.0F, 14.0F);
        for (int i = 0; i < 4; ++i) {
            boolean front = i < 2;
            // Front legs take texture (40, 0) and are 10 tall. Hind legs take (8, 13), are 6 tall
            // and start one unit further along z.
            this.legs[i] = new ModelPart2(this, front ? 40 : 8, front ? 0 : 13);
            this.legs[i].addBox(-1.0F, 0.0F, front ? 0.0F : 1.0F, 2, front ? 10 : 6, 2, 0.0F);
            // Front legs first, then hind legs; right then left.
            this.legs[i].setRotationPoint(i % 2 == 0 ? -1.2F : 1.2F, front ? 13.8F : 18.0F, front ? -5.0F : 5.0F);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        // Converts degrees to radians, since 57.295776 is 180 over pi; a yaw of 90 gives about
        // 1.571.
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        this.head.rotateAngleX = headPitch / 57.295776F;
        // Only an OwnableCreature can sit; any other entity is always posed walking.
        boolean sitting = entityIn instanceof OwnableCreature && ((OwnableCreature) entityIn).isSitting3();
        // One stride value drives the diagonal pairs: legs 0 and 3 (front right, hind left) swing
        // opposite to legs 1 and 2. With limbSwingAmount 0, all four stay at 0.
        float stride = MathHelper.cos(limbSwing * 0.6662F) * limbSwingAmount;
        this.legs[0].rotateAngleX = stride;
        this.legs[3].rotateAngleX = stride;
        this.legs[1].rotateAngleX = -stride;
        this.legs[2].rotateAngleX = -stride;
        // The body and tail are reset on every call because the sitting branch changes them.
        // Without this, a cat that stands up would keep the sitting angles.
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        this.tail.rotateAngleX = 0.9F;
        this.tailTip.rotateAngleX = 1.7F + 0.47F * MathHelper.cos(limbSwing) * limbSwingAmount;
        if (sitting) {
            // The body rises to a quarter turn less; the hind legs fold forward under it.
            this.body.rotateAngleX = (float) Math.PI / 4.0F;
            this.legs[0].rotateAngleX = this.legs[1].rotateAngleX = -0.16F;
            this.legs[2].rotateAngleX = this.legs[3].rotateAngleX = -(float) Math.PI / 2.0F;
            this.tail.rotateAngleX = 1.7F;
            this.tailTip.rotateAngleX = 2.7F;
        }
    }

    @Override
    public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        // A child's head is drawn first under its own 0.75 scale and offset. The body is then
        // drawn at 0.5, so the head comes out larger relative to it.
        if (this.isChild) {
            GlStateManager.pushMatrix();
            GlStateManager.scale(0.75F, 0.75F, 0.75F);
            GlStateManager.translate(0.0F, 10.0F * scale, 4.0F * scale);
            this.head.render(scale);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(0.5F, 0.5F, 0.5F);
            GlStateManager.translate(0.0F, 24.0F * scale, 0.0F);
        } else {
            this.head.render(scale);
        }
        this.body.render(scale);
        this.tail.render(scale);
        this.tailTip.render(scale);
        for (ModelPart2 leg : this.legs) {
            leg.render(scale);
        }
        // Closes the push made for the child's body; the head's push was already popped above.
        if (this.isChild) {
            GlStateManager.popMatrix();
        }
    }
}
