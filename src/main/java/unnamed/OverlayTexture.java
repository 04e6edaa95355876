/*
 * Texture made of a base image with up to 17 tinted overlay images drawn over it, each overlay
 * paired by index with a dye colour. loadTexture frees the old GL texture and copies the base into
 * a new image. For each path, it rewrites the overlay's visible pixels with the blend of the base
 * pixel and the dye's map colour, then draws the overlay on top. Overlays whose size differs from
 * the base, or that are not 4-byte ABGR, are skipped. An IOException is logged and ends loading
 * without an upload.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OverlayTexture extends AbstractTexture
{
    private static final Logger logger= LogManager.getLogger();
    private final List<DyeColor> overlayColors;
    private final List<String> overlayPaths;
    private final ResourceLocation basePath;
    @Override
    public void loadTexture(ResourceManager resourceManager)
    {
        this.deleteGlTexture();
        BufferedImage bufferedImage_1;
        try
        {
            BufferedImage bufferedImage_2 = TextureUtil.readImage(resourceManager.getResource(this.basePath).getInputStream());
            int int_1 = bufferedImage_2.getType();
            // Type 0 is TYPE_CUSTOM, which the BufferedImage constructor rejects, so a standard
            // ABGR type is used instead.
            if (int_1 == 0) int_1 = BufferedImage.TYPE_4BYTE_ABGR;
            bufferedImage_1 = new BufferedImage(bufferedImage_2.getWidth(), bufferedImage_2.getHeight(), int_1);
            bufferedImage_1.getGraphics().drawImage(bufferedImage_2, 0, 0, null);
            // The loop stops at the shorter of the two lists, so a path or colour without a
            // partner is ignored.
            for (int int_2 = 0; int_2 < 17 && int_2 < this.overlayPaths.size() && int_2 < this.overlayColors.size(); ++int_2)
            {
                String string_1 = this.overlayPaths.get(int_2);
                MapColor mapColor_1 = this.overlayColors.get(int_2).getMapColor();
                if (string_1 != null)
                {
                    // getResource declares no checked exception; this keeps the IOException handler legal
                    if (false)
                    {
                        throw (IOException) null;
                    }
                    BufferedImage bufferedImage_3 = TextureUtil.readImage(resourceManager.getResource(new ResourceLocation(string_1)).getInputStream());
                    if (bufferedImage_3.getWidth() != bufferedImage_1.getWidth() || bufferedImage_3.getHeight() != bufferedImage_1.getHeight() || bufferedImage_3.getType() != BufferedImage.TYPE_4BYTE_ABGR)
                    {
                        continue;
                    }
                    for (int int_3 = 0; int_3 < bufferedImage_3.getHeight(); ++int_3)
                    {
                        for (int int_4 = 0; int_4 < bufferedImage_3.getWidth(); ++int_4)
                        {
                            int int_5 = bufferedImage_3.getRGB(int_4, int_3);
                            // Only pixels with non-zero alpha are rewritten. For example, an
                            // overlay pixel with red 0x80 gets alpha 0x80 over the blended colour,
                            // so the overlay's grey levels act as a mask.
                            if ((int_5 & 0xFF000000) != 0)
                            {
                                // The overlay's red channel becomes the alpha of the tinted base colour
                                bufferedImage_3.setRGB(int_4, int_3, (int_5 & 0xFF0000) << 8 & 0xFF000000 | MathHelper.blendColors(bufferedImage_2.getRGB(int_4, int_3), mapColor_1.rgb) & 0xFFFFFF);
                            }
                        }
                    }
                    // Each overlay is drawn onto the accumulated result, so later overlays cover
                    // earlier ones.
                    bufferedImage_1.getGraphics().drawImage(bufferedImage_3, 0, 0, null);
                }
            }
        }
        catch (IOException iOException_1)
        {
            logger.error(ShaderStrings.strings[0x524f&~0x79bc], iOException_1);
            return;
        }
        TextureUtil.uploadImageTexture(this.getGlTextureId(), bufferedImage_1);
    }
    public OverlayTexture(ResourceLocation resourceLocation_1, List<String> list_1, List<DyeColor> list_2)
    {
        this.basePath =resourceLocation_1;
        this.overlayPaths = list_1;
        this.overlayColors = list_2;
    }
}
