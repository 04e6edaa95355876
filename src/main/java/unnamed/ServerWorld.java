package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerWorld extends World implements TaskScheduler2 {
	private final Map<UUID, Entity> entitiesByUuid;
	/**
	 * Filled and emptied within a single tickUpdates call; it holds tasks only while that call
	 * runs.
	 */
	private final List<ScheduledTick2> readyTicks;
	/**
	 * createChunkProvider stores the same object here and in chunkSource.
	 */
	public CachingChunkProvider chunkProvider;
	private final Tracker entityTracker;
	private static final Logger LOGGER = LogManager.getLogger();
	private final PendingUpdateQueue[] pendingUpdates;
	private static final List<WeightedStackEntry> spawnEntries = Lists.newArrayList(
			new WeightedStackEntry[] {
					new WeightedStackEntry(Items.bread, 0, 1, 3, 10),
					new WeightedStackEntry(Item.getByKey(Registry.planks), 0, 1, 3, 10),
					new WeightedStackEntry(Item.getByKey(Registry.blockRedstoneOre), 0, 1, 3, 10),
					new WeightedStackEntry(Items.ironIngot, 0, 1, 1, 3),
					new WeightedStackEntry(Items.ironPickaxe, 0, 1, 1, 5),
					new WeightedStackEntry(Items.ironSword, 0, 1, 1, 3),
					new WeightedStackEntry(Items.SADDLE, 0, 1, 1, 5),
					new WeightedStackEntry(Items.ARROW, 0, 2, 3, 5),
					new WeightedStackEntry(Items.stick, 0, 2, 3, 3),
					new WeightedStackEntry(Item.getByKey(Registry.blockLog2), 0, 1, 3, 10), });
	private int idleTicks;
	private final MobSpawner villageCollection;
	/**
	 * Always 0 or 1; selects which pendingUpdates queue takes new block events.
	 */
	private int activeQueueIndex;
	/**
	 * Holds exactly the same tasks as scheduledTicks. The set gives cheap duplicate checks, and
	 * tickUpdates throws if the two sizes ever differ.
	 */
	private final Set<ScheduledTick2> scheduledTickSet = Sets.newHashSet();
	protected final PatrolSpawner structureManager;
	/**
	 * Ordered, so first() yields the next task to run in tickUpdates.
	 */
	private final TreeSet<ScheduledTick2> scheduledTicks = new TreeSet<ScheduledTick2>();
	private boolean allPlayersSleeping;
	private final PortalTeleporter mobSpawner;
	private final PlayerChunkMap raidManager;
	private final AbstractServer server;
	public boolean saveEnabled;
	/**
	 * True while computeSpawnPosition searches for a spawn, so chunk lookups load real chunks.
	 */
	private boolean findingSpawnPoint;

	/**
	 * Events scheduled while a queue is being walked go to the other queue. The loop then repeats,
	 * so chains of events all finish within this call.
	 */
	private void processPendingUpdates() {
		// Two queues are swapped so events added while processing land in the other one
		while (!this.pendingUpdates[this.activeQueueIndex].isEmpty()) {
			int queueIndex = this.activeQueueIndex;
			this.activeQueueIndex ^= 1;
			for (BlockSnapshot snapshot : this.pendingUpdates[queueIndex]) {
				// Broadcast only to players within 64 blocks, and only when the block accepted the
				// event.
				if (this.applyBlockEvent(snapshot)) {
					server.getPlayerList()
							.sendToNearbyPlayers(snapshot.getPos().getX(), snapshot.getPos().getY(),
									snapshot.getPos().getZ(), 64.0, this.dimension.getDimensionId(),
									new PowerSource(snapshot.getPos(), snapshot.getBlock(), snapshot.getPriority(),
											snapshot.getData()));
				}
			}
			// Cleared only after the walk, so the for-each never sees its own list change.
			this.pendingUpdates[queueIndex]
					.clear();
		}
	}

	private boolean canSpawnEntities() {
		return this.server.isOnlineMode();
	}

	public PortalTeleporter getDefaultTeleporter() {
		return this.mobSpawner;
	}

	public SpawnEntry findStructure(EnumCreatureType creatureType, BlockPos pos) {
		// Returns null when there is no spawn list or the list is empty.
		List list = this.getChunkSource().findSpawns(creatureType, pos);
		return list != null && !list.isEmpty()
				? (SpawnEntry) WeightedRandom.selectWeightedRandom(this.random, list)
				: null;
	}

	protected void wakeAllPlayers() {
		this.allPlayersSleeping = false;
		for (PlayerEntity player : this.players) {
			if (player.isSleeping()) {
				player.wakeUpPlayer(false, false, true);
			}
		}
		this.resetWeather();
	}

	protected void findSpawnPoint() {
		// Tries up to 10 spots and stops at the first one where placement succeeds.
		LootChestFeature generator = new LootChestFeature(spawnEntries, 10);
		for (int i = 0; i < 10; ++i) {
			// nextInt(6) - nextInt(6) ranges over -5..5, so every try lands within 5 blocks of
			// spawn on each axis.
			int x = this.worldInfo.getSpawnX() + this.random.nextInt(6) - this.random.nextInt(6);
			int z = this.worldInfo.getSpawnZ() + this.random.nextInt(6) - this.random.nextInt(6);
			PackedVec3 pos = this.getTopSolid(new BlockPos(x, 0, z)).up();
			if (generator.place(this, this.random, pos)) {
				break;
			}
		}
	}

	private void setDefaultGameRules() {
		this.worldInfo.setMapFeaturesEnabled(false);
		this.worldInfo.setAllowCommands(true);
		this.worldInfo.setRaining(false);
		this.worldInfo.setThundering(false);
		this.worldInfo.setClearWeatherTime(1000000000);
		this.worldInfo.setWorldTime(6000L);
		this.worldInfo.setGameType(GameMode2.SURVIVAL);
		this.worldInfo.setHardcore(false);
		this.worldInfo.setDifficulty(Difficulty.NORMAL);
		this.worldInfo.setDifficultyLocked(true);
		// Runs only for WOOD terrain, from saveAndTick on the first save.
		this.getGameRules().setValue(StringTable.strings[0x10c5 & ~0x353f],
				StringTable.strings[0x970 & 0x2530]);
	}

	@Override
	protected int getUpdateRadius() {
		return this.server.getPlayerList().getViewDistance();
	}

	@Override
	public World initWorld() {
		// mapStorage must exist before the village and scoreboard data can be loaded from it.
		this.mapStorage = new MapStorage(this.saveFormat);
		String dataName = VillageManager.getDataName(this.dimension);
		VillageManager storedVillages = (VillageManager) this.mapStorage.loadData(VillageManager.class, dataName);
		// A new VillageManager is registered so that later saves write it. A stored one only needs
		// its world reattached.
		if (storedVillages == null) {
			this.villageManager = new VillageManager(this);
			this.mapStorage.setData(dataName, this.villageManager);
		} else {
			this.villageManager = storedVillages;
			this.villageManager.setWorld(this);
		}
		this.scoreboard = new ServerScoreboard(this.server);
		ScoreboardSaver saver = (ScoreboardSaver) this.mapStorage.loadData(ScoreboardSaver.class,
				StringTableQ.strings[~0x79f3 & 0xa85]);
		if (saver == null) {
			saver = new ScoreboardSaver();
			this.mapStorage.setData(StringTableQ.strings[~0x757b & 0x627c], saver);
		}
		saver.setScoreboard(this.scoreboard);
		((ServerScoreboard) this.scoreboard).setSaver(saver);
		this.getWorldBorder().setCenter(this.worldInfo.getBorderCenterX(),
				this.worldInfo.getBorderCenterZ());
		this.getWorldBorder().setDamagePerBlock(this.worldInfo.getBorderDamageAmount());
		this.getWorldBorder().setDamageBuffer(this.worldInfo.getBorderDamageBuffer());
		this.getWorldBorder().setWarningTime(this.worldInfo.getBorderWarningTime());
		this.getWorldBorder().setWarningDistance(this.worldInfo.getBorderWarningDistance());
		// A positive transition time resumes a border move toward the target size. Otherwise the
		// saved size applies at once.
		if (this.worldInfo.getBorderTransitionTime() > 0L) {
			this.getWorldBorder().lerpSize(this.worldInfo.getBorderSize(),
					this.worldInfo.getBorderTargetSize(), this.worldInfo.getBorderTransitionTime());
		} else {
			this.getWorldBorder().setSize(this.worldInfo.getBorderSize());
		}
		return this;
	}

	@Override
	public void updateEntityPosition(Entity entity, boolean flag) {
		// The entity is discarded but still passed to super.spawnEntity.
		if (!this.isPeacefulSpawnDisabled()
				&& (entity instanceof BreedableAnimal || entity instanceof WaterMob)) {
			entity.setDead();
		}
		if (!this.canSpawnEntities() && entity instanceof ExtendedMob) {
			entity.setDead();
		}
		super.updateEntityPosition(entity, flag);
	}

	public void saveWorld(boolean flag, DownloadListener progress) {
		// Nothing is saved or unloaded unless the chunk source reports it can unload.
		if (this.chunkSource.canUnload()) {
			if (progress != null) {
				progress.setDescription(StringTable3.strings[0x399 & 0x339b]);
			}
			this.saveLevelData();
			if (progress != null) {
				progress.setStatus(StringTable3.strings[0xbfe & 0x539b]);
			}
			this.chunkSource.canGenerate(flag, progress);
			for (Chunk chunk : (ArrayList<Chunk>) (ArrayList) Lists.newArrayList(this.chunkProvider.getLoadedChunks())) {
				// Loaded chunks that raidManager no longer holds are queued for unload.
				if (chunk != null && !this.raidManager.hasChunk(chunk.chunkX, chunk.chunkZ)) {
					this.chunkProvider.scheduleChunkUnload(chunk.chunkX, chunk.chunkZ);
				}
			}
		}
	}

	@Override
	protected void notifyEntityRemoved(Entity entity) {
		super.notifyEntityRemoved(entity);
		this.entityById.remove(entity.getEntityId());
		this.entitiesByUuid.remove(entity.getUniqueID());
		// Parts are removed by their own ids, mirroring addEntityToTracking.
		Entity[] parts = entity.getParts();
		if (parts != null) {
			for (int i = 0; i < parts.length; ++i) {
				this.entityById.remove(parts[i].getEntityId());
			}
		}
	}

	private boolean applyBlockEvent(BlockSnapshot snapshot) {
		BlockState2 state = this.getBlockState(snapshot.getPos());
		// The event applies only if the same block is still at the position; otherwise it is
		// dropped.
		return state.getBlock() == snapshot.getBlock()
				&& state.getBlock().eventReceived(this, snapshot.getPos(), state, snapshot.getPriority(),
						snapshot.getData());
	}

	public void flushChunks() {
		if (this.chunkSource.canUnload()) {
			this.chunkSource.saveAll();
		}
	}

	private void computeSpawnPosition(ItemProperties settings) {
		if (!this.dimension.isSurfaceWorld()) {
			// Non-surface worlds use a fixed spawn, with no search.
			this.worldInfo.setSpawnPoint(new BlockPos(0, this.dimension.getHeightLimit(), 0));
		} else if (this.worldInfo.getTerrainType() != BlockMaterial.WOOD) {
			this.findingSpawnPoint = true;
			BiomeSource biomeSource = this.dimension.getBiomeSource();
			List list = biomeSource.getBiomeList();
			// Seeded from the world seed, so one seed always gives the same search path.
			Random random = new Random(this.getSeed());
			BlockPos pos = biomeSource.findBiomePosition(0, 0, 256, list, random);
			int x = 0;
			int y = this.dimension.getHeightLimit();
			int z = 0;
			if (pos != null) {
				x = pos.getX();
				z = pos.getZ();
			} else {
				LOGGER.warn(StringTable3.strings[0x279c & 0x1bd8]);
			}
			int attempts = 0;
			// Random walk in steps of -63..63 per axis, capped at 1000 tries. After the cap, the
			// last x and z are used even if not valid.
			while (!this.dimension.isValidSpawn(x, z)) {
				x += random.nextInt(64) - random.nextInt(64);
				z += random.nextInt(64) - random.nextInt(64);
				++attempts;
				if (attempts == 1000) {
					break;
				}
			}
			this.worldInfo.setSpawnPoint(new BlockPos(x, y, z));
			this.findingSpawnPoint = false;
			if (settings.isHidden()) {
				this.findSpawnPoint();
			}
		} else {
			this.worldInfo.setSpawnPoint(BlockPos.ZERO.up());
		}
	}

	@Override
	public List<ScheduledTick2> getTicksInArea(BoundingBox box, boolean remove) {
		// Stays null when no task matches, so callers must handle a null result.
		List list = null;
		for (int i = 0; i < 2; ++i) {
			Iterator iterator;
			if (i == 0) {
				iterator = this.scheduledTicks.iterator();
			} else {
				iterator = this.readyTicks.iterator();
			}
			while (iterator.hasNext()) {
				ScheduledTick2 task = (ScheduledTick2) iterator.next();
				BlockPos position = task.position;
				// Half-open box on X and Z (min inclusive, max exclusive); Y is not checked.
				if (position.getX() >= box.minX && position.getX() < box.maxX && position.getZ() >= box.minZ
						&& position.getZ() < box.maxZ) {
					if (remove) {
						// Removing from scheduledTickSet as well keeps it in step with
						// scheduledTicks.
						this.scheduledTickSet.remove(task);
						iterator.remove();
					}
					if (list == null) {
						list = Lists.newArrayList();
					}
					list.add(task);
				}
			}
		}
		return list;
	}

	protected void saveLevelData() {
		// Border state is copied into worldInfo before writing; initWorld reads these same fields
		// back.
		this.checkSessionLock();
		this.worldInfo.setBorderCenterX(this.getWorldBorder().getCenterX());
		this.worldInfo.setBorderCenterZ(this.getWorldBorder().getCenterZ());
		this.worldInfo.setBorderSize(this.getWorldBorder().getCurrentSize());
		this.worldInfo.setBorderDamageAmount(this.getWorldBorder().getDamagePerBlock());
		this.worldInfo.setBorderDamageBuffer(this.getWorldBorder().getDamageBuffer());
		this.worldInfo.setBorderWarningTime(this.getWorldBorder().getWarningTime());
		this.worldInfo.setBorderWarningDistance(this.getWorldBorder().getWarningDistance());
		this.worldInfo.setBorderTransitionTime(this.getWorldBorder().getTimeRemaining());
		this.worldInfo.setBorderTargetSize(this.getWorldBorder().getTargetSize());
		this.saveFormat.writeState(this.worldInfo,
				this.server.getPlayerList().getPlayerData());
		this.mapStorage.saveAllData();
	}

	public Tracker getEntityTracker() {
		return this.entityTracker;
	}

	@Override
	public void updateAllPlayersSleepingFlag() {
		this.allPlayersSleeping = false;
		if (!this.players.isEmpty()) {
			int spectators = 0;
			int sleeping = 0;
			for (PlayerEntity player : this.players) {
				if (player.isSpectator()) {
					++spectators;
					continue;
				}
				if (!player.isSleeping()) {
					continue;
				}
				++sleeping;
			}
			// Spectators are left out of the count. Example: 5 players, 1 spectator and 4 sleeping
			// gives true. sleeping > 0 keeps a spectators-only world from counting as all asleep.
			this.allPlayersSleeping = sleeping > 0 && sleeping >= this.players.size() - spectators;
		}
	}

	@Override
	public boolean addEntityToWorld(Entity entity) {
		if (super.spawnEntity(entity)) {
			// New entities are announced to players within 512 blocks.
			this.server.getPlayerList().sendToNearbyPlayers(entity.posX, entity.posY, entity.posZ, 512.0, this.dimension.getDimensionId(), new EntityLocation(entity));
			return true;
		}
		return false;
	}

	public Entity getEntityByUuid(UUID uuid) {
		return this.entitiesByUuid.get(uuid);
	}

	@Override
	public ListenableFuture<Object> submit(Runnable runnable) {
		return this.server.submit(runnable);
	}

	public void clearChunkCache() {
		this.chunkSource.saveAll();
		this.saveFormat.flush();
	}

	@Override
	protected void updateWeather() {
		// Read before super runs, so a thunder change made by super can be detected.
		boolean wasThundering = this.isThundering();
		super.updateWeather();
		if (this.prevRainStrength != this.rainStrength) {
			this.server.getPlayerList().sendPacketToDimension(new PacketEvent(7, this.rainStrength), this.dimension.getDimensionId());
		}
		if (this.prevThunderStrength != this.thunderStrength) {
			this.server.getPlayerList().sendPacketToDimension(new PacketEvent(8, this.thunderStrength), this.dimension.getDimensionId());
		}
		// A change in thunder state goes to every player, followed by both strengths. Plain
		// strength changes reach only this dimension.
		if (wasThundering != this.isThundering()) {
			if (wasThundering) {
				this.server.getPlayerList().sendToAll(new PacketEvent(2, 0.0f));
			} else {
				this.server.getPlayerList().sendToAll(new PacketEvent(1, 0.0f));
			}
			this.server.getPlayerList().sendToAll(new PacketEvent(7, this.rainStrength));
			this.server.getPlayerList().sendToAll(new PacketEvent(8, this.thunderStrength));
		}
	}

	protected BlockPos findNearbyEntityPos(BlockPos pos) {
		BlockPos topPos = this.getPrecipitationHeightPos(pos);
		// Searches from the precipitation height down to sea level, widened by 3 on every axis,
		// for living entities under open sky. With none found, topPos is returned.
		AxisBox area = new AxisBox(topPos, new BlockPos(topPos.getX(), this.getSeaLevel(), topPos.getZ())).grow(3.0, 3.0, 3.0);
		List list = this.getEntitiesWithinAABB(LivingEntity.class, area,
				new SpawnFilter(this));
		return !list.isEmpty() ? ((LivingEntity) list.get(this.random.nextInt(list.size()))).getPosition() : topPos;
	}

	@Override
	public void tickWorld() {
		super.tickWorld();
		if (this.worldInfo.isHardcore()
				&& this.getDifficulty() != Difficulty.HARD) {
			this.worldInfo.setDifficulty(Difficulty.HARD);
		}
		this.dimension.getBiomeSource().clearCache();
		// Skipping the night rounds world time up to the next multiple of 24000. Example: 30000
		// becomes 54000 - 6000 = 48000.
		if (this.canSkipNight()) {
			if (this.getGameRules().getBoolean(StringTable.strings[0x52c0 & 0xc1])) {
				long l = this.worldInfo.getWorldTime() + 24000L;
				this.worldInfo.setWorldTime(l - l % 24000L);
			}
			this.wakeAllPlayers();
		}
		this.profiler.beginSection(DialogMessages.strings[0x257f & 0x412f]);
		if (this.getGameRules().getBoolean(DialogMessages.strings[0x4cf & ~0x5730])
				&& this.worldInfo.getTerrainType() != BlockMaterial.WOOD) {
			// The last flag is true on one tick in every 400.
			this.villageCollection.spawnCreatures(this, this.allowMonsters, this.allowAnimals,
					this.worldInfo.getDayTime() % 400L == 0L);
		}
		this.profiler.endStartSection(StringTable3.strings[~0x6476 & 0x438d]);
		this.chunkSource.isLoading();
		int thunderLevel = this.calculateSkylightSubtracted(1.0f);
		if (thunderLevel != this.getSkylightSubtracted()) {
			this.setSkylightSubtracted(thunderLevel);
		}
		// Day time advances every tick; world time advances only when the game rule is on.
		this.worldInfo.setDayTime(this.worldInfo.getDayTime() + 1L);
		if (this.getGameRules().getBoolean(StringTable.strings[~0x6f0f & 0xc9])) {
			this.worldInfo.setWorldTime(this.worldInfo.getWorldTime() + 1L);
		}
		this.profiler.endStartSection(StringTable3.strings[0x38e & 0xf8b]);
		this.tickUpdates(false);
		this.profiler.endStartSection(StringTable3.strings[0x7ab & 0x5b9b]);
		this.updateChunksAndSpawns();
		this.profiler.endStartSection(StringTable3.strings[0x7fc & ~0x6c71]);
		this.raidManager.updatePlayers();
		this.profiler.endStartSection(DialogMessages.strings[0xbc1 & ~0x6cbc]);
		this.villageManager.tick();
		this.structureManager.tick();
		this.profiler.endStartSection(StringTable3.strings[0x63cf & 0xb8d]);
		this.mobSpawner.cleanPortalCache(this.getTotalWorldTime());
		this.profiler.endSection();
		// Runs last, so block events raised during this tick's updates are sent in the same tick.
		this.processPendingUpdates();
	}

	public PlayerChunkMap getRaidManager() {
		return this.raidManager;
	}

	@Override
	public Explosion createExplosionFull(Entity entity, double x, double y, double z, float strength, boolean causesFire,
			boolean damagesTerrain) {
		Explosion explosion = new Explosion(this, entity, x, y, z, strength, causesFire, damagesTerrain);
		explosion.calculateExplosion();
		explosion.doExplosion(false);
		// With damagesTerrain false, the block list is cleared before it is sent.
		if (!damagesTerrain) {
			explosion.clearAffectedBlocks();
		}
		for (PlayerEntity player : this.players) {
			// Only players closer than 64 blocks (64 squared is 4096) get the explosion packet.
			// Every player is cast to EntityPlayerMP.
			if (player.getDistanceSq(x, y, z) >= 4096.0) {
				continue;
			}
			((EntityPlayerMP) player).connection.sendPacket(new Blueprint(x, y, z, strength,
					explosion.getAffectedBlocks(), explosion.getAffectedPlayers().get(player)));
		}
		return explosion;
	}

	@Override
	public boolean isBlockTickPending(BlockPos pos, Block block) {
		ScheduledTick2 task = new ScheduledTick2(pos, block);
		// Only readyTicks is consulted.
		return this.readyTicks.contains(task);
	}

	public AbstractServer getServer() {
		return this.server;
	}

	public boolean forcesChunkLoading() {
		return this.findingSpawnPoint;
	}

	public CachingChunkProvider getChunkProvider() {
		return this.chunkProvider;
	}

	@Override
	protected void notifyEntityAdded(Entity entity) {
		super.notifyEntityAdded(entity);
		this.entityById.put(entity.getEntityId(), entity);
		this.entitiesByUuid.put(entity.getUniqueID(), entity);
		Entity[] parts = entity.getParts();
		if (parts != null) {
			for (int i = 0; i < parts.length; ++i) {
				// Parts are stored under their own ids, so a lookup by part id returns the part
				// itself.
				this.entityById.put(parts[i].getEntityId(), parts[i]);
			}
		}
	}

	public void spawnParticles(ParticleType particleType, double x, double y, double z, int count, double offsetX,
			double offsetY, double offsetZ, double speed, int... arguments) {
		this.sendParticlesNearby(particleType, false, x, y, z, count, offsetX, offsetY, offsetZ, speed, arguments);
	}

	public ServerWorld(AbstractServer server, SaveFormat worldView, SaveState settings, int dimension,
			Profiler gameMode) {
		super(worldView, settings, WorldProvider.createProvider(dimension),
				gameMode, false);
		this.entitiesByUuid = Maps.newHashMap();
		this.villageCollection = new MobSpawner();
		this.structureManager = new PatrolSpawner(this);
		this.pendingUpdates = new PendingUpdateQueue[] {new PendingUpdateQueue(), new PendingUpdateQueue()};
		this.readyTicks = Lists.newArrayList();
		this.server = server;
		this.entityTracker = new Tracker(this);
		this.raidManager = new PlayerChunkMap(this);
		// createChunkProvider reads this.provider, which is initialised here before the chunk
		// source is built.
		this.dimension.initWorld(this);
		this.chunkSource = this.createChunkSource();
		this.mobSpawner = new PortalTeleporter(this);
		this.updateSkylightSubtracted();
		this.calculateInitialWeather();
		this.getWorldBorder().setAbsoluteMaxSize(server.getMaxWorldSize());
	}

	public void resetIdleTicks() {
		this.idleTicks = 0;
	}

	@Override
	public void addBlockEvent(BlockPos pos, Block block, int eventId, int eventParam) {
		BlockSnapshot snapshot = new BlockSnapshot(pos, block, eventId, eventParam);
		// A snapshot equal to one already in the active queue is dropped.
		for (BlockSnapshot queued : this.pendingUpdates[this.activeQueueIndex]) {
			if (queued.equals(snapshot)) {
				return;
			}
		}
		this.pendingUpdates[this.activeQueueIndex].add(snapshot);
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay, int priority) {
		ScheduledTick2 task = new ScheduledTick2(pos, block);
		int range = 0;
		// While restoring, double-sided blocks update at once if 8 blocks around them are loaded,
		// and are dropped otherwise. Other non-air blocks get their delay forced to 1.
		if (this.inBlockTick && block.getMaterial() != Material.AIR) {
			if (block.isDoubleSided()) {
				int loadRange = 8;
				if (this.isAreaLoaded(
						task.position.offset(-loadRange, -loadRange, -loadRange),
						task.position.offset(loadRange, loadRange, loadRange))) {
					BlockState2 state = this.getBlockState(task.position);
					if (state.getBlock().getMaterial() != Material.AIR
							&& state.getBlock() == task.getBlock()) {
						state.getBlock().updateTick(this, task.position, state, this.random);
					}
				}
				return;
			}
			delay = 1;
		}
		// With range 0, only the block's own position must be loaded. Otherwise the tick is
		// dropped.
		if (this.isAreaLoaded(pos.offset(-range, -range, -range),
				pos.offset(range, range, range))) {
			// Air tasks get no scheduled time.
			if (block.getMaterial() != Material.AIR) {
				task.withScheduledTime(delay + this.worldInfo.getDayTime());
				task.setPriority(priority);
			}
			// A task equal to one already queued is not added again.
			if (!this.scheduledTickSet.contains(task)) {
				this.scheduledTickSet.add(task);
				this.scheduledTicks.add(task);
			}
		}
	}

	private boolean isPeacefulSpawnDisabled() {
		return this.server.isPvpEnabled();
	}

	@Override
	public void scheduleUpdate(BlockPos pos, Block block, int delay) {
		this.scheduleTick(pos, block, delay, 0);
	}

	public boolean canSkipNight() {
		if (!this.allPlayersSleeping || this.isRemote) {
			return false;
		}
		for (PlayerEntity player : this.players) {
			// Also requires every non-spectator to be fully asleep, not just in bed.
			if (player.isSpectator() || player.isSleepingLong()) continue;
			return false;
		}
		return true;
	}

	public boolean isStructureAt(EnumCreatureType creatureType, SpawnEntry entry, BlockPos pos) {
		List list = this.getChunkSource().findSpawns(creatureType, pos);
		return list != null && !list.isEmpty() && list.contains(entry);
	}

	public BlockPos getSpawnCoordinate() {
		return this.dimension.getSpawnPoint();
	}

	@Override
	public List<ScheduledTick2> getChunkTicks(Chunk chunk, boolean remove) {
		ChunkPos chunkPos = chunk.getChunkPosition();
		// For chunkX 3 this gives X 46..64 (64 exclusive). The range reaches 2 blocks below the
		// chunk's low edge and stops at its high edge; Z works the same way.
		int minX = (chunkPos.chunkX << 4) - 2;
		int maxX = minX + 16 + 2;
		int minZ = (chunkPos.chunkZ << 4) - 2;
		return this.getTicksInArea(new BoundingBox(minX, 0, minZ, maxX, 256, minZ + 16 + 2),
				remove);
	}

	@Override
	protected void updateChunksAndSpawns() {
		super.updateChunksAndSpawns();
		if (this.worldInfo.getTerrainType() == BlockMaterial.WOOD) {
			// WOOD terrain only updates chunks, with no random block ticks, weather or spreading.
			for (ChunkPos chunkPos : this.activeChunkCoords) {
				this.getChunkAt(chunkPos.chunkX, chunkPos.chunkZ).updateChunk(false);
			}
		} else {
			for (ChunkPos chunkPos : this.activeChunkCoords) {
				int baseX = chunkPos.chunkX * 16;
				int baseZ = chunkPos.chunkZ * 16;
				this.profiler.beginSection(StringTable3.strings[0x1b8f & 0x43ae]);
				Chunk chunk = this.getChunkAt(chunkPos.chunkX, chunkPos.chunkZ);
				this.tickChunk(baseX, baseZ, chunk);
				this.profiler.endStartSection(StringTable3.strings[0xbaf & 0x478f]);
				chunk.updateChunk(false);
				this.profiler.endStartSection(StringTable3.strings[0x4f90 & ~0x5c26]);
				// One chance in 100000 per chunk per tick, and only while both thundering and
				// raining.
				if (this.random.nextInt(100000) == 0 && this.isThundering() && this.isRaining()) {
					// Linear congruential step for picking a position within the chunk
					this.updateLCG = this.updateLCG * 3 + 1013904223;
					int randomBits = this.updateLCG >> 2;
					BlockPos pos = this.findNearbyEntityPos(
							new BlockPos(baseX + (randomBits & 0xf), 0, baseZ + (randomBits >> 8 & 0xf)));
					if (this.isRainingAt(pos)) {
						this.addEntityToWorld(new FangSpell(this, pos.getX(), pos.getY(), pos.getZ()));
					}
				}
				this.profiler.endStartSection(StringTable3.strings[0x4bb1 & 0x799]);
				// Weather effects are tried on one chunk tick in 16.
				if (this.random.nextInt(16) == 0) {
					this.updateLCG = this.updateLCG * 3 + 1013904223;
					int randomBits = this.updateLCG >> 2;
					BlockPos pos = this
							.getPrecipitationHeightPos(new BlockPos(baseX + (randomBits & 0xf), 0, baseZ + (randomBits >> 8 & 0xf)));
					BlockPos below = pos.down();
					if (this.canBlockFreezeNoWater(below)) {
						this.setBlockState(below, Registry.blockStoneButton.getDefaultState());
					}
					if (this.isThundering() && this.canSnowAt(pos, true)) {
						this.setBlockState(pos, Registry.blockBubbleColumn.getDefaultState());
					}
					if (this.isThundering() && this.getBiome(below).canSnow()) {
						this.getBlockState(below).getBlock().precipitationTick(this, below);
					}
				}
				this.profiler.endStartSection(StringTable3.strings[0x63cb & 0x138b]);
				int tickSpeed = this.getGameRules().getInt(ShaderStrings.strings[0x241 & 0x5264]);
				// tickSpeed of 0 or less turns random block ticks off.
				if (tickSpeed > 0) {
					for (ChunkSection2 section : chunk.getBlockStorageArray()) {
						// Empty sections, and sections without ticking blocks, are skipped.
						if (section == null || !section.hasTickingBlocks()) continue;
						for (int i = 0; i < tickSpeed; ++i) {
							this.updateLCG = this.updateLCG * 3 + 1013904223;
							int randomBits = this.updateLCG >> 2;
							int localX = randomBits & 0xf;
							int localZ = randomBits >> 8 & 0xf;
							// Bits 16..19 pick Y 0..15 within the section, and getYLocation shifts
							// it to world height.
							int localY = randomBits >> 16 & 0xf;
							BlockState2 state = section.getBlockState(localX, localY, localZ);
							Block block = state.getBlock();
							if (!block.isSpreadable()) continue;
							block.randomTick(this, new BlockPos(localX + baseX, localY + section.getYLocation(), localZ + baseZ), state, this.random);
						}
					}
				}
				this.profiler.endSection();
			}
		}
	}

	private void resetWeather() {
		this.worldInfo.setRainTime(0);
		this.worldInfo.setRaining(false);
		this.worldInfo.setThunderTime(0);
		this.worldInfo.setThundering(false);
	}

	@Override
	public boolean isOnOwnThread() {
		return this.server.isOnOwnThread();
	}

	@Override
	public void resetSpawnPoint() {
		// A spawn Y of 0 or less is raised to one above sea level.
		if (this.worldInfo.getSpawnY() <= 0) {
			this.worldInfo.setSpawnY(this.getSeaLevel() + 1);
		}
		int x = this.worldInfo.getSpawnX();
		int z = this.worldInfo.getSpawnZ();
		int attempts = 0;
		// Steps of -7..7 per axis while the block at y 0 is air, capped at 10000 tries; the last x
		// and z are kept.
		while (this.getTopBlock(new BlockPos(x, 0, z)).getMaterial() == Material.AIR) {
			x += this.random.nextInt(8) - this.random.nextInt(8);
			z += this.random.nextInt(8) - this.random.nextInt(8);
			++attempts;
			if (attempts == 10000) {
				break;
			}
		}
		this.worldInfo.setSpawnX(x);
		this.worldInfo.setSpawnZ(z);
	}

	@Override
	public void saveAndTick(ItemProperties settings) {
		// Runs only until the first successful save; markSaved is reached only if nothing threw.
		if (!this.worldInfo.isInitialized()) {
			try {
				this.computeSpawnPosition(settings);
				if (this.worldInfo.getTerrainType() == BlockMaterial.WOOD) {
					this.setDefaultGameRules();
				}
				super.saveAndTick(settings);
			} catch (Throwable throwable) {
				CrashReport report = CrashReport.wrap(throwable, StringTable3.strings[0x1f97 & 0x4397]);
				try {
					// A failure while adding details is ignored, so the original report is still
					// thrown.
					this.addWorldInfoToCrashReport(report);
				} catch (Throwable ignored) {
				}
				throw new ErrorWrapperException(report);
			}
			this.worldInfo.setInitialized(true);
		}
	}

	@Override
	public boolean isBlockModifiable(PlayerEntity player, BlockPos pos) {
		return !this.server.canInteract(this, pos, player) && this.getWorldBorder().contains(pos);
	}

	public List<TileEntity> getTileEntitiesIn(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		ArrayList list = Lists.newArrayList();
		for (int i = 0; i < this.loadedTileEntities.size(); ++i) {
			TileEntity tileEntity = this.loadedTileEntities.get(i);
			BlockPos pos = tileEntity.getPos();
			// Half-open box on all three axes. Unlike getTicksInArea, this always returns a list,
			// possibly empty.
			if (pos.getX() < minX || pos.getY() < minY || pos.getZ() < minZ || pos.getX() >= maxX
					|| pos.getY() >= maxY || pos.getZ() >= maxZ) continue;
			list.add(tileEntity);
		}
		return list;
	}

	@Override
	protected ChunkGenerator createChunkSource() {
		ChunkTaskQueue loader = this.saveFormat.createChunkLoader(this.dimension);
		this.chunkProvider = new CachingChunkProvider(this, loader, this.dimension.createChunkGenerator());
		return this.chunkProvider;
	}

	@Override
	public void setEntityState(Entity entity, byte b) {
		this.getEntityTracker()
				.sendToTrackingAndSelf(entity, new EntityStatusPacket(entity, b));
	}

	@Override
	public void scheduleBlockUpdate(BlockPos pos, Block block, int delay, int priority) {
		// Unlike scheduleTick, this checks no loaded area and has no restoring shortcut. Priority
		// is always set.
		ScheduledTick2 task = new ScheduledTick2(pos, block);
		task.setPriority(priority);
		if (block.getMaterial() != Material.AIR) {
			task.withScheduledTime(delay + this.worldInfo.getDayTime());
		}
		if (!this.scheduledTickSet.contains(task)) {
			this.scheduledTickSet.add(task);
			this.scheduledTicks.add(task);
		}
	}

	public void sendParticlesNearby(ParticleType particleType, boolean longDistance, double x, double y, double z,
			int count, double offsetX, double offsetY, double offsetZ,
			double speed, int... arguments) {
		FogEffect packet = new FogEffect(particleType, longDistance, (float) x, (float) y, (float) z, (float) offsetX, (float) offsetY,
				(float) offsetZ, (float) speed, count, arguments);
		for (int i = 0; i < this.players.size(); ++i) {
			EntityPlayerMP player = (EntityPlayerMP) this.players.get(i);
			double distanceSq = player.getPosition().squaredDistanceToComponents(x, y, z);
			// Players within 16 blocks (256 squared distance) always get the packet. With
			// longDistance, the limit is 256 blocks (65536).
			if (distanceSq > 256.0 && (!longDistance || distanceSq > 65536.0))
				continue;
			player.connection.sendPacket(packet);
		}
	}

	@Override
	public void updateEntities() {
		// Stop ticking once the world has been empty for 1200 ticks
		if (this.players.isEmpty()) {
			// Post-increment: the counter keeps growing while empty, and any player present resets
			// it.
			if (this.idleTicks++ >= 1200)
				return;
		} else {
			this.resetIdleTicks();
		}
		super.updateEntities();
	}

	@Override
	public boolean tickUpdates(boolean force) {
		if (this.worldInfo.getTerrainType() == BlockMaterial.WOOD) {
			return false;
		}
		int size = this.scheduledTicks.size();
		// Both collections must hold the same tasks; a size mismatch is treated as fatal.
		if (size != this.scheduledTickSet.size()) {
			throw new IllegalStateException(StringTable3.strings[0x6bbf & 0x3d2]);
		}
		// At most 1000 tasks move to readyTicks per call; the rest wait for later ticks.
		if (size > 1000) {
			size = 1000;
		}
		this.profiler.beginSection(StringTable3.strings[~0x746c & 0x1393]);
		for (int i = 0; i < size; ++i) {
			ScheduledTick2 task = this.scheduledTicks.first();
			// Without force, the ordered set stops at the first task not yet due.
			if (!force && task.scheduledTime > this.worldInfo.getDayTime())
				break;
			this.scheduledTicks.remove(task);
			this.scheduledTickSet.remove(task);
			this.readyTicks.add(task);
		}
		this.profiler.endSection();
		this.profiler.beginSection(StringTable3.strings[~0x3c43 & 0x7d6]);
		Iterator iterator = this.readyTicks.iterator();
		while (iterator.hasNext()) {
			ScheduledTick2 task = (ScheduledTick2) iterator.next();
			// Removed before running, so a task that schedules itself again is not lost with this
			// entry.
			iterator.remove();
			int range = 0;
			if (this.isAreaLoaded(task.position.offset(-range, -range, -range),
					task.position.offset(range, range, range))) {
				BlockState2 state = this.getBlockState(task.position);
				if (state.getBlock().getMaterial() != Material.AIR
						&& Block.isEqualTo(state.getBlock(), task.getBlock())) {
					try {
						state.getBlock().updateTick(this, task.position, state, this.random);
					} catch (Throwable throwable) {
						CrashReport report = CrashReport.wrap(throwable, StringTable3.strings[~0x3c4a & 0x1397]);
						CrashReportCategory.addObjectSection(report.addCategory(StringTable3.strings[0x3b7 & 0xfde]),
								task.position, state);
						throw new ErrorWrapperException(report);
					}
				}
				continue;
			}
			// A task whose position is not loaded is queued again with delay 0.
			this.scheduleUpdate(task.position, task.getBlock(), 0);
		}
		this.profiler.endSection();
		this.readyTicks.clear();
		// True while scheduled tasks remain.
		return !this.scheduledTicks.isEmpty();
	}

}
