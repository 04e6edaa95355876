package unnamed;

/**
 * The level data of a world that runs beside the main one (another dimension): every value is
 * read from the main world's data, so time, weather, rules and spawn stay shared, and the world's
 * own attempts to change them are ignored. Only the world border is its own.
 */
public class BiomeSource2 extends SaveState {
	private final SaveState delegate;

	public BiomeSource2(SaveState delegate) {
		super(delegate);
		this.delegate = delegate;
	}

	@Override
	public long getSeed() {
		return this.delegate.getSeed();
	}

	@Override
	public int getSpawnX() {
		return this.delegate.getSpawnX();
	}

	@Override
	public int getSpawnY() {
		return this.delegate.getSpawnY();
	}

	@Override
	public int getSpawnZ() {
		return this.delegate.getSpawnZ();
	}

	@Override
	public long getWorldTime() {
		return this.delegate.getWorldTime();
	}

	@Override
	public long getDayTime() {
		return this.delegate.getDayTime();
	}

	@Override
	public long getLastTimePlayed() {
		return this.delegate.getLastTimePlayed();
	}

	@Override
	public CompoundTag getCustomData() {
		return this.delegate.getCustomData();
	}

	@Override
	public int getSaveVersion() {
		return this.delegate.getSaveVersion();
	}

	@Override
	public String getWorldName() {
		return this.delegate.getWorldName();
	}

	@Override
	public int getRainTime() {
		return this.delegate.getRainTime();
	}

	@Override
	public int getClearWeatherTime() {
		return this.delegate.getClearWeatherTime();
	}

	@Override
	public boolean isMapFeatures() {
		return this.delegate.isMapFeatures();
	}

	@Override
	public boolean isDifficultyLocked() {
		return this.delegate.isDifficultyLocked();
	}

	@Override
	public boolean isInitialized() {
		return this.delegate.isInitialized();
	}

	@Override
	public boolean areCommandsAllowed() {
		return this.delegate.areCommandsAllowed();
	}

	@Override
	public GameMode2 getGameType() {
		return this.delegate.getGameType();
	}

	@Override
	public long getLastPlayed() {
		return this.delegate.getLastPlayed();
	}

	@Override
	public String getGeneratorOptions() {
		return this.delegate.getGeneratorOptions();
	}

	@Override
	public BlockMaterial getTerrainType() {
		return this.delegate.getTerrainType();
	}

	@Override
	public boolean isHardcore() {
		return this.delegate.isHardcore();
	}

	@Override
	public int getThunderTime() {
		return this.delegate.getThunderTime();
	}

	@Override
	public boolean isRaining() {
		return this.delegate.isRaining();
	}

	@Override
	public boolean isThundering() {
		return this.delegate.isThundering();
	}

	@Override
	public PropertyMap2 getGameRules() {
		return this.delegate.getGameRules();
	}

	@Override
	public void setSaveVersion(int version) {
		// Kept by the main world only.
	}

	@Override
	public void setMapFeaturesEnabled(boolean bl) {
		// Kept by the main world only.
	}

	@Override
	public void setSpawnPoint(BlockPos pos) {
		// Kept by the main world only.
	}

	@Override
	public void setDifficultyLocked(boolean allowCommands) {
		// Kept by the main world only.
	}

	@Override
	public void setInitialized(boolean bl) {
		// Kept by the main world only.
	}

	@Override
	public void setThundering(boolean bl) {
		// Kept by the main world only.
	}

	@Override
	public void setDayTime(long dayTime) {
		// Kept by the main world only.
	}

	@Override
	public void setWorldTime(long time) {
		// Kept by the main world only.
	}

	@Override
	public void setSpawnX(int x) {
		// Kept by the main world only.
	}

	@Override
	public void setSpawnY(int y) {
		// Kept by the main world only.
	}

	@Override
	public void applyProperties(ItemProperties properties) {
		// Kept by the main world only.
	}

	@Override
	public CompoundTag toTag() {
		return this.delegate.toTag();
	}

	@Override
	public CompoundTag toTag(CompoundTag tag) {
		return this.delegate.toTag(tag);
	}

	@Override
	public void setWorldType(BlockMaterial type) {
		// Kept by the main world only.
	}

	@Override
	public void setAllowCommands(boolean cheatsEnabled) {
		// Kept by the main world only.
	}

	@Override
	public void setThunderTime(int ticks) {
		// Kept by the main world only.
	}

	@Override
	public void setDifficulty(Difficulty difficulty) {
		// Kept by the main world only.
	}

	@Override
	public void setHardcore(boolean bl) {
		// Kept by the main world only.
	}

	@Override
	public void setClearWeatherTime(int rainTime) {
		// Kept by the main world only.
	}

	@Override
	public void setRainTime(int thunderTime) {
		// Kept by the main world only.
	}

	@Override
	public void setRaining(boolean initialized) {
		// Kept by the main world only.
	}

	@Override
	public void setSpawnZ(int z) {
		// Kept by the main world only.
	}

	@Override
	public void setWorldName(String name) {
		// Kept by the main world only.
	}

	@Override
	public void setGameType(GameMode2 type) {
		// Kept by the main world only.
	}

	@Override
	public Difficulty getDifficulty() {
		return this.delegate.getDifficulty();
	}
}
