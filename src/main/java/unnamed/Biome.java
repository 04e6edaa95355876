package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.awt.Color;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * A kind of land: its surface blocks, climate, colours, the mobs that spawn in it and what grows
 * on it. Every biome registers itself under its id (0 to 255) when made; the biomes of the game
 * are made in the static block at the end.
 */
public class Biome {
   private static final Biome[] BIOMES = new Biome[256];
   /** The biomes a player has to visit for the exploring achievement. */
   public static final Set<Biome> explorationBiomes = Sets.newHashSet();

   public static final Biome DEFAULT;
   public static final Biome PLAINS;
   public static final Biome desert;
   public static final Biome mountains;
   public static final Biome forest;
   public static final Biome taiga;
   public static final Biome SWAMPLAND;
   public static final Biome river;
   public static final Biome NETHER;
   public static final Biome END;
   public static final Biome mushroomIsland;
   public static final Biome beach;
   public static final Biome forestHills;
   public static final Biome jungle;
   public static final Biome birchForest;
   public static final Biome birchForestHills;
   public static final Biome roofedForest;
   public static final Biome flowerForest;
   public static final Biome SAVANNA;
   public static final Biome MESA;

   // The same biomes under the names other parts know them by.
   /** Where an unknown id or position falls back to. */
   public static final Biome defaultBiome;
   /** The one biome of worlds made before biomes, and of single-biome worlds. */
   public static final Biome SINGLE_BIOME;
   public static final Biome flatBiome;
   public static final Biome netherBiome;
   public static final Biome endBiome;
   /** The first of the ids a biome picker skips: the nether and the end. */
   public static final Biome firstExcluded;
   /** The biome with its own grass and foliage colour maps. */
   public static final Biome specialBiome;
   /** The biome whose tint can be turned off, and the one it is drawn as then. */
   public static final Biome optionalBiome;
   public static final Biome fallbackBiome;
   // The biomes a new world may be spawned in.
   public static final Biome initialBiome1;
   public static final Biome initialBiome2;
   public static final Biome initialBiome3;
   public static final Biome initialBiome4;
   public static final Biome initialBiome5;
   public static final Biome initialBiome6;
   public static final Biome initialBiome7;

   public final int id;
   public final int biomeId;
   public String name;
   public String biomeName;
   public int color;
   public int secondaryColor;
   public int waterColor;
   public int fogColor;
   public int skyColor;
   public int colorIndex;
   public int rawColor;
   public BlockState2 topBlock;
   public BlockState2 fillerBlock;
   public float minHeight;
   public float maxHeight;
   public float temperature;
   public float rainfall;
   public boolean snowy;
   protected boolean rainy;
   protected int grassColor;
   protected int foliageColor;
   /** The ground shape of a biome that sets none: a little above sea level, gently rolling. */
   protected static final ColorBlend defaultColorBlend = new ColorBlend(0.1F, 0.2F);
   /** Slow noise over the world, for colours and flower patches that change across a biome. */
   protected static final OctaveNoise biomeNoise = new OctaveNoise(new Random(2345L), 1);
   /** Plants the tall two-block plants; each biome sets the kind before using it. */
   protected static final DoublePlantFeature flowerGenerator = new DoublePlantFeature();
   protected ColorBlend colorBlend;
   public BiomeDecorator decorator;
   protected BiomeDecorator settings;
   protected List<SpawnEntry> spawnableMonsterList;
   protected List<SpawnEntry> spawnableCreatureList;
   protected List<SpawnEntry> spawnableWaterCreatureList;
   protected List<SpawnEntry> spawnableAmbientList;
   // The same lists under their other names.
   protected List<SpawnEntry> monsterSpawns;
   protected List<SpawnEntry> creatureSpawns;
   protected List<SpawnEntry> waterSpawns;
   protected List<SpawnEntry> ambientSpawns;
   /** Copied with the rest when a biome is wrapped. */
   public int depth;
   protected ComplexFeature defaultTreeFeature;
   /** The tree hung with vines, for the wet biomes that ask for it. */
   protected final ComplexFeature emptyTreeFeature = new BigTreeFeature2(false, 5, BigTreeFeature2.defaultLeaves, BigTreeFeature2.defaultTrunk, true);

