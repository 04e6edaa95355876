/*
 * A particle that redraws its target entity at a point moving from the target's position toward
 * the origin entity's interpolated position plus yOffset, over three ticks. It reports render type
 * 3, sets the light map coordinates from its own brightness, and hands the drawing to the entity
 * render manager with camera-relative coordinates.
 */
package unnamed;

public class TrackingFrameParticle extends Particle2 {
   private int age;
   private final Entity origin;
   private final EntityRenderManager renderer;
   private final int maxAge;
   private final Entity target;
   private final float yOffset;

   @Override
   public void renderParticle(VertexBuilder buffer, Entity viewer, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      // Squaring the progress eases the motion: at age 1 with partialTicks 0.5, progress is 0.5,
      // so the entity has covered a quarter of the distance.
      float progress = (this.age + partialTicks) / this.maxAge;
      float progressSquared = progress * progress;
      double startX = this.target.posX;
      double startY = this.target.posY;
      double startZ = this.target.posZ;
      // The origin is interpolated between its last and current tick positions so the end point
      // follows it smoothly between ticks.
      double originX = this.origin.lastTickPosX + (this.origin.posX - this.origin.lastTickPosX) * partialTicks;
      double originY = this.origin.lastTickPosY + (this.origin.posY - this.origin.lastTickPosY) * partialTicks + this.yOffset;
      double originZ = this.origin.lastTickPosZ + (this.origin.posZ - this.origin.lastTickPosZ) * partialTicks;
      double x = startX + (originX - startX) * progressSquared;
      double y = startY + (originY - startY) * progressSquared;
      double z = startZ + (originZ - startZ) * progressSquared;
      int brightness = this.getBrightnessForRender(partialTicks);
      // Packed light splits into block light in the low 16 bits and sky light above them.
      int blockLight = brightness % 65536;
      int skyLight = brightness / 65536;
      GlCompat.multiTexCoord2f(GlCompat.textureUnit1, blockLight / 1.0F, skyLight / 1.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      // Subtracting the camera position gives the offset passed to the render manager.
      double relativeX = x - Particle2.cameraX;
      double relativeY = y - Particle2.cameraY;
      double relativeZ = z - Particle2.cameraZ;
      this.renderer.renderEntityInView(this.target, (float)relativeX, (float)relativeY, (float)relativeZ, this.target.rotationYaw, partialTicks);
   }

   @Override
   public int getRenderType() {
      return 3;
   }

   public TrackingFrameParticle(World world, Entity target, Entity origin, float yOffset) {
      super(world, target.posX, target.posY, target.posZ, target.motionX, target.motionY, target.motionZ);
      this.renderer = GameClient.getInstance().getEntityRenderManager();
      this.target = target;
      this.origin = origin;
      // Lifetime in ticks; onUpdate kills the particle when age reaches it.
      this.maxAge = 3;
      this.yOffset = yOffset;
   }

   @Override
   public void onUpdate() {
      ++this.age;
      // age starts at 0 and rises by one per update, so the equality test fires on the third
      // update.
      if(this.age == this.maxAge) {
         this.setDead();
      }

   }
}
