/*
 * World provider for dimension id 1. Its celestial angle is fixed at zero, it has no sunrise tint,
 * and its fog colour is constant. It has no weather, no sky and no settable spawn, and it always
 * spawns at (100, 50, 0). A spawn column is valid when its top block's material blocks motion.
 * initSkyRenderer is reached through WorldProvider.initWorld and sets the fixed biome source, the
 * dimension id and the noSky flag that the base getters read.
 */
package unnamed;

public class EndProvider extends WorldProvider {
   @Override
   public ChunkGenerator createChunkGenerator() {
      return new NoiseChunkGenerator(this.world, this.world.getSeed());
   }

   @Override
   public float getCelestialAngle(long worldTime, float partialTicks) {
      return 0.0F;
   }

   @Override
   public void initSkyRenderer() {
      // A fixed single-biome source at value 0, so every column reports the same biome.
      this.skyRenderer = new FixedBiomeSource(Biome.endBiome, 0.0F);
      this.dimensionId = 1;
      this.noSky = true;
   }

   @Override
   public float[] getSunriseColor(float celestialAngle, float partialTicks) {
      // Null tells callers there is no sunrise colour band, whatever the angle.
      return null;
   }

   @Override
   public String getSaveFolder() {
      return DialogMessages.strings[0x237d & 0x137f];
   }

   @Override
   public Vec3 getFogColor(float celestialAngle, float partialTicks) {
      int color = 10518688;
      // Brightness is computed but then multiplied by zero below, so each channel is just its byte
      // of the packed colour over 255 times 0.15. For example, a red byte of 160 gives 160 / 255 *
      // 0.15 ≈ 0.094, and the celestial angle has no effect.
      float brightness = MathHelper.clamp(MathHelper.cos(celestialAngle * 3.1415927F * 2.0F) * 2.0F + 0.5F, 0.0F, 1.0F);
      return new Vec3((double)((color >> 16 & 255) / 255.0F * (brightness * 0.0F + 0.15F)), (double)((color >> 8 & 255) / 255.0F * (brightness * 0.0F + 0.15F)), (double)((color & 255) / 255.0F * (brightness * 0.0F + 0.15F)));
   }

   @Override
   public BlockPos getSpawnPoint() {
      return new BlockPos(100, 50, 0);
   }

   @Override
   public boolean hasWeather() {
      return false;
   }

   @Override
   public boolean isSurfaceWorld() {
      return false;
   }

   @Override
   public float getCloudHeight() {
      return 8.0F;
   }

   @Override
   public int getHeightLimit() {
      return 50;
   }

   @Override
   public boolean canSetSpawn() {
      return false;
   }

   @Override
   public boolean canSleepAt(int x, int z) {
      return true;
   }

   @Override
   public String getDisplayName() {
      return DialogMessages.strings[0x37e & 0x63fc];
   }

   @Override
   public boolean isValidSpawn(int x, int z) {
      // Samples the top block at the column and accepts it only when its material blocks motion,
      // so a column with nothing solid on top is rejected.
      return this.world.getTopBlock(new BlockPos(x, 0, z)).getMaterial().blocksMotion();
   }
}
