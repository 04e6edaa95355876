/*
 * Static helpers that move texture pixels into OpenGL and back. Uploads share one 4194304-int
 * direct buffer. uploadSubImage and uploadImageRows split an image into row bands that fit the
 * buffer, copy each band in with uploadPixelRange and send it with glTexSubImage2D, after setting
 * filter and wrap parameters on the bound texture. Callers either bind first (uploadPixels,
 * uploadImageAt) or allocate storage first (setupTexture, uploadNewImage). Other helpers read
 * images from streams, flip rows, build mip levels from 2x2 averages and write each texture level
 * to a file.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TextureUtil {
    /**
     * A single staging buffer reused by every upload; each band overwrites the previous one, so
     * its contents hold only until the next uploadPixelRange.
     */
    private static final IntBuffer pixelBuffer;
    public static final int[] checkerboardPixels;
    private static final Logger logger = LogManager.getLogger();
    public static final DynamicTexture checkerboardTexture;
    private static final int[] scratchPixels;

    private static int averageTexel(int tl, int tr, int bl, int br, boolean isTransposed)
    {
        return ColorBlender.blendFourColors(tl, tr, bl, br);
    }

    public static void uploadPixels(int textureId, int[] pixels, int width, int height)
    {
        bindTextureId(textureId);
        // Uploads level 0 at offset 0,0 without blur or clamping; the texture must already have
        // storage of at least width by height.
        uploadSubImage(0, pixels, width, height, 0, 0, false, false, false);
    }

    private static void uploadBuffer(int[] pixels, int size)
    {
        uploadPixelRange(pixels, 0, size);
    }

    public static void uploadMipmaps(int[][] mipmapPixels, int width, int height, int xOffset, int yOffset, boolean blur, boolean clamp)
    {
        for (int i = 0; i < mipmapPixels.length; ++i)
        {
            int[] levelPixels = mipmapPixels[i];
            // Each level halves sizes and offsets by shifting: level 2 of a 64x32 image at offset
            // 16 is 16x8 at offset 4. Mipmap filtering is requested only when more than one level
            // is passed.
            uploadSubImage(i, levelPixels, width >> i, height >> i, xOffset >> i, yOffset >> i, blur, clamp, mipmapPixels.length > 1);
        }
    }

    private static void uploadSubImage(int mipLevel, int[] pixels, int width, int height, int xOffset, int yOffset, boolean blur, boolean clamp, boolean doMipmaps)
    {
        // Rows per band, which keeps each band within the staging buffer. A 1024-wide image gives
        // 4096 rows, so a 1024x8192 upload takes two glTexSubImage2D calls. Width must be
        // positive, since it divides.
        int j = 4194304 / width;
        setFilter(blur, doMipmaps);
        setWrapMode(clamp);
        int i1;

        // k is the first pixel index of the band and l its first row; the last band takes only the
        // remaining height - l rows.
        for (int k = 0; k < width * height; k += width * i1)
        {
            int l = k / width;
            i1 = Math.min(j, height - l);
            int j1 = width * i1;
            uploadPixelRange(pixels, k, j1);
            GL11.glTexSubImage2D(3553, mipLevel, xOffset, yOffset + l, width, i1, 32993, 33639, pixelBuffer);
        }
    }

    public static int getBoundTexture()
    {
        return GlStateManager.getBoundTexture();
    }

    public static void setupTexture(int textureId, int width, int height)
    {
        // Allocates a single level (level 0) of the given size.
        allocateMipmapStorage(textureId, 0, width, height);
    }

    private static void applyDefaultFilter(boolean repeatWrap)
    {
        setFilter(repeatWrap, false);
    }

    public static void allocateMipmapStorage(int textureId, int mipmapLevels, int width, int height)
    {
        synchronized (TextureUtil.class)
        {
            bindTexture(textureId);
            bindTextureId(textureId);
        }

        if (mipmapLevels >= 0)
        {
            // A non-negative level count sets the texture's level-range parameters. The loop then
            // reserves storage for levels 0 through mipmapLevels with a null buffer, each level's
            // size halved by shifting.
            GL11.glTexParameteri(3553, 33085, mipmapLevels);
            GL11.glTexParameterf(3553, 33082, 0.0F);
            GL11.glTexParameterf(3553, 33083, (float)mipmapLevels);
            GL11.glTexParameterf(3553, 34049, 0.0F);
        }

        for (int i = 0; i <= mipmapLevels; ++i)
        {
            GL11.glTexImage2D(3553, i, 6408, width >> i, height >> i, 0, 32993, 33639, (IntBuffer)null);
        }
    }

    private static void uploadPixelRange(int[] pixelData, int offset, int size)
    {
        // Clear, put, then position 0 and limit size leave exactly size ints ready to be read from
        // the start. A size above the buffer's capacity would make put throw, and the banding in
        // the callers keeps it within the capacity.
        pixelBuffer.clear();
        pixelBuffer.put(pixelData, offset, size);
        pixelBuffer.position(0).limit(size);
    }

    public static void bindTexture(int textureId)
    {
        GlStateManager.bindTexture(textureId);
    }

    private static void uploadImageRows(BufferedImage image, int xOffset, int yOffset, boolean mirror, boolean repeat)
    {
        int i = image.getWidth();
        int j = image.getHeight();
        // Same banding as uploadSubImage; rowPixels holds one full band and is reused, and getRGB
        // with scansize i fills rows in order.
        int k = 4194304 / i;
        int[] rowPixels = new int[k * i];
        // mirror is passed to setFilter as blur and repeat to setWrapMode; uploadImageTexture
        // passes false for both.
        applyDefaultFilter(mirror);
        setWrapMode(repeat);

        for (int l = 0; l < i * j; l += i * k)
        {
            int i1 = l / i;
            int j1 = Math.min(k, j - i1);
            int k1 = i * j1;
            image.getRGB(0, i1, i, j1, rowPixels, 0, i);
            uploadBuffer(rowPixels, k1);
            GL11.glTexSubImage2D(3553, 0, xOffset, yOffset + i1, i, j1, 32993, 33639, pixelBuffer);
        }
    }

    public static void setWrapMode(boolean clampToEdge)
    {
        if (clampToEdge)
        {
            GL11.glTexParameteri(3553, 10242, 33071);
            GL11.glTexParameteri(3553, 10243, 33071);
        }
        else
        {
            GL11.glTexParameteri(3553, 10242, 10497);
            GL11.glTexParameteri(3553, 10243, 10497);
        }
    }

    public static void flipPixelRows(int[] pixel, int width, int height)
    {
        int[] rowBuffer = new int[width];
        // Swaps row j with row height-1-j across the top half; the middle row of an odd height
        // stays put. Height 5 swaps rows 0 and 4, then 1 and 3.
        int i = height / 2;

        for (int j = 0; j < i; ++j)
        {
            System.arraycopy(pixel, j * width, rowBuffer, 0, width);
            System.arraycopy(pixel, (height - 1 - j) * width, pixel, j * width, width);
            System.arraycopy(rowBuffer, 0, pixel, (height - 1 - j) * width, width);
        }
    }

    public static int uploadNewImage(int textureId, BufferedImage texture, boolean mirror, boolean repeat)
    {
        // Allocates one level sized to the image, then uploads the image at 0,0 and returns
        // textureId.
        setupTexture(textureId, texture.getWidth(), texture.getHeight());
        return uploadImageAt(textureId, texture, 0, 0, mirror, repeat);
    }

    public static void setFilter(boolean blur, boolean useMipmaps)
    {
        if (blur)
        {
            GL11.glTexParameteri(3553, 10241, useMipmaps ? 9987 : 9729);
            GL11.glTexParameteri(3553, 10240, 9729);
        }
        else
        {
            // Without blur the magnification filter is fixed, and the minification filter comes
            // from DisplayHelper.getTextureFilter only when mipmaps are used.
            int i = DisplayHelper.getTextureFilter();
            GL11.glTexParameteri(3553, 10241, useMipmaps ? i : 9728);
            GL11.glTexParameteri(3553, 10240, 9728);
        }
    }

    public static int uploadImageAt(int textureId, BufferedImage texture, int xOffset, int yOffset, boolean mirror, boolean repeat)
    {
        bindTextureId(textureId);
        uploadImageRows(texture, xOffset, yOffset, mirror, repeat);
        return textureId;
    }

    static void bindTextureId(int textureId)
    {
        GlStateManager.bindTexture(textureId);
    }

    public static int[] loadPixels(ResourceManager resourceManager, ResourceLocation path) {
        // If readImage returns null, for example for a null stream, the method returns null.
        // Otherwise the pixels come back row-major in the ARGB ints getRGB produces.
        BufferedImage image = TextureUtil.readImage(resourceManager.getResource(path).getInputStream());

        if (image == null) {
            return null;
        } else {
            int width = image.getWidth();
            int height = image.getHeight();
            int[] rgb = new int[width * height];
            image.getRGB(0, 0, width, height, rgb, 0, width);
            return rgb;
        }
    }

    public static BufferedImage readImage(InputStream imageStream)
    {
        try
        {
            if (imageStream == null)
            {
                return null;
            }

            try
            {
                // ImageIO.read also returns null when no registered reader accepts the data, and
                // the finally block closes the stream either way.
                return ImageIO.read(imageStream);
            }
            finally
            {
                IOUtils.closeQuietly(imageStream);
            }
        }
        catch (Throwable throwable)
        {
            // Lets readImage declare no checked exception while callers can still receive the
            // original IOException.
            throw sneakyThrow(throwable);
        }
    }

    public static int uploadImageTexture(int textureId, BufferedImage texture)
    {
        return uploadNewImage(textureId, texture, false, false);
    }

    private static int gammaBlend(int tl, int tr, int bl, int br, int shift)
    {
        // Averages one 8-bit channel, selected by shift, of four pixels in linear light: each
        // value is raised to 2.2, the mean is taken and the result is raised to 1/2.2. Two pixels
        // at 0 and two at 255 give about 186, not 127.
        float f = (float)Math.pow(
                (
                    (float)Math.pow((double)((float)(tl >> shift & 255) / 255.0F), 2.2D) +
                    (float)Math.pow((double)((float)(tr >> shift & 255) / 255.0F), 2.2D) +
                    (float)Math.pow((double)((float)(bl >> shift & 255) / 255.0F), 2.2D) +
                    (float)Math.pow((double)((float)(br >> shift & 255) / 255.0F), 2.2D)
                ) * 0.25D, 0.45454545454545453D);
        return (int)(f * 255.0D);
    }

    public static int[][] generateMipmaps(int maxLevel, int baseTextureWidth, int[][] src) {
        // Level 0 is always src[0]. For higher levels, a non-null src[i] is used as given;
        // otherwise the level is built from the previous one by averaging each 2x2 block with
        // averageTexel. src needs at least maxLevel + 1 entries.
        int[][] mipmaps = new int[maxLevel + 1][];
        mipmaps[0] = src[0];
        if (maxLevel > 0) {
            boolean isTransposed = false;

            for(int k = 0; k < src.length; ++k) {
                if (src[0][k] >> 24 == 0) {
                    isTransposed = true;
                    break;
                }
            }

            for(int i1 = 1; i1 <= maxLevel; ++i1) {
                if (src[i1] != null) {
                    mipmaps[i1] = src[i1];
                } else {
                    int[] mipmap = mipmaps[i1 - 1];
                    int[] mipmapResult = new int[mipmap.length >> 2];
                    // Width comes from shifting the base width, and height from the pixel count. A
                    // 16x8 base gives level 1 with 32 pixels, width 8 and height 4, read from a
                    // source 16 wide.
                    int mipmapWidth = baseTextureWidth >> i1;
                    int mipmapHeight = mipmapResult.length / mipmapWidth;
                    int mipmapRowWidth = mipmapWidth << 1;

                    for(int x = 0; x < mipmapWidth; ++x) {
                        for(int y = 0; y < mipmapHeight; ++y) {
                            // col points at the top-left of the block in the previous level, whose
                            // width is mipmapRowWidth, and adding mipmapRowWidth reaches the row
                            // below. For x 1 and y 1 with row width 16, col is 34, and the block
                            // is pixels 34, 35, 50 and 51.
                            int col = 2 * (x + y * mipmapRowWidth);
                            mipmapResult[x + y * mipmapWidth] = averageTexel(mipmap[col + 0], mipmap[col + 1], mipmap[col + 0 + mipmapRowWidth], mipmap[col + 1 + mipmapRowWidth], isTransposed);
                        }
                    }

                    mipmaps[i1] = mipmapResult;
                }
            }
        }

        return mipmaps;
    }

    public static void saveTextureLevels(String dir, int textureId, int levels, int width, int height)
    {
        bindTextureId(textureId);
        GL11.glPixelStorei(3333, 1);
        GL11.glPixelStorei(3317, 1);

        for (int i = 0; i <= levels; ++i)
        {
            // One file per level, named from dir, a fixed separator, the level number and a
            // suffix; each level's size is width and height shifted by its index.
            File file1 = new File(dir + StringTable.strings[0x850 & ~0x7901] + i + StringTableQ.strings[~0x3e53 & 0x259c]);
            int j = width >> i;
            int k = height >> i;
            int l = j * k;
            IntBuffer intBuffer = BufferUtils.createIntBuffer(l);
            int[] pixels = new int[l];
            // Reads the bound texture's level i into a buffer of j*k ints, which setRGB then
            // copies into a BufferedImage of type 2.
            GL11.glGetTexImage(3553, i, 32993, 33639, intBuffer);
            intBuffer.get(pixels);
            BufferedImage bufferedImage = new BufferedImage(j, k, 2);
            bufferedImage.setRGB(0, 0, j, k, pixels, 0, j);

            try
            {
                ImageIO.write(bufferedImage, StringTable.strings[0x407a & 0x155a], file1);
                logger.debug(StringTable.strings[0x87f & 0x46db], (Object)file1.getAbsolutePath());
            }
            catch (Exception exception)
            {
                // A write failure is only logged at debug level, and the loop moves on to the next
                // level.
                logger.debug(StringTable.strings[0x237d & 0x405c], (Throwable)exception);
            }
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    static {
        // All banded uploads are sized to fit this capacity.
        pixelBuffer = BufferUtil.allocateIntBuffer(4194304);
        checkerboardTexture = new DynamicTexture(16, 16);
        checkerboardPixels = checkerboardTexture.getPixels();
        int i = -16777216;
        int j = -524040;
        int[] magentaRow = new int[]{-524040, -524040, -524040, -524040, -524040, -524040, -524040, -524040};
        int[] blackRow = new int[]{-16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216};
        int k = magentaRow.length;

        // Rows 0 to 7 put the first row array in the left 8 pixels and the second on the right;
        // rows 8 to 15 swap them, giving four 8x8 squares in a checker.
        for (int l = 0; l < 16; ++l)
        {
            System.arraycopy(l < k ? magentaRow : blackRow, 0, checkerboardPixels, 16 * l, k);
            System.arraycopy(l < k ? blackRow : magentaRow, 0, checkerboardPixels, 16 * l + k, k);
        }

        // Runs only after every pixel of the array from getPixels has been written.
        checkerboardTexture.uploadPixels();
        scratchPixels = new int[4];
    }
}
