package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

/**
 * Reads one image (PNG, or any other format ImageIO knows) and writes its pixels into a byte
 * buffer, row after row, top row first.
 */
public class ImageDecoder {
   /**
    * Four bytes a pixel: red, green, blue, alpha.
    */
   public static final int FORMAT_RGBA = 4;
   /**
    * Three bytes a pixel: red, green, blue.
    */
   public static final int FORMAT_RGB = 3;
   /**
    * Null when the stream held no image ImageIO can read.
    */
   private final BufferedImage image;

   public ImageDecoder(InputStream stream) throws IOException {
      this.image = ImageIO.read(stream);
   }

   public boolean isSupportedFormat() {
      return this.image != null;
   }

   public int getWidth() {
      return this.image.getWidth();
   }

   public int getHeight() {
      return this.image.getHeight();
   }

   public boolean hasAlpha() {
      return this.image.getColorModel().hasAlpha();
   }

   /**
    * Writes each row from the buffer's position plus row times stride, so a stride wider than the
    * image leaves the rest of each row untouched. The position ends after the last pixel written.
    */
   public void decode(ByteBuffer buffer, int stride, int format) {
      int start = buffer.position();
      for (int y = 0; y < this.image.getHeight(); ++y) {
         buffer.position(start + y * stride);
         for (int x = 0; x < this.image.getWidth(); ++x) {
            int argb = this.image.getRGB(x, y);
            buffer.put((byte)(argb >> 16)).put((byte)(argb >> 8)).put((byte)argb);
            if (format == FORMAT_RGBA) {
               buffer.put((byte)(argb >>> 24));
            }
         }
      }
   }
}
