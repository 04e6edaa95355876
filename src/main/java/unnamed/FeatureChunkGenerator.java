/*
 * Generates layered flat-world chunks from a settings string, plus optional structures, lakes,
 * dungeons and biome decoration. The constructor parses the settings, creates one structure
 * generator per configured key, builds the per-height block table and sets the world's sea level.
 * getChunk stamps that table into every column and runs the structure generators over the primer.
 * setChunk runs the same generators with no primer. linkChunk reseeds the shared Random for the
 * chunk and places structures and the other extras in a fixed order.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class FeatureChunkGenerator implements ChunkGenerator {
   private final Random random;
   private final World world;
   private final boolean hasDungeons;
   private final boolean hasCaves;
   private final List<FeatureGenerator> generators = Lists.newArrayList();
   private final FlatWorldConfig settings;
   private LakeFeature lakeGenerator;
   private LakeFeature lavaLakeGenerator;
   /**
    * Indexed by block height 0 to 255. A null entry means nothing is written at that height, so it
    * stays empty in every column.
    */
   private final BlockState2[] columnBlocks = new BlockState2[256];

   /**
    * Only one name from the string table is answered, using the first StructureLocator in the
    * list. Any other name, or a list with no locator, returns null.
    */
   public BlockPos findStructure(World world, String name, BlockPos pos) {
      if(StringTableQ.strings[0x43ff & 0x2e7f].equals(name)) {
         for(FeatureGenerator FeatureGenerator : this.generators) {
            if(FeatureGenerator instanceof StructureLocator) {
               return FeatureGenerator.findNearestStructure(world, pos);
            }
         }
      }

      return null;
   }

   public void linkChunk(ChunkGenerator provider, int chunkX, int chunkZ) {
      int chunkXStart = chunkX * 16;
      int chunkZStart = chunkZ * 16;
      BlockPos pos = new BlockPos(chunkXStart, 0, chunkZStart);
      Biome biome = this.world.getBiome(new BlockPos(chunkXStart + 16, 0, chunkZStart + 16));
      boolean generatedVillage = false;
      // Seeding from the world seed first and then from the chunk makes each chunk's population
      // repeatable. The forced-odd multipliers come from dividing and re-multiplying by 2, which
      // truncates, then adding 1: 10 becomes 11 and -10 becomes -9. Because + binds tighter than
      // ^, the XOR with the seed applies to the whole sum.
      this.random.setSeed(this.world.getSeed());
      long i = this.random.nextLong() / 2L * 2L + 1L;
      long j = this.random.nextLong() / 2L * 2L + 1L;
      this.random.setSeed((long)chunkX * i + (long)chunkZ * j ^ this.world.getSeed());
      ChunkPos chunkpos = new ChunkPos(chunkX, chunkZ);

      for(FeatureGenerator FeatureGenerator : this.generators) {
         boolean generated = FeatureGenerator.generateStructure(this.world, this.random, chunkpos);
         if(FeatureGenerator instanceof VillageFeature) {
            generatedVillage |= generated;
         }
      }

      // Every generator gets a generateStructure call, but only village results feed the flag. A
      // village in this chunk blocks both lake kinds. Otherwise a lake has a 1-in-4 chance, offset
      // 8 to 23 blocks on each horizontal axis with y from 0 to 255.
      if(this.lakeGenerator != null && !generatedVillage && this.random.nextInt(4) == 0) {
         this.lakeGenerator.generate(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(256), this.random.nextInt(16) + 8));
      }

      if(this.lavaLakeGenerator != null && !generatedVillage && this.random.nextInt(8) == 0) {
         // The nested bound skews lava lakes low: the inner draw picks a limit from 8 to 255, then
         // y is drawn below it. An inner 0 keeps y within 0 to 7.
         BlockPos blockpos = pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(this.random.nextInt(248) + 8), this.random.nextInt(16) + 8);
         // Below sea level the lava lake is always placed. At or above sea level it is placed only
         // 1 time in 10.
         if(blockpos.getY() < this.world.getSeaLevel() || this.random.nextInt(10) == 0) {
            this.lavaLakeGenerator.generate(this.world, this.random, blockpos);
         }
      }

      if(this.hasDungeons) {
         for(int k1 = 0; k1 < 8; ++k1) {
            (new DungeonFeature()).generate(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(256), this.random.nextInt(16) + 8));
         }
      }

      if(this.hasCaves) {
         biome.decorate(this.world, this.random, pos);
      }

   }

   public String getName() {
      return DialogMessages.strings[0x74b & 0x63cb];
   }

   public boolean canGenerate(boolean b, DownloadListener chunkPosition) {
      return true;
   }

   public Chunk getChunkAt(BlockPos pos) {
      return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
   }

   public int getLoadedCount() {
      return 0;
   }

   public boolean tryMove(ChunkGenerator provider, Chunk chunk, int chunkX, int chunkZ) {
      return false;
   }

   public boolean hasChunk(int chunkX, int chunkZ) {
      return true;
   }

   public void saveAll() {
   }

   public boolean canUnload() {
      return true;
   }

   /**
    * Here the generators get a null primer, unlike in getChunk.
    */
   public void setChunk(Chunk chunk, int chunkX, int chunkZ) {
      for(FeatureGenerator FeatureGenerator : this.generators) {
         FeatureGenerator.generate(this, this.world, chunkX, chunkZ, null);
      }

   }

   public List<SpawnEntry> findSpawns(EnumCreatureType creatureType, BlockPos pos) {
      Biome biome = this.world.getBiome(pos);
      return biome.getSpawns(creatureType);
   }

   public Chunk getChunk(int chunkX, int chunkZ) {
      ChunkPrimer ChunkPrimer = new ChunkPrimer();

      // Every non-null height is written across all 256 columns before the structure generators
      // run, so they see the finished layers.
      for(int i = 0; i < this.columnBlocks.length; ++i) {
         BlockState2 iblockstate = this.columnBlocks[i];
         if(iblockstate != null) {
            for(int j = 0; j < 16; ++j) {
               for(int k = 0; k < 16; ++k) {
                  ChunkPrimer.setStateAt(j, i, k, iblockstate);
               }
            }
         }
      }

      for(MapGenBase FeatureGenerator : this.generators) {
         FeatureGenerator.generate(this, this.world, chunkX, chunkZ, ChunkPrimer);
      }

      Chunk chunk = new Chunk(this.world, ChunkPrimer, chunkX, chunkZ);
      Biome[] abiome = this.world.getBiomeSource().getBiomes((Biome[])null, chunkX * 16, chunkZ * 16, 16, 16);
      byte[] abyte = chunk.getBiomeArray();

      for(int l = 0; l < abyte.length; ++l) {
         abyte[l] = (byte)abiome[l].id;
      }

      chunk.rebuildSkylightMap();
      return chunk;
   }

   public boolean isLoading() {
      return false;
   }

   public FeatureChunkGenerator(World worldIn, long seed, boolean generateStructures, String flatGeneratorSettings) {
      this.world = worldIn;
      this.random = new Random(seed);
      this.settings = FlatWorldConfig.parse(flatGeneratorSettings);
      if(generateStructures) {
         Map map = this.settings.getStructures();
         // When the village entry lacks one key, a default value is put into the nested map before
         // VillageFeature receives it.
         if(map.containsKey(DialogMessages.strings[0xf55 & ~0x7cbe])) {
            Map map1 = (Map)map.get(DialogMessages.strings[0x5369 & ~0x78ae]);
            if(!map1.containsKey(StringTableQ.strings[0x508f & 0x91d])) {
               map1.put(StringTableQ.strings[0x10f & 0x8ad], DialogMessages.strings[0x346 & 0x1f72]);
            }

            this.generators.add(new VillageFeature(map1));
         }

         if(map.containsKey(DialogMessages.strings[0x743 & 0x6373])) {
            this.generators.add(new LargeStructureFeature((Map)map.get(DialogMessages.strings[0x2753 & ~0x3c38])));
         }

         if(map.containsKey(DialogMessages.strings[0x234f & ~0x349b])) {
            this.generators.add(new ScatteredStructureFeature((Map)map.get(DialogMessages.strings[0x3345 & 0x76e])));
         }

         if(map.containsKey(DialogMessages.strings[0x4745 & 0x23c5])) {
            this.generators.add(new StructureLocator((Map)map.get(DialogMessages.strings[0xbef & 0x1345])));
         }

         if(map.containsKey(DialogMessages.strings[~0x14b9 & 0x136e])) {
            this.generators.add(new CustomStructureFeature((Map)map.get(DialogMessages.strings[~0x3cb8 & 0x75e])));
         }
      }

      // Each lake generator is created only when its key is present. Otherwise it stays null, and
      // linkChunk skips it.
      if(this.settings.getStructures().containsKey(DialogMessages.strings[0x347 & ~0x3498])) {
         this.lakeGenerator = new LakeFeature(Registry.blockNetherBrick);
      }

      if(this.settings.getStructures().containsKey(DialogMessages.strings[0x358 & 0x6b48])) {
         this.lavaLakeGenerator = new LakeFeature(Registry.blockLava);
      }

      this.hasDungeons = this.settings.getStructures().containsKey(DialogMessages.strings[~0x1cb2 & 0x1b49]);
      // Running totals for the layer loop: i is the sea level so far, j is air counted since the
      // last non-air layer, and flag records whether any non-air block has been seen yet.
      int i = 0;
      int j = 0;
      boolean flag = true;

      for(FlatLayer FlatLayer : this.settings.getLayers()) {
         // Each layer fills heights minY to minY + count - 1; heights outside 0..255 throw
         // ArrayIndexOutOfBoundsException. Air layers are not written and stay empty.
         for(int k = FlatLayer.getMinY(); k < FlatLayer.getMinY() + FlatLayer.getCount(); ++k) {
            BlockState2 iblockstate = FlatLayer.getBlockState();
            if(iblockstate.getBlock() != Registry.blockAir) {
               flag = false;
               this.columnBlocks[k] = iblockstate;
            }
         }

         if(FlatLayer.getBlockState().getBlock() == Registry.blockAir) {
            // Sea level sums layer counts, and an air run counts only when a later
            // non-air layer follows: stone 3, air 2, dirt 1, air 4 give 3 + 2
            // + 1 = 6.
            j += FlatLayer.getCount();
         } else {
            i += FlatLayer.getCount() + j;
            j = 0;
         }
      }

      worldIn.setSeaLevel(i);
      // flag stays true only if every layer is air or there are no layers; then decoration
      // is off whatever the settings say.
      this.hasCaves = !flag && this.settings.getStructures().containsKey(DialogMessages.strings[~0x6cb5 & 0x23cb]);
   }
}
