package unnamed;

import java.util.Random;

/**
 * The floating mob: a 16-unit cube with nine thin tentacles hanging from its underside in a 3 by 3
 * grid. The tentacles have fixed lengths from 8 to 14 and sway on their own beat over time.
 */
public class SmallMobModel extends ModelBase {
    private final ModelPart2 body;
    private final ModelPart2[] tentacles = new ModelPart2[9];

    public SmallMobModel() {
        this.body = new ModelPart2(this, 0, 0);
        this.body.addBox(-8.0F, -8.0F, -8.0F, 16, 16, 16);
        this.body.setRotationPoint(0.0F, 8.0F, 0.0F);
        // A fixed seed, so every floating mob has the same tentacle lengths.
        Random random = new Random(1660L);
        for (int i = 0; i < this.tentacles.length; ++i) {
            this.tentacles[i] = new ModelPart2(this, 0, 0);
            int length = 8 + random.nextInt(7);
            this.tentacles[i].addBox(-1.0F, 0.0F, -1.0F, 2, length, 2);
            // Columns and rows at -5, 0 and 5 units, on the cube's bottom face.
            float x = ((i % 3) - 1.0F) * 5.0F;
            float z = ((i / 3) - 1.0F) * 5.0F;
            this.tentacles[i].setRotationPoint(x, 16.0F, z);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
        for (int i = 0; i < this.tentacles.length; ++i) {
            // Each tentacle swings up to 0.4 radian, offset by its index so they never move as one.
            this.tentacles[i].rotateAngleX = 0.2F * MathHelper.sin(ageInTicks * 0.3F + i) + 0.4F;
        }
    }

    @Override
    public void render(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        GlStateManager.pushMatrix();
        // Lifted so the tentacle tips hang just above the ground.
        GlStateManager.translate(0.0F, 0.6F, 0.0F);
        this.body.render(scale);
        for (ModelPart2 tentacle : this.tentacles) {
            tentacle.render(scale);
        }
        GlStateManager.popMatrix();
    }
}