   /**
    * Grass over dirt, mild and damp, with the common animals and monsters. The biome takes the
    * id's place in the registry.
    */
   public Biome(int id) {
      this.id = id;
      this.biomeId = id;
      this.topBlock = Block.getById(2).getDefaultState();
      this.fillerBlock = Block.getById(3).getDefaultState();
      this.color = 0x8DB360;
      this.secondaryColor = 0x8DB360;
      this.waterColor = 0xFFFFFF;
      this.fogColor = 0xC0D8FF;
      this.colorBlend = defaultColorBlend;
      this.minHeight = defaultColorBlend.minHeight;
      this.maxHeight = defaultColorBlend.maxHeight;
      this.temperature = 0.5F;
      this.rainfall = 0.5F;
      this.rainy = true;
      this.decorator = new BiomeDecorator();
      this.settings = this.decorator;
      this.defaultTreeFeature = new BigTreeFeature2(false);
      this.spawnableMonsterList = Lists.newArrayList();
      this.spawnableCreatureList = Lists.newArrayList();
      this.spawnableWaterCreatureList = Lists.newArrayList();
      this.spawnableAmbientList = Lists.newArrayList();
      this.monsterSpawns = this.spawnableMonsterList;
      this.creatureSpawns = this.spawnableCreatureList;
      this.waterSpawns = this.spawnableWaterCreatureList;
      this.ambientSpawns = this.spawnableAmbientList;
      this.spawnableCreatureList.add(new SpawnEntry(Sheep.class, 12, 4, 4));
      this.spawnableCreatureList.add(new SpawnEntry(Chicken.class, 10, 4, 4));
      this.spawnableCreatureList.add(new SpawnEntry(Cow.class, 8, 4, 4));
      this.spawnableMonsterList.add(new SpawnEntry(PredatorAnimal.class, 100, 4, 4));
      this.spawnableMonsterList.add(new SpawnEntry(SiegeZombie.class, 100, 4, 4));
      this.spawnableMonsterList.add(new SpawnEntry(VariantAnimal.class, 100, 4, 4));
      this.spawnableMonsterList.add(new SpawnEntry(Brewer.class, 100, 4, 4));
      this.spawnableMonsterList.add(new SpawnEntry(Slime2.class, 100, 4, 4));
      this.spawnableMonsterList.add(new SpawnEntry(TeleportingMonster.class, 10, 1, 4));
      this.spawnableMonsterList.add(new SpawnEntry(PotionThrowingMob.class, 5, 1, 1));
      this.spawnableWaterCreatureList.add(new SpawnEntry(Squid.class, 10, 4, 4));
      this.spawnableAmbientList.add(new SpawnEntry(Bat.class, 10, 8, 8));
      BIOMES[id] = this;
   }

   /**
    * The biome with the given id, or null.
    */
   public static Biome byId(int id) {
      return id >= 0 && id < BIOMES.length ? BIOMES[id] : null;
   }

   public static Biome getBiome(int id) {
      return byId(id);
   }

   public static Biome byIdOrDefault(int id, Biome fallback) {
      Biome biome = byId(id);
      return biome == null ? fallback : biome;
   }

   public static Biome getBiomeOrDefault(int id, Biome fallback) {
      return byIdOrDefault(id, fallback);
   }

   /**
    * The registry itself, indexed by id; unused ids hold null.
    */
   public static Biome[] getBiomeArray() {
      return BIOMES;
   }

   public static Biome[] getAll() {
      return BIOMES;
   }

   public Biome setName(String name) {
      this.name = name;
      this.biomeName = name;
      return this;
   }

   /**
    * Sets the colour the biome shows on maps; mixed, the colour used where it blends with others
    * is half as bright.
    */
   protected Biome setColor(int color, boolean mixWithDefault) {
      this.color = color;
      this.secondaryColor = mixWithDefault ? (color & 0xFEFEFE) >> 1 : color;
      return this;
   }

   /**
    * The base height of the ground and how much it varies.
    */
   public Biome setColorBlend(ColorBlend colorBlend) {
      this.colorBlend = colorBlend;
      this.minHeight = colorBlend.minHeight;
      this.maxHeight = colorBlend.maxHeight;
      return this;
   }

   /**
    * The climate: temperature and rainfall. A temperature below 0.15 makes rain fall as snow.
    */
   public Biome setHeight(float temperature, float rainfall) {
      this.temperature = temperature;
      this.rainfall = rainfall;
      this.snowy = temperature < 0.15F;
      return this;
   }

