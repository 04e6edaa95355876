/*
 * Callbacks through which world code reports visual, audio and block-update effects: particles,
 * name tags, sounds, level and block events, filled areas and dirty positions. Each implementation
 * decides how an effect is delivered, and the interface itself holds no state.
 */
package unnamed;

public interface EffectSink {

	void spawnParticle(int particleType, boolean longDistance, double x, double y, double z, double xOffset, double yOffset, double zOffset, int... parameters);

	void spawnNameTag(PlayerEntity player, String text, double x, double y, double z, float offsetX, float offsetZ);

	void playSound(String name, double x, double y, double z, float volume, float pitch);

	void fillRect(int areaX, int areaY, int areaZ, int width, int height, int length);

	void markDirty(BlockPos pos);

	void playEntityEvent(PlayerEntity player, int instrumentType, BlockPos position, int pitch);

	void markBlockDirty(BlockPos pos);

	void playSoundAt(String name, BlockPos pos);

	void addEffect(Entity entity);

	void playLevelEvent(int soundId, BlockPos pos, int data);

	void broadcastEvent(int soundId, BlockPos pos, int data);

	void addBlockEvent(Entity entity);
}
