package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

/**
 * The generator of the default world. Noise shapes land and seas; each biome raises or lowers the
 * ground (its minHeight) and makes it rise and fall more or less (its maxHeight), blended over
 * the biomes around. Below sea level the open space fills with water; then every column gets its
 * biome's surface and bedrock, and caves and structures are laid out when the settings want them.
 * Once a chunk's neighbours exist it gets its structures' blocks, lakes, dungeons and its biome's
 * decoration. The generator options are a customised world's settings (ChunkSettings), the
 * defaults when empty.
 */
public class OverworldChunkGenerator implements ChunkGenerator {
   /** The density grid: 5 samples across, 33 up and 5 deep; cells are 4 x 8 x 4 blocks. */
   private static final int GRID_XZ = 5;
   private static final int GRID_Y = 33;
   private final World world;
   private final Random random;
   private final ChunkSettings settings;
   private final OctaveNoiseGenerator minLimitNoiseGen;
   private final OctaveNoiseGenerator maxLimitNoiseGen;
   private final OctaveNoiseGenerator mainNoiseGen;
   private final OctaveNoiseGenerator surfaceNoiseGen;
   private final OctaveNoiseGenerator depthNoiseGen;
   private final BlockState2 stone;
   private final BlockState2 ocean;
   private final MapGenBase caveGen = new CaveGenerator();
   private final List<FeatureGenerator> generators = Lists.newArrayList();
   private double[] minLimitNoise;
   private double[] maxLimitNoise;
   private double[] mainNoise;
   private double[] depthNoise;
   private double[] surfaceNoise;
   private double[] density;
   private Biome[] coarseBiomes;

   /**
    * All noise generators draw from one Random seeded with seed, in the order below, so the
    * terrain of a seed is always the same.
    */
   public OverworldChunkGenerator(World world, long seed, boolean generateStructures, String generatorOptions) {
      this.world = world;
      this.random = new Random(seed);
      this.settings = ConfigParser.parse(generatorOptions == null ? StringTable3.strings[0x2d] : generatorOptions).build();
      this.minLimitNoiseGen = new OctaveNoiseGenerator(this.random, 16);
      this.maxLimitNoiseGen = new OctaveNoiseGenerator(this.random, 16);
      this.mainNoiseGen = new OctaveNoiseGenerator(this.random, 8);
      this.surfaceNoiseGen = new OctaveNoiseGenerator(this.random, 4);
      this.depthNoiseGen = new OctaveNoiseGenerator(this.random, 16);
      this.stone = Block.getById(1).getDefaultState();
      // Lava oceans take the place of water when the settings ask for them.
      this.ocean = Block.getById(this.settings.useLavaOceans ? 11 : 9).getDefaultState();
      world.setSeaLevel(this.settings.seaLevel);
      if (generateStructures) {
         if (this.settings.useVillages) {
            this.generators.add(new VillageFeature(null));
         }
         if (this.settings.useTemples) {
            this.generators.add(new LargeStructureFeature(null));
         }
         if (this.settings.useMineShafts) {
            this.generators.add(new ScatteredStructureFeature(null));
         }
         if (this.settings.useStrongholds) {
            this.generators.add(new StructureLocator(null));
         }
         if (this.settings.useMonuments) {
            this.generators.add(new CustomStructureFeature(null));
         }
      }
   }

