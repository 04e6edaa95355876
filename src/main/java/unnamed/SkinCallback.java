/*
 * Receives a profile texture's type, its texture location and its description once it is loaded.
 */
package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

public interface SkinCallback {

    void onLoaded(MinecraftProfileTexture.Type type, ResourceLocation resourcelocation, MinecraftProfileTexture minecraftprofiletexture);

}
