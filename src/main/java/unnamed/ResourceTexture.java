/*
 * Texture loaded from a single resource location. loadTexture frees the old GL texture, reads the
 * image, and takes two flags from the resource's metadata section when one is present. Both flags
 * stay false if the section is absent or reading it throws. The image and flags go through
 * TextureState, with the texture's attached data, when shaders are active, and through TextureUtil
 * otherwise. The stream is closed in finally, even when loading fails.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResourceTexture extends AbstractTexture
{
    protected final ResourceLocation location;
    private static final Logger logger=LogManager.getLogger();
    public ResourceTexture(final ResourceLocation location_in)
    {
        location=location_in;
    }
    /**
     * SneakyThrows lets checked exceptions from reading or closing the stream propagate without a
     * throws clause.
     */
    @Override
    @SneakyThrows
    public void loadTexture(final ResourceManager resourcemanager_1)
    {
        this.deleteGlTexture();
        InputStream inputstream=null;
        try
        {
            final Resource resource=resourcemanager_1.getResource(this.location);
            inputstream=resource.getInputStream();
            final BufferedImage bufferedimage_1=TextureUtil.readImage(inputstream);
            boolean flag=false;
            boolean flag_1=false;
            if(resource.hasMetadata())
            {
                try
                {
                    final SlotConfig texturemetadatasection=(SlotConfig)resource.getMetadata(ExtraStringTable.strings[~0x1fd3&0x8ac]);
                    if(texturemetadatasection!=null)
                    {
                        flag=texturemetadatasection.isAllowDuplicates();
                        flag_1=texturemetadatasection.isLocked();
                    }
                }
                catch(RuntimeException runtimeexception_1)
                {
                    // A bad metadata section only produces a warning; loading continues with both
                    // flags false.
                    logger.warn(ExtraStringTable.strings[0xbd&0x232d]+this.location,runtimeexception_1);
                }
            }
            if (DisplayHelper.isShaders())
                TextureState.uploadTexture(this.getGlTextureId(),bufferedimage_1,flag,flag_1,resourcemanager_1,this.location,this.getTextureData());
            else
            TextureUtil.uploadNewImage(this.getGlTextureId(),bufferedimage_1,flag,flag_1);
        }
        finally
        {
            if(inputstream!=null) inputstream.close();
        }
    }
}
