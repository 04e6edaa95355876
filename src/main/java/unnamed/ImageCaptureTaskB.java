/*
 * Image filter tied to a player and a resource location: apply pads the image through
 * TextureLoader.padToPowerOfTwo, and reset hands the stored location to the owner through
 * setCustomSkin.
 */
package unnamed;

import java.awt.image.BufferedImage;

final class ImageCaptureTaskB implements ImageFilter
{
    final AbstractClientPlayer owner;
    final ResourceLocation request;
    
    @Override
    public BufferedImage apply(final BufferedImage bufferedImage) {
        return TextureLoader.padToPowerOfTwo(bufferedImage);
    }
    
    @Override
    public void reset() {
        this.owner.setCustomSkin(this.request);
    }
    
    ImageCaptureTaskB(final AbstractClientPlayer owner, final ResourceLocation request) {
        this.owner = owner;
        this.request = request;
    }
}
