/*
 * A cache entry for one 16 by 16 block area. It samples per-column noise and biomes from the
 * owning cache's provider once, at construction, and keeps a last-access time that ChunkCache2
 * uses for eviction.
 */
package unnamed;

public class CachedChunk
{
    public long lastAccess;
    public int chunkX;
    final ChunkCache2 cache;
    public float[] brightness;
    public int chunkZ;
    public Biome[] blocks;

    public CachedChunk(ChunkCache2 chunkCache, int x, int i)
    {
        cache = chunkCache;
        brightness = new float[256];
        blocks = new Biome[256];
        chunkX = x;
        chunkZ = i;
        // x << 4 turns a chunk coordinate into a block coordinate, so chunk 2 starts at block 32.
        chunkCache.provider.sampleNoise(brightness, x << 4, i << 4, 16, 16);
        chunkCache.provider.sampleBiomesCached(blocks, x << 4, i << 4, 16, 16, false);
    }

    public Biome getBlock(int x, int z)
    {
        // Masking reduces world coordinates to 0 to 15, so x 35 and z -1 give index 3 + 15 * 16 =
        // 243.
        return blocks[x & 0xf | (z & 0xf) << 4];
    }
}
