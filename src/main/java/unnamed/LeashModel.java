package unnamed;

/**
 * The guardian's model: a body 12 by 12 by 16 with plates on its sides, top and bottom, one eye
 * on its front, a tail of three parts that sways with the mob's tail animation (getWingAngle) and
 * twelve spikes, one on each edge of the body, that stand out further the lower the mob's spike
 * animation (getWingFlap) is.
 */
public class LeashModel extends ModelBase {
    /**
     * For each spike: the middle of its edge of the body, and its turn about x, y and z in
     * degrees; every spike points away from the body's centre (0, 16, 0).
     */
    private static final float[][] SPIKES = {
            {0.0F, 10.0F, -8.0F, 45.0F, 0.0F, 0.0F}, {0.0F, 10.0F, 8.0F, -45.0F, 0.0F, 0.0F},
            {0.0F, 22.0F, -8.0F, -45.0F, 0.0F, 0.0F}, {0.0F, 22.0F, 8.0F, 45.0F, 0.0F, 0.0F},
            {-6.0F, 10.0F, 0.0F, 0.0F, 0.0F, -45.0F}, {6.0F, 10.0F, 0.0F, 0.0F, 0.0F, 45.0F},
            {-6.0F, 22.0F, 0.0F, 0.0F, 0.0F, 45.0F}, {6.0F, 22.0F, 0.0F, 0.0F, 0.0F, -45.0F},
            {-6.0F, 16.0F, -8.0F, 90.0F, 45.0F, 0.0F}, {6.0F, 16.0F, -8.0F, 90.0F, -45.0F, 0.0F},
            {-6.0F, 16.0F, 8.0F, 90.0F, -45.0F, 0.0F}, {6.0F, 16.0F, 8.0F, 90.0F, 45.0F, 0.0F}};
    private final ModelPart2 body;
    private final ModelPart2 eye;
    private final ModelPart2[] spikes = new ModelPart2[SPIKES.length];
    private final ModelPart2[] tail = new ModelPart2[3];

    public LeashModel() {
        this.textureWidth = 64;
        this.textureHeight = 64;
        this.body = new ModelPart2(this, 0, 0);
        this.body.addBox(-6.0F, 10.0F, -8.0F, 12, 12, 16);
        this.body.setTextureOffset(0, 28).addBox(-8.0F, 10.0F, -6.0F, 2, 12, 12);
        this.body.setTextureOffset(0, 28).addBox(6.0F, 10.0F, -6.0F, 2, 12, 12);
        this.body.setTextureOffset(16, 40).addBox(-6.0F, 8.0F, -6.0F, 12, 2, 12);
        this.body.setTextureOffset(16, 40).addBox(-6.0F, 22.0F, -6.0F, 12, 2, 12);
        this.eye = new ModelPart2(this, 8, 0);
        this.eye.addBox(-1.0F, 15.0F, 0.0F, 2, 2, 1);
        this.eye.setRotationPoint(0.0F, 0.0F, -8.25F);
        for (int i = 0; i < SPIKES.length; ++i) {
            this.spikes[i] = new ModelPart2(this, 0, 0);
            this.spikes[i].addBox(-1.0F, -4.5F, -1.0F, 2, 9, 2);
        }
        this.tail[0] = new ModelPart2(this, 40, 0);
        this.tail[0].addBox(-2.0F, 14.0F, 7.0F, 4, 4, 8);
        this.tail[1] = new ModelPart2(this, 0, 54);
        this.tail[1].addBox(0.0F, 14.0F, 0.0F, 3, 3, 7);
        this.tail[1].setRotationPoint(-1.5F, 0.5F, 14.0F);
        this.tail[2] = new ModelPart2(this, 41, 32);
        this.tail[2].addBox(0.0F, 14.0F, 0.0F, 2, 2, 6);
        this.tail[2].setTextureOffset(25, 19).addBox(1.0F, 10.5F, 3.0F, 1, 9, 9);
        this.tail[2].setRotationPoint(0.5F, 0.5F, 6.0F);
        this.tail[0].addChild(this.tail[1]);
        this.tail[1].addChild(this.tail[2]);
    }

    /**
     * Changes whenever this model's layout does, so a renderer holding a model of an older layout
     * builds a new one.
     */
    public int getCacheKey() {
        return this.textureHeight;
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        float partialTicks = ageInTicks - entity.ticksExisted;
        float spikeAnimation = 0.0F;
        float tailAnimation = ageInTicks;
        if (entity instanceof WingedMob) {
            spikeAnimation = ((WingedMob) entity).getWingFlap(partialTicks);
            tailAnimation = ((WingedMob) entity).getWingAngle(partialTicks);
        }
        // Spikes stand up to two pixels further out, along the line from the body's centre.
        float out = (1.0F - spikeAnimation) * 2.0F;
        for (int i = 0; i < SPIKES.length; ++i) {
            float[] spike = SPIKES[i];
            float dx = spike[0];
            float dy = spike[1] - 16.0F;
            float dz = spike[2];
            float length = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
            this.spikes[i].setRotationPoint(spike[0] + dx / length * out, spike[1] + dy / length * out, spike[2] + dz / length * out);
            this.spikes[i].rotateAngleX = spike[3] / 57.295776F;
            this.spikes[i].rotateAngleY = spike[4] / 57.295776F;
            this.spikes[i].rotateAngleZ = spike[5] / 57.295776F;
        }
        // Each part of the tail sways further than the one before it.
        float sway = MathHelper.sin(tailAnimation) * (float) Math.PI * 0.05F;
        this.tail[0].rotateAngleY = sway;
        this.tail[1].rotateAngleY = sway * 1.5F;
        this.tail[2].rotateAngleY = sway * 2.0F;
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.body.render(scale);
        this.eye.render(scale);
        for (ModelPart2 spike : this.spikes) {
            spike.render(scale);
        }
        this.tail[0].render(scale);
    }
}
