package unnamed;

/**
 * The squid: a 12 by 16 by 12 body with eight 18-unit tentacles around its lower rim. The
 * renderer hands the squid's current tentacle angle in as ageInTicks, and every tentacle opens
 * out by that angle.
 */
public class SquidModel extends ModelBase {
    private final ModelPart2 body;
    private final ModelPart2[] tentacles = new ModelPart2[8];

    public SquidModel() {
        this.body = new ModelPart2(this, 0, 0);
        this.body.addBox(-6.0F, -8.0F, -6.0F, 12, 16, 12);
        this.body.setRotationPoint(0.0F, 8.0F, 0.0F);
        for (int i = 0; i < this.tentacles.length; ++i) {
            this.tentacles[i] = new ModelPart2(this, 48, 0);
            // Evenly around a circle of radius 5, each turned to face outward.
            double angle = i * Math.PI * 2.0D / this.tentacles.length;
            float x = (float) Math.cos(angle) * 5.0F;
            float z = (float) Math.sin(angle) * 5.0F;
            this.tentacles[i].addBox(-1.0F, 0.0F, -1.0F, 2, 18, 2);
            this.tentacles[i].setRotationPoint(x, 15.0F, z);
            this.tentacles[i].rotateAngleY = (float) (angle * -1.0D + Math.PI / 2.0D);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        for (ModelPart2 tentacle : this.tentacles) {
            tentacle.rotateAngleX = ageInTicks;
        }
    }

    @Override
    public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        this.body.render(scale);
        for (ModelPart2 tentacle : this.tentacles) {
            tentacle.render(scale);
        }
    }
}
