/*
 * Caches chunks by packed coordinates, in front of a ChunkTaskQueue that reads and writes stored
 * chunks and a delegate ChunkGenerator that creates missing ones. A request goes through
 * loadChunk, which tries the cache, then the queue's stored copy, then the delegate, and last a
 * shared blank chunk when there is no delegate. Each new chunk goes into both chunkMap and
 * loadedChunks before its load hooks run. Positions wait in chunksToUnload until isLoading, while
 * the world's saveEnabled is false, saves them and drops them. canGenerate saves dirty chunks, and
 * most of the other methods forward to the delegate.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CachingChunkProvider implements ChunkGenerator {
    /**
     * One EmptyChunk built at chunk 0,0. loadChunk stores this same instance under any position it
     * cannot read or generate, and getChunk hands it out for uncached positions it will not load.
     */
    private final Chunk blankChunk;
    /**
     * Keyed by ChunkPos.pack(x, z). It holds the same chunks as loadedChunks, because loadChunk
     * adds to both and isLoading removes from both.
     */
    private final LongHashMap chunkMap;
    private final ChunkGenerator delegate;
    private final ChunkTaskQueue chunkLoader;
    private static final Logger LOGGER;
    private final ServerWorld worldInfo;
    /**
     * Set to true by the constructor. When false, getChunk loads an uncached position only if the
     * world forces chunk loading.
     */
    public boolean keepAllChunks;
    private final List<Chunk> loadedChunks;
    /**
     * Packed positions waiting to be unloaded. The set is backed by a ConcurrentHashMap, so a
     * position is queued at most once, however often it is scheduled.
     */
    private final Set<Long> chunksToUnload;

    @Override
    public boolean isLoading() {
        // Unloading runs only while saveEnabled is false, and each call makes 100 passes that each
        // take one queued position. The hooks run before the chunk is saved and dropped, and the
        // position leaves the set even when no chunk was cached for it.
        if (!this.worldInfo.saveEnabled) {
            for (int i = 0; i < 100; ++i) {
                if (!this.chunksToUnload.isEmpty()) {
                    final Long olong = this.chunksToUnload.iterator().next();
                    final Chunk chunk = (Chunk) this.chunkMap.get(olong);
                    if (chunk != null) {
                        chunk.onChunkUnload();
                        this.saveChunk(chunk);
                        this.saveEntities(chunk);
                        this.chunkMap.remove(olong);
                        this.loadedChunks.remove(chunk);
                    }
                    this.chunksToUnload.remove(olong);
                }
            }
            if (this.chunkLoader != null) {
                this.chunkLoader.tick();
            }
        }
        return this.delegate.isLoading();
    }

    @Override
    public boolean canUnload() {
        return !this.worldInfo.saveEnabled;
    }

    public List<Chunk> getLoadedChunks() {
        return this.loadedChunks;
    }

    /**
     * keepAllChunks starts true, so by default getChunk loads every position it is asked for.
     */
    public CachingChunkProvider(final ServerWorld worldInfo, final ChunkTaskQueue chunkLoader, final ChunkGenerator delegate) {
        this.keepAllChunks = true;
        this.chunkMap = new LongHashMap();
        (this.loadedChunks = Lists.newArrayList()).clear();
        this.chunksToUnload = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
        this.worldInfo = worldInfo;
        this.chunkLoader = chunkLoader;
        this.delegate = delegate;
        this.blankChunk = new EmptyChunk(worldInfo, 0, 0);
    }

    @Override
    public boolean hasChunk(final int x, final int z) {
        return this.chunkMap.containsKey(ChunkPos.pack(x, z));
    }

    public void scheduleChunkUnload(final int x, final int z) {
        // Where the dimension can set a spawn, spawn chunks are never queued. Other dimensions
        // queue every position.
        if (this.worldInfo.dimension.canSetSpawn()) {
            if (!this.worldInfo.isSpawnChunk(x, z)) {
                this.chunksToUnload.add(ChunkPos.pack(x, z));
            }
        } else {
            this.chunksToUnload.add(ChunkPos.pack(x, z));
        }
    }

    /**
     * Queues every loaded chunk under scheduleChunkUnload's spawn rule. Nothing leaves memory
     * until the next isLoading call.
     */
    public void queueLoadedChunks() {
        for (final Chunk chunk : this.loadedChunks) {
            this.scheduleChunkUnload(chunk.chunkX, chunk.chunkZ);
        }
    }

    public Chunk loadChunk(final int x, final int z) {
        final long pos = ChunkPos.pack(x, z);
        // Cancels any pending unload first, so a chunk asked for again is not dropped by the next
        // isLoading call.
        this.chunksToUnload.remove(pos);
        Chunk chunk = (Chunk) this.chunkMap.get(pos);
        if (chunk == null) {
            chunk = this.readChunk(x, z);
            if (chunk == null) {
                if (this.delegate == null) {
                    chunk = this.blankChunk;
                } else {
                    try {
                        chunk = this.delegate.getChunk(x, z);
                    } catch (Throwable throwable) {
                        final CrashReport crashreport = CrashReport.wrap(throwable, DialogMessages.strings[0x5bf6 & 0x3f2]);
                        final CrashReportCategory crashreportcategory = crashreport.addCategory(DialogMessages.strings[0xbf3 & 0x23f3]);
                        crashreportcategory.addEntry(DialogMessages.strings[~0x1808 & 0x3f4], String.format(DialogMessages.strings[~0x7c0a & 0x27fd], x, z));
                        crashreportcategory.addEntry(DialogMessages.strings[0x13fe & ~0x7808], pos);
                        crashreportcategory.addEntry(DialogMessages.strings[0x3f7 & 0x23ff], this.delegate.getName());
                        throw new ErrorWrapperException(crashreport);
                    }
                }
            }
            // Only a newly obtained chunk gets here. It is cached and listed before onChunkLoad
            // and light propagation, and this provider is passed as both provider arguments.
            this.chunkMap.put(pos, chunk);
            this.loadedChunks.add(chunk);
            chunk.onChunkLoad();
            chunk.propagateLightToNeighbors((ChunkGenerator) this, this, x, z);
        }
        return chunk;
    }

    @Override
    public Chunk getChunk(final int x, final int z) {
        final Chunk chunk = (Chunk) this.chunkMap.get(ChunkPos.pack(x, z));
        // For example, with keepAllChunks false and no forced loading, an uncached chunk (3, -2)
        // returns blankChunk without touching the queue or the delegate.
        return (chunk == null) ? ((this.worldInfo.forcesChunkLoading() || this.keepAllChunks) ? this.loadChunk(x, z) : this.blankChunk) : chunk;
    }

    /**
     * Returns null when there is no queue, when the queue finds nothing, or when loading throws
     * (the error is logged). A chunk that is found gets the world's total time as its last update
     * time and is handed to the delegate's setChunk.
     */
    private Chunk readChunk(final int x, final int z) {
        if (this.chunkLoader == null) {
            return null;
        }
        try {
            final Chunk chunk = this.chunkLoader.loadChunk(this.worldInfo, x, z);
            if (chunk != null) {
                chunk.setLastUpdateTime(this.worldInfo.getTotalWorldTime());
                if (this.delegate != null) {
                    this.delegate.setChunk(chunk, x, z);
                }
            }
            return chunk;
        } catch (Exception exception) {
            CachingChunkProvider.LOGGER.error(DialogMessages.strings[0x23f9 & 0x13fc], (Throwable) exception);
            return null;
        }
    }

    @Override
    public void setChunk(final Chunk chunk, final int x, final int z) {
    }

    @Override
    public boolean canGenerate(final boolean flag, final DownloadListener position) {
        // Iterates over a copy of loadedChunks. With the flag set, every chunk also has its
        // entities saved and there is no batch limit. j counts only the chunks that needed saving.
        int j = 0;
        final List lst = Lists.newArrayList((Iterable) this.loadedChunks);
        for (int i = 0; i < lst.size(); ++i) {
            final Chunk chunk = (Chunk) lst.get(i);
            if (flag) {
                this.saveEntities(chunk);
            }
            if (chunk.needsSave(flag)) {
                this.saveChunk(chunk);
                chunk.setDirty(false);
                // without the flag, at most 24 chunks are saved per call
                if (++j == 24 && !flag) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stamps the current world time before writing. IOException and LoadException are logged and
     * not rethrown, so callers go on as if the save had succeeded.
     */
    private void saveChunk(final Chunk chunk) {
        if (this.chunkLoader != null) {
            try {
                chunk.setLastUpdateTime(this.worldInfo.getTotalWorldTime());
                this.chunkLoader.writeChunkData(this.worldInfo, chunk);
            } catch (IOException ioexception) {
                CachingChunkProvider.LOGGER.error(DialogMessages.strings[0x6ffa & 0x13fa], (Throwable) ioexception);
            } catch (LoadException mapexception) {
                CachingChunkProvider.LOGGER.error(DialogMessages.strings[~0x6c04 & 0x27fb], (Throwable) mapexception);
            }
        }
    }

    private void saveEntities(final Chunk chunk) {
        if (this.chunkLoader != null) {
            try {
                this.chunkLoader.saveChunk(this.worldInfo, chunk);
            } catch (Exception exception) {
                CachingChunkProvider.LOGGER.error(DialogMessages.strings[0x43f9 & 0x33f9], (Throwable) exception);
            }
        }
    }

    @Override
    public void linkChunk(final ChunkGenerator provider, final int x, final int z) {
        // getChunk may load or generate the chunk first. Population runs only once, because later
        // calls see isTerrainPopulated.
        final Chunk chunk = this.getChunk(x, z);
        if (!chunk.isTerrainPopulated()) {
            chunk.populateChunk();
            if (this.delegate != null) {
                // Decoration places blocks with ticks run at once, as the falling blocks'
                // dropsSuppressed expects, so none is left queued.
                this.worldInfo.inBlockTick = true;
                this.delegate.linkChunk(provider, x, z);
                this.worldInfo.inBlockTick = false;
                chunk.markDirty();
            }
        }
    }

    @Override
    public boolean tryMove(final ChunkGenerator provider, final Chunk chunk, final int x, final int z) {
        // Marks the chunk found by getChunk at x, z as dirty, not the chunk passed in, and only
        // when the delegate reports a move.
        if (this.delegate != null && this.delegate.tryMove(provider, chunk, x, z)) {
            final Chunk chunk2 = this.getChunk(x, z);
            chunk2.markDirty();
            return true;
        }
        return false;
    }

    @Override
    public void saveAll() {
        if (this.chunkLoader != null) {
            this.chunkLoader.flushAll();
        }
    }

    @Override
    public Chunk getChunkAt(final BlockPos pos) {
        // Arithmetic shift turns block coordinates into chunk coordinates, flooring negatives: x
        // 37 gives chunk 2, and x -1 gives chunk -1.
        return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public int getLoadedCount() {
        return this.chunkMap.size();
    }

    @Override
    public BlockPos findStructure(final World world, final String name, final BlockPos pos) {
        return this.delegate.findStructure(world, name, pos);
    }

    @Override
    public String getName() {
        // The name joins the cached chunk count and the pending unload count, so it changes as
        // chunks load and unload.
        return DialogMessages.strings[0x13fc & 0x27fc] + this.chunkMap.size() + DialogMessages.strings[0x73fd & 0xbfd] + this.chunksToUnload.size();
    }

    @Override
    public List<SpawnEntry> findSpawns(final EnumCreatureType creatureType, final BlockPos pos) {
        return this.delegate.findSpawns(creatureType, pos);
    }

    static {
        LOGGER = LogManager.getLogger();
    }
}
