package unnamed;

/**
 * A drop of water hanging under a block: it clings for 40 ticks, then falls, and dies when it
 * lands or after 64 ticks. Used for DRIP_WATER.
 */
public class FallingDropParticleFactory implements ParticleProvider {
   @Override
   public Particle2 createParticle(int particleId, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
      return createDrop(world, x, y, z, 0.0F, 0.0F, 1.0F);
   }

   /**
    * The hanging drop is tinted red, green, blue; its sheet icons are 113 while it hangs and 112
    * once it falls.
    */
   static Particle2 createDrop(World world, double x, double y, double z, float red, float green, float blue) {
      Particle2 drop = new Particle2(world, x, y, z, 0.0D, 0.0D, 0.0D) {
         private int hangTicks = 40;

         @Override
         public void onUpdate() {
            this.prevPosX = this.posX;
            this.prevPosY = this.posY;
            this.lastTickPosZ = this.posZ;
            this.motionY -= (double) this.particleGravity;
            if (this.hangTicks-- > 0) {
               // Still clinging: it barely moves, and falls only once it lets go.
               this.motionX *= 0.02D;
               this.motionY *= 0.02D;
               this.motionZ *= 0.02D;
               this.setTextureIndex(113);
            } else {
               this.setTextureIndex(112);
            }
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            this.motionX *= 0.98D;
            this.motionY *= 0.98D;
            this.motionZ *= 0.98D;
            if (this.particleMaxAge-- <= 0 || this.onGround) {
               this.setDead();
            }
         }
      };
      drop.motionX = 0.0D;
      drop.motionY = 0.0D;
      drop.motionZ = 0.0D;
      drop.setColor(red, green, blue);
      drop.setTextureIndex(113);
      drop.setSize(0.01F, 0.01F);
      drop.particleGravity = 0.06F;
      drop.particleMaxAge = 64;
      return drop;
   }
}
