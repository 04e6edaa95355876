package unnamed;

/**
 * Makes the particle of ParticleType.MOB_APPEARANCE: the curse of an elder winged mob, whose face
 * looms up in front of the player for a moment and fades again.
 */
public class ModelParticleFactory implements ParticleProvider {
    @Override
    public Particle2 createParticle(int particleID, World worldIn, double xCoord, double yCoord, double zCoord, double xOffset, double yOffset, double zOffset, int... params) {
        return new Appearance(worldIn, xCoord, yCoord, zCoord);
    }

    /**
     * An elder winged mob drawn through its own renderer, 30 ticks long, in front of the viewer
     * and turned to face them. It is drawn in the layer of custom-drawn particles (3).
     */
    static class Appearance extends Particle2 {
        private final WingedMob mob;
        private final EntityRenderManager renderer;

        Appearance(World world, double x, double y, double z) {
            super(world, x, y, z, 0.0D, 0.0D, 0.0D);
            this.particleMaxAge = 30;
            this.renderer = GameClient.getInstance().getEntityRenderManager();
            this.mob = new WingedMob(world);
            this.mob.setCharged(true);
        }

        @Override
        public int getRenderType() {
            return 3;
        }

        /** It stays where the viewer is; only its age moves on. */
        @Override
        public void onUpdate() {
            if (this.particleAge++ >= this.particleMaxAge) {
                this.setDead();
            }
        }

        @Override
        public void renderParticle(VertexBuilder buffer, Entity viewer, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
            // From 0 to 1 over its life: it fades in and out, and sinks a little as it goes.
            float progress = (this.particleAge + partialTicks) / this.particleMaxAge;
            float alpha = 0.05F + 0.5F * MathHelper.sin(progress * 3.1415927F);
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771);
            GlStateManager.color(1.0F, 1.0F, 1.0F, alpha);
            GlStateManager.pushMatrix();
            GlStateManager.translate(0.0F, viewer.getEyeHeight(), 0.0F);
            GlStateManager.rotate(180.0F - viewer.rotationYaw, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(-viewer.rotationPitch, 1.0F, 0.0F, 0.0F);
            GlStateManager.translate(0.0F, -0.4F - 0.2F * progress, 1.5F);
            GlStateManager.scale(0.5F, 0.5F, 0.5F);
            this.renderer.renderEntityInView(this.mob, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);
            GlStateManager.popMatrix();
            GlStateManager.disableBlend();
        }
    }
}
