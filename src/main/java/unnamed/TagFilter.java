/*
 * Image filter that sets the player's customSkin to one of two table strings based on a single
 * pixel, and on reset sets skinOverride to its location.
 */
package unnamed;

import java.awt.image.BufferedImage;

class TagFilter implements ImageFilter {
   final PlayerInfo sink;
   final ResourceLocation payload;
   final GameLauncher parent;

   TagFilter(GameLauncher parent, PlayerInfo sink, ResourceLocation payload) {
      this.parent = parent;
      this.sink = sink;
      this.payload = payload;
   }

   @Override
   public BufferedImage apply(BufferedImage image) {
      // The pixel at (54, 20) decides which string is stored.
      boolean blank = image.getRGB(54, 20) == 0;
      // Zero means a fully transparent black pixel; an image smaller than 55 by 21 pixels makes
      // getRGB throw.
      if (blank) {
         this.sink.customSkin = StringTableQ.strings[16];
      } else {
         this.sink.customSkin = StringTableQ.strings[273];
      }

      return image;
   }

   @Override
   public void reset() {
      this.sink.skinOverride = this.payload;
   }
}
