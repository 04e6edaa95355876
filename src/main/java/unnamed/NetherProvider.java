/*
 * World provider for dimension id -1. Spawning is never valid and the celestial angle is fixed at
 * 0.5. The fog colour is a constant dark red, and the light curve has a 0.1 floor. Chunks come
 * from a generator that honours the world's map-features setting, and the world border divides the
 * centre by 8. Sky flags and the id are set in initSkyRenderer, which WorldProvider.initWorld
 * calls before initLightBrightnessTable.
 */
package unnamed;

public class NetherProvider extends WorldProvider {
   @Override
   public boolean isValidSpawn(int x, int z) {
      return false;
   }

   @Override
   public boolean isSurfaceWorld() {
      return false;
   }

   @Override
   protected void initLightBrightnessTable() {
      float minLight = 0.1F;

      for(int i = 0; i <= 15; ++i) {
         float inverse = 1.0F - (float)i / 15.0F;
         // Same curve as the base table but rescaled into 0.1..1. For example, i=0 gives 0.1 and
         // i=15 gives 1.0, while i=8 gives (8/15) / 2.4 * 0.9 + 0.1 = 0.3.
         this.lightBrightness[i] = (1.0F - inverse) / (inverse * 3.0F + 1.0F) * (1.0F - minLight) + minLight;
      }

   }

   @Override
   public Vec3 getFogColor(float celestialAngle, float partialTicks) {
      return new Vec3(0.20000000298023224D, 0.029999999329447746D, 0.029999999329447746D);
   }

   @Override
   public float getCelestialAngle(long worldTime, float partialTicks) {
      return 0.5F;
   }

   @Override
   public ChunkGenerator createChunkGenerator() {
      return new NoiseChunkGenerator2(this.world, this.world.getWorldInfo().isMapFeatures(), this.world.getSeed());
   }

   @Override
   public void initSkyRenderer() {
      this.skyRenderer = new FixedBiomeSource(Biome.netherBiome, 0.0F);
      // These flags are what the inherited isVoidFog and hasNoSky return.
      this.voidFog = true;
      this.noSky = true;
      this.dimensionId = -1;
   }

   @Override
   public String getSaveFolder() {
      return StringTableQ.strings[0x139f & 0x693];
   }

   @Override
   public boolean hasWeather() {
      return false;
   }

   @Override
   public String getDisplayName() {
      return StringTableQ.strings[0xa92 & ~0x296d];
   }

   @Override
   public boolean canSleepAt(int x, int z) {
      return true;
   }

   @Override
   public WorldBorder createWorldBorder() {
      // The returned border reports the parent border's centre scaled down by 8.
      return new NetherTeleporter(this);
   }
}
