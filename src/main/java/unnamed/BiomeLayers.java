package unnamed;

/**
 * One step of the biome map: sample gives the biome ids (or, in the early steps, land and climate
 * codes) of a width by height area at this step's scale. Each step reads the step before it and
 * draws its random choices from the world seed mixed with the step's own salt and the cell's
 * position, so a cell always comes out the same for the same seed.
 *
 * createLayers builds the whole chain: a coarse map of land and ocean is grown by zooming, given
 * climates, turned into biomes, hills and beaches, and crossed by rivers; its end is the biome map
 * at one cell per 4 blocks, and two more zooms give one cell per block.
 */
public abstract class BiomeLayers {
   private static final int OCEAN = 0;
   private static final int LAND = 1;
   private static final int HOT = 1;
   private static final int TEMPERATE = 2;
   private static final int COOL = 3;

   protected BiomeLayers parent;
   private final long salt;
   private long worldSeed;
   private long cellSeed;

   protected BiomeLayers(long salt) {
      long mixed = salt;
      mixed = mix(mixed, salt);
      mixed = mix(mixed, salt);
      mixed = mix(mixed, salt);
      this.salt = mixed;
   }

   protected BiomeLayers(long salt, BiomeLayers parent) {
      this(salt);
      this.parent = parent;
   }

   private static long mix(long seed, long value) {
      return seed * (seed * 6364136223846793005L + 1442695040888963407L) + value;
   }

   /** Seeds this step and every step before it from the world seed. */
   public void initWorldGenSeed(long seed) {
      this.worldSeed = seed;
      if (this.parent != null) {
         this.parent.initWorldGenSeed(seed);
      }
      this.worldSeed = mix(this.worldSeed, this.salt);
      this.worldSeed = mix(this.worldSeed, this.salt);
      this.worldSeed = mix(this.worldSeed, this.salt);
   }

   protected void initCellSeed(long x, long z) {
      this.cellSeed = this.worldSeed;
      this.cellSeed = mix(this.cellSeed, x);
      this.cellSeed = mix(this.cellSeed, z);
      this.cellSeed = mix(this.cellSeed, x);
      this.cellSeed = mix(this.cellSeed, z);
   }

   /** The next random number from 0 to bound - 1 for the current cell. */
   protected int nextInt(int bound) {
      int value = (int)((this.cellSeed >> 24) % bound);
      if (value < 0) {
         value += bound;
      }
      this.cellSeed = mix(this.cellSeed, this.worldSeed);
      return value;
   }

   protected int pick(int... choices) {
      return choices[this.nextInt(choices.length)];
   }

   public abstract int[] sample(int x, int z, int width, int height);

   /**
    * Index 0 is the biome map at one cell per 4 blocks, index 1 the map at one cell per block.
    * Large-biome worlds zoom the biomes twice more, so they come out four times as wide.
    */
   public static BiomeLayers[] createLayers(long seed, BlockMaterial worldType, String generatorOptions) {
      BiomeLayers land = new Island(1L);
      land = new Zoom(2000L, land, true);
      land = new AddIsland(1L, land);
      land = new Zoom(2001L, land, false);
      land = new AddIsland(2L, land);
      land = new AddIsland(50L, land);
      land = new AddIsland(70L, land);
      land = new RemoveTooMuchOcean(2L, land);
      land = new Climate(2L, land);
      land = new AddIsland(3L, land);
      land = new Zoom(2002L, land, false);
      land = new Zoom(2003L, land, false);
      land = new AddIsland(4L, land);
      land = new AddMushroomIsland(5L, land);

      int biomeSize = worldType == BlockMaterial.DIRT ? 6 : 4;

      BiomeLayers rivers = new RiverInit(100L, land);
      for (int i = 0; i < biomeSize + 2; ++i) {
         rivers = new Zoom(1000L + i, rivers, false);
      }
      rivers = new River(1L, rivers);
      rivers = new Smooth(1000L, rivers);

      BiomeLayers biomes = new Biomes(200L, land);
      biomes = new Zoom(1000L, biomes, false);
      biomes = new Zoom(1001L, biomes, false);
      biomes = new Hills(1000L, biomes);
      for (int i = 0; i < biomeSize; ++i) {
         biomes = new Zoom(1000L + i, biomes, false);
         if (i == 0) {
            biomes = new AddIsland(3L, biomes);
         }
         if (i == 1) {
            biomes = new Shore(1000L, biomes);
         }
      }
      biomes = new Smooth(1000L, biomes);
      biomes = new RiverMix(100L, biomes, rivers);

      BiomeLayers perBlock = new Zoom(10L, new Zoom(11L, biomes, false), false);
      biomes.initWorldGenSeed(seed);
      perBlock.initWorldGenSeed(seed);
      return new BiomeLayers[] {biomes, perBlock};
   }

