/*
 * Points a compass-like sprite at the world spawn point. It turns the sprite's angle toward that
 * point with a damped spring, then shows the frame that matches the angle. Each tick, advance
 * takes the position and yaw from the client and passes them to aimAt. aimAt keeps angle and
 * angularVelocity between calls and uploads a frame only when the chosen frame changes.
 */
package unnamed;

public class DirectionalTexture extends ModelReference {
   /**
    * Each non-snapping aimAt adds a tenth of the clamped error and then keeps 80% of the total, so
    * the turn overshoots a little and settles.
    */
   public double angularVelocity;
   /**
    * Static, so it holds the path of whichever instance was constructed last.
    */
   public static String lastPath;
   /**
    * In radians and never wrapped itself; the frame mapping below wraps it.
    */
   public double angle;

   public DirectionalTexture(String path) {
      super(path);
      lastPath = path;
   }

   public void aimAt(World world, double x, double z, double yaw, boolean noTarget, boolean snap) {
      if (!this.frames.isEmpty()) {
         double targetAngle = 0.0D;
         if (world != null && !noTarget) {
            BlockPos spawn = world.getSpawnPoint();
            double dx = (double)spawn.getX() - x;
            double dz = (double)spawn.getZ() - z;
            // Example: yaw 90 gives facing 0, and a spawn straight along +x gives atan2(0, dx) =
            // 0, so targetAngle is 0.
            double facing = yaw % 360.0D - 90.0D;
            targetAngle = -(facing * 3.141592653589793D / 180.0D - Math.atan2(dz, dx));
            // Outside surface worlds a fresh random target is drawn on each call, so the sprite
            // wanders instead of settling.
            if (!world.dimension.isSurfaceWorld()) {
               targetAngle = Math.random() * 3.141592653589793D * 2.0D;
            }
         }

         if (snap) {
            this.angle = targetAngle;
         } else {
            // Wrapping into [-π, π) makes it turn the short way: target 3.0 with angle -3.0 gives
            // delta 6.0, which becomes about -0.28.
            double delta = targetAngle - this.angle;

            while(delta < -3.141592653589793D) {
               delta += 6.283185307179586D;
            }

            while(delta >= 3.141592653589793D) {
               delta -= 6.283185307179586D;
            }

            delta = MathHelper.clamp(delta, -1.0D, 1.0D);
            double gain = 0.1D;
            this.angularVelocity += delta * gain;
            this.angularVelocity *= 0.8D;
            this.angle += this.angularVelocity;
         }

         int index;
         // Maps one full turn onto the frame list. With 32 frames, angle -π/2 gives (0.75)·32 =
         // index 24. An angle of -3π gives -16, and the loop turns that into 16.
         for(index = (int)((this.angle / 6.283185307179586D + 1.0D) * (double)this.frames.size()) % this.frames.size(); index < 0; index = (index + this.frames.size()) % this.frames.size()) {
         }

         if (index != super.frameIndex) {
            super.frameIndex = index;
            if (DisplayHelper.isShaders()) {
               TextureState.uploadMipmaps((int[][])this.frames.get(super.frameIndex), super.frameWidth, super.frameHeight, super.offsetX, super.offsetY, false, false);
            } else {
               TextureUtil.uploadMipmaps((int[][])this.frames.get(super.frameIndex), super.frameWidth, super.frameHeight, super.offsetX, super.offsetY, false, false);
            }
         }
      }

   }

   @Override
   public void advance() {
      // Without a world or player, aimAt runs with noTarget, so the target is 0 and the sprite
      // eases back to angle 0.
      GameClient client = GameClient.getInstance();
      if (client.currentWorld != null && client.world != null) {
         this.aimAt(client.currentWorld, client.world.posX, client.world.posZ, client.world.rotationYaw, false, false);
      } else {
         this.aimAt((World)null, 0.0D, 0.0D, 0.0D, true, false);
      }

   }
}
