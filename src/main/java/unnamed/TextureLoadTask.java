/*
 * Background job that fetches a profile's texture descriptions from the session service and hands
 * them to the client thread for loading.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.InsecureTextureException;

import java.util.Map;

class TextureLoadTask implements Runnable {

    final SkinManager owner;
    final SkinCallback callback;
    final GameProfile profile;
    final boolean requireSecure;

    TextureLoadTask(SkinManager skinmanager, GameProfile gameprofile, boolean secure_only, SkinCallback callback) {
        this.owner = skinmanager;
        this.profile = gameprofile;
        this.requireSecure = secure_only;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map map = Maps.newHashMap();

        try {
            // An insecure-texture error leaves the map empty rather than failing the task.
            map.putAll(this.owner.sessionService.getTextures(this.profile, this.requireSecure));
        } catch (InsecureTextureException insecuretextureexception) {
            ;
        }

        // For the client's own profile with no textures, the profile's properties are replaced
        // with the client's, and textures are fetched again without requiring secure ones; this
        // changes the profile object that was passed in.
        if (map.isEmpty() && this.profile.getId().equals(GameClient.getInstance().getSession().getProfile().getId())) {
            this.profile.getProperties().clear();
            this.profile.getProperties().putAll(GameClient.getInstance().getProfileProperties());
            map.putAll(this.owner.sessionService.getTextures(this.profile, false));
        }

        GameClient.getInstance().submit(new TextureDispatchTask(this, map));
    }

}