   /** One land cell in ten; the cell at the origin is always land so spawn is not at sea. */
   private static class Island extends BiomeLayers {
      Island(long salt) {
         super(salt);
      }

      @Override
      public int[] sample(int x, int z, int width, int height) {
         int[] out = LayerCache.getInts(width * height);
         for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
               this.initCellSeed((long)(x + i), (long)(z + j));
               out[i + j * width] = this.nextInt(10) == 0 ? LAND : OCEAN;
            }
         }
         if (x > -width && x <= 0 && z > -height && z <= 0) {
            out[-x + -z * width] = LAND;
         }
         return out;
      }
   }

   /**
    * Doubles the resolution. Each new cell takes a value from the old cells around it: at random
    * when fuzzy, else the value most of the four share.
    */
   private static class Zoom extends BiomeLayers {
      private final boolean fuzzy;

      Zoom(long salt, BiomeLayers parent, boolean fuzzy) {
         super(salt, parent);
         this.fuzzy = fuzzy;
      }

      @Override
      public int[] sample(int x, int z, int width, int height) {
         int px = x >> 1;
         int pz = z >> 1;
         int pw = (width >> 1) + 2;
         int ph = (height >> 1) + 2;
         int[] in = this.parent.sample(px, pz, pw, ph);
         int tw = pw - 1 << 1;
         int th = ph - 1 << 1;
         int[] grid = LayerCache.getInts(tw * th);
         for (int j = 0; j < ph - 1; ++j) {
            for (int i = 0; i < pw - 1; ++i) {
               this.initCellSeed((long)(i + px << 1), (long)(j + pz << 1));
               int a = in[i + j * pw];
               int b = in[i + 1 + j * pw];
               int c = in[i + (j + 1) * pw];
               int d = in[i + 1 + (j + 1) * pw];
               int at = (j << 1) * tw + (i << 1);
               grid[at] = a;
               grid[at + tw] = this.pick(a, c);
               grid[at + 1] = this.pick(a, b);
               grid[at + tw + 1] = this.fuzzy ? this.pick(a, b, c, d) : this.mostCommon(a, b, c, d);
            }
         }
         int[] out = LayerCache.getInts(width * height);
         for (int j = 0; j < height; ++j) {
            System.arraycopy(grid, (j + (z & 1)) * tw + (x & 1), out, j * width, width);
         }
         return out;
      }

      private int mostCommon(int a, int b, int c, int d) {
         if (a == b && (a == c || a == d) || a == c && a == d) {
            return a;
         }
         if (b == c && b == d) {
            return b;
         }
         if (a == b || a == c || a == d) {
            return a;
         }
         if (b == c || b == d) {
            return b;
         }
         if (c == d) {
            return c;
         }
         return this.pick(a, b, c, d);
      }
   }

   /** Reads the cell and its neighbours: out = f(centre, north, south, west, east). */
   private abstract static class Neighbourhood extends BiomeLayers {
      Neighbourhood(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      public int[] sample(int x, int z, int width, int height) {
         int pw = width + 2;
         int[] in = this.parent.sample(x - 1, z - 1, pw, height + 2);
         int[] out = LayerCache.getInts(width * height);
         for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
               this.initCellSeed((long)(x + i), (long)(z + j));
               int centre = in[i + 1 + (j + 1) * pw];
               out[i + j * width] = this.apply(centre, in[i + 1 + j * pw], in[i + 1 + (j + 2) * pw], in[i + (j + 1) * pw], in[i + 2 + (j + 1) * pw], in[i + j * pw], in[i + 2 + j * pw], in[i + (j + 2) * pw], in[i + 2 + (j + 2) * pw]);
            }
         }
         return out;
      }

      /** The four sides, then the four corners (north-west, north-east, south-west, south-east). */
      protected abstract int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se);
   }

   /** Coasts fray: ocean by land may rise, land by ocean may sink. */
   private static class AddIsland extends Neighbourhood {
      AddIsland(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         if (centre == OCEAN && (nw != OCEAN || ne != OCEAN || sw != OCEAN || se != OCEAN)) {
            int land = nw != OCEAN ? nw : ne != OCEAN ? ne : sw != OCEAN ? sw : se;
            return this.nextInt(3) == 0 ? land : OCEAN;
         }
         if (centre != OCEAN && (nw == OCEAN || ne == OCEAN || sw == OCEAN || se == OCEAN)) {
            return this.nextInt(5) == 0 ? OCEAN : centre;
         }
         return centre;
      }
   }

   /** Half the ocean cells out of sight of land become land, so the world is not mostly sea. */
   private static class RemoveTooMuchOcean extends Neighbourhood {
      RemoveTooMuchOcean(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         if (centre == OCEAN && north == OCEAN && south == OCEAN && west == OCEAN && east == OCEAN && this.nextInt(2) == 0) {
            return LAND;
         }
         return centre;
      }
   }

   /** Gives land its climate: mostly temperate, a third hot, a sixth cool. */
   private static class Climate extends Neighbourhood {
      Climate(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         if (centre == OCEAN) {
            return OCEAN;
         }
         int roll = this.nextInt(6);
         return roll == 0 ? COOL : roll <= 2 ? HOT : TEMPERATE;
      }
   }

   /** Now and then an ocean cell far from land becomes a mushroom island. */
   private static class AddMushroomIsland extends Neighbourhood {
      AddMushroomIsland(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         if (centre == OCEAN && nw == OCEAN && ne == OCEAN && sw == OCEAN && se == OCEAN && this.nextInt(100) == 0) {
            return Biome.mushroomIsland.biomeId;
         }
         return centre;
      }
   }

   /** Turns climates into biomes; ocean and mushroom islands stay. */
   private static class Biomes extends BiomeLayers {
      Biomes(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      public int[] sample(int x, int z, int width, int height) {
         int[] in = this.parent.sample(x, z, width, height);
         int[] out = LayerCache.getInts(width * height);
         for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
               this.initCellSeed((long)(x + i), (long)(z + j));
               int code = in[i + j * width];
               int id;
               if (code == OCEAN || code == Biome.mushroomIsland.biomeId) {
                  id = code;
               } else if (code == HOT) {
                  id = this.pick(Biome.desert.biomeId, Biome.desert.biomeId, Biome.desert.biomeId, Biome.SAVANNA.biomeId, Biome.SAVANNA.biomeId, Biome.PLAINS.biomeId, Biome.jungle.biomeId, Biome.MESA.biomeId);
               } else if (code == COOL) {
                  id = this.pick(Biome.forest.biomeId, Biome.mountains.biomeId, Biome.taiga.biomeId, Biome.taiga.biomeId, Biome.PLAINS.biomeId);
               } else {
                  id = this.pick(Biome.forest.biomeId, Biome.roofedForest.biomeId, Biome.mountains.biomeId, Biome.PLAINS.biomeId, Biome.birchForest.biomeId, Biome.SWAMPLAND.biomeId);
               }
               out[i + j * width] = id;
            }
         }
         return out;
      }
   }

   /** Some forests rise into hills or burst into flowers; some plains grow a wood. */
   private static class Hills extends Neighbourhood {
      Hills(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         boolean surrounded = north == centre && south == centre && west == centre && east == centre;
         if (!surrounded || this.nextInt(3) != 0) {
            return centre;
         }
         if (centre == Biome.forest.biomeId) {
            return this.nextInt(8) == 0 ? Biome.flowerForest.biomeId : Biome.forestHills.biomeId;
         }
         if (centre == Biome.birchForest.biomeId) {
            return Biome.birchForestHills.biomeId;
         }
         if (centre == Biome.PLAINS.biomeId) {
            return Biome.forest.biomeId;
         }
         return centre;
      }
   }

   /** Land touching ocean becomes beach, except for mountains and swamps, which meet the sea as they are. */
   private static class Shore extends Neighbourhood {
      Shore(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         if (centre == OCEAN || centre == Biome.mountains.biomeId || centre == Biome.SWAMPLAND.biomeId || centre == Biome.mushroomIsland.biomeId) {
            return centre;
         }
         if (north == OCEAN || south == OCEAN || west == OCEAN || east == OCEAN) {
            return Biome.beach.biomeId;
         }
         return centre;
      }
   }

   /** Land gets a random number for the river step to tell regions apart; ocean gets 0. */
   private static class RiverInit extends BiomeLayers {
      RiverInit(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      public int[] sample(int x, int z, int width, int height) {
         int[] in = this.parent.sample(x, z, width, height);
         int[] out = LayerCache.getInts(width * height);
         for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
               this.initCellSeed((long)(x + i), (long)(z + j));
               out[i + j * width] = in[i + j * width] != OCEAN ? this.nextInt(299999) + 2 : 0;
            }
         }
         return out;
      }
   }

   /** A river runs wherever two of the regions numbered by RiverInit meet; elsewhere -1. */
   private static class River extends Neighbourhood {
      River(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      private static int region(int value) {
         return value >= 2 ? 2 + (value & 1) : value;
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         int c = region(centre);
         return c == region(north) && c == region(south) && c == region(west) && c == region(east) ? -1 : Biome.river.biomeId;
      }
   }

   /** Straightens borders: a cell whose two opposite neighbours agree takes their value. */
   private static class Smooth extends Neighbourhood {
      Smooth(long salt, BiomeLayers parent) {
         super(salt, parent);
      }

      @Override
      protected int apply(int centre, int north, int south, int west, int east, int nw, int ne, int sw, int se) {
         if (west == east && north == south) {
            return this.pick(west, north);
         }
         if (west == east) {
            return west;
         }
         if (north == south) {
            return north;
         }
         return centre;
      }
   }

   /** Lays the rivers over the biomes; the ocean and mushroom islands keep no rivers. */
   private static class RiverMix extends BiomeLayers {
      private final BiomeLayers rivers;

      RiverMix(long salt, BiomeLayers biomes, BiomeLayers rivers) {
         super(salt, biomes);
         this.rivers = rivers;
      }

      @Override
      public void initWorldGenSeed(long seed) {
         this.rivers.initWorldGenSeed(seed);
         super.initWorldGenSeed(seed);
      }

      @Override
      public int[] sample(int x, int z, int width, int height) {
         int[] biomes = this.parent.sample(x, z, width, height);
         int[] river = this.rivers.sample(x, z, width, height);
         int[] out = LayerCache.getInts(width * height);
         for (int i = 0; i < width * height; ++i) {
            int biome = biomes[i];
            out[i] = river[i] == Biome.river.biomeId && biome != OCEAN && biome != Biome.mushroomIsland.biomeId ? Biome.river.biomeId : biome;
         }
         return out;
      }
   }
}
