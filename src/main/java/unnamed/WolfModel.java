package unnamed;

/**
 * The ridden pack animal's model (PackMount): a long body on four legs, a neck rising at the
 * front with the head at its end, and a tail. The legs step in diagonal pairs while it walks, the
 * head follows the look, and the tail hangs lower the faster it goes.
 */
public class WolfModel extends ModelBase {
    private final ModelPart2 body;
    private final ModelPart2 neck;
    private final ModelPart2 head;
    private final ModelPart2 tail;
    private final ModelPart2 frontLeftLeg;
    private final ModelPart2 frontRightLeg;
    private final ModelPart2 backLeftLeg;
    private final ModelPart2 backRightLeg;

    public WolfModel() {
        this.textureWidth = 128;
        this.textureHeight = 128;
        this.body = new ModelPart2(this, 0, 34).setTextureSize(128, 128);
        this.body.addBox(-5.0F, -8.0F, -19.0F, 10, 10, 24);
        this.body.setRotationPoint(0.0F, 11.0F, 9.0F);
        this.neck = new ModelPart2(this, 0, 12).setTextureSize(128, 128);
        this.neck.addBox(-2.05F, -9.8F, -2.0F, 4, 14, 8);
        this.neck.setRotationPoint(0.0F, 4.0F, -10.0F);
        this.head = new ModelPart2(this, 0, 0).setTextureSize(128, 128);
        this.head.addBox(-2.5F, -10.0F, -1.5F, 5, 5, 7);
        this.head.addBox(-2.0F, -10.0F, -6.5F, 4, 5, 5);
        this.head.setRotationPoint(0.0F, 4.0F, -10.0F);
        this.tail = new ModelPart2(this, 24, 3).setTextureSize(128, 128);
        this.tail.addBox(-1.5F, -2.0F, 3.0F, 3, 4, 7);
        this.tail.setRotationPoint(0.0F, 3.0F, 14.0F);
        this.frontLeftLeg = this.leg(44, 29, 4.0F, -8.0F);
        this.frontRightLeg = this.leg(44, 29, -4.0F, -8.0F);
        this.backLeftLeg = this.leg(78, 29, 4.0F, 11.0F);
        this.backRightLeg = this.leg(78, 29, -4.0F, 11.0F);
        this.frontRightLeg.mirror = true;
        this.backRightLeg.mirror = true;
    }

    /** A leg 11 long hanging from the body's underside at (x, z). */
    private ModelPart2 leg(int u, int v, float x, float z) {
        ModelPart2 leg = new ModelPart2(this, u, v).setTextureSize(128, 128);
        leg.addBox(-1.5F, 0.0F, -2.0F, 3, 11, 4);
        leg.setRotationPoint(x, 13.0F, z);
        return leg;
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.body.render(scale);
        this.neck.render(scale);
        this.head.render(scale);
        this.tail.render(scale);
        this.frontLeftLeg.render(scale);
        this.frontRightLeg.render(scale);
        this.backLeftLeg.render(scale);
        this.backRightLeg.render(scale);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        // The neck leans forward; head and neck turn together with the look.
        float pitch = 0.5235988F + headPitch / 57.295776F;
        float yaw = netHeadYaw / 57.295776F;
        this.neck.rotateAngleX = pitch;
        this.neck.rotateAngleY = yaw;
        this.head.rotateAngleX = pitch;
        this.head.rotateAngleY = yaw;
        float swing = (float)Math.cos(limbSwing * 0.6662F) * 1.2F * limbSwingAmount;
        this.frontLeftLeg.rotateAngleX = swing;
        this.backRightLeg.rotateAngleX = swing;
        this.frontRightLeg.rotateAngleX = -swing;
        this.backLeftLeg.rotateAngleX = -swing;
        this.tail.rotateAngleX = 0.5235988F - limbSwingAmount * 0.75F;
    }
}