   public Biome setWaterColor(int waterColor) {
      this.waterColor = waterColor;
      return this;
   }

   public Biome setGrassColor(int grassColor) {
      this.grassColor = grassColor;
      return this;
   }

   public Biome setFoliageColor(int foliageColor) {
      this.foliageColor = foliageColor;
      return this;
   }

   public Biome enableSnow() {
      this.snowy = true;
      return this;
   }

   /**
    * A biome where nothing falls from the sky.
    */
   public Biome resetDefaults() {
      this.rainy = false;
      return this;
   }

   /**
    * The changed form of this biome under another id; by default the same land, a little higher.
    */
   protected Biome createMutated(int id) {
      return new DelegatingBiome(id, this);
   }

   protected Biome createMutatedBiome(int id) {
      return this.createMutated(id);
   }

   protected Biome createVariant(int id) {
      return this.createMutated(id);
   }

   public Class<? extends Biome> getBiomeClass() {
      return this.getClass();
   }

   public boolean isSimilarTo(Biome other) {
      return other == this || other != null && this.getBiomeClass() == other.getBiomeClass();
   }

   /**
    * The tree to grow at one spot; one in ten is the large kind.
    */
   public ComplexFeature getTreeGenerator(Random random) {
      return random.nextInt(10) == 0 ? new BigTreeFeature(false, true) : this.defaultTreeFeature;
   }

   /**
    * The grass to scatter at one spot: plain tall grass.
    */
   public Feature getGrassGenerator(Random random) {
      return new TallGrassGenerator(ActionQueue.GRASS);
   }

   /**
    * The climate class: below 0.2 cold, below 1.0 temperate, warm above.
    */
   public SurfaceBuilder getSurfaceBuilder() {
      return this.temperature < 0.2F ? SurfaceBuilder.COLD : (this.temperature < 1.0F ? SurfaceBuilder.MEDIUM : SurfaceBuilder.WARM);
   }

   public ComplexFeature getRandomTreeFeature(Random random) {
      return this.getTreeGenerator(random);
   }

   /**
    * The flower kind to plant at a spot: two dandelions for every poppy.
    */
   public BlockState pickFlower(Random random, BlockPos pos) {
      return random.nextInt(3) > 0 ? BlockState.DEFAULT_FLOWER : BlockState.DEFAULT_VARIANT;
   }

   public BlockState getRandomPlantState(Random random, BlockPos pos) {
      return this.pickFlower(random, pos);
   }

   public BlockState pickRandomPlant(Random random, BlockPos pos) {
      return this.pickFlower(random, pos);
   }

   public List<SpawnEntry> getSpawnableList(EnumCreatureType type) {
      switch(type) {
      case MONSTER:
         return this.spawnableMonsterList;
      case CREATURE:
         return this.spawnableCreatureList;
      case WATER_CREATURE:
         return this.spawnableWaterCreatureList;
      case AMBIENT:
         return this.spawnableAmbientList;
      default:
         return Lists.newArrayList();
      }
   }

   public List<SpawnEntry> getSpawns(EnumCreatureType type) {
      return this.getSpawnableList(type);
   }

   /**
    * The chance that a new chunk of this biome gets animals.
    */
   public float getSpawningChance() {
      return 0.1F;
   }

   /**
    * The temperature at a position: it falls with height above sea level, by 0.05 every 30
    * blocks.
    */
   public float getTemperature(BlockPos pos) {
      return pos.getY() > 64 ? this.temperature - (pos.getY() - 64) * 0.05F / 30.0F : this.temperature;
   }

   public float getHumidity() {
      return this.rainfall;
   }

   /**
    * The rainfall scaled to 0 to 65536.
    */
   public int getRawNoise() {
      return (int)(this.rainfall * 65536.0F);
   }

   public boolean isHighHumidity() {
      return this.rainfall > 0.85F;
   }

   public boolean isSnowy() {
      return this.snowy;
   }

   public boolean canSnow() {
      return this.snowy;
   }

   public boolean canRain() {
      return !this.snowy && this.rainy;
   }

   /**
    * How much the ground of this biome rises and falls.
    */
   public float getSteepness() {
      return this.maxHeight;
   }

