/*
 * Base dimension provider holding the world it serves and settings derived from the world's
 * terrain type. initWorld must run before anything else. It stores the world, terrain type and
 * generator options, then calls initSkyRenderer and initLightBrightnessTable, which subclasses
 * override to set the biome source, flags, id and light curve. Afterwards the getters report sky,
 * fog, time-of-day and moon values, and createChunkGenerator and createWorldBorder build
 * per-dimension objects. createProvider maps ids -1, 0 and 1 to the three concrete providers.
 */
package unnamed;

public abstract class WorldProvider {
   protected int dimensionId;
   private String generatorName;
   /**
    * A single four-element array reused by getSunriseColor, so each call overwrites the values
    * returned by the previous call.
    */
   private final float[] sunriseColor;
   protected final float[] lightBrightness = new float[16];
   protected World world;
   protected BiomeSource skyRenderer;
   private BlockMaterial worldType;
   /**
    * Eight factors indexed by getMoonPhase's 0..7 result.
    */
   public static final float[] MOON_PHASE_FACTORS = new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
   protected boolean noSky;
   protected boolean voidFog;

   public float[] getSunriseColor(float celestialAngle, float partialTicks) {
      float span = 0.4F;
      float cosAngle = MathHelper.cos(celestialAngle * 3.1415927F * 2.0F) - 0.0F;
      float center = -0.0F;
      // Only angles whose cosine lies within ±0.4 get a colour; anything outside that band returns
      // null.
      if(cosAngle >= center - span && cosAngle <= center + span) {
         // For example, a cosine of 0 gives progress 0.5 and sin(π/2) = 1, so alpha is 1. The
         // colour is then 0.85, 0.375, 0.2.
         float progress = (cosAngle - center) / span * 0.5F + 0.5F;
         float alpha = 1.0F - (1.0F - MathHelper.sin(progress * 3.1415927F)) * 0.99F;
         alpha *= alpha;
         this.sunriseColor[0] = progress * 0.3F + 0.7F;
         this.sunriseColor[1] = progress * progress * 0.7F + 0.2F;
         this.sunriseColor[2] = progress * progress * 0.0F + 0.2F;
         this.sunriseColor[3] = alpha;
         return this.sunriseColor;
      } else {
         return null;
      }
   }

   public boolean hasNoSky() {
      return this.noSky;
   }

   public int getDimensionId() {
      return this.dimensionId;
   }

   public float getCloudHeight() {
      return 128.0F;
   }

   public Vec3 getFogColor(float celestialAngle, float partialTicks) {
      // For example, angle 0 gives cos 1 → 2.5, clamped to 1, so the fog is (0.753, 0.847, 1.0).
      // Angle 0.5 gives cos -1 → -1.5, clamped to 0, leaving only the floor values (≈0.045, 0.051,
      // 0.09).
      float brightness = MathHelper.clamp(MathHelper.cos(celestialAngle * 3.1415927F * 2.0F) * 2.0F + 0.5F, 0.0F, 1.0F);
      return new Vec3((double)(0.7529412F * (brightness * 0.94F + 0.06F)), (double)(0.84705883F * (brightness * 0.94F + 0.06F)), (double)(1.0F * (brightness * 0.91F + 0.09F)));
   }

   public abstract String getDisplayName();

   protected void initLightBrightnessTable() {
      float minLight = 0.0F;

      for(int i = 0; i <= 15; ++i) {
         float inverse = 1.0F - (float)i / 15.0F;
         // Maps light level i onto a curve from 0 to 1 that rises slowly at first. For example,
         // i=0 gives 0, i=8 gives (8/15) / 2.4 ≈ 0.222 and i=15 gives 1.
         this.lightBrightness[i] = (1.0F - inverse) / (inverse * 3.0F + 1.0F) * (1.0F - minLight) + minLight;
      }

   }

   public abstract String getSaveFolder();

   public double getCoordinateScale() {
      // The STONE terrain type gives scale 1, and every other type gives 0.03125.
      return this.worldType == BlockMaterial.STONE ? 1.0D : 0.03125D;
   }

   public int getHeightLimit() {
      // The STONE terrain type gives 4, and every other type gives the world's sea level plus 1.
      return this.worldType == BlockMaterial.STONE ? 4 : this.world.getSeaLevel() + 1;
   }

