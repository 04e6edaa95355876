/*
 * Draws a still, full-color, camera-facing quad that uses an item's sprite. The constructor fixes
 * its color, motion and gravity, and renderParticle writes four textured vertices centered on the
 * interpolated position.
 */
package unnamed;

public class FlatQuadParticle extends Particle2 {
    protected FlatQuadParticle(World world, double posX, double posY, double posZ, Item item) {
        // A zero velocity is passed up, and the motion fields are zeroed again below, so the
        // particle stays where it was made.
        super(world, posX, posY, posZ, 0.0D, 0.0D, 0.0D);
        this.setSprite(GameClient.getInstance().getGuiRenderer().getModelManager().getSprite(item));
        this.particleBlue = 1.0F;
        this.particleGreen = 1.0F;
        this.particleRed = 1.0F;
        this.motionX = 0.0D;
        this.motionY = 0.0D;
        this.motionZ = 0.0D;
        // With no gravity and no motion, the particle only ages until it reaches the maximum age
        // of 80.
        this.particleGravity = 0.0F;
        this.particleMaxAge = 80;
    }

    @Override
    public void renderParticle(VertexBuilder vertexBuilder, Entity entity, float partialTicks, float edgeX, float edgeY, float edgeZ, float crossX, float crossZ) {
        // The UV bounds are those of the item sprite set in the constructor.
        float f = this.sprite.getRight();
        float f1 = this.sprite.getLeft();
        float f2 = this.sprite.getBottom();
        float f3 = this.sprite.getTop();
        // The position is interpolated between the last and current position and made relative to
        // the camera, for example prevPosX 10, posX 11 and partialTicks 0.25 give 10.25 minus
        // cameraX.
        float f4 = (float) (this.prevPosX + (this.posX - this.prevPosX) * partialTicks - cameraX);
        float f5 = (float) (this.prevPosY + (this.posY - this.prevPosY) * partialTicks - cameraY);
        float f6 = (float) (this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - cameraZ);
        int i = this.getBrightnessForRender(partialTicks);
        // The packed brightness is split into its upper and lower 16 bits, for example 0x00F000F0
        // gives j = 240 and k = 240, and both go to every vertex.
        int j = i >> 16 & 65535;
        int k = i & 65535;
        // Each corner lies half an edge vector and half a cross vector from the center. The four
        // corners map to sprite corners left/top, left/bottom, right/bottom and right/top, so the
        // whole sprite covers the quad once.
        vertexBuilder.addVertex(f4 - edgeX * 0.5F - crossX * 0.5F, f5 - edgeY * 0.5F, f6 - edgeZ * 0.5F - crossZ * 0.5F).setTexCoord(f1, f3).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(j, k).nextVertex();
        vertexBuilder.addVertex(f4 - edgeX * 0.5F + crossX * 0.5F, f5 + edgeY * 0.5F, f6 - edgeZ * 0.5F + crossZ * 0.5F).setTexCoord(f1, f2).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(j, k).nextVertex();
        vertexBuilder.addVertex(f4 + edgeX * 0.5F + crossX * 0.5F, f5 + edgeY * 0.5F, f6 + edgeZ * 0.5F + crossZ * 0.5F).setTexCoord(f, f2).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(j, k).nextVertex();
        vertexBuilder.addVertex(f4 + edgeX * 0.5F - crossX * 0.5F, f5 - edgeY * 0.5F, f6 + edgeZ * 0.5F - crossZ * 0.5F).setTexCoord(f, f3).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(j, k).nextVertex();
    }

    @Override
    public int getRenderType() {
        return 1;
    }
}