   /**
    * The sky colour for a temperature: bluer when cold, paler when hot.
    */
   public int getSkyColorByTemp(float temperature) {
      float t = temperature / 3.0F;
      t = t < -1.0F ? -1.0F : (t > 1.0F ? 1.0F : t);
      return Color.HSBtoRGB(0.62F - t * 0.05F, 0.5F + t * 0.1F, 1.0F);
   }

   /**
    * The grass colour at a position, from the grass colour map by temperature and rainfall,
    * unless the biome sets its own.
    */
   public int getGrassColor(BlockPos pos) {
      if (this.grassColor != 0) {
         return this.grassColor;
      }
      double temperature = clamp(this.getTemperature(pos));
      double humidity = clamp(this.getHumidity());
      return ColorLookupAlt.getColor(temperature, humidity);
   }

   /**
    * The leaf colour at a position, from the foliage colour map, unless the biome sets its own.
    */
   public int getFoliageColor(BlockPos pos) {
      if (this.foliageColor != 0) {
         return this.foliageColor;
      }
      double temperature = clamp(this.getTemperature(pos));
      double humidity = clamp(this.getHumidity());
      return ColorLookup.getColor(temperature, humidity);
   }

   public int getFoliageColorAt(BlockPos pos) {
      return this.getFoliageColor(pos);
   }

   public int getWaterColor(BlockPos pos) {
      return this.waterColor;
   }

   /**
    * Places the biome's trees, plants and ores in the chunk whose corner is pos.
    */
   public void decorate(World world, Random random, BlockPos pos) {
      this.decorator.decorate(world, random, this, new PackedVec3(pos));
   }

   public void generate(World world, Random random, PackedVec3 pos) {
      this.decorate(world, random, pos);
   }

