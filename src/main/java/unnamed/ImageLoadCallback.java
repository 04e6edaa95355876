/*
 * Image filter handed to a remote texture. It passes images through an optional delegate filter.
 * On reset, it resets that delegate and tells the skin callback that the texture at this location
 * is loaded. SkinManager gives it a delegate only for skins, so capes pass through unchanged.
 */
package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.awt.image.BufferedImage;

class ImageLoadCallback implements ImageFilter {

    final MinecraftProfileTexture texture;
    final SkinManager owner;
    final MinecraftProfileTexture.Type type;
    final ResourceLocation location;
    final SkinCallback callback;
    final ImageFilter delegate;

    @Override
    public void reset() {
        if (this.delegate != null) {
            this.delegate.reset();
        }

        // With no callback, reset only resets the delegate.
        if (this.callback != null) {
            this.callback.onLoaded(this.type, this.location, this.texture);
        }

    }

    ImageLoadCallback(SkinManager skinmanager, ImageFilter imagebufferdownload, SkinCallback skincallback, MinecraftProfileTexture.Type profiletexture_type, ResourceLocation resourcelocation, MinecraftProfileTexture minecraftprofiletexture) {
        this.owner = skinmanager;
        this.delegate = imagebufferdownload;
        this.callback = skincallback;
        this.type = profiletexture_type;
        this.location = resourcelocation;
        this.texture = minecraftprofiletexture;
    }

    @Override
    public BufferedImage apply(BufferedImage bufferedimage) {
        BufferedImage out = bufferedimage;

        if (this.delegate != null) {
            // The delegate's result replaces the input; without a delegate the input image is
            // returned as is.
            out = this.delegate.apply(bufferedimage);
        }

        return out;
    }

}
