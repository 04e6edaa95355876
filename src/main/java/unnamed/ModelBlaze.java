/*
 * Builds a model of a central block ringed by eight upright rods and draws it. render first calls
 * setRotationAngles, so the rods' X tilt follows ageInTicks before every part is drawn.
 */
package unnamed;

public class ModelBlaze extends ModelBase {
    ModelPart2 core;
    ModelPart2[] rings;

    public ModelBlaze() {
        this.rings = new ModelPart2[8];
        final int i = -16;
        (this.core = new ModelPart2(this, 0, 0)).addBox(-6.0f, -8.0f, -6.0f, 12, 16, 12);
        final ModelPart2 core = this.core;
        // With i = -16 this adds 8, so the core pivots at Y 8.
        core.rotationPointY += 24 + i;
        for (int j = 0; j < this.rings.length; ++j) {
            (this.rings[j] = new ModelPart2(this, 48, 0)).addBox(-1.0f, 0.0f, -1.0f, 2, 18, 2);
            // Rods sit every 45 degrees on a circle of radius 5; for j = 2 the angle is pi/2,
            // giving X 0 and Z 5.
            final double d0 = j * Math.PI * 2.0 / this.rings.length;
            final float f = (float) Math.cos(d0) * 5.0f;
            final float f2 = (float) Math.sin(d0) * 5.0f;
            this.rings[j].rotationPointX = f;
            this.rings[j].rotationPointZ = f2;
            this.rings[j].rotationPointY = 31 + i;
            // Each rod is turned by minus its position angle plus pi/2, so j = 2 gets a Y angle of
            // 0.
            final double d2 = j * Math.PI * -2.0 / this.rings.length + 1.5707963267948966;
            this.rings[j].rotateAngleY = (float) d2;
        }
    }

    @Override
    public void render(final Entity entityIn, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entityIn);
        this.core.render(scale);
        for (int i = 0; i < this.rings.length; ++i) {
            this.rings[i].render(scale);
        }
    }

    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale, final Entity entityIn) {
        for (final ModelPart2 modelrenderer2 : this.rings) {
            // The raw tick count is used as radians, so the tilt keeps turning as age grows.
            modelrenderer2.rotateAngleX = ageInTicks;
        }
    }
}
