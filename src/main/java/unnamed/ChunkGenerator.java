package unnamed;

import java.util.List;

/**
 * A source of chunks for a world: one that generates them, or one that caches and loads them in
 * front of another.
 */
public interface ChunkGenerator {
   boolean hasChunk(int chunkX, int chunkZ);

   Chunk getChunk(int chunkX, int chunkZ);

   Chunk getChunkAt(BlockPos pos);

   void setChunk(Chunk chunk, int chunkX, int chunkZ);

   /**
    * Fills in what a chunk gets once its neighbours exist: structures, trees, ores.
    */
   void linkChunk(ChunkGenerator provider, int chunkX, int chunkZ);

   boolean tryMove(ChunkGenerator provider, Chunk chunk, int chunkX, int chunkZ);

   /**
    * Saves chunks; with the flag false only some are saved. The listener, which may be null,
    * hears of the progress.
    */
   boolean canGenerate(boolean flag, DownloadListener progress);

   void saveAll();

   boolean canUnload();

   boolean isLoading();

   String getName();

   int getLoadedCount();

   List<SpawnEntry> findSpawns(EnumCreatureType creatureType, BlockPos pos);

   BlockPos findStructure(World world, String name, BlockPos pos);

   default boolean chunkExists(int chunkX, int chunkZ) {
      return this.hasChunk(chunkX, chunkZ);
   }

   default Chunk provideChunk(int chunkX, int chunkZ) {
      return this.getChunk(chunkX, chunkZ);
   }
}
