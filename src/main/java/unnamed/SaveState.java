package unnamed;

/**
 * World-level save data. Every constructor first sets the same defaults, and the tag constructor
 * keeps each default when its key is absent or stored with another type.
 */
public class SaveState {

	public static final Difficulty DEFAULT_DIFFICULTY = Difficulty.NORMAL;
	long dayTime;
	long time;
	private long lastPlayed;
	private long sizeOnDisk;
	private long seed;
	private long startTime;
	int spawnX;
	int spawnY;
	int spawnZ;
	int thunderTime;
	private int rainTime;
	int saveVersion;
	private int borderWarningTime;
	private int warningDistance;
	BlockMaterial worldType;
	String playerName;
	private String worldName;
	private PropertyMap2 gameRules;
	private CompoundTag customData;
	GameMode2 gameType;
	private Difficulty difficulty;
	int customDataVersion;
	private double borderCenterZ;
	private double borderCenterX;
	private double worldBorderSize;
	private double borderLerpTarget;
	private double borderSafeZone;
	private double borderDamagePerBlock;
	int ticks;
	private boolean allowCommands;
	private boolean bonusChestEnabled;
	boolean cheatsEnabled;
	boolean thundering;
	boolean initialized;
	boolean raining;
	boolean mapFeatures;

	/**
	 * Reads a state tag. Keys that are missing leave zero, false or null in fields that have no
	 * default.
	 */
	public SaveState(CompoundTag tag) {
		this.worldType = BlockMaterial.NONE;
		this.playerName = DefaultStrings.values[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		// Border defaults: size 6.0E7, centre 0, safe zone 5.0, damage 0.2 per block, warning time
		// 5 and distance 15.
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningTime = 5;
		this.warningDistance = 15;
		this.gameRules = new PropertyMap2();
		this.lastPlayed = tag.getLong(LevelStrings.values[859]);
		if (tag.typeMatches(LevelStrings.values[860], 8)) {
			// An unknown name falls back to NONE. A liquid type is replaced by the variant
			// numbered by the stored int, or 0 when that is absent.
			this.worldType = BlockMaterial.fromName(tag.getString(LevelStrings.values[860]));
			if (this.worldType == null) {
				this.worldType = BlockMaterial.NONE;
			} else if (this.worldType.isLiquid()) {
				int toolId = 0;

				if (tag.typeMatches(LevelStrings.values[861], 99)) {
					toolId = tag.getInt(LevelStrings.values[861]);
				}

				this.worldType = this.worldType.getVariant(toolId);
			}

			// The player name is only read when the world type key is present.
			if (tag.typeMatches(LevelStrings.values[862], 8)) {
				this.playerName = tag.getString(LevelStrings.values[862]);
			}
		}

		this.gameType = GameMode2.fromId(tag.getInt(LevelStrings.values[863]));
		if (tag.typeMatches(LevelStrings.values[864], 99)) {
			this.mapFeatures = tag.getBoolean(LevelStrings.values[864]);
		} else {
			// An older save without this key gets map features on.
			this.mapFeatures = true;
		}

		this.spawnX = tag.getInt(LevelStrings.values[865]);
		this.spawnY = tag.getInt(LevelStrings.values[866]);
		this.spawnZ = tag.getInt(LevelStrings.values[867]);
		this.dayTime = tag.getLong(LevelStrings.values[868]);
		if (tag.typeMatches(LevelStrings.values[869], 99)) {
			this.time = tag.getLong(LevelStrings.values[869]);
		} else {
			// When only dayTime is stored, time starts equal to it.
			this.time = this.dayTime;
		}

		this.sizeOnDisk = tag.getLong(LevelStrings.values[870]);
		this.seed = tag.getLong(LevelStrings.values[871]);
		this.worldName = tag.getString(LevelStrings.values[872]);
		this.saveVersion = tag.getInt(DefaultStrings.values[379]);
		this.rainTime = tag.getInt(LevelStrings.values[873]);
		this.thunderTime = tag.getInt(LevelStrings.values[874]);
		this.initialized = tag.getBoolean(LevelStrings.values[875]);
		this.ticks = tag.getInt(LevelStrings.values[876]);
		this.raining = tag.getBoolean(LevelStrings.values[877]);
		this.thundering = tag.getBoolean(MiscStrings.values[951]);
		if (tag.typeMatches(LevelStrings.values[878], 99)) {
			this.bonusChestEnabled = tag.getBoolean(LevelStrings.values[878]);
		} else {
			// Loaded saves without this key get the bonus chest on, while a new state from
			// properties gets it off.
			this.bonusChestEnabled = true;
		}

		if (tag.typeMatches(LevelStrings.values[879], 99)) {
			this.cheatsEnabled = tag.getBoolean(LevelStrings.values[879]);
		} else {
			// Without a stored value, cheats are on only in CREATIVE.
			this.cheatsEnabled = this.gameType == GameMode2.CREATIVE;
		}

		if (tag.typeMatches(LevelStrings.values[323], 10)) {
			this.customData = tag.getCompound(LevelStrings.values[323]);
			// customDataVersion is read from inside the custom data, so it stays 0 when there is
			// none.
			this.customDataVersion = this.customData.getInt(FileStrings.values[425]);
		}

		if (tag.typeMatches(LevelStrings.values[880], 10)) {
			this.gameRules.loadFrom(tag.getCompound(LevelStrings.values[880]));
		}

		if (tag.typeMatches(LevelStrings.values[881], 99)) {
			// Without this key difficulty stays null, and writeFields then omits it again.
			this.difficulty = Difficulty.fromId(tag.getByte(LevelStrings.values[881]));
		}

		if (tag.typeMatches(LevelStrings.values[882], 1)) {
			this.allowCommands = tag.getBoolean(LevelStrings.values[882]);
		}

		if (tag.typeMatches(LevelStrings.values[883], 99)) {
			this.borderCenterZ = tag.getDouble(LevelStrings.values[883]);
		}

		if (tag.typeMatches(LevelStrings.values[884], 99)) {
			this.borderCenterX = tag.getDouble(LevelStrings.values[884]);
		}

		if (tag.typeMatches(LevelStrings.values[885], 99)) {
			this.worldBorderSize = tag.getDouble(LevelStrings.values[885]);
		}

		if (tag.typeMatches(LevelStrings.values[886], 99)) {
			this.startTime = tag.getLong(LevelStrings.values[886]);
		}

		if (tag.typeMatches(LevelStrings.values[887], 99)) {
			this.borderLerpTarget = tag.getDouble(LevelStrings.values[887]);
		}

		if (tag.typeMatches(LevelStrings.values[888], 99)) {
			this.borderSafeZone = tag.getDouble(LevelStrings.values[888]);
		}

		if (tag.typeMatches(LevelStrings.values[889], 99)) {
			this.borderDamagePerBlock = tag.getDouble(LevelStrings.values[889]);
		}

		if (tag.typeMatches(LevelStrings.values[890], 99)) {
			this.borderWarningTime = tag.getInt(LevelStrings.values[890]);
		}

		if (tag.typeMatches(LevelStrings.values[891], 99)) {
			this.warningDistance = tag.getInt(LevelStrings.values[891]);
		}
	}

	/**
	 * Builds a new world's state. Difficulty starts at DEFAULT_DIFFICULTY and the bonus chest is
	 * off.
	 */
	public SaveState(ItemProperties properties, String name) {
		this.worldType = BlockMaterial.NONE;
		this.playerName = DefaultStrings.values[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningTime = 5;
		this.warningDistance = 15;
		this.gameRules = new PropertyMap2();
		this.applyProperties(properties);
		this.worldName = name;
		this.difficulty = DEFAULT_DIFFICULTY;
		this.bonusChestEnabled = false;
	}

	/**
	 * Copy constructor. customData and gameRules are assigned by reference, so this state and its
	 * source share those objects.
	 */
	public SaveState(SaveState state) {
		this.worldType = BlockMaterial.NONE;
		this.playerName = DefaultStrings.values[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningTime = 5;
		this.warningDistance = 15;
		this.gameRules = new PropertyMap2();
		this.lastPlayed = state.lastPlayed;
		this.worldType = state.worldType;
		this.playerName = state.playerName;
		this.gameType = state.gameType;
		this.mapFeatures = state.mapFeatures;
		this.spawnX = state.spawnX;
		this.spawnY = state.spawnY;
		this.spawnZ = state.spawnZ;
		this.dayTime = state.dayTime;
		this.time = state.time;
		this.sizeOnDisk = state.sizeOnDisk;
		this.seed = state.seed;
		this.customData = state.customData;
		this.customDataVersion = state.customDataVersion;
		this.worldName = state.worldName;
		this.saveVersion = state.saveVersion;
		this.thunderTime = state.thunderTime;
		this.initialized = state.initialized;
		this.ticks = state.ticks;
		this.raining = state.raining;
		this.thundering = state.thundering;
		this.cheatsEnabled = state.cheatsEnabled;
		this.bonusChestEnabled = state.bonusChestEnabled;
		this.gameRules = state.gameRules;
		this.difficulty = state.difficulty;
		this.allowCommands = state.allowCommands;
		this.borderCenterZ = state.borderCenterZ;
		this.borderCenterX = state.borderCenterX;
		this.worldBorderSize = state.worldBorderSize;
		this.startTime = state.startTime;
		this.borderLerpTarget = state.borderLerpTarget;
		this.borderSafeZone = state.borderSafeZone;
		this.borderDamagePerBlock = state.borderDamagePerBlock;
		this.warningDistance = state.warningDistance;
		this.borderWarningTime = state.borderWarningTime;
	}

	/**
	 * Only the defaults are set. gameType and difficulty stay null, and writeFields calls
	 * gameType.getId().
	 */
	protected SaveState() {
		this.worldType = BlockMaterial.NONE;
		this.playerName = DefaultStrings.values[16];
		this.borderCenterZ = 0.0;
		this.borderCenterX = 0.0;
		this.worldBorderSize = 6.0E7;
		this.startTime = 0L;
		this.borderLerpTarget = 0.0;
		this.borderSafeZone = 5.0;
		this.borderDamagePerBlock = 0.2;
		this.borderWarningTime = 5;
		this.warningDistance = 15;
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

	public int getThunderTime() {
		return this.thunderTime;
	}

	public int getRainTime() {
		return this.rainTime;
	}

	public boolean isMapFeatures() {
		return this.mapFeatures;
	}

	public boolean isDifficultyLocked() {
		return this.allowCommands;
	}

	public boolean isBonusChestEnabled() {
		return this.bonusChestEnabled;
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

	public String getPlayerName() {
		return this.playerName;
	}

	public BlockMaterial getTerrainType() {
		return this.worldType;
	}

	public boolean isThundering() {
		return this.thundering;
	}

	public int getClearWeatherTime() {
		return this.ticks;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public boolean isRaining() {
		return this.raining;
	}


	public PropertyMap2 getGameRules() {
		return this.gameRules;
	}

	public void setSaveVersion(int version) {
		this.saveVersion = version;
	}

	public void setMapFeaturesEnabled(boolean bl) {
		this.mapFeatures = bl;
	}

	/**
	 * Copies the three coordinates; the position object is not kept.
	 */
	public void setSpawnPoint(BlockPos pos) {
		this.spawnX = pos.getX();
		this.spawnY = pos.getY();
		this.spawnZ = pos.getZ();
	}

	public void setAllowCommands(boolean allowCommands) {
		this.allowCommands = allowCommands;
	}

	public void setBonusChestEnabled(boolean bl) {
		this.bonusChestEnabled = bl;
	}

	public void setRaining(boolean bl) {
		this.raining = bl;
	}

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
	 * Overwrites only these fields; world name, spawn and difficulty are left as they are.
	 */
	public void applyProperties(ItemProperties properties) {
		this.lastPlayed = properties.getSeed();
		this.gameType = properties.getMaterial();
		this.mapFeatures = properties.isSolid();
		this.thundering = properties.isTransparent();
		this.worldType = properties.getTool();
		this.playerName = properties.getDisplayName();
		this.cheatsEnabled = properties.isGlowing();
	}

	/**
	 * Writes the fields together with this state's own custom data.
	 */
	public CompoundTag toTag() {
		CompoundTag compound = new CompoundTag();
		this.writeFields(compound, this.customData);
		return compound;
	}

	/**
	 * Writes the given tag in place of this state's custom data; a null tag leaves the custom data
	 * key out.
	 */
	public CompoundTag toTag(CompoundTag tag) {
		CompoundTag compound = new CompoundTag();
		this.writeFields(compound, tag);
		return compound;
	}

	/**
	 * Fields go into the first argument. The second is stored under the custom data key only when
	 * it is not null.
	 */
	private void writeFields(CompoundTag tag, CompoundTag compound) {
		tag.putLong(LevelStrings.values[859], this.lastPlayed);
		tag.putString(LevelStrings.values[860], this.worldType.getName());
		// The tier is stored so that loading can pick the same variant of a liquid world type.
		tag.putInt(LevelStrings.values[861], this.worldType.getTier());
		tag.putString(LevelStrings.values[862], this.playerName);
		tag.putInt(LevelStrings.values[863], this.gameType.getId());
		tag.putBoolean(LevelStrings.values[864], this.mapFeatures);
		tag.putInt(LevelStrings.values[865], this.spawnX);
		tag.putInt(LevelStrings.values[866], this.spawnY);
		tag.putInt(LevelStrings.values[867], this.spawnZ);
		tag.putLong(LevelStrings.values[868], this.dayTime);
		tag.putLong(LevelStrings.values[869], this.time);
		tag.putLong(LevelStrings.values[871], this.seed);
		tag.putLong(LevelStrings.values[870], AbstractServer.currentTime());
		tag.putString(LevelStrings.values[872], this.worldName);
		tag.putInt(DefaultStrings.values[379], this.saveVersion);
		tag.putInt(LevelStrings.values[873], this.rainTime);
		tag.putInt(LevelStrings.values[874], this.thunderTime);
		tag.putBoolean(LevelStrings.values[875], this.initialized);
		tag.putInt(LevelStrings.values[876], this.ticks);
		tag.putBoolean(LevelStrings.values[877], this.raining);
		tag.putBoolean(MiscStrings.values[951], this.thundering);
		tag.putBoolean(LevelStrings.values[879], this.cheatsEnabled);
		tag.putBoolean(LevelStrings.values[878], this.bonusChestEnabled);
		tag.putDouble(LevelStrings.values[883], this.borderCenterZ);
		tag.putDouble(LevelStrings.values[884], this.borderCenterX);
		tag.putDouble(LevelStrings.values[885], this.worldBorderSize);
		tag.putLong(LevelStrings.values[886], this.startTime);
		tag.putDouble(LevelStrings.values[888], this.borderSafeZone);
		tag.putDouble(LevelStrings.values[889], this.borderDamagePerBlock);
		tag.putDouble(LevelStrings.values[887], this.borderLerpTarget);
		tag.putDouble(LevelStrings.values[890], this.borderWarningTime);
		tag.putDouble(LevelStrings.values[891], this.warningDistance);
		// Difficulty is written only when set, which keeps a null difficulty null after a reload.
		if (this.difficulty != null) {
			tag.putByte(LevelStrings.values[881], (byte) this.difficulty.getId());
		}

		tag.putBoolean(LevelStrings.values[882], this.allowCommands);
		// Game rules are always written, even when empty.
		tag.put(LevelStrings.values[880], this.gameRules.toProperties());
		if (compound != null) {
			tag.put(LevelStrings.values[323], compound);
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

	public void setWorldBorderSize(double size) {
		this.worldBorderSize = size;
	}

	public void setStartTime(long time) {
		this.startTime = time;
	}

	public void setBorderTargetSize(double target) {
		this.borderLerpTarget = target;
	}

	public void setBorderDamagePerBlock(double damagePerBlock) {
		this.borderDamagePerBlock = damagePerBlock;
	}

	public void setWorldType(BlockMaterial type) {
		this.worldType = type;
	}

	public void setWarningDistance(int distance) {
		this.warningDistance = distance;
	}

	public void setCheatsEnabled(boolean cheatsEnabled) {
		this.cheatsEnabled = cheatsEnabled;
	}

	public void setClearWeatherTime(int ticks) {
		this.ticks = ticks;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public void setThundering(boolean bl) {
		this.thundering = bl;
	}

	public void setRainTime(int rainTime) {
		this.rainTime = rainTime;
	}

	public void setThunderTime(int thunderTime) {
		this.thunderTime = thunderTime;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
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

	public void setBorderWarningTime(int time) {
		this.borderWarningTime = time;
	}

	/**
	 * Every crash report section reads from this same state.
	 */
	public void addToCrashReport(CrashReportCategory crashReport) {
		crashReport.addSection(LevelStrings.values[892], new StatusStringCallable(this));
		crashReport.addSection(LevelStrings.values[893], new DebugInfoCallable(this));
		crashReport.addSection(LevelStrings.values[894], new RendererNameCallable(this));
		crashReport.addSection(LevelStrings.values[895], new ModelKeyCallable(this));
		crashReport.addSection(LevelStrings.values[896], new MemoryUsageCallable(this));
		crashReport.addSection(LevelStrings.values[897], new CounterCallable(this));
		crashReport.addSection(LevelStrings.values[898], new BlockIdInfoCallable(this));
		crashReport.addSection(LevelStrings.values[899], new FlagsInfoCallable(this));
		crashReport.addSection(LevelStrings.values[900], new BlendInfoCallable(this));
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

	public int getBorderWarningTime() {
		return this.borderWarningTime;
	}

	public int getWarningDistance() {
		return this.warningDistance;
	}

	public Difficulty getDifficulty() {
		return this.difficulty;
	}
}
