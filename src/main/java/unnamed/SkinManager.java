/*
 * Loads player skin and cape textures. A profile's texture descriptions come either from a
 * short-lived cache or from a background task. loadTexture registers each texture under a location
 * built from its hash and downloads into a cache directory split by the hash's first two
 * characters. Callbacks fire at once for textures already in the store, and otherwise after the
 * download.
 */
package unnamed;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SkinManager {

    private final LoadingCache<GameProfile, Map<MinecraftProfileTexture.Type, MinecraftProfileTexture>> cache;

    /**
     * Shared by all instances. The queue is unbounded, so submissions are never rejected, and idle
     * threads end after one minute.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(0, 2, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue());

    private final File cacheDir;

    private final TextureManager store;

    final MinecraftSessionService sessionService;

    public SkinManager(TextureManager texturemanager, File file, MinecraftSessionService minecraftsessionservice) {
        this.store = texturemanager;
        this.cacheDir = file;
        this.sessionService = minecraftsessionservice;
        // Descriptions are dropped 15 seconds after their last read, so later calls ask the
        // session service again.
        this.cache = CacheBuilder.newBuilder().expireAfterAccess(15L, TimeUnit.SECONDS).build(new TexturesLoader(this));
    }

    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile gameprofile) {
        return (Map) this.cache.getUnchecked(gameprofile);
    }

    public void fetchTextures(GameProfile gameprofile, SkinCallback callback, boolean require_secure) {
        SkinManager.executor.submit(new TextureLoadTask(this, gameprofile, require_secure, callback));
    }

    public ResourceLocation loadTexture(MinecraftProfileTexture texture, MinecraftProfileTexture.Type profiletexture_type, SkinCallback callback) {
        ResourceLocation resourcelocation = new ResourceLocation(StringTableQ.strings[0x21d0 & 0x3c0] + texture.getHash());

        // An already registered texture is reused, and the callback runs right away on the calling
        // thread.
        if (this.store.getTexture(resourcelocation) != null) {
            if (callback != null) {
                callback.onLoaded(profiletexture_type, resourcelocation, texture);
            }
        } else {
            // Files are spread into subfolders by hash prefix: hash abcd is stored as ab/abcd,
            // while hashes of two characters or fewer use a fixed folder name.
            File hashDir = new File(this.cacheDir, texture.getHash().length() > 2 ? texture.getHash().substring(0, 2) : StringTableQ.strings[0x11c9 & 0x49d5]);
            File skinFile = new File(hashDir, texture.getHash());
            SkinImageBuffer skinimagebuffer = profiletexture_type == MinecraftProfileTexture.Type.SKIN ? new SkinImageBuffer() : null;
            RemoteImageTexture remoteimagetexture = new RemoteImageTexture(skinFile, texture.getUrl(), SkinSelector.getDefaultSkin(), new ImageLoadCallback(this, skinimagebuffer, callback, profiletexture_type, resourcelocation, texture));

            this.store.loadTexture(resourcelocation, remoteimagetexture);
        }

        // The location is returned at once, even while the image is still downloading.
        return resourcelocation;
    }

    public ResourceLocation loadTexture(MinecraftProfileTexture texture, MinecraftProfileTexture.Type profiletexture_type) {
        return this.loadTexture(texture, profiletexture_type, (SkinCallback) null);
    }

}
