/*
 * Builds flat test chunks that lay out, in a grid, the block states reported by
 * getMapColor().getStates() for each block in Block.REGISTRY. Every column gets a barrier at
 * height 60, and some columns get one grid state at height 70. The static initializer builds the
 * state list and the grid size once. getChunk asks getBiomeForGrid for each column, then copies
 * biome ids from the world's biome source. Most other generator hooks do nothing or return a fixed
 * answer.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class BiomeGridChunkGenerator implements ChunkGenerator {
   private final World world;
   /**
    * Shared by all instances and filled once by the static initializer. A grid cell's index
    * selects an entry, and an index at or past the end leaves that cell empty.
    */
   private static final List<BlockState2> biomes;
   private static final int gridWidth;
   private static final int gridHeight;

   /**
    * An arithmetic shift by 4 floors the block coordinate to a chunk coordinate, negatives
    * included: x = -1 gives chunk -1 and x = 17 gives chunk 1.
    */
   public Chunk getChunkAt(BlockPos pos) {
      return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
   }

   public List<SpawnEntry> findSpawns(EnumCreatureType creatureType, BlockPos pos) {
      Biome biomegenbase = this.world.getBiome(pos);
      return biomegenbase.getSpawns(creatureType);
   }

   public Chunk getChunk(int chunkX, int chunkZ) {
      ChunkPrimer primer = new ChunkPrimer();
      for(int x = 0; x < 16; ++x) {
         for(int z = 0; z < 16; ++z) {
            int blockX = chunkX * 16 + x;
            int blockZ = chunkZ * 16 + z;
            // Every column gets a barrier at y 60; grid states go at y 70.
            primer.setStateAt(x, 60, z, Registry.blockBarrier.getDefaultState());
            BlockState2 type = getBiomeForGrid(blockX, blockZ);
            if (type != null) {
               primer.setStateAt(x, 70, z, type);
            }
         }
      }
      Chunk chunk = new Chunk(this.world, primer, chunkX, chunkZ);
      chunk.rebuildSkylightMap();
      // Passing null asks the biome source for a fresh 16x16 array starting at the chunk's first
      // block. The copy loop reads one entry per biome-array byte, so it depends on that array
      // being at least as long.
      Biome[] biomes = this.world.getBiomeSource().getBiomes((Biome[])null, chunkX * 16, chunkZ * 16, 16, 16);
      byte[] abyte = chunk.getBiomeArray();
      for (int i = 0; i < abyte.length; ++i) {
         abyte[i] = (byte)biomes[i].id;
      }
      chunk.rebuildSkylightMap();
      return chunk;
   }

   public boolean canUnload() {
      return true;
   }

   public void linkChunk(ChunkGenerator provider, int chunkX, int chunkZ) {
   }

   public boolean isLoading() {
      return false;
   }

   public int getLoadedCount() {
      return 0;
   }

   /**
    * Only odd, positive coordinates hold a cell, which leaves a one-block gap between cells.
    * Halving then gives the cell: x = 5, z = 3 become 2 and 1, so the index is 2 * gridWidth + 1,
    * which is 9 when gridWidth is 4. Coordinates whose halves pass the grid bounds, or indexes at
    * or past the list size, return null.
    */
   public static BlockState2 getBiomeForGrid(int x, int z) {
      // check if outside the grid
      if (x <= 0 || z <= 0 || x % 2 == 0 || z % 2 == 0) return null;
      x = x / 2; z = z / 2;
      if (x > gridWidth || z > gridHeight) {
         return null;
      }
      int i = x * gridWidth + z;
      i = MathHelper.abs(i);
      if (i < biomes.size()) {
         return biomes.get(i);
      } else {
         return null;
      }
   }

   @Override
   public BlockPos findStructure(World world, String name, BlockPos pos) {
      return null;
   }

   @Override
   public boolean hasChunk(int chunkX, int chunkZ) {
      return true;
   }

   @Override
   public String getName() {
      return StringTableQ.strings[~0x6b11 & 0x40af];
   }

   public boolean tryMove(ChunkGenerator provider, Chunk chunk, int chunkX, int chunkZ) {
      return false;
   }

   @Override
   public void saveAll() { }

   @Override
   public boolean canGenerate(boolean b, DownloadListener chunkPosition) {
      return true;
   }

   @Override
   public void setChunk(Chunk chunk, int chunkX, int chunkZ) {
   }

   static {
      biomes = Lists.newArrayList();
      for (final Block block : Block.REGISTRY) {
         biomes.addAll(block.getMapColor().getStates());
      }
      // The grid is close to square: 10 states give a width of ceil(sqrt(10)) = 4 and a height of
      // ceil(10 / 4) = 3.
      gridWidth = MathHelper.ceil(MathHelper.sqrt(biomes.size()));
      gridHeight = MathHelper.ceil((float)biomes.size() / (float)gridWidth);
   }

   public BiomeGridChunkGenerator(World world) {
      this.world = world;
   }
}
