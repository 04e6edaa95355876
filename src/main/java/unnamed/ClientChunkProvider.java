package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * The chunks a client holds: those the server sent, kept until it says to drop them. A chunk the
 * client does not hold reads as an empty one. Nothing is generated, populated or saved here.
 */
public class ClientChunkProvider implements ChunkGenerator {
    private final Chunk blankChunk;
    private final LongHashMap chunkMap = new LongHashMap();
    private final List<Chunk> chunkList = Lists.newArrayList();
    private final World world;

    public ClientChunkProvider(World world) {
        this.world = world;
        this.blankChunk = new EmptyChunk(world, 0, 0);
    }

    /**
     * A new empty chunk at the column, ready to be filled from the server's data.
     */
    public Chunk loadChunk(int chunkX, int chunkZ) {
        Chunk chunk = new Chunk(this.world, chunkX, chunkZ);
        this.chunkMap.put(ChunkPos.pack(chunkX, chunkZ), chunk);
        this.chunkList.add(chunk);
        chunk.setTileEntitiesActive(true);
        return chunk;
    }

    public void unloadChunk(int chunkX, int chunkZ) {
        Chunk chunk = this.getChunk(chunkX, chunkZ);

        if (!chunk.isEmpty()) {
            chunk.onChunkUnload();
        }

        this.chunkMap.remove(ChunkPos.pack(chunkX, chunkZ));
        this.chunkList.remove(chunk);
    }

    /**
     * Only the columns the server sent are present; one the client does not hold reads as the
     * empty chunk.
     */
    @Override
    public boolean hasChunk(int chunkX, int chunkZ) {
        return this.chunkMap.containsKey(ChunkPos.pack(chunkX, chunkZ));
    }

    @Override
    public Chunk getChunk(int chunkX, int chunkZ) {
        Chunk chunk = (Chunk) this.chunkMap.get(ChunkPos.pack(chunkX, chunkZ));
        return chunk == null ? this.blankChunk : chunk;
    }

    @Override
    public Chunk getChunkAt(BlockPos pos) {
        return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public void setChunk(Chunk chunk, int chunkX, int chunkZ) {
        this.chunkMap.put(ChunkPos.pack(chunkX, chunkZ), chunk);
        this.chunkList.add(chunk);
    }

    /**
     * Population happens on the server only.
     */
    @Override
    public void linkChunk(ChunkGenerator provider, int chunkX, int chunkZ) {
    }

    @Override
    public boolean tryMove(ChunkGenerator provider, Chunk chunk, int chunkX, int chunkZ) {
        return false;
    }

    /**
     * There is nothing to save on the client, which counts as done.
     */
    @Override
    public boolean canGenerate(boolean flag, DownloadListener progress) {
        return true;
    }

    /**
     * There is nothing to save on the client.
     */
    @Override
    public void saveAll() {
    }

    @Override
    public boolean canUnload() {
        return false;
    }

    /**
     * Ticks every held chunk, at most 5 ms of light updates in all; the client unloads nothing
     * here, so the answer is always false.
     */
    @Override
    public boolean isLoading() {
        long start = System.currentTimeMillis();
        Iterator<Chunk> iterator = this.chunkList.iterator();

        while (iterator.hasNext()) {
            iterator.next().updateChunk(System.currentTimeMillis() - start > 5L);
        }

        return false;
    }

    @Override
    public String getName() {
        return AttributeKeys.strings[0x3cd] + this.chunkMap.size() + ExtraStringTable.strings[0xe5] + this.chunkList.size();
    }

    @Override
    public int getLoadedCount() {
        return this.chunkList.size();
    }

    /**
     * Mobs are spawned by the server only.
     */
    @Override
    public List<SpawnEntry> findSpawns(EnumCreatureType creatureType, BlockPos pos) {
        return null;
    }

    /**
     * Structures are known to the server only.
     */
    @Override
    public BlockPos findStructure(World world, String name, BlockPos pos) {
        return null;
    }
}