   /**
    * Fills the chunk from the density grid: solid where the density is positive, the ocean block
    * in open space below sea level, air elsewhere. Each cell is interpolated from its eight
    * corner samples.
    */
   private void buildTerrain(int chunkX, int chunkZ, ChunkPrimer primer) {
      this.coarseBiomes = this.world.getBiomeSource().sampleBiomes(this.coarseBiomes, chunkX * 4 - 2, chunkZ * 4 - 2, 10, 10);
      this.buildDensity(chunkX * 4, chunkZ * 4);
      int seaLevel = this.world.getSeaLevel();
      for (int i = 0; i < 4; ++i) {
         for (int j = 0; j < 4; ++j) {
            for (int k = 0; k < GRID_Y - 1; ++k) {
               double d00 = this.density[((i) * GRID_XZ + j) * GRID_Y + k];
               double d01 = this.density[((i) * GRID_XZ + j + 1) * GRID_Y + k];
               double d10 = this.density[((i + 1) * GRID_XZ + j) * GRID_Y + k];
               double d11 = this.density[((i + 1) * GRID_XZ + j + 1) * GRID_Y + k];
               double s00 = (this.density[((i) * GRID_XZ + j) * GRID_Y + k + 1] - d00) / 8.0D;
               double s01 = (this.density[((i) * GRID_XZ + j + 1) * GRID_Y + k + 1] - d01) / 8.0D;
               double s10 = (this.density[((i + 1) * GRID_XZ + j) * GRID_Y + k + 1] - d10) / 8.0D;
               double s11 = (this.density[((i + 1) * GRID_XZ + j + 1) * GRID_Y + k + 1] - d11) / 8.0D;
               for (int dy = 0; dy < 8; ++dy) {
                  double z0 = d00;
                  double z1 = d01;
                  for (int dx = 0; dx < 4; ++dx) {
                     double value = z0;
                     double step = (z1 - z0) / 4.0D;
                     for (int dz = 0; dz < 4; ++dz) {
                        int y = k * 8 + dy;
                        if (value > 0.0D) {
                           primer.setStateAt(i * 4 + dx, y, j * 4 + dz, this.stone);
                        } else if (y < seaLevel) {
                           primer.setStateAt(i * 4 + dx, y, j * 4 + dz, this.ocean);
                        }
                        value += step;
                     }
                     z0 += (d10 - d00) / 4.0D;
                     z1 += (d11 - d01) / 4.0D;
                  }
                  d00 += s00;
                  d01 += s01;
                  d10 += s10;
                  d11 += s11;
               }
            }
         }
      }
   }

   /**
    * The density samples of one chunk, with the grid origin at (gridX, 0, gridZ) in cells. The
    * index is (x * 5 + z) * 33 + y, the order buildTerrain reads.
    */
   private void buildDensity(int gridX, int gridZ) {
      ChunkSettings s = this.settings;
      if (this.density == null) {
         this.density = new double[GRID_XZ * GRID_Y * GRID_XZ];
      }
      this.depthNoise = this.depthNoiseGen.getNoise(this.depthNoise, gridX, 10, gridZ, GRID_XZ, 1, GRID_XZ, s.depthNoiseScaleX, 1.0D, s.depthNoiseScaleZ);
      this.mainNoise = this.mainNoiseGen.getNoise(this.mainNoise, gridX, 0, gridZ, GRID_XZ, GRID_Y, GRID_XZ, s.coordinateScale / s.mainNoiseScaleX, s.heightScale / s.mainNoiseScaleY, s.coordinateScale / s.mainNoiseScaleZ);
      this.minLimitNoise = this.minLimitNoiseGen.getNoise(this.minLimitNoise, gridX, 0, gridZ, GRID_XZ, GRID_Y, GRID_XZ, s.coordinateScale, s.heightScale, s.coordinateScale);
      this.maxLimitNoise = this.maxLimitNoiseGen.getNoise(this.maxLimitNoise, gridX, 0, gridZ, GRID_XZ, GRID_Y, GRID_XZ, s.coordinateScale, s.heightScale, s.coordinateScale);
      int index = 0;
      for (int px = 0; px < GRID_XZ; ++px) {
         for (int pz = 0; pz < GRID_XZ; ++pz) {
            // The biome heights are averaged over the 5 x 5 coarse cells around this sample,
            // nearer ones counting more, so the ground slopes from one biome into the next.
            float depth = 0.0F;
            float scale = 0.0F;
            float weights = 0.0F;
            for (int bx = -2; bx <= 2; ++bx) {
               for (int bz = -2; bz <= 2; ++bz) {
                  Biome biome = this.coarseBiomes[px + bx + 2 + (pz + bz + 2) * 10];
                  float weight = 10.0F / MathHelper.sqrt(bx * bx + bz * bz + 0.2F);
                  depth += (s.biomeDepthOffset + biome.minHeight * s.biomeDepthWeight) * weight;
                  scale += (s.biomeScaleOffset + biome.maxHeight * s.biomeScaleWeight) * weight;
                  weights += weight;
               }
            }
            depth = (depth / weights * 4.0F - 1.0F) / 8.0F;
            scale = scale / weights * 0.9F + 0.1F;
            // The depth noise rolls the ground gently up and down, a quarter cell at most.
            double roll = MathHelper.clamp(this.depthNoise[px * GRID_XZ + pz] / 8000.0D, -1.0D, 1.0D) * 0.25D;
            // Half a cell up, so that flat land lies a few blocks above the sea.
            double base = s.baseSize + (depth + roll) * 4.0D + 0.5D;
            for (int py = 0; py < GRID_Y; ++py) {
               // Above the biome's base the density drops, the faster the flatter the biome.
               double falloff = (py - base) * s.stretchY * 128.0D / 256.0D / scale;
               if (falloff < 0.0D) {
                  falloff *= 4.0D;
               }
               double low = this.minLimitNoise[index] / s.lowerLimitScale;
               double high = this.maxLimitNoise[index] / s.upperLimitScale;
               double blend = MathHelper.clamp((this.mainNoise[index] / 10.0D + 1.0D) / 2.0D, 0.0D, 1.0D);
               double value = low + (high - low) * blend - falloff;
               // The top three samples fade to -10, so nothing reaches the build limit.
               if (py > GRID_Y - 4) {
                  double fade = (py - (GRID_Y - 4)) / 3.0D;
                  value = value * (1.0D - fade) - 10.0D * fade;
               }
               this.density[index] = value;
               ++index;
            }
         }
      }
   }

