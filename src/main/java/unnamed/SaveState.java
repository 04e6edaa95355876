/*
 * Holds the world-level settings a save keeps: spawn point, clocks, weather, world border, game
 * rules, difficulty and an optional custom data tag. A state comes from a saved tag, from item
 * properties plus a name for a new world, as a copy of another state, or empty for subclasses.
 * Each constructor first sets the same border, generator and rule defaults. writeFields turns the
 * state back into a tag using the keys the tag constructor reads, and FileSaveStorage wraps that
 * tag under one key in its save file.
 */
package unnamed;

public class SaveState {

	/**
	 * Applied only by the properties constructor; a state loaded from a tag without a difficulty
	 * key keeps a null difficulty.
	 */
	public static final Difficulty DEFAULT_DIFFICULTY = Difficulty.NORMAL;
	long dayTime;
	/**
	 * Falls back to dayTime when the tag has no separate time key.
	 */
	long time;
	private long lastPlayed;
	/**
	 * Filled from the key that writeFields stamps with the clock at write time, and returned by
	 * getLastTimePlayed.
	 */
	private long sizeOnDisk;
	private long seed;
	/**
	 * Backs getBorderTransitionTime and setBorderTransitionTime.
	 */
	private long startTime;
	int spawnX;
	int spawnY;
	int spawnZ;
	int rainTime;
	private int clearWeatherTime;
	int saveVersion;
	private int borderWarningDistance;
	private int borderWarningTime;
	BlockMaterial worldType;
	String generatorOptions;
	private String worldName;
	/**
	 * Starts as an empty map and is filled from the tag's rules compound when present.
	 */
	private PropertyMap2 gameRules;
	/**
	 * Null unless the tag had a compound under the custom key; in that case writeFields adds no
	 * custom entry.
	 */
	private CompoundTag customData;
	GameMode2 gameType;
	private Difficulty difficulty;
	/**
	 * Read from inside customData and never written as its own key, so it survives only as part of
	 * that tag; it stays zero when customData is absent.
	 */
	int customDataVersion;
	private double borderCenterZ;
	private double borderCenterX;
	private double worldBorderSize;
	/**
	 * Backs getBorderTargetSize and setBorderTargetSize.
	 */
	private double borderLerpTarget;
	/**
	 * Backs getBorderDamageBuffer and setBorderDamageBuffer.
	 */
	private double borderSafeZone;
	private double borderDamagePerBlock;
	int thunderTime;
	private boolean difficultyLocked;
	private boolean initialized;
	boolean cheatsEnabled;
	boolean hardcore;
	boolean raining;
	boolean thundering;
	boolean mapFeatures;

