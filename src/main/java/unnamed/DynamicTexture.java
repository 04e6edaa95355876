/*
 * Texture whose contents come from an int pixel array held in memory, filled from a BufferedImage
 * or written by the caller through getPixels. The constructor prepares GPU storage for the given
 * size, and uploadPixels pushes the array to it. When shaders are active, TextureState handles
 * allocation and upload, and the uploaded flag makes sure storage is allocated before the first
 * upload. Otherwise TextureUtil does both.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class DynamicTexture extends AbstractTexture
{
    public int[] getPixels(){return this.pixels;}
    private final int[] pixels;
    private final int width;
    private final int height;
    private boolean uploaded=false;
    public void uploadPixels()
    {
        if (DisplayHelper.isShaders())
        {
            if (!uploaded)
            {
                TextureState.allocate(this.getGlTextureId(), width, height, this);
                uploaded=true;
            }
            TextureState.uploadPixels(this.getGlTextureId(),this.pixels,this.width,this.height,this);
        }
        else TextureUtil.uploadPixels(this.getGlTextureId(),this.pixels,this.width,this.height);
    }
    /**
     * There is nothing to load from resources; the contents change only through uploadPixels.
     */
    @Override
    public void loadTexture(final ResourceManager manager)
    {
    }
    public DynamicTexture(final BufferedImage image)
    {
        this(image.getWidth(),image.getHeight());
        // Copies ARGB values row by row, using the image width as the scan stride, and then
        // uploads them at once.
        image.getRGB(0,0,image.getWidth(),image.getHeight(),pixels,0,image.getWidth());
        this.uploadPixels();
    }
    public DynamicTexture(final int width_in,final int height_in)
    {
        this.width=width_in;
        this.height=height_in;
        this.pixels=new int[width_in*height_in*3];
        if (DisplayHelper.isShaders())
        {
            TextureState.allocate(this.getGlTextureId(),width_in,height_in,this);
            uploaded=true;
        }
        else TextureUtil.setupTexture(this.getGlTextureId(),width_in,height_in);
    }
}
