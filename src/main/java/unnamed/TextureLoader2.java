/*
 * Reloads a texture from the resource manager. It deletes any existing GL texture, reads the image
 * and pads it to power-of-two size. It uploads through TextureState when DisplayHelper.isShaders()
 * is true, and through TextureUtil otherwise. The input stream is closed in a finally block on
 * either path, and any exception leaves as an unchecked throw.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.InputStream;

class TextureLoader2 extends ResourceTexture {
   /**
    * Holds the owning FrameSequence; loadTexture never reads it.
    */
   final FrameSequence owner;

   @Override
   public void loadTexture(ResourceManager manager) {
      try {
         // Frees the previous GL texture first, so a reload replaces the old image instead of
         // stacking on it.
         this.deleteGlTexture();
         InputStream stream = null;

         try {
            stream = manager.getResource(this.location).getInputStream();
            BufferedImage image = TextureUtil.readImage(stream);
            image = TextureLoader.padToPowerOfTwo(image);
            // Both flags evaluate to false, so the upload uses no blur and no clamp.
            boolean blur = (0x5900 & ~0x7d7a) != 0;
            boolean clamp = (0x3000 & ~0x3e57) != 0;
            if(DisplayHelper.isShaders()) {
               TextureState.upload(this.getGlTextureId(), image, blur, clamp, manager, this.location, this.getTextureData());
            } else {
               TextureUtil.uploadNewImage(this.getGlTextureId(), image, blur, clamp);
            }
         } finally {
            if(stream != null) {
               stream.close();
            }

         }
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }

   }

   TextureLoader2(FrameSequence owner, ResourceLocation location) {
      super(location);
      this.owner = owner;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
