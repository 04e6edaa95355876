/*
 * Cache loader for SkinManager. On a miss it asks the client's session service for the profile's
 * textures without requiring secure ones. Any error it throws reaches callers of getTextures
 * wrapped in an unchecked exception.
 */
package unnamed;

import com.google.common.cache.CacheLoader;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

class TexturesLoader extends CacheLoader<GameProfile, Map<MinecraftProfileTexture.Type, MinecraftProfileTexture>> {

    final SkinManager owner;

    TexturesLoader(SkinManager skinmanager) {
        this.owner = skinmanager;
    }

    @Override
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> load(GameProfile gameprofile) {
        return this.fetchTextures(gameprofile);
    }

    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> fetchTextures(GameProfile gameprofile) {
        return GameClient.getInstance().getSessionService().getTextures(gameprofile, false);
    }

}
