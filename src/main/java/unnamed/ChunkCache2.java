/*
 * Caches CachedChunk entries by chunk coordinates. Each entry is kept both in a LongHashMap for
 * lookup and in a list for sweeping. getChunk creates a missing entry on demand and stamps its
 * access time. cleanup, when called, drops entries that have been idle too long, and sweeps at
 * most once per interval.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class ChunkCache2
{
    final BiomeSource provider;
    private final List<CachedChunk> chunks;
    private final LongHashMap index;
    private long lastCleanup;

    public Biome getBlockOrDefault(int x, int i, Biome defaultBiome)
    {
        Biome biome = getChunk(x, i).getBlock(x, i);
        return biome == null ? defaultBiome : biome;
    }

    public CachedChunk getChunk(int x, int i)
    {
        // An arithmetic shift rounds down for negatives, so block -1 is in chunk -1.
        int chunkX = x >> 4;
        int chunkZ = i >> 4;
        // Chunk x goes in the low 32 bits and z in the high 32 bits; masking stops a negative x
        // from sign-extending over z, so chunk (-1, 2) gives 0x00000002FFFFFFFF.
        long key = (long) chunkX & 0xffffffffL | ((long) chunkZ & 0xffffffffL) << 32;
        CachedChunk chunk = (CachedChunk) index.get(key);

        if (chunk == null)
        {
            chunk = new CachedChunk(this, chunkX, chunkZ);
            index.put(key, chunk);
            chunks.add(chunk);
        }

        chunk.lastAccess = AbstractServer.currentTime();
        return chunk;
    }

    public ChunkCache2(BiomeSource provider)
    {
        index = new LongHashMap();
        chunks = Lists.newArrayList();
        this.provider = provider;
    }

    public Biome[] getBlocks(int x, int i)
    {
        CachedChunk chunk = getChunk(x, i);
        return chunk.blocks;
    }

    public void cleanup()
    {
        long now = AbstractServer.currentTime();
        long elapsed = now - lastCleanup;

        // Sweeps when more than 7500 time units have passed, and also when the time difference is
        // negative.
        if (elapsed > 7500L || elapsed < 0L)
        {
            lastCleanup = now;

            for (int i = 0; i < chunks.size(); i++)
            {
                CachedChunk chunk = chunks.get(i);
                long age = now - chunk.lastAccess;

                // Removes entries older than 30000, or stamped later than now. i-- keeps the loop
                // from skipping the element that shifts into slot i.
                if (age > 30000L || age < 0L)
                {
                    chunks.remove(i--);
                    // The key is rebuilt exactly as getChunk builds it, so the matching index
                    // entry is removed.
                    long key = (long) chunk.chunkX & 0xffffffffL | ((long) chunk.chunkZ & 0xffffffffL) << 32;
                    index.remove(key);
                }
            }
        }

    }
}
