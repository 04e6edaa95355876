/*
 * Runs on the client thread after textures are fetched. It loads the skin first and then the cape,
 * each only if present. Both share one callback, so it may be called twice, once per type, and an
 * empty map loads nothing.
 */
package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

class TextureDispatchTask implements Runnable {

    final Map textures;

    final TextureLoadTask task;

    TextureDispatchTask(TextureLoadTask task, Map map) {
        this.task = task;
        this.textures = map;
    }

    @Override
    public void run() {
        if (this.textures.containsKey(MinecraftProfileTexture.Type.SKIN)) {
            this.task.owner.loadTexture((MinecraftProfileTexture) this.textures.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN, this.task.callback);
        }

        if (this.textures.containsKey(MinecraftProfileTexture.Type.CAPE)) {
            this.task.owner.loadTexture((MinecraftProfileTexture) this.textures.get(MinecraftProfileTexture.Type.CAPE), MinecraftProfileTexture.Type.CAPE, this.task.callback);
        }

    }

}
