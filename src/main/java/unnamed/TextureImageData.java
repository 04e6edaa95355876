package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Image data decoded for upload as a GL texture: the pixels in a direct buffer whose size is the
 * image size padded up to the GL (power-of-two) size, and the pixel format (the bytes per pixel).
 */
public interface TextureImageData {
   ByteBuffer getBuffer();

   int getImageWidth();

   int getImageHeight();

   int getGlWidth();

   int getGlHeight();

   int getPixelFormat();

   /** Decodes the stream as it is stored, without flipping or a colour key. */
   ByteBuffer decodeImage(InputStream stream);

   /** Decodes the stream, optionally flipped vertically, forced to carry alpha, or with one colour made transparent. */
   ByteBuffer decode(InputStream stream, boolean flip, boolean forceAlpha, int[] colorKey);

   ByteBuffer decodeWithColorKey(InputStream stream, boolean flip, int[] colorKey);

   void setFlipY(boolean flip);
}
