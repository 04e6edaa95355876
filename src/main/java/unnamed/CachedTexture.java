/*
 * One texture cache entry for ChestRenderer: the texture location and the System.currentTimeMillis
 * time it was last returned.
 */
package unnamed;

class CachedTexture {
   public long lastUsedTime;
   public ResourceLocation texture;
}