   @Override
   public Chunk getChunk(int chunkX, int chunkZ) {
      // Seeding from the coordinates makes a chunk the same whatever order chunks come in.
      this.random.setSeed(chunkX * 341873128712L + chunkZ * 132897987541L);
      ChunkPrimer primer = new ChunkPrimer();
      this.buildTerrain(chunkX, chunkZ, primer);
      Biome[] biomes = this.world.getBiomeSource().getBiomes(null, chunkX * 16, chunkZ * 16, 16, 16);
      this.surfaceNoise = this.surfaceNoiseGen.getNoise(this.surfaceNoise, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, 0.0625D, 0.0625D, 1.0D);
      // Biome.replaceBlocks takes the second coordinate as the primer's x, so the outer loop
      // (i) runs along z: the biome and the noise at (j, i) go to the column at (j, i).
      for (int i = 0; i < 16; ++i) {
         for (int j = 0; j < 16; ++j) {
            biomes[j + i * 16].replaceBlocks(this.world, this.random, primer, chunkX * 16 + i, chunkZ * 16 + j, this.surfaceNoise[j + i * 16]);
         }
      }
      if (this.settings.useCaves) {
         this.caveGen.generate(this, this.world, chunkX, chunkZ, primer);
      }
      for (FeatureGenerator generator : this.generators) {
         generator.generate(this, this.world, chunkX, chunkZ, primer);
      }
      Chunk chunk = new Chunk(this.world, primer, chunkX, chunkZ);
      byte[] ids = chunk.getBiomeArray();
      for (int k = 0; k < ids.length; ++k) {
         ids[k] = (byte) biomes[k].biomeId;
      }
      chunk.rebuildSkylightMap();
      return chunk;
   }

