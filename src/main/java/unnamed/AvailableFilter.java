/*
 * Image filter that passes each image through unchanged; on reset it hands the stored resource
 * location to the receiver's available method.
 */
package unnamed;

import java.awt.image.BufferedImage;

class AvailableFilter implements ImageFilter {
   final ResourceLocation payload;
   final Availability receiver;
   final GameLauncher parent;

   AvailableFilter(GameLauncher parent, Availability receiver, ResourceLocation payload) {
      this.parent = parent;
      this.receiver = receiver;
      this.payload = payload;
   }

   @Override
   public void reset() {
      this.receiver.available(this.payload);
   }

   @Override
   public BufferedImage apply(BufferedImage image) {
      return image;
   }
}
