/*
 * Static helpers for client texture setup: resource reload, sprite lookup, path resolution, image
 * scaling and GL texture limits. reloadResources is the central path: ResourceReloadListener calls
 * it on each resource reload and it rebuilds caches, sprite fields, sprite sheets, color maps,
 * language data and models in a fixed order. The public sprite fields are shared state filled by
 * loadTextures and read elsewhere. registerStartupListener must run first so that reloads reach
 * reloadResources and the NullGameScreen placeholder is registered.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.IOUtils;

import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

public class RenderSetup
{
    /**
     * The sprite fields stay null until loadTextures runs with a texture map present, and each
     * reload fills them in again.
     */
    public static ModelReference uiTexture1;
    public static ModelReference uiTexture2;
    public static ModelReference uiTexture3;
    public static ModelReference uiTexture4;
    public static ModelReference uiTexture5;
    public static ModelReference uiTexture6;
    public static ModelReference uiTexture7;
    public static ModelReference uiTexture8;
    public static ModelReference uiTexture9;
    public static ModelReference uiTexture10;
    public static ModelReference clockSprite;
    public static ModelReference uiTexture12;
    public static ModelReference compassSprite;
    public static ModelReference uiTexture14;
    public static ModelReference uiTexture15;
    public static ModelReference uiTexture16;
    public static ModelReference uiTexture17;
    public static ModelReference uiTexture18;
    public static ModelReference waterStillSprite;
    public static ModelReference waterFlowSprite;
    public static ModelReference lavaStillSprite;
    public static ModelReference lavaFlowSprite;
    public static ModelReference fireLayer0Sprite;
    public static ModelReference fireLayer1Sprite;
    public static ModelReference portalSprite;

    /**
     * Can return null before the client has a texture map; callers here skip their work in
     * that case.
     */
    public static TextureMap getTextureMap()
    {
        return GameClient.getInstance().getTextureMap();
    }

    /**
     * Probes a proxy texture, which allocates nothing, halving the size from 65536: a driver that
     * rejects 65536 and 32768 but takes 16384 returns 16384. The loop tries 17 sizes down to 1 and
     * returns -1 if the driver reports width 0 for all of them.
     */
    public static int findMaxTextureSize()
    {
        int btmn = 65536;

        for (int i = btmn; i > 0; i >>= 1)
        {
            GL11.glTexImage2D(GL11.GL_PROXY_TEXTURE_2D, 0, GL11.GL_RGBA, i, i, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
            int actualW = GL11.glGetTexLevelParameteri(GL11.GL_PROXY_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);

            if (actualW != 0)
            {
                return i;
            }
        }

        return -1;
    }

    public static void applyState(int glBinTexId)
    {
        GlStateManager.bindTexture(glBinTexId);
    }

    /**
     * Does nothing if there is no texture map yet.
     */
    public static void reloadResources()
    {
        TextureMap tm = getTextureMap();

        if (tm != null)
        {
            DisplayHelper.logInfo(ExtraStringTable.strings[0x2fb & 0x41c3]);
            // The cache is cleared and the sheets reset before sprites are looked up again, so
            // nothing from the previous resource set survives the reload.
            CacheManager.clearCache();
            SpriteSheetLoader.reset();
            // Sprite fields are refreshed before the steps below run.
            loadTextures();
            SoundManager.loadVariants();
            FaceFilter.initTextures();
            SolidFaceChecker.initIcon();
            // Reads sprite sheets from the active packs again and uploads them if sprite sheets
            // are enabled.
            SpriteSheetLoader.reload();
            BiomeColorMaps.reload();
            CacheManager.init();
            Constants.reloadLang();
            LocaleUtil.loadLocaleFiles();
            DisplayHelper.loadRenderModeOverride();
            TableLoader.initModels();
            // The texture manager reloads last, after every table above has been rebuilt.
            TextureManager world = DisplayHelper.getWorld();
            world.reload();
        }
    }

    /**
     * Returns everything before the last '/', e.g. "a/b/c.png" gives "a/b"; a path without '/'
     * gets a fixed string from the table.
     */
    public static String getParentPath(String path)
    {
        int index = path.lastIndexOf('/');
        return index < 0 ? ExtraStringTable.strings[0x830 & 0x4114] : path.substring(0, index);
    }

    /**
     * Tries each ImageIO reader registered for the suffix in turn and returns the size of the
     * first image; an IOException moves on to the next reader, and null means no reader succeeded.
     */
    public static Dimension readDimensions(InputStream is, String extension)
    {
        Iterator iter = ImageIO.getImageReadersBySuffix(extension);

        while (iter.hasNext())
        {
            ImageReader reader = (ImageReader) iter.next();
            ImageInputStream stream = null;

            try
            {
                stream = ImageIO.createImageInputStream(is);
                reader.setInput(stream);
                int width = reader.getWidth(reader.getMinIndex());
                int height = reader.getHeight(reader.getMinIndex());
                return new Dimension(width, height);
            }
            catch (IOException e)
            {
                ;
            }
            finally
            {
                // Runs on success too, so the reader is disposed and the stream closed before the
                // Dimension reaches the caller.
                reader.dispose();
                IOUtils.closeQuietly(stream);
            }
        }

        return null;
    }

    /**
     * The reload listener is registered only when the resource manager is reloadable; the
     * placeholder texture is loaded either way.
     */
    public static void registerStartupListener()
    {
        ResourceManager menuGuiScreen = DisplayHelper.getResourceManager();

        if (menuGuiScreen instanceof ReloadableResourceManager)
        {
            ResourceReloadListener iReloadableResourceManager = new ResourceReloadListener();
            ((ReloadableResourceManager) menuGuiScreen).registerReloadListener(iReloadableResourceManager);
        }

        ReloadableTexture textureObject = new NullGameScreen();
        ResourceLocation texLoc = new ResourceLocation(ExtraStringTable.strings[~0x7f33 & 0x38c6]);
        TextureManager world = DisplayHelper.getWorld();
        // Loading the placeholder into the texture manager lets the manager's reloads reach
        // NullGameScreen.reload, which uploads the sprite sheets again.
        world.loadTexture(texLoc, textureObject);
    }

    /**
     * Rewrites a path taken from a properties file into a resource path, checking prefixes in a
     * fixed order: the first prefix is simply removed, the relative prefix is resolved against
     * basePath, and the remaining forms are mapped onto rootPrefix; any other path comes back
     * unchanged.
     */
    public static String resolvePath(String path, String basePath)
    {
        String pathPrefix1 = ExtraStringTable.strings[0xec7 & ~0x7e3a];

        if (path.startsWith(pathPrefix1))
        {
            path = path.substring(pathPrefix1.length());
            return path;
        }
        else
        {
            String relativePrefix = ExtraStringTable.strings[~0x6b39 & 0x9e6];

            if (path.startsWith(relativePrefix))
            {
                // Drops the first two characters and joins the rest onto basePath, adding the
                // separator string only when basePath doesn't already end with it.
                path = path.substring(2);
                if (!basePath.endsWith(ExtraStringTable.strings[0x156 & ~0x2f79]))
                {
                    basePath = basePath + ExtraStringTable.strings[0x418e & ~0x61f9];
                }

                path = basePath + path;
                return path;
            }
            else
            {
                if (path.startsWith(ExtraStringTable.strings[0x43d7 & 0x10ef]))
                {
                    // One leading character is removed before the root-prefix checks, so both
                    // forms below are tested on the shortened path.
                    path = path.substring(1);
                }

                String rootPrefix = ExtraStringTable.strings[0x42c8 & 0x2dca];

                if (path.startsWith(ExtraStringTable.strings[0x40cd & ~0x4d06]))
                {
                    path = path.substring(2);
                    // The first two characters are replaced by rootPrefix.
                    path = rootPrefix + path;
                    return path;
                }
                else if (path.startsWith(ExtraStringTable.strings[0x3887 & 0x16]))
                {
                    // Here only the first character is replaced by rootPrefix.
                    path = rootPrefix + path.substring(1);
                    return path;
                }
                else
                {
                    return path;
                }
            }
        }
    }

    /**
     * Reuses a texture the manager already holds; otherwise returns null when no resource pack has
     * the location, or creates a ResourceTexture, registers it under the location and returns it.
     */
    public static Texture getOrLoadResource(ResourceLocation texLoc)
    {
        Texture loadedTex = DisplayHelper.getWorld().getTexture(texLoc);

        if (loadedTex != null)
        {
            return loadedTex;
        }
        else if (!DisplayHelper.hasAnyResource(texLoc))
        {
            return null;
        }
        else
        {
            ResourceTexture newTex = new ResourceTexture(texLoc);
            DisplayHelper.getWorld().loadTexture(texLoc, newTex);
            return newTex;
        }
    }

    /**
     * Looks sprites up by name in the current texture map; skipped entirely if no map exists yet.
     */
    public static void loadTextures()
    {
        TextureMap tm = getTextureMap();

        if (tm != null)
        {
            String prefix = ExtraStringTable.strings[0x28ef & 0xbf];
            uiTexture3 = tm.getSprite(prefix + ExtraStringTable.strings[0xcb8 & ~0x7e0d]);
            uiTexture8 = tm.getSprite(prefix + ExtraStringTable.strings[~0x7f0e & 0x51b1]);
            uiTexture7 = tm.getSprite(prefix + ExtraStringTable.strings[0x1b2 & ~0x3d09]);
            uiTexture16 = tm.getSprite(prefix + ExtraStringTable.strings[0xb3 & 0xcb3]);
            uiTexture14 = tm.getSprite(prefix + ExtraStringTable.strings[~0x7e41 & 0x42b4]);
            uiTexture9 = tm.getSprite(prefix + ExtraStringTable.strings[~0x770a & 0x10b5]);
            uiTexture4 = tm.getSprite(prefix + ExtraStringTable.strings[0x24b6 & ~0x6d49]);
            uiTexture10 = tm.getSprite(prefix + ExtraStringTable.strings[0x62f7 & ~0x7a48]);
            uiTexture5 = tm.getSprite(prefix + ExtraStringTable.strings[0x60ba & 0x1b8]);
            uiTexture15 = tm.getSprite(prefix + ExtraStringTable.strings[0x8bf & ~0x3f06]);
            uiTexture2 = tm.getSprite(prefix + ExtraStringTable.strings[0x33bb & 0x40be]);
            uiTexture17 = tm.getSprite(prefix + ExtraStringTable.strings[~0x7f44 & 0xcff]);
            uiTexture18 = tm.getSprite(prefix + ExtraStringTable.strings[0x6bc & 0x41bd]);
            uiTexture12 = tm.getSprite(prefix + ExtraStringTable.strings[0x60bd & ~0x7d42]);
            uiTexture1 = tm.getSprite(prefix + ExtraStringTable.strings[~0x2841 & 0x8bf]);
            uiTexture6 = tm.getSprite(prefix + ExtraStringTable.strings[0x24bf & 0x3bf]);
            String altPrefix = ExtraStringTable.strings[0xc8 & 0x66c0];
            compassSprite = tm.getSprite(altPrefix + ExtraStringTable.strings[~0x6f3a & 0x44d9]);
            clockSprite = tm.getSprite(altPrefix + ExtraStringTable.strings[0xc2 & 0x56c2]);
            // Block sprites whose animation each follows its own option (see TextureMap).
            String blockPrefix = StringTable.strings[0x3bc];
            waterStillSprite = tm.getSprite(blockPrefix + LabelStrings.strings[0x322]);
            waterFlowSprite = tm.getSprite(blockPrefix + LabelStrings.strings[0x323]);
            lavaStillSprite = tm.getSprite(blockPrefix + LabelStrings.strings[0x324]);
            lavaFlowSprite = tm.getSprite(blockPrefix + LabelStrings.strings[0x325]);
            fireLayer0Sprite = tm.getSprite(blockPrefix + LabelStrings.strings[0x326]);
            fireLayer1Sprite = tm.getSprite(blockPrefix + LabelStrings.strings[0x327]);
            portalSprite = tm.getSprite(blockPrefix + SoundInfoStrings.strings[0xbd]);
        }
    }

    /**
     * Widens the image to a power of two no smaller than minSize, scaling the height in proportion
     * with integer division. A 24x48 image with minSize 16 becomes 32x64 with bilinear filtering,
     * since 32 % 24 is 8; a 16x16 image with minSize 64 becomes 64x64 with nearest-neighbour,
     * since 64 is an exact multiple of 16.
     */
    public static BufferedImage scaleToPowerOfTwo(BufferedImage image, int minSize)
    {
        if (image == null)
        {
            // A null image is returned as null.
            return image;
        }
        else
        {
            int w = image.getWidth();
            int h = image.getHeight();
            int w2 = MathHelper.roundUpToPowerOfTwo(Math.max(w, minSize));

            // An image already at the target width is returned as is, not copied.
            if (w2 == w)
            {
                return image;
            }
            else
            {
                int h2 = h * w2 / w;
                // Image type 2 is BufferedImage.TYPE_INT_ARGB, so the alpha channel is kept.
                BufferedImage img2 = new BufferedImage(w2, h2, 2);
                Graphics2D g2d = img2.createGraphics();
                Object interpolation = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

                if (w2 % w != 0)
                {
                    interpolation = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
                }

                g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
                g2d.drawImage(image, 0, 0, w2, h2, null);
                return img2;
            }
        }
    }

    /**
     * Scales to the given width and keeps the aspect ratio. Nearest-neighbour is used only when
     * enlarging by a whole factor (16 to 48 wide); shrinking or a non-integer factor (16 to 40
     * wide) uses bilinear.
     */
    public static BufferedImage scaleToWidth(BufferedImage image, int wScale)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        int h2 = h * wScale / w;
        BufferedImage img2 = new BufferedImage(wScale, h2, 2);
        Graphics2D g2d = img2.createGraphics();
        Object interpolation = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

        if (wScale < w || wScale % w != 0)
        {
            interpolation = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
        }

        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
        g2d.drawImage(image, 0, 0, wScale, h2, null);
        return img2;
    }

    /**
     * True when rounding up to a power of two leaves the number unchanged, e.g. 64 but not 48.
     */
    public static boolean isPowerOfTwo(int num)
    {
        return MathHelper.roundUpToPowerOfTwo(num) == num;
    }

    /**
     * 34047 and 34046 are the EXT_texture_filter_anisotropic constants for the driver maximum and
     * the per-texture maximum anisotropy, and 3553 is GL_TEXTURE_2D. The configured level is
     * clamped to the driver maximum and set on the currently bound 2D texture; without the
     * extension nothing changes.
     */
    public static void applyAnisotropicFiltering()
    {
        ContextCapabilities caps = GLContext.getCapabilities();

        if (caps.GL_EXT_texture_filter_anisotropic)
        {
            float maxLevel = GL11.glGetFloat(34047);
            float level = Math.min(DisplayHelper.getAnisotropicLevel(), maxLevel);
            GL11.glTexParameterf(3553, 34046, level);
        }
    }
}
