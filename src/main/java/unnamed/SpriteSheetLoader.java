/*
 * Finds sprite-sheet property files in resource packs, loads the images and masks they name into
 * SpriteSheet objects and keeps them in one static array for uploading. reload lists the active
 * packs, loadAll collects sheets per pack through loadFromArchive, and loadFromProperties
 * validates each file and reads its image as RGBA bytes. releaseAll and reloadIfNeeded call upload
 * on every loaded sheet. reset must be followed by reload before reloadIfNeeded has anything to
 * upload.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

public class SpriteSheetLoader
{
    /**
     * Null means nothing is loaded; reloadIfNeeded and releaseAll do nothing in that state.
     */
    private static SpriteSheet[] loadedSheets = null;

    public static void reset()
    {
        loadedSheets = null;
    }

    /**
     * Returns the image as RGBA bytes, 4 per pixel in row order, or null when the resource is
     * missing or can't be decoded. A positive targetWidth rescales first while keeping the aspect
     * ratio: 64x128 with target 32 gives ratio 2.0 and a 32x64 image.
     */
    private static byte[] loadImageBytes(String path, int targetWidth)
    {
        DisplayHelper.getSettings();

        try
        {
            ResourceLocation location = new ResourceLocation(path);
            InputStream inputStream = DisplayHelper.openStream(location);

            if (inputStream == null)
            {
                return null;
            }
            else
            {
                BufferedImage image;

                try
                {
                    image = readImage(inputStream);
                }
                finally
                {
                    inputStream.close();
                }

                if (image == null)
                {
                    return null;
                }

                if (targetWidth > 0 && image.getWidth() != targetWidth)
                {
                    double heightWidthRatio = (double) image.getHeight() / image.getWidth();
                    int newWidth = targetWidth;
                    int newHeight = (int) (newWidth * heightWidthRatio);
                    image = SpriteSheetLoader.scaleImage(image, newWidth, newHeight);
                }

                int width = image.getWidth();
                int height = image.getHeight();
                int[] rgbaValues = new int[width * height];
                byte[] bytes = new byte[width * height * 4];
                image.getRGB(0, 0, width, height, rgbaValues, 0, width);

                // ARGB pixels to RGBA bytes
                for (int i = 0; i < rgbaValues.length; ++i)
                {
                    int alpha = (rgbaValues[i] >> 24) & 255;
                    int red = (rgbaValues[i] >> 16) & 255;
                    int green = (rgbaValues[i] >> 8) & 255;
                    int blue = rgbaValues[i] & 255;
                    bytes[i * 4] = (byte) red;
                    bytes[i * 4 + 1] = (byte) green;
                    bytes[i * 4 + 2] = (byte) blue;
                    bytes[i * 4 + 3] = (byte) alpha;
                }

                return bytes;
            }
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static BufferedImage readImage(InputStream is) throws IOException
    {
        // ImageIO.read returns null for data no registered reader understands, and callers check
        // for that null.
        BufferedImage img = ImageIO.read(is);
        is.close();
        return img;
    }

    /**
     * Joins the sheets of all packs in pack order; packs that yield null are skipped.
     */
    public static SpriteSheet[] loadAll(ResourcePack[] resourcePacks)
    {
        List spriteSheets = new ArrayList();

        for (int i = 0; i < resourcePacks.length; ++i)
        {
            ResourcePack resourcePack = resourcePacks[i];
            SpriteSheet[] tps = loadFromArchive(resourcePack);

            if (tps != null)
            {
                spriteSheets.addAll(Arrays.asList(tps));
            }
        }

        return (SpriteSheet[]) spriteSheets.toArray(new SpriteSheet[spriteSheets.size()]);
    }

    /**
     * Needs both name properties and four integers that are 0 or more (a missing or unparsable
     * value becomes -1 and fails); each failure logs a warning and returns null. Names are
     * resolved relative to the properties file's folder, the image is scaled to a width of xCount
     * when xCount is above 0, and the mask must exist in some pack.
     */
    public static SpriteSheet loadFromProperties(Properties props, ResourceLocation propLoc)
    {
        String imgName = props.getProperty(DialogMessages.strings[0x128b & ~0x7c72]);
        String maskName = props.getProperty(DialogMessages.strings[0x38f & ~0x7938]);
        int xStart = DisplayHelper.parseIntOr(props.getProperty(StringTableQ.strings[0x9c & ~0x7723]), -1);
        int yStart = DisplayHelper.parseIntOr(props.getProperty(StringTableQ.strings[0x9be & 0x9f]), -1);
        int xCount = DisplayHelper.parseIntOr(props.getProperty(StringTable4.strings[~0x7c4b & 0x1b95]), -1);
        int yCount = DisplayHelper.parseIntOr(props.getProperty(StringTable.strings[~0x74d8 & 0x367]), -1);

        if (imgName != null && maskName != null)
        {
            if (xStart >= 0 && yStart >= 0 && xCount >= 0 && yCount >= 0)
            {
                imgName = imgName.trim();
                maskName = maskName.trim();
                String basePath = RenderSetup.getParentPath(propLoc.getPath());
                imgName = RenderSetup.resolvePath(imgName, basePath);
                maskName = RenderSetup.resolvePath(maskName, basePath);
                byte[] imageBytes = loadImageBytesWithFallback(imgName, xCount);

                if (imageBytes == null)
                {
                    DisplayHelper.logWarning(StringTable2.strings[0x9d7 & 0x26fd] + imgName);
                    return null;
                }
                else
                {
                    ResourceLocation maskLoc = new ResourceLocation(maskName);

                    if (!DisplayHelper.hasAnyResource(maskLoc))
                    {
                        DisplayHelper.logWarning(StringTable2.strings[~0x7f29 & 0x26d7] + maskName);
                        return null;
                    }
                    else
                    {
                        return new SpriteSheet(imageBytes, maskName, maskLoc, xStart, yStart, xCount, yCount, props, 1);
                    }
                }
            }
            else
            {
                DisplayHelper.logWarning(StringTable2.strings[0x8d7 & ~0x4d20]);
                return null;
            }
        }
        else
        {
            DisplayHelper.logWarning(StringTable2.strings[0x22d8 & 0x10de]);
            return null;
        }
    }

    /**
     * The array is replaced from the current active packs, and the sheets are uploaded only if
     * sprite sheets are enabled.
     */
    public static void reload()
    {
        loadedSheets = null;
        ResourcePack[] resourcePacks = DisplayHelper.getActiveResourcePacks();
        loadedSheets = loadAll(resourcePacks);

        if (DisplayHelper.isSpriteSheetsEnabled())
        {
            releaseAll();
        }
    }

    /**
     * Returns null, not an empty array, when the pack has no matching files; an unreadable file is
     * logged and skipped while the rest still load.
     */
    public static SpriteSheet[] loadFromArchive(ResourcePack rp)
    {
        String folderPath = StringTable2.strings[0x28d1 & ~0x7f0a];
        String endWithFilter = StringTable.strings[0x5225 & 0x22a7];
        String[] pris = ResourceScanner.listResourcesAt(rp, folderPath, endWithFilter, null);
        int spriteSheetCount = pris.length;

        if (spriteSheetCount <= 0)
        {
            return null;
        }
        else
        {
            List spritesList = new ArrayList();

            for (int fileIndex = 0; fileIndex < pris.length; ++fileIndex)
            {
                String propertiesFilePath = pris[fileIndex];
                DisplayHelper.logInfo(StringTable2.strings[~0x5208 & 0x50da] + propertiesFilePath);

                try
                {
                    ResourceLocation propertiesLoc = new ResourceLocation(propertiesFilePath);
                    InputStream is = rp.getInputStream(propertiesLoc);
                    Properties props = new Properties();
                    try
                    {
                        props.load(is);
                    }
                    finally
                    {
                        is.close();
                    }
                    SpriteSheet spriteSheet = loadFromProperties(props, propertiesLoc);

                    if (spriteSheet != null)
                    {
                        String imagePath = spriteSheet.getName();
                        ResourceLocation imageResourceLocation = new ResourceLocation(imagePath);
                        ResourcePack pack = DisplayHelper.findResource(imageResourceLocation);

                        // A sheet is kept only if the first pack providing the resource named by
                        // getName is this pack, so a file in one pack never pairs with a resource
                        // another pack overrides.
                        if (pack != rp)
                        {
                            DisplayHelper.logInfo(StringTable2.strings[0x4d3 & 0x1ad7] + propertiesFilePath + StringTable2.strings[0x5ad5 & ~0x7a29]);
                            continue;
                        }

                        spritesList.add(spriteSheet);
                    }
                }
                catch (FileNotFoundException e)
                {
                    DisplayHelper.logWarning(StringTable.strings[~0x1c30 & 0x13cf] + e.getMessage());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            return (SpriteSheet[]) spritesList.toArray(new SpriteSheet[spritesList.size()]);
        }
    }

    /**
     * If the name as given fails, retries once with a fixed prefix from the table in front of it.
     */
    public static byte[] loadImageBytesWithFallback(String imgName, int maxWidth)
    {
        byte[] imageBytes = loadImageBytes(imgName, maxWidth);

        if (imageBytes == null)
        {
            imageBytes = loadImageBytes(StringTable2.strings[0x2ed9 & 0x40db] + imgName, maxWidth);
        }

        return imageBytes;
    }

    /**
     * Always draws into a new TYPE_INT_ARGB image with bilinear filtering, whatever the size
     * ratio.
     */
    public static BufferedImage scaleImage(BufferedImage srcImage, int widthNew, int heightNew)
    {
        BufferedImage scaledImage = new BufferedImage(widthNew, heightNew, 2);
        Graphics2D g2d = scaledImage.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.drawImage(srcImage, 0, 0, widthNew, heightNew, null);
        return scaledImage;
    }

    /**
     * Uploads the loaded sheets again but never loads new ones; NullGameScreen.reload calls this.
     */
    public static void reloadIfNeeded()
    {
        if (loadedSheets != null && DisplayHelper.isSpriteSheetsEnabled())
        {
            releaseAll();
        }
    }

    /**
     * Calls upload on every loaded sheet in array order.
     */
    public static void releaseAll()
    {
        if (loadedSheets != null)
        {
            for (int i = 0; i < loadedSheets.length; ++i)
            {
                SpriteSheet ts = loadedSheets[i];
                ts.upload();
            }
        }
    }
}
