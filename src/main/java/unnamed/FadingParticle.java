/*
 * A non-colliding particle whose position is recomputed each tick from its stored start point and
 * its age fraction rather than integrated from motion. Light level and size both rise with age, so
 * it grows and brightens toward the end of its 40 to 49 tick life.
 */
package unnamed;

public class FadingParticle extends Particle2 {
   private final double startY;
   private final float baseScale;
   private final double startZ;
   private final double startX;

   protected FadingParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
      super(world, x, y, z, motionX, motionY, motionZ);
      this.motionX = motionX;
      this.motionY = motionY;
      this.motionZ = motionZ;
      this.posX = x;
      this.startX = x;
      this.posY = y;
      this.startY = y;
      this.posZ = z;
      this.startZ = z;
      // Shade lies in [0.4, 1.0); blue keeps it, while red becomes 0.9 and green 0.3 times it.
      float shade = this.rand.nextFloat() * 0.6F + 0.4F;
      // Base scale in [0.5, 0.7) is kept so renderParticle can rescale from it every frame.
      this.baseScale = this.particleScale = this.rand.nextFloat() * 0.2F + 0.5F;
      this.particleBlue = this.particleGreen = this.particleRed = 1.0F * shade;
      this.particleGreen *= 0.3F;
      this.particleRed *= 0.9F;
      this.particleMaxAge = (int)(Math.random() * 10.0D) + 40;
      this.noClip = true;
      // Picks one of eight texture indices, 0 to 7.
      this.setTextureIndex((int)(Math.random() * 8.0D));
   }

   @Override
   public int getBrightnessForRender(float partialTicks) {
      int brightness = super.getBrightnessForRender(partialTicks);
      // Raising progress to the fourth power keeps the boost small until late: at half life it
      // adds 0.0625 * 240 = 15 to sky light, and at full life 240, which the cap then holds.
      float progress = (float)this.particleAge / (float)this.particleMaxAge;
      progress *= progress;
      progress *= progress;
      // Packed light keeps block light in the low byte and sky light from bit 16 up.
      int blockLight = brightness & 0xff;
      int skyLight = brightness >> 16 & 0xff;
      skyLight += (int)(progress * 15.0F * 16.0F);
      if(skyLight > 240) {
         skyLight = 240;
      }

      return blockLight | skyLight << 16;
   }

   @Override
   public float getBrightness(float partialTicks) {
      float factor = super.getBrightness(partialTicks);
      float progress = (float)this.particleAge / (float)this.particleMaxAge;
      progress *= progress;
      progress *= progress;
      // Blends the world brightness toward 1 as the particle ages.
      return factor * (1.0F - progress) + progress;
   }

   @Override
   public void renderParticle(VertexBuilder buffer, Entity viewer, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      float remaining = 1.0F - ((float)this.particleAge + partialTicks) / (float)this.particleMaxAge;
      // Size grows from near zero to baseScale; at half life remaining is 0.5, giving 0.75 times
      // the base.
      this.particleScale = this.baseScale * (1.0F - remaining * remaining);
      super.renderParticle(buffer, viewer, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
   }

   @Override
   public void onUpdate() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.lastTickPosZ = this.posZ;
      float progress = (float)this.particleAge / (float)this.particleMaxAge;
      // offset = 1 + p - 2p²: it is 1 at birth (start plus motion), peaks at 1.125 when p = 0.25,
      // and reaches 0 at p = 1, where the particle sits on its start point raised 1 in y.
      float offset = 1.0F - (-progress + progress * progress * 2.0F);
      this.posX = this.startX + this.motionX * (double)offset;
      this.posY = this.startY + this.motionY * (double)offset + (double)(1.0F - offset);
      this.posZ = this.startZ + this.motionZ * (double)offset;
      // Compares the age before incrementing, so the particle dies on the update where age has
      // reached maxAge.
      if(this.particleAge++ >= this.particleMaxAge) {
         this.setDead();
      }

   }
}
