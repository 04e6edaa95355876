/*
 * Chooses a frame from the world's celestial angle, a value that repeats every 1.0. It eases
 * toward that value with the same damped spring as the directional sprite, using a random target
 * outside surface worlds. It uploads a frame only when the chosen index changes.
 */
package unnamed;

public class OscillatingTexture extends ModelReference {
   private double velocity;
   private double position;

   public OscillatingTexture(String path) {
      super(path);
   }

   @Override
   public void advance() {
      if (!this.frames.isEmpty()) {
         GameClient client = GameClient.getInstance();
         double target = 0.0D;
         if (client.currentWorld != null && client.world != null) {
            target = client.currentWorld.getCelestialAngle(1.0F);
            if (!client.currentWorld.dimension.isSurfaceWorld()) {
               target = Math.random();
            }
         }

         // Wrapping into [-0.5, 0.5) takes the short way round: target 0.9 with position 0.1 gives
         // -0.2, not 0.8.
         double delta = target - this.position;

         while(delta < -0.5D) {
            delta += 1.0D;
         }

         while(delta >= 0.5D) {
            delta -= 1.0D;
         }

         delta = MathHelper.clamp(delta, -1.0D, 1.0D);
         double gain = 0.1D;
         this.velocity += delta * gain;
         this.velocity *= 0.8D;
         this.position += this.velocity;

         int index;
         // Example: position 0.25 with 64 frames gives 80 mod 64 = 16. Negative results are
         // wrapped back into range.
         for(index = (int)((this.position + 1.0D) * (double)this.frames.size()) % this.frames.size(); index < 0; index = (index + this.frames.size()) % this.frames.size()) {
         }

         if (index != super.frameIndex) {
            super.frameIndex = index;
            if (DisplayHelper.isShaders()) {
               TextureUtil.uploadMipmaps((int[][])this.frames.get(super.frameIndex), super.frameWidth, super.frameHeight, super.offsetX, super.offsetY, false, false);
            } else {
               TextureUtil.uploadMipmaps((int[][])this.frames.get(super.frameIndex), super.frameWidth, super.frameHeight, super.offsetX, super.offsetY, false, false);
            }
         }
      }

   }
}
