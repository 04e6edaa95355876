package unnamed;

/**
 * The sheep: a four-legged body with a head that lowers to eat grass. The wool layer is the same
 * shape grown outward (ShulkerModel).
 */
public class SheepModel extends ModelBase {
    protected final ModelPart2 head;
    protected final ModelPart2 body;
    protected final ModelPart2[] legs = new ModelPart2[4];
    /** How far the head is lowered and tilted for eating, set per frame from the sheep. */
    private float headDrop;
    private float headAngle;

    public SheepModel() {
        this(0.0F, 0.0F, 0.0F);
    }

    /**
     * Each grow value enlarges its parts on every side, as the wool layer needs.
     */
    protected SheepModel(float headGrow, float bodyGrow, float legGrow) {
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBox(-3.0F, -4.0F, -6.0F, 6, 6, 8, headGrow);
        this.head.setRotationPoint(0.0F, 6.0F, -8.0F);
        // The body lies along z: the box is built standing and turned a quarter down.
        this.body = new ModelPart2(this, 28, 8);
        this.body.addBox(-4.0F, -10.0F, -7.0F, 8, 16, 6, bodyGrow);
        this.body.setRotationPoint(0.0F, 5.0F, 2.0F);
        this.body.rotateAngleX = (float) Math.PI / 2.0F;
        for (int i = 0; i < 4; ++i) {
            this.legs[i] = new ModelPart2(this, 0, 16);
            this.legs[i].addBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, legGrow);
            // Front legs first, then hind legs; right then left.
            this.legs[i].setRotationPoint(i % 2 == 0 ? -3.0F : 3.0F, 12.0F, i < 2 ? -5.0F : 7.0F);
        }
    }

    @Override
    public void setLivingAnimations(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        Sheep sheep = (Sheep) entity;
        this.headDrop = sheep.getHeadRotationPointY(partialTicks);
        this.headAngle = sheep.getHeadRotationAngle(partialTicks);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        this.head.rotateAngleY = netHeadYaw / 57.295776F;
        // Eating lowers the head by up to 9 units and sets its tilt.
        this.head.rotationPointY = 6.0F + this.headDrop * 9.0F;
        this.head.rotateAngleX = this.headAngle;
        // Diagonal pairs step together: front right with hind left.
        float stride = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.legs[0].rotateAngleX = stride;
        this.legs[3].rotateAngleX = stride;
        this.legs[1].rotateAngleX = -stride;
        this.legs[2].rotateAngleX = -stride;
    }

    @Override
    public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        this.head.render(scale);
        this.body.render(scale);
        for (ModelPart2 leg : this.legs) {
            leg.render(scale);
        }
    }
}