   public boolean isValidSpawn(int x, int z) {
      // A column is valid only when its top block is exactly Registry.blockCarrot.
      return this.world.getTopBlock(new PackedVec3(x, 0, z)) == Registry.blockCarrot;
   }

   public float[] getLightBrightnessTable() {
      return this.lightBrightness;
   }

   public WorldProvider() {
      this.sunriseColor = new float[4];
   }

   protected void initSkyRenderer() {
      // Picks the biome source by terrain type. STONE parses the generator options as a flat
      // config and uses its biome, or the flat default. WOOD uses a fixed default biome. Any other
      // type uses a full BiomeSource over the world.
      BlockMaterial worldtype = this.world.getWorldInfo().getTerrainType();
      if(worldtype == BlockMaterial.STONE) {
         FlatWorldConfig flatlayerinfo = FlatWorldConfig.parse(this.world.getWorldInfo().getGeneratorOptions());
         this.skyRenderer = new FixedBiomeSource(Biome.getBiomeOrDefault(flatlayerinfo.getBiome(), Biome.flatBiome), 0.5F);
      } else if(worldtype == BlockMaterial.WOOD) {
         this.skyRenderer = new FixedBiomeSource(Biome.defaultBiome, 0.0F);
      } else {
         this.skyRenderer = new BiomeSource(this.world);
      }

   }

   public boolean isVoidFog() {
      return this.voidFog;
   }

   public boolean isSurfaceWorld() {
      return true;
   }

   public boolean hasWeather() {
      return true;
   }

   public BlockPos getSpawnPoint() {
      // The base provider has no spawn point; EndProvider overrides this with a fixed one.
      return null;
   }

   public static WorldProvider createProvider(int dimensionId) {
      // Any id other than -1, 0 or 1 yields null.
      return dimensionId == -1?new NetherProvider():(dimensionId == 0?new OverworldProvider():(dimensionId == 1?new EndProvider():null));
   }

   public BiomeSource getBiomeSource() {
      return this.skyRenderer;
   }

   public float getCelestialAngle(long worldTime, float partialTicks) {
      // Shifts the day by a quarter and wraps into 0..1. The result is then pulled a third of the
      // way toward a cosine-eased curve. For example, worldTime 0 gives angle 0.75 and smoothed ≈
      // 0.854, so the result is ≈ 0.785, while worldTime 6000 gives exactly 0.
      float angle = ((int)(worldTime % 24000L) + partialTicks) / 24000.0F - 0.25F;
      if(angle < 0.0F) {
         ++angle;
      }

      if(angle > 1.0F) {
         --angle;
      }

      float smoothed = 1.0F - (float)((Math.cos(angle * 3.141592653589793D) + 1.0D) / 2.0D);
      return angle + (smoothed - angle) / 3.0F;
   }

   public boolean canSleepAt(int x, int z) {
      return false;
   }

   public boolean canSetSpawn() {
      return true;
   }

   public final void initWorld(World world) {
      this.world = world;
      // The world is stored before the init calls because initSkyRenderer reads the world's info.
      // The terrain type cached here drives getCoordinateScale, getHeightLimit and
      // createChunkGenerator.
      this.worldType = world.getWorldInfo().getTerrainType();
      this.generatorName = world.getWorldInfo().getGeneratorOptions();
      this.initSkyRenderer();
      this.initLightBrightnessTable();
   }

   public ChunkGenerator createChunkGenerator() {
      // STONE builds a feature generator with the stored generator options, WOOD builds a
      // biome-grid generator, and any other type builds the standard generator.
      return this.worldType == BlockMaterial.STONE?new FeatureChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isMapFeatures(), this.generatorName):(this.worldType == BlockMaterial.WOOD?new BiomeGridChunkGenerator(this.world):new OverworldChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isMapFeatures(), this.generatorName));
   }

   public WorldBorder createWorldBorder() {
      return new WorldBorder();
   }

   public int getMoonPhase(long worldTime) {
      // Adding 8 before the final % 8 keeps the result in 0..7 for negative times. For example,
      // worldTime -24000 gives -1 → 7 → 7, and day 9 gives 1.
      return (int)(worldTime / 24000L % 8L + 8L) % 8;
   }
}
