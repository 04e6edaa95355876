/*
 * Builds four box segments from tables of sizes and texture offsets and lays them end to end along
 * Z. Each frame, render calls setRotationAngles, which sways every segment's yaw and replaces its
 * rotationPointZ with a travelling wave of ageInTicks, and then draws the segments.
 */
package unnamed;

public class SegmentedModel extends ModelBase {
    private final ModelPart2[] segments;
    /**
     * Each row gives a segment's width, height and depth; segmentOffsets gives the matching
     * texture u and v.
     */
    private static final int[][] segmentSizes = {{4, 3, 2}, {6, 4, 5}, {3, 3, 1}, {1, 2, 1}};
    private static final int[][] segmentOffsets = {{0, 0}, {0, 5}, {0, 14}, {0, 18}};

    static {
        // Static initializers run in textual order, so segmentSizes is already filled and
        // segmentCount becomes 4.
        segmentCount = segmentSizes.length;
    }

    private static final int segmentCount;

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        for (int i = 0; i < segments.length; i++) {
            segments[i].render(scale);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        for (int i = 0; i < this.segments.length; i++) {
            // Each segment lags by 0.15·pi in phase. The yaw amplitude factor 1 + |i - 2| gives 3,
            // 2, 1 and 2 for segments 0 to 3.
            segments[i].rotateAngleY = MathHelper.cos(ageInTicks * 0.9F + i * 0.15f * 3.1415927F) * 3.1415927F * 0.01F * (1 + Math.abs(i - 2));

            // The Z shift uses |i - 2|, giving 2, 1, 0 and 1, so segment 2 stays at Z 0.
            segments[i].rotationPointZ = MathHelper.sin(ageInTicks * 0.9F + i * 0.15f * 3.1415927F) * 3.1415927F * 0.1F * Math.abs(i - 2);
        }
    }

    public SegmentedModel() {
        this.segments = new ModelPart2[segmentCount];

        float zOffset = -3.5F;

        for (int i = 0; i < this.segments.length; i++) {
            this.segments[i] = new ModelPart2(this, segmentOffsets[i][0], segmentOffsets[i][1]);
            this.segments[i].addBox(segmentSizes[i][0] * -0.5F, 0, segmentSizes[i][2] * -0.5F, segmentSizes[i][0], segmentSizes[i][1], segmentSizes[i][2]);
            // A pivot Y of 24 minus the height puts the bottom of every box at 24.
            this.segments[i].setRotationPoint(0, 24 - segmentSizes[i][1], zOffset);

            if (i < segments.length - 1) {
                // Neighbouring centres are spaced by half the sum of their depths; from -3.5,
                // adding 3.5, 3 and 1 gives Z positions of -3.5, 0, 3 and 4.
                zOffset += (segmentSizes[i][2] + segmentSizes[i + 1][2]) * 0.5F;
            }
        }
    }
}
