/*
 * Texture built by drawing a list of resource images over one another in list order, so later
 * layers cover earlier ones. loadTexture frees any existing GL texture, reads each non-null path
 * through the resource manager, and composites onto an ARGB canvas. If any step fails, the error
 * is logged and no upload happens.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LayeredTexture extends AbstractTexture
{
    public final List<String> layers;
    private static final Logger logger = LogManager.getLogger();
    @Override
    public void loadTexture(ResourceManager resourceManager)
    {
        this.deleteGlTexture();
        BufferedImage back = null;
        try
        {
          java.util.Iterator objects_1;
          for (objects_1 = this.layers.iterator(); objects_1.hasNext();)
            {
                String string_1 = (String) objects_1.next();
                if (string_1 != null)
                {
                    BufferedImage front = TextureUtil.readImage(resourceManager.getResource(new ResourceLocation(string_1)).getInputStream());
                    if (back == null)
                    {
                        // The canvas takes the size of the first layer read; larger later layers
                        // are clipped to it.
                        back = new BufferedImage(front.getWidth(),front.getHeight(),BufferedImage.TYPE_INT_ARGB);
                    }
                    back.getGraphics().drawImage(front,0,0,null);
                }
            }
        } catch (Exception iOException_1)
        {
           logger.error(ShaderStrings.strings[~0x593c&0x263],iOException_1);
           return;
        }
        TextureUtil.uploadImageTexture(this.getGlTextureId(),back);
    }
    public LayeredTexture(String... string_1)
    {
        this.layers= Lists.newArrayList(string_1);
    }
}
