package unnamed;

/**
 * Coloured dust that drifts upward and shrinks through the eight smoke icons as it ages. The
 * three speed arguments carry its colour (red, green, blue); a red of 0 means plain red dust.
 * Used for REDSTONE.
 */
public class FadingSmokeParticleFactory implements ParticleProvider {
   @Override
   public Particle2 createParticle(int particleId, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
      Particle2 dust = new Particle2(world, x, y, z, 0.0D, 0.0D, 0.0D) {
         @Override
         public void onUpdate() {
            this.prevPosX = this.posX;
            this.prevPosY = this.posY;
            this.lastTickPosZ = this.posZ;
            if (this.particleAge++ >= this.particleMaxAge) {
               this.setDead();
            }
            this.setTextureIndex(7 - this.particleAge * 8 / this.particleMaxAge);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            if (this.posY == this.prevPosY) {
               this.motionX *= 1.1D;
               this.motionZ *= 1.1D;
            }
            this.motionX *= 0.96D;
            this.motionY *= 0.96D;
            this.motionZ *= 0.96D;
            if (this.onGround) {
               this.motionX *= 0.7D;
               this.motionZ *= 0.7D;
            }
         }
      };
      float red = xSpeed == 0.0D ? 1.0F : (float) xSpeed;
      // Each channel is dimmed by the same random shade, so no two specks look quite alike.
      float shade = (float) Math.random() * 0.4F + 0.6F;
      dust.motionX *= 0.1D;
      dust.motionY *= 0.1D;
      dust.motionZ *= 0.1D;
      dust.setColor(red * shade, (float) ySpeed * shade, (float) zSpeed * shade);
      dust.particleScale *= 0.75F;
      dust.particleMaxAge = (int) (8.0D / (Math.random() * 0.8D + 0.2D));
      dust.noClip = false;
      return dust;
   }
}