   @Override
   public void linkChunk(ChunkGenerator provider, int chunkX, int chunkZ) {
      FallingBlock.dropsSuppressed = true;
      BlockPos pos = new BlockPos(chunkX * 16, 0, chunkZ * 16);
      Biome biome = this.world.getBiome(pos.offset(16, 0, 16));
      // An odd multiplier per axis, mixed with the world seed: a chunk's decoration is fixed by
      // seed and coordinates.
      this.random.setSeed(this.world.getSeed());
      long i = this.random.nextLong() / 2L * 2L + 1L;
      long j = this.random.nextLong() / 2L * 2L + 1L;
      this.random.setSeed((long) chunkX * i + (long) chunkZ * j ^ this.world.getSeed());
      // Structures first, in list order; no lake goes where a village was built.
      boolean village = false;
      for (FeatureGenerator generator : this.generators) {
         village |= generator.generateStructure(this.world, this.random, new ChunkPos(chunkX, chunkZ)) && generator instanceof VillageFeature;
      }
      if (this.settings.useWaterLakes && !village && this.random.nextInt(this.settings.waterLakeChance) == 0) {
         new LakeFeature(Registry.blockNetherBrick).generate(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(256), this.random.nextInt(16) + 8));
      }
      if (this.settings.useLavaLakes && !village && this.random.nextInt(this.settings.lavaLakeChance / 10) == 0) {
         // Lava lakes lie mostly low; above sea level only one in lavaLakeChance / 8 is placed.
         BlockPos lava = pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(this.random.nextInt(248) + 8), this.random.nextInt(16) + 8);
         if (lava.getY() < this.world.getSeaLevel() || this.random.nextInt(this.settings.lavaLakeChance / 8) == 0) {
            new LakeFeature(Registry.blockLava).generate(this.world, this.random, lava);
         }
      }
      if (this.settings.useDungeons) {
         // Offsets of 8 to 23 put the dungeons across the corner shared with the neighbours.
         for (int k = 0; k < this.settings.dungeonChance; ++k) {
            new DungeonFeature().generate(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(256), this.random.nextInt(16) + 8));
         }
      }
      biome.decorate(this.world, this.random, pos);
      MobSpawner.spawnGroups(this.world, biome, pos.getX() + 8, pos.getZ() + 8, 16, 16, this.random);
      // Once per column of the populated area, with the weather tick's blocks: cold top water not
      // surrounded by water freezes, and snow lies where a layer can.
      for (int x = 8; x < 24; ++x) {
         for (int z = 8; z < 24; ++z) {
            BlockPos top = this.world.getPrecipitationHeightPos(pos.offset(x, 0, z));
            if (this.world.canBlockFreezeWater(top.down())) {
               this.world.setBlockState(top.down(), Registry.blockStoneButton.getDefaultState(), 2);
            }
            if (this.world.canSnowAt(top, true)) {
               this.world.setBlockState(top, Registry.blockBubbleColumn.getDefaultState(), 2);
            }
         }
      }
      FallingBlock.dropsSuppressed = false;
   }

   @Override
   public boolean tryMove(ChunkGenerator provider, Chunk chunk, int chunkX, int chunkZ) {
      return false;
   }

   @Override
   public void setChunk(Chunk chunk, int chunkX, int chunkZ) {
      for (FeatureGenerator generator : this.generators) {
         generator.generate(this, this.world, chunkX, chunkZ, null);
      }
   }

   @Override
   public boolean canGenerate(boolean flag, DownloadListener progress) {
      return true;
   }

   @Override
   public void saveAll() {
   }

   @Override
   public boolean canUnload() {
      return true;
   }

   @Override
   public boolean isLoading() {
      return false;
   }

   @Override
   public boolean hasChunk(int chunkX, int chunkZ) {
      return true;
   }

   @Override
   public int getLoadedCount() {
      return 0;
   }

   @Override
   public List<SpawnEntry> findSpawns(EnumCreatureType creatureType, BlockPos pos) {
      return this.world.getBiome(pos).getSpawnableList(creatureType);
   }

   @Override
   public String getName() {
      return StringTableQ.strings[0xae];
   }

   @Override
   public BlockPos findStructure(World world, String name, BlockPos pos) {
      for (FeatureGenerator generator : this.generators) {
         if (generator instanceof StructureLocator && StringTableQ.strings[0x27f].equals(name)) {
            return generator.findNearestStructure(world, pos);
         }
      }
      return null;
   }

   @Override
   public Chunk getChunkAt(BlockPos pos) {
      return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
   }
}