   /**
    * Lays the surface of one column of a new chunk: bedrock at the very bottom, then, under each
    * stretch of air, the top block and a few layers of filler over the stone. Below sea level
    * the top block gives way to filler and open air to water. The noise sets how deep the filler
    * goes; with none, the stone stays bare.
    */
   public void buildSurface(World world, Random random, ChunkPrimer blocks, int x, int z, double noise) {
      BlockState2 stone = Block.getById(1).getDefaultState();
      BlockState2 air = Block.getById(0).getDefaultState();
      int seaLevel = world.getSeaLevel();
      BlockState2 top = this.topBlock;
      BlockState2 filler = this.fillerBlock;
      int fillerDepth = (int)(noise / 3.0D + 3.0D + random.nextDouble() * 0.25D);
      int left = -1;
      int blockX = x & 15;
      int blockZ = z & 15;

      for (int y = 255; y >= 0; --y) {
         if (y <= random.nextInt(5)) {
            blocks.setStateAt(blockZ, y, blockX, Block.getById(7).getDefaultState());
            continue;
         }

         BlockState2 state = blocks.getStateAt(blockZ, y, blockX);
         if (state.getBlock().getMaterial() == Material.AIR) {
            left = -1;
         } else if (state.getBlock() == stone.getBlock()) {
            if (left == -1) {
               if (fillerDepth <= 0) {
                  top = air;
                  filler = stone;
               } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                  top = this.topBlock;
                  filler = this.fillerBlock;
               }

               if (y < seaLevel && top.getBlock().getMaterial() == Material.AIR) {
                  top = Block.getById(9).getDefaultState();
               }

               left = fillerDepth;
               blocks.setStateAt(blockZ, y, blockX, y >= seaLevel - 1 ? top : filler);
            } else if (left > 0) {
               --left;
               blocks.setStateAt(blockZ, y, blockX, filler);
            }
         }
      }
   }

   public void replaceBlocks(World world, Random random, ChunkPrimer blocks, int x, int z, double noise) {
      this.decorateWithNoise(world, random, blocks, x, z, noise);
   }

   public void decorateWithNoise(World world, Random random, ChunkPrimer blocks, int x, int z, double noise) {
      this.buildSurface(world, random, blocks, x, z, noise);
   }

   private static double clamp(float value) {
      return value < 0.0F ? 0.0D : (value > 1.0F ? 1.0D : (double)value);
   }

   static {
      DEFAULT = new EmptyBiome(0).setColor(0x000070, false).setName(ShaderStrings.strings[0x3f7]).setColorBlend(new ColorBlend(-1.0F, 0.1F));
      PLAINS = new FlowerForestBiome(1).setColor(0x8DB360, false).setName(ShaderStrings.strings[0x3f8]).setHeight(0.8F, 0.4F);
      desert = new Biome(2).setColor(0xFA9418, false).setName(ShaderStrings.strings[0x3f9]).resetDefaults().setHeight(2.0F, 0.0F).setColorBlend(new ColorBlend(0.125F, 0.05F));
      desert.topBlock = desert.fillerBlock = Block.getById(12).getDefaultState();
      mountains = new MushroomBiome(3, false).setColor(0x606060, false).setName(AttributeKeys.strings[0x3b6]).setColorBlend(new ColorBlend(1.0F, 0.5F)).setHeight(0.2F, 0.3F);
      forest = new BiomeVariant(4, 0).setColor(0x056621, false).setName(ShaderStrings.strings[0x3fb]);
      taiga = new SavannaBiome(5, 0).setColor(0x0B6659, false).setName(ShaderStrings.strings[0x3fc]).setHeight(0.25F, 0.8F).setColorBlend(new ColorBlend(0.2F, 0.2F));
      SWAMPLAND = new DesertBiome(6).setColor(0x07F9B2, false).setName(ShaderStrings.strings[0x3fd]).setColorBlend(new ColorBlend(-0.2F, 0.1F)).setHeight(0.8F, 0.9F).setWaterColor(0xE0FFAE);
      river = new SimpleBiome(7).setColor(0x0000FF, false).setName(ShaderStrings.strings[0x3fe]).setColorBlend(new ColorBlend(-0.5F, 0.0F));
      NETHER = new MonsterBiome(8).setColor(0xFF0000, false).setName(StringTableQ.strings[0x292]).resetDefaults().setHeight(2.0F, 0.0F);
      END = new SimpleBiome(9).setColor(0x8080FF, false).setName(DialogMessages.strings[0x37c]).resetDefaults();
      mushroomIsland = new RiverBiome(14).setColor(0xFF00FF, false).setName(AttributeKeys.strings[0x3b7]).setHeight(0.9F, 1.0F).setColorBlend(new ColorBlend(0.2F, 0.3F));
      beach = new BeachBiome(16).setColor(0xFADE55, false).setName(StringTable3.strings[0x6]).setHeight(0.8F, 0.4F).setColorBlend(new ColorBlend(0.0F, 0.025F));
      forestHills = new BiomeVariant(18, 0).setColor(0x22551C, false).setName(AttributeKeys.strings[0x3b8]).setColorBlend(new ColorBlend(0.45F, 0.3F));
      jungle = new ForestBiome(21, false).setColor(0x537B09, false).setName(StringTable3.strings[0xb]).setHeight(0.95F, 0.9F);
      birchForest = new BiomeVariant(27, 2).setName(StringTable3.strings[0x11]);
      birchForestHills = new BiomeVariant(28, 2).setName(StringTable3.strings[0x12]).setColorBlend(new ColorBlend(0.45F, 0.3F));
      roofedForest = new BiomeVariant(29, 3).setColor(0x40511A, false).setName(StringTable3.strings[0x13]);
      flowerForest = new BiomeVariant(132, 1).setColor(0x2D8E49, false).setName(AttributeKeys.strings[0x3b9]);
      SAVANNA = new ForestBiome2(35).setColor(0xBDB25F, false).setName(StringTable3.strings[0x19]).setHeight(1.2F, 0.0F).resetDefaults().setColorBlend(new ColorBlend(0.125F, 0.05F));
      MESA = new MesaBiome(37, false, false).setColor(0xD94515, false).setName(StringTable3.strings[0x1b]);

      defaultBiome = DEFAULT;
      SINGLE_BIOME = PLAINS;
      flatBiome = PLAINS;
      netherBiome = NETHER;
      endBiome = END;
      firstExcluded = NETHER;
      specialBiome = SWAMPLAND;
      optionalBiome = SWAMPLAND;
      fallbackBiome = PLAINS;
      initialBiome1 = forest;
      initialBiome2 = PLAINS;
      initialBiome3 = taiga;
      initialBiome4 = forestHills;
      initialBiome5 = jungle;
      initialBiome6 = birchForest;
      initialBiome7 = roofedForest;

      for (Biome biome : BIOMES) {
         if (biome != null && biome != NETHER && biome != END) {
            explorationBiomes.add(biome);
         }
      }
   }
}
