/*
 * Decodes a PNG stream into a direct ByteBuffer padded to power-of-two dimensions. decode reads
 * the header through ImageDecoder and records the real and padded sizes. It allocates glWidth ×
 * glHeight × 3 or 4 bytes and lets the decoder write rows at the padded stride. It then copies
 * edge bytes into the padding and rewinds the buffer. The getters return whatever the last decode
 * call stored, so they have values only after one; decodeImage and decodeWithColorKey both pass
 * forceAlpha false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

public class PngTextureData implements TextureImageData {
   private int glHeight;
   private ImageDecoder reader;
   private int glWidth;
   private int imageWidth;
   private int pixelFormat;
   private int imageHeight;
   /**
    * Replaced on each decode and holds the most recently decoded image.
    */
   private ByteBuffer buffer;

   @Override
   public ByteBuffer getBuffer() {
      return this.buffer;
   }

   @Override
   public int getImageHeight() {
      return this.imageHeight;
   }

   @Override
   public int getGlHeight() {
      return this.glHeight;
   }

   @Override
   public int getGlWidth() {
      return this.glWidth;
   }

   /**
    * Starts at 2 and doubles until it reaches size: 300 gives 512, 512 stays 512, and any size up
    * to 2 gives 2.
    */
   private int roundUpToPowerOfTwo(int size) {
      int result;
      for(result = 0x7002 & 0x11a; result < size; result *= ~0x36ad & 0x203) {
      }

      return result;
   }

   @Override
   public int getImageWidth() {
      return this.imageWidth;
   }

   @Override
   public ByteBuffer decodeImage(InputStream stream) {
      // Passes flip false and no colour key.
      return this.decodeWithColorKey(stream, (~0x7daf & 0x1127) != 0, null);
   }

   @Override
   public int getPixelFormat() {
      return this.pixelFormat;
   }

   @Override
   public ByteBuffer decode(InputStream stream, boolean flip, boolean forceAlpha, int[] colorKey) {
      try {
         if(colorKey != null) {
            int alphaRequired = 0x21b & 0x25a5;
            throw new IOException(SoundInfoStrings.strings[~0x7024 & 0x27dd & (~0x2c00 & 0x43ff)]);
         }

         ImageDecoder decoder = new ImageDecoder(stream);
         // A format that ImageDecoder does not accept ends the call with an IOException instead of
         // being decoded.
         if(!decoder.isSupportedFormat()) {
            throw new IOException(SoundInfoStrings.strings[0x77de & 0x3da & (~0x4024 & ~0x1401)]);
         }

         this.imageWidth = decoder.getWidth();
         this.imageHeight = decoder.getHeight();
         this.glWidth = this.roundUpToPowerOfTwo(this.imageWidth);
         this.glHeight = this.roundUpToPowerOfTwo(this.imageHeight);
         // 4 bytes per pixel with alpha and 3 without. pixelFormat stores the same choice in bits,
         // 32 or 24.
         int bytesPerPixel = decoder.hasAlpha() ? 0x402c & ~0x6de9 : ~0x7dec & 0x4963;
         this.pixelFormat = decoder.hasAlpha() ? 0x33 & 0x2824 : 0x2018 & ~0x78c6;
         this.buffer = BufferUtils.createByteBuffer(this.glWidth * this.glHeight * bytesPerPixel);
         // The row stride is the padded width in bytes, so image row y starts at y × glWidth ×
         // bytesPerPixel and the rest of that row stays padding.
         decoder.decode(this.buffer, this.glWidth * bytesPerPixel, bytesPerPixel == (0x9c & ~0x6ddb) ? ImageDecoder.FORMAT_RGBA : ImageDecoder.FORMAT_RGB);
         // Copy edge pixels into the padding so texture filtering does not bleed
         if(this.imageHeight < this.glHeight - (~0x5fcc & 0x401)) {
            int lastRow = (this.glHeight - (0x3401 & 0x281)) * (this.glWidth * bytesPerPixel);
            int imageLastRow = (this.imageHeight - (0x2061 & 0x1211)) * (this.glWidth * bytesPerPixel);
            for(int x = 0x48 & ~0x7d6c; x < this.glWidth; ++x) {
               for(int channel = ~0x5d8b & 0x500; channel < bytesPerPixel; ++channel) {
                  this.buffer.put(lastRow + x + channel, this.buffer.get(x + channel));
                  this.buffer.put(imageLastRow + this.glWidth * bytesPerPixel + x + channel, this.buffer.get(imageLastRow + x + channel));
               }
            }
         }

         // In each row, the last padded pixel takes the row's first pixel, and the pixel right
         // after the image takes the last image pixel. For example, with width 300, glWidth 512
         // and RGB, bytes 1533–1535 of a 1536-byte row take bytes 0–2, and bytes 900–902 take
         // 897–899.
         if(this.imageWidth < this.glWidth - (0x161 & ~0x5bec)) {
            for(int y = 0x380 & ~0x3fec; y < this.glHeight; ++y) {
               for(int channel = 0x8c & ~0x7bdf; channel < bytesPerPixel; ++channel) {
                  this.buffer.put((y + (0xa5 & 0xa01)) * (this.glWidth * bytesPerPixel) - bytesPerPixel + channel, this.buffer.get(y * (this.glWidth * bytesPerPixel) + channel));
                  this.buffer.put(y * (this.glWidth * bytesPerPixel) + this.imageWidth * bytesPerPixel + channel, this.buffer.get(y * (this.glWidth * bytesPerPixel) + (this.imageWidth - (0x2843 & ~0x6cea)) * bytesPerPixel + channel));
               }
            }
         }

         // Widens 3-byte pixels to 4 bytes. Alpha is 255 where the coordinate test counts the
         // position as image and 0 elsewhere, and pixelFormat then reports 32 bits.
         if(!decoder.hasAlpha() && forceAlpha) {
            ByteBuffer withAlpha = BufferUtils.createByteBuffer(this.glWidth * this.glHeight * (0x144 & 0x601d));
            for(int x = ~0x1f87 & 0xc05; x < this.glWidth; ++x) {
               for(int y = 0x5008 & 0x461; y < this.glHeight; ++y) {
                  int source = y * (0x121b & ~0x5638) + x * this.glHeight * (0x628b & 0x1427);
                  int target = y * (0x46 & ~0x65d2) + x * this.glHeight * (~0x379a & 0x2014);
                  withAlpha.put(target, this.buffer.get(source));
                  withAlpha.put(target + (0x7009 & 0xcc1), this.buffer.get(source + (0x163 & 0x40d)));
                  withAlpha.put(target + (0x1acb & ~0x7bdd), this.buffer.get(source + (~0x7c5d & 0x807)));
                  if(x < this.getImageHeight() && y < this.getImageWidth()) {
                     withAlpha.put(target + (~0x7ffc & 0x4f3), (byte)(~0 & ~0));
                  } else {
                     withAlpha.put(target + (0x2003 & 0x10b), (byte)(0x4958 & 0x1406));
                  }
               }
            }

            this.pixelFormat = 0x2439 & 0x53a0;
            this.buffer = withAlpha;
         }

         if(colorKey != null) {
            for(int offset = 0x2954 & 0x44a9; offset < this.glWidth * this.glHeight * (4 & 0x3125); offset += 4) {
               int matches = ~0x7fca & 0x274b;
               for(int channel = 0x410 & ~0x5c74; channel < (3 & 0x71ab); ++channel) {
                  if(this.toUnsigned(this.buffer.get(offset + channel)) != colorKey[channel]) {
                     matches = 0x204 & 0x410;
                  }
               }

               if(matches != 0) {
                  this.buffer.put(offset + (0x186b & ~0x5bec), (byte)(~0x7efb & 0x5458));
               }
            }
         }

         // Rewinds to 0 so the caller reads the pixel data from its start.
         this.buffer.position(0x22 & ~0x3db3);
         return this.buffer;
      } catch (Throwable error) {
         // Any failure, including the IOExceptions above, leaves this method as an unchecked
         // throw.
         throw sneakyThrow(error);
      }
   }

   /**
    * Maps a signed byte into 0–255 by adding 256 to negative values, so (byte) -1 becomes 255.
    */
   private int toUnsigned(byte value) {
      if(value < 0) {
         return (0x2d10 & ~0x2e34) + value;
      }

      return value;
   }

   /**
    * Does nothing; no flip is ever applied.
    */
   @Override
   public void setFlipY(boolean flip) {
   }

   @Override
   public ByteBuffer decodeWithColorKey(InputStream stream, boolean flip, int[] colorKey) {
      // forceAlpha is always false on this path.
      return this.decode(stream, flip, (0x7d10 & 0x24b) != 0, colorKey);
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