	/**
	 * The border and generator fields get their defaults first, so a guarded key that is missing
	 * from the tag leaves the default in place.
	 */
	public SaveState(CompoundTag tag) {
		this.worldType = BlockMaterial.NONE;
		// Replaced only when both the world type key and the generator key are present.
		this.generatorOptions = StringTableQ.strings[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		// Border defaults: size 6.0E7, centre 0, safe zone 5.0, damage 0.2 per block, warning blocks
		// 5 and warning time 15.
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningDistance = 5;
		this.borderWarningTime = 15;
		this.gameRules = new PropertyMap2();
		this.lastPlayed = tag.getLong(StringTable3.strings[859]);
		if (tag.typeMatches(StringTable3.strings[860], 8)) {
			// An unknown name gives null and falls back to NONE. A liquid type is swapped for its
			// variant chosen by the stored int, and 0 is used when that key is missing.
			this.worldType = BlockMaterial.fromName(tag.getString(StringTable3.strings[860]));
			if (this.worldType == null) {
				this.worldType = BlockMaterial.NONE;
			} else if (this.worldType.isLiquid()) {
				int toolId = 0;

				if (tag.typeMatches(StringTable3.strings[861], 99)) {
					toolId = tag.getInt(StringTable3.strings[861]);
				}

				this.worldType = this.worldType.getVariant(toolId);
			}

			// The generator options are only read when the world type key is present.
			if (tag.typeMatches(StringTable3.strings[862], 8)) {
				this.generatorOptions = tag.getString(StringTable3.strings[862]);
			}
		}

		this.gameType = GameMode2.fromId(tag.getInt(StringTable3.strings[863]));
		if (tag.typeMatches(StringTable3.strings[864], 99)) {
			this.mapFeatures = tag.getBoolean(StringTable3.strings[864]);
		} else {
			// A missing key means enabled, so saves without it keep map features on.
			this.mapFeatures = true;
		}

		this.spawnX = tag.getInt(StringTable3.strings[865]);
		this.spawnY = tag.getInt(StringTable3.strings[866]);
		this.spawnZ = tag.getInt(StringTable3.strings[867]);
		this.dayTime = tag.getLong(StringTable3.strings[868]);
		if (tag.typeMatches(StringTable3.strings[869], 99)) {
			this.time = tag.getLong(StringTable3.strings[869]);
		} else {
			// With no time key, both clocks start equal; for example, a dayTime of 6000 gives a
			// time of 6000.
			this.time = this.dayTime;
		}

		this.sizeOnDisk = tag.getLong(StringTable3.strings[870]);
		this.seed = tag.getLong(StringTable3.strings[871]);
		this.worldName = tag.getString(StringTable3.strings[872]);
		this.saveVersion = tag.getInt(StringTableQ.strings[379]);
		this.clearWeatherTime = tag.getInt(StringTable3.strings[873]);
		this.rainTime = tag.getInt(StringTable3.strings[874]);
		this.raining = tag.getBoolean(StringTable3.strings[875]);
		this.thunderTime = tag.getInt(StringTable3.strings[876]);
		this.thundering = tag.getBoolean(StringTable3.strings[877]);
		this.hardcore = tag.getBoolean(ExtraStringTable.strings[951]);
		if (tag.typeMatches(StringTable3.strings[878], 99)) {
			this.initialized = tag.getBoolean(StringTable3.strings[878]);
		} else {
			// Loaded saves without this key count as initialized, while a new state from
			// properties starts uninitialized.
			this.initialized = true;
		}

		if (tag.typeMatches(StringTable3.strings[879], 99)) {
			this.cheatsEnabled = tag.getBoolean(StringTable3.strings[879]);
		} else {
			// Without the key, commands are allowed only when the game type is CREATIVE.
			this.cheatsEnabled = this.gameType == GameMode2.CREATIVE;
		}

		if (tag.typeMatches(StringTable3.strings[323], 10)) {
			// The custom data version is read from inside the custom compound, not from the outer
			// tag.
			this.customData = tag.getCompound(StringTable3.strings[323]);
			this.customDataVersion = this.customData.getInt(ExtraStringTable.strings[425]);
		}

		if (tag.typeMatches(StringTable3.strings[880], 10)) {
			this.gameRules.loadFrom(tag.getCompound(StringTable3.strings[880]));
		}

		if (tag.typeMatches(StringTable3.strings[881], 99)) {
			// Left null when the key is absent, unlike the properties constructor, which applies
			// DEFAULT_DIFFICULTY.
			this.difficulty = Difficulty.fromId(tag.getByte(StringTable3.strings[881]));
		}

		if (tag.typeMatches(StringTable3.strings[882], 1)) {
			this.difficultyLocked = tag.getBoolean(StringTable3.strings[882]);
		}

		// Each remaining border key is optional and only overrides the default set above.
		if (tag.typeMatches(StringTable3.strings[883], 99)) {
			this.borderCenterZ = tag.getDouble(StringTable3.strings[883]);
		}

		if (tag.typeMatches(StringTable3.strings[884], 99)) {
			this.borderCenterX = tag.getDouble(StringTable3.strings[884]);
		}

		if (tag.typeMatches(StringTable3.strings[885], 99)) {
			this.worldBorderSize = tag.getDouble(StringTable3.strings[885]);
		}

		if (tag.typeMatches(StringTable3.strings[886], 99)) {
			this.startTime = tag.getLong(StringTable3.strings[886]);
		}

		if (tag.typeMatches(StringTable3.strings[887], 99)) {
			this.borderLerpTarget = tag.getDouble(StringTable3.strings[887]);
		}

		if (tag.typeMatches(StringTable3.strings[888], 99)) {
			this.borderSafeZone = tag.getDouble(StringTable3.strings[888]);
		}

		if (tag.typeMatches(StringTable3.strings[889], 99)) {
			this.borderDamagePerBlock = tag.getDouble(StringTable3.strings[889]);
		}

		if (tag.typeMatches(StringTable3.strings[890], 99)) {
			this.borderWarningDistance = tag.getInt(StringTable3.strings[890]);
		}

		if (tag.typeMatches(StringTable3.strings[891], 99)) {
			this.borderWarningTime = tag.getInt(StringTable3.strings[891]);
		}
	}

	/**
	 * Builds a new world's state. Difficulty starts at DEFAULT_DIFFICULTY and the world is not yet
	 * initialized.
	 */
	public SaveState(ItemProperties properties, String name) {
		this.worldType = BlockMaterial.NONE;
		this.generatorOptions = StringTableQ.strings[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningDistance = 5;
		this.borderWarningTime = 15;
		this.gameRules = new PropertyMap2();
		// Only the seven fields applyProperties sets come from the properties; spawn, clocks,
		// weather and border keep their defaults or zero.
		this.applyProperties(properties);
		this.worldName = name;
		this.difficulty = DEFAULT_DIFFICULTY;
		this.initialized = false;
	}

	/**
	 * Copies every field, so the defaults set first are all overwritten.
	 */
	public SaveState(SaveState state) {
		this.worldType = BlockMaterial.NONE;
		this.generatorOptions = StringTableQ.strings[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningDistance = 5;
		this.borderWarningTime = 15;
		this.gameRules = new PropertyMap2();
		this.lastPlayed = state.lastPlayed;
		this.worldType = state.worldType;
		this.generatorOptions = state.generatorOptions;
		this.gameType = state.gameType;
		this.mapFeatures = state.mapFeatures;
		this.spawnX = state.spawnX;
		this.spawnY = state.spawnY;
		this.spawnZ = state.spawnZ;
		this.dayTime = state.dayTime;
		this.time = state.time;
		this.sizeOnDisk = state.sizeOnDisk;
		this.seed = state.seed;
		// Assigned by reference, so the copy and the source share one custom data tag.
		this.customData = state.customData;
		this.customDataVersion = state.customDataVersion;
		this.worldName = state.worldName;
		this.saveVersion = state.saveVersion;
		this.clearWeatherTime = state.clearWeatherTime;
		this.rainTime = state.rainTime;
		this.raining = state.raining;
		this.thunderTime = state.thunderTime;
		this.thundering = state.thundering;
		this.hardcore = state.hardcore;
		this.cheatsEnabled = state.cheatsEnabled;
		this.initialized = state.initialized;
		// The rules map is shared as well, so a rule changed through either state is seen by both.
		this.gameRules = state.gameRules;
		this.difficulty = state.difficulty;
		this.difficultyLocked = state.difficultyLocked;
		this.borderCenterZ = state.borderCenterZ;
		this.borderCenterX = state.borderCenterX;
		this.worldBorderSize = state.worldBorderSize;
		this.startTime = state.startTime;
		this.borderLerpTarget = state.borderLerpTarget;
		this.borderSafeZone = state.borderSafeZone;
		this.borderDamagePerBlock = state.borderDamagePerBlock;
		this.borderWarningTime = state.borderWarningTime;
		this.borderWarningDistance = state.borderWarningDistance;
	}

	/**
	 * Leaves gameType, worldName, difficulty and customData null. gameType must be set before
	 * toTag, because writeFields calls getId on it.
	 */
	protected SaveState() {
		this.worldType = BlockMaterial.NONE;
		this.generatorOptions = StringTableQ.strings[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningDistance = 5;
		this.borderWarningTime = 15;
		this.gameRules = new PropertyMap2();
	}

	public long getSeed() {
		return this.seed;
	}

	public int getSpawnX() {
		return this.spawnX;
	}

	public int getSpawnY() {
		return this.spawnY;
	}

	public int getSpawnZ() {
		return this.spawnZ;
	}

	public long getWorldTime() {
		return this.time;
	}

	public long getDayTime() {
		return this.dayTime;
	}

	public long getLastTimePlayed() {
		// Returns sizeOnDisk, which the tag constructor reads from the key that writeFields stamps
		// with the clock at write time.
		return this.sizeOnDisk;
	}

	public CompoundTag getCustomData() {
		return this.customData;
	}

	public int getSaveVersion() {
		return this.saveVersion;
	}

	public String getWorldName() {
		return this.worldName;
	}

	public int getRainTime() {
		return this.rainTime;
	}

	public int getClearWeatherTime() {
		return this.clearWeatherTime;
	}

	public boolean isMapFeatures() {
		return this.mapFeatures;
	}

	public boolean isDifficultyLocked() {
		return this.difficultyLocked;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public boolean areCommandsAllowed() {
		return this.cheatsEnabled;
	}

	public GameMode2 getGameType() {
		return this.gameType;
	}

	public long getLastPlayed() {
		return this.lastPlayed;
	}

	public String getGeneratorOptions() {
		return this.generatorOptions;
	}

	public BlockMaterial getTerrainType() {
		return this.worldType;
	}

	public boolean isHardcore() {
		return this.hardcore;
	}

	public int getThunderTime() {
		return this.thunderTime;
	}

	public boolean isRaining() {
		return this.raining;
	}

	public boolean isThundering() {
		return this.thundering;
	}


	public PropertyMap2 getGameRules() {
		// Returns the live map, so changes made through it reach the next toTag.
		return this.gameRules;
	}

	public void setSaveVersion(int version) {
		this.saveVersion = version;
	}

	public void setMapFeaturesEnabled(boolean bl) {
		this.mapFeatures = bl;
	}

	public void setSpawnPoint(BlockPos pos) {
		this.spawnX = pos.getX();
		this.spawnY = pos.getY();
		this.spawnZ = pos.getZ();
	}

	public void setDifficultyLocked(boolean difficultyLocked) {
		this.difficultyLocked = difficultyLocked;
	}

	public void setInitialized(boolean bl) {
		this.initialized = bl;
	}

	public void setThundering(boolean bl) {
		this.thundering = bl;
	}

	/**
	 * dayTime and time are independent after loading; setting one does not move the other.
	 */
	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public void setWorldTime(long time) {
		this.time = time;
	}

	public void setSpawnX(int x) {
		this.spawnX = x;
	}

	public void setSpawnY(int y) {
		this.spawnY = y;
	}

	/**
	 * Overwrites only lastPlayed, gameType, mapFeatures, hardcore, worldType, generatorOptions and
	 * cheatsEnabled; all other fields keep their values.
	 */
	public void applyProperties(ItemProperties properties) {
		this.lastPlayed = properties.getSeed();
		this.gameType = properties.getMaterial();
		this.mapFeatures = properties.isSolid();
		this.hardcore = properties.isTransparent();
		this.worldType = properties.getTool();
		this.generatorOptions = properties.getDisplayName();
		this.cheatsEnabled = properties.isGlowing();
	}

	/**
	 * Embeds this state's own customData, which is written only when non-null.
	 */
	public CompoundTag toTag() {
		CompoundTag compound = new CompoundTag();
		this.writeFields(compound, this.customData);
		return compound;
	}

	/**
	 * Embeds the given tag in place of customData; passing null writes no custom data even if the
	 * state holds some.
	 */
	public CompoundTag toTag(CompoundTag tag) {
		CompoundTag compound = new CompoundTag();
		this.writeFields(compound, tag);
		return compound;
	}

	/**
	 * tag is the output being filled and compound is the custom data to embed; the keys match
	 * those the tag constructor reads.
	 */
	private void writeFields(CompoundTag tag, CompoundTag compound) {
		tag.putLong(StringTable3.strings[859], this.lastPlayed);
		// Both name and tier are written; the tag constructor reads the tier back only for liquid
		// types, to pick the variant.
		tag.putString(StringTable3.strings[860], this.worldType.getName());
		tag.putInt(StringTable3.strings[861], this.worldType.getTier());
		tag.putString(StringTable3.strings[862], this.generatorOptions);
		tag.putInt(StringTable3.strings[863], this.gameType.getId());
		tag.putBoolean(StringTable3.strings[864], this.mapFeatures);
		tag.putInt(StringTable3.strings[865], this.spawnX);
		tag.putInt(StringTable3.strings[866], this.spawnY);
		tag.putInt(StringTable3.strings[867], this.spawnZ);
		tag.putLong(StringTable3.strings[868], this.dayTime);
		tag.putLong(StringTable3.strings[869], this.time);
		tag.putLong(StringTable3.strings[871], this.seed);
		// The current clock is stored under this key rather than the sizeOnDisk field, so each
		// write refreshes it.
		tag.putLong(StringTable3.strings[870], AbstractServer.currentTime());
		tag.putString(StringTable3.strings[872], this.worldName);
		tag.putInt(StringTableQ.strings[379], this.saveVersion);
		tag.putInt(StringTable3.strings[873], this.clearWeatherTime);
		tag.putInt(StringTable3.strings[874], this.rainTime);
		tag.putBoolean(StringTable3.strings[875], this.raining);
		tag.putInt(StringTable3.strings[876], this.thunderTime);
		tag.putBoolean(StringTable3.strings[877], this.thundering);
		tag.putBoolean(ExtraStringTable.strings[951], this.hardcore);
		tag.putBoolean(StringTable3.strings[879], this.cheatsEnabled);
		tag.putBoolean(StringTable3.strings[878], this.initialized);
		tag.putDouble(StringTable3.strings[883], this.borderCenterZ);
		tag.putDouble(StringTable3.strings[884], this.borderCenterX);
		tag.putDouble(StringTable3.strings[885], this.worldBorderSize);
		tag.putLong(StringTable3.strings[886], this.startTime);
		tag.putDouble(StringTable3.strings[888], this.borderSafeZone);
		tag.putDouble(StringTable3.strings[889], this.borderDamagePerBlock);
		tag.putDouble(StringTable3.strings[887], this.borderLerpTarget);
		tag.putDouble(StringTable3.strings[890], this.borderWarningDistance);
		tag.putDouble(StringTable3.strings[891], this.borderWarningTime);
		// A null difficulty writes no key, and the tag constructor then reads it back as null.
		if (this.difficulty != null) {
			tag.putByte(StringTable3.strings[881], (byte) this.difficulty.getId());
		}

		tag.putBoolean(StringTable3.strings[882], this.difficultyLocked);
		// The rules are always written, even when the map is empty.
		tag.put(StringTable3.strings[880], this.gameRules.toProperties());
		if (compound != null) {
			tag.put(StringTable3.strings[323], compound);
		}
	}

	public void setBorderDamageBuffer(double size) {
		this.borderSafeZone = size;
	}

	public void setBorderCenterZ(double z) {
		this.borderCenterZ = z;
	}

	public void setBorderCenterX(double x) {
		this.borderCenterX = x;
	}

	public void setBorderSize(double size) {
		this.worldBorderSize = size;
	}

	public void setBorderTransitionTime(long time) {
		this.startTime = time;
	}

	public void setBorderTargetSize(double target) {
		this.borderLerpTarget = target;
	}

	public void setBorderDamageAmount(double damagePerBlock) {
		this.borderDamagePerBlock = damagePerBlock;
	}

	public void setWorldType(BlockMaterial type) {
		this.worldType = type;
	}

	public void setBorderWarningTime(int time) {
		this.borderWarningTime = time;
	}

	public void setAllowCommands(boolean cheatsEnabled) {
		this.cheatsEnabled = cheatsEnabled;
	}

	public void setThunderTime(int thunderTime) {
		this.thunderTime = thunderTime;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public void setHardcore(boolean bl) {
		this.hardcore = bl;
	}

	public void setClearWeatherTime(int clearWeatherTime) {
		this.clearWeatherTime = clearWeatherTime;
	}

	public void setRainTime(int rainTime) {
		this.rainTime = rainTime;
	}

	public void setRaining(boolean raining) {
		this.raining = raining;
	}

	public void setSpawnZ(int z) {
		this.spawnZ = z;
	}

	public void setWorldName(String name) {
		this.worldName = name;
	}

	public void setGameType(GameMode2 type) {
		this.gameType = type;
	}

	public void setBorderWarningDistance(int distance) {
		this.borderWarningDistance = distance;
	}

	/**
	 * Adds nine labelled sections, each computed by a callable that holds this state.
	 */
	public void addToCrashReport(CrashReportCategory crashReport) {
		crashReport.addSection(StringTable3.strings[892], new StatusStringCallable(this));
		crashReport.addSection(StringTable3.strings[893], new DebugInfoCallable(this));
		crashReport.addSection(StringTable3.strings[894], new RendererNameCallable(this));
		crashReport.addSection(StringTable3.strings[895], new ModelKeyCallable(this));
		crashReport.addSection(StringTable3.strings[896], new MemoryUsageCallable(this));
		crashReport.addSection(StringTable3.strings[897], new CounterCallable(this));
		crashReport.addSection(StringTable3.strings[898], new BlockIdInfoCallable(this));
		crashReport.addSection(StringTable3.strings[899], new FlagsInfoCallable(this));
		crashReport.addSection(StringTable3.strings[900], new BlendInfoCallable(this));
	}

	public double getBorderCenterX() {
		return this.borderCenterX;
	}

	public double getBorderCenterZ() {
		return this.borderCenterZ;
	}

	public double getBorderSize() {
		return this.worldBorderSize;
	}

	public double getBorderTargetSize() {
		return this.borderLerpTarget;
	}

	public long getBorderTransitionTime() {
		return this.startTime;
	}

	public double getBorderDamageBuffer() {
		return this.borderSafeZone;
	}

	public double getBorderDamageAmount() {
		return this.borderDamagePerBlock;
	}

	public int getBorderWarningDistance() {
		return this.borderWarningDistance;
	}

	public int getBorderWarningTime() {
		return this.borderWarningTime;
	}

	/**
	 * May be null for a state loaded from a tag without a difficulty key or built by the protected
	 * constructor.
	 */
	public Difficulty getDifficulty() {
		return this.difficulty;
	}
}
