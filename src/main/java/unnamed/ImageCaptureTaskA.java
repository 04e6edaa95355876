/*
 * Image filter tied to a player and a resource location: apply pads the image through
 * TextureLoader.padToPowerOfTwo, and reset hands the stored location to the owner through
 * setFallbackSkin.
 */
package unnamed;

import java.awt.image.BufferedImage;

final class ImageCaptureTaskA implements ImageFilter
{
    final ResourceLocation request;
    final AbstractClientPlayer owner;
    
    @Override
    public void reset() {
        this.owner.setFallbackSkin(this.request);
    }
    
    @Override
    public BufferedImage apply(final BufferedImage bufferedImage) {
        return TextureLoader.padToPowerOfTwo(bufferedImage);
    }
    
    ImageCaptureTaskA(final AbstractClientPlayer owner, final ResourceLocation request) {
        this.owner = owner;
        this.request = request;
    }
}
